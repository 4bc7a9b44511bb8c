/*
 * Lists companies and edits one in a dialog with fields for the legal identity, the deed, fiscal
 * settings, contact address and logo. create and open each build and show a new UiCompanyForm for
 * id 0 or the chosen record's id. populateFields loads the record into the outer bmoCompany and
 * lays out one widget per field. populateBObject copies each widget back into that same object, so
 * it relies on populateFields having run. The two methods visit the fields in different orders;
 * only the pairing of widget to field matters.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiDateBox;
import com.calsatix.client.ui.UiFileUploadBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCity;
import com.calsatix.shared.sf.BmoCompany;

public class UiCompany extends UiList {
	/**
	 * The list and the form share this field; it stays null until a form's populateFields assigns
	 * the loaded record.
	 */
	BmoCompany bmoCompany;
   

	public UiCompany(UiParams uiParams) {
		super(uiParams, new BmoCompany());
	}

	@Override
	public void create() {
		UiCompanyForm uiCompanyForm = new UiCompanyForm(getUiParams(), 0);
		uiCompanyForm.show();
	}	
  
	@Override
	public void open(BmObject bmObject) {
		UiCompanyForm uiCompanyForm = new UiCompanyForm(getUiParams(), bmObject.getId());
		uiCompanyForm.show();   
	}	

	/**
	 * Each widget is created with the form and bound to one BmoCompany field; the saved deed date
	 * comes from the text box inside deedDate.
	 */
	public class UiCompanyForm extends UiFormDialog {
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox legalNameTextBox = new TextBox();
		TextBox legalRepTextBox = new TextBox();
		/**
		 * The upload boxes give back a blob key, and that key is what the deed file and logo
		 * fields store.
		 */
		UiFileUploadBox deedFileBox = new UiFileUploadBox(getUiParams());
		UiDateBox deedDate = new UiDateBox();
		TextBox deedNumberTextBox = new TextBox();
		TextBox deedNotaryNameTextBox = new TextBox();
		TextBox deedNotaryNumberTextBox = new TextBox();
		TextBox rfcTextBox = new TextBox();
		TextArea wwwTextArea = new TextArea();
		TextBox streetTextBox = new TextBox();
		TextBox numberTextBox = new TextBox();
		TextBox neighborhoodTextBox = new TextBox();
		TextBox zipTextBox = new TextBox();
		TextBox emailTextBox = new TextBox();
		TextBox phoneTextBox = new TextBox();
		UiSuggestBox citySuggestBox = new UiSuggestBox(new BmoCity());
		UiFileUploadBox logoFileUploadBox = new UiFileUploadBox(getUiParams());
		TextBox fiscalStartMonthTextBox = new TextBox();
		UiListBox fiscalPeriodTypeListBox = new UiListBox(getUiParams());

		public UiCompanyForm(UiParams uiParams, int id) {
			super(uiParams, new BmoCompany(), id);
		}

		@Override
		public void populateFields() {
			bmoCompany = (BmoCompany) getBmObject();
			// Rows run from 1 to 22, top to bottom, and row 13 holds the contact section label, so
			// inserting a field means renumbering every row after it.
			formFlexTable.addField(1, 0, nameTextBox, bmoCompany.getName());

			formFlexTable.addField(2, 0, legalNameTextBox, bmoCompany.getLegalName());
			formFlexTable.addField(3, 0, descriptionTextArea, bmoCompany.getDescription());			
			formFlexTable.addField(4, 0, rfcTextBox, bmoCompany.getRfc());
			formFlexTable.addField(5, 0, legalRepTextBox, bmoCompany.getLegalRep());
			
			// Deed Information		
			formFlexTable.addField(6, 0, deedFileBox, bmoCompany.getDeedFile());
			formFlexTable.addField(7, 0, deedDate, bmoCompany.getDeedDate());
			formFlexTable.addField(8, 0, deedNumberTextBox, bmoCompany.getDeedNumber());
			formFlexTable.addField(9, 0, deedNotaryNameTextBox, bmoCompany.getDeedNotaryName());
			formFlexTable.addField(10, 0, deedNotaryNumberTextBox, bmoCompany.getDeedNotaryNumber());
			
			// Fiscal
			formFlexTable.addField(11, 0, fiscalPeriodTypeListBox, bmoCompany.getFiscalPeriodType());
			formFlexTable.addField(12, 0, fiscalStartMonthTextBox, bmoCompany.getFiscalStartMonth());
 
			
			//Contact Information
			formFlexTable.addSectionLabel(13, 0, "Datos de Contacto", 2);			
			formFlexTable.addField(14, 0, streetTextBox, bmoCompany.getStreet());
			formFlexTable.addField(15, 0, numberTextBox, bmoCompany.getNumber());
			formFlexTable.addField(16, 0, neighborhoodTextBox, bmoCompany.getNeighborhood());
			formFlexTable.addField(17, 0, zipTextBox, bmoCompany.getZip());			
			formFlexTable.addField(18, 0, citySuggestBox, bmoCompany.getCityId());
			formFlexTable.addField(19, 0, phoneTextBox, bmoCompany.getPhone());
			formFlexTable.addField(20, 0, emailTextBox, bmoCompany.getEmail());
			formFlexTable.addField(21, 0, wwwTextArea, bmoCompany.getWww());
		    formFlexTable.addField(22, 0, logoFileUploadBox, bmoCompany.getLogo());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			bmoCompany.setId(id);
			bmoCompany.getName().setValue(nameTextBox.getText());
			bmoCompany.getDescription().setValue(descriptionTextArea.getText());
			bmoCompany.getLegalName().setValue(legalNameTextBox.getText());
			bmoCompany.getLegalRep().setValue(legalRepTextBox.getText());
			
			bmoCompany.getDeedFile().setValue(deedFileBox.getBlobKey());
			// The deed date is saved from the date box's text rather than a parsed date, so it
			// keeps whatever format the box shows.
			bmoCompany.getDeedDate().setValue(deedDate.getTextBox().getText());
			bmoCompany.getDeedNumber().setValue(deedNumberTextBox.getText());
			bmoCompany.getDeedNotaryName().setValue(deedNotaryNameTextBox.getText());
			bmoCompany.getDeedNotaryNumber().setValue(deedNotaryNumberTextBox.getText());			
			
			// The fiscal period takes the list box's selected code, while the city on row 18 takes
			// the suggest box's selected id.
			bmoCompany.getFiscalPeriodType().setValue(fiscalPeriodTypeListBox.getSelectedCode());
			// The fiscal start month is copied as raw text from its box.
			bmoCompany.getFiscalStartMonth().setValue(fiscalStartMonthTextBox.getText());
			
			bmoCompany.getRfc().setValue(rfcTextBox.getText());
			bmoCompany.getWww().setValue(wwwTextArea.getText());
			bmoCompany.getStreet().setValue(streetTextBox.getText());
			bmoCompany.getNumber().setValue(numberTextBox.getText());
			bmoCompany.getNeighborhood().setValue(neighborhoodTextBox.getText());
			bmoCompany.getZip().setValue(zipTextBox.getText());
			bmoCompany.getEmail().setValue(emailTextBox.getText());
			bmoCompany.getPhone().setValue(phoneTextBox.getText());
			bmoCompany.getCityId().setValue(citySuggestBox.getSelectedId());
			bmoCompany.getLogo().setValue(logoFileUploadBox.getBlobKey());
			return bmoCompany;
		}

		@Override
		public void close() {
			list();
		}

	}
}
