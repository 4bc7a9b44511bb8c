/*
 * Lists countries and edits one in a dialog with code, name, description and area code fields.
 * create and open each build and show a new UiCountryForm for id 0 or the chosen record's id; the
 * list itself holds no record.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCountry;

public class UiCountry extends UiList {


	public UiCountry(UiParams uiParams) {
		super(uiParams, new BmoCountry());
	}

	@Override
	public void create() {
		UiCountryForm uiCountryForm = new UiCountryForm(getUiParams(), 0);
		uiCountryForm.show();
	}	
  
	@Override
	public void open(BmObject bmObject) {
		UiCountryForm uiCountryForm = new UiCountryForm(getUiParams(), bmObject.getId());
		uiCountryForm.show();   
	}	
	

	public class UiCountryForm extends UiFormDialog {

		TextBox codeTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox areacodeTextBox = new TextBox();
		/**
		 * Loaded in populateFields and written back in populateBObject, so the form must populate
		 * its fields before it builds the object to save.
		 */
		BmoCountry bmoCountry;

		public UiCountryForm(UiParams uiParams, int id) {
			super(uiParams, new BmoCountry(), id);
		}


		@Override
		public void populateFields() {
			bmoCountry = (BmoCountry) getBmObject();
			formFlexTable.addField(1, 0, codeTextBox, bmoCountry.getCode());
			formFlexTable.addField(2, 0, nameTextBox, bmoCountry.getName());
			formFlexTable.addField(3, 0, descriptionTextArea, bmoCountry.getDescription());
			formFlexTable.addField(4, 0, areacodeTextBox, bmoCountry.getAreaCode());		    
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// The id comes from the constructor, not from the loaded record, so a form built with
			// id 0 saves under id 0 whatever was loaded.
			bmoCountry.setId(id);
			bmoCountry.getCode().setValue(codeTextBox.getText());
			bmoCountry.getName().setValue(nameTextBox.getText());
			bmoCountry.getDescription().setValue(descriptionTextArea.getText());
			bmoCountry.getAreaCode().setValue(areacodeTextBox.getText());
			return bmoCountry;
		}


		@Override
		public void close() {
			list();
		}

	}
}
