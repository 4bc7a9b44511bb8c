/*
 * Lists cities with a state filter and edits one city in a dialog form. create and open build and
 * show a new UiCityForm for id 0 or the chosen record's id. populateFields loads the record into
 * the outer bmoCity and binds the code, name, description, population, lada and state widgets.
 * populateBObject then fills that same object back from the widgets, so the load must come before
 * the save.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCity;
import com.calsatix.shared.sf.BmoState;

public class UiCity extends UiList {
	/**
	 * Set from the list's own object when the list is built; each form replaces it with its loaded
	 * record in populateFields.
	 */
	BmoCity bmoCity = (BmoCity) getBmObject();
   
	public UiCity(UiParams uiParams) {
		super(uiParams, new BmoCity());
	}

	@Override
	public void create() {
		UiCityForm uiCityForm = new UiCityForm(getUiParams(), 0);
		uiCityForm.show();
	}	
  	
  	@Override
	public void postShow() {
		// Runs after the list is shown and adds a list box of states that filters the cities by
		// BmoState.
		addFilterListBox(new UiListBox(getUiParams(), new BmoState()), new BmoState()); 		
	}  		
	
	@Override
	public void open(BmObject bmObject) {
		UiCityForm uiCityForm = new UiCityForm(getUiParams(), bmObject.getId());
		uiCityForm.show();   
	}
	

	public class UiCityForm extends UiFormDialog {
		TextBox codeTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		TextBox ladaTextBox = new TextBox();	    
		TextBox populationTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		UiListBox stateListBox = new UiListBox(getUiParams(), new BmoState());    	

		public UiCityForm(UiParams uiParams, int id) {
			super(uiParams, new BmoCity(), id);
		}

		@Override
		public void populateFields() {
			bmoCity = (BmoCity) getBmObject();
			formFlexTable.addField(1, 0, codeTextBox, bmoCity.getCode());
			formFlexTable.addField(2, 0, nameTextBox, bmoCity.getName());
			formFlexTable.addField(3, 0, descriptionTextArea, bmoCity.getDescription());
			formFlexTable.addField(4, 0, populationTextBox, bmoCity.getPopulation());
			formFlexTable.addField(5, 0, ladaTextBox, bmoCity.getLada());
			formFlexTable.addField(6, 0, stateListBox, bmoCity.getStateId());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			bmoCity.setId(id);
			bmoCity.getCode().setValue(codeTextBox.getText());
			bmoCity.getName().setValue(nameTextBox.getText());
			bmoCity.getLada().setValue(ladaTextBox.getText());
			// Population and lada are copied as raw box text, the same as the plain text fields.
			bmoCity.getPopulation().setValue(populationTextBox.getText());
			bmoCity.getDescription().setValue(descriptionTextArea.getText());
			bmoCity.getStateId().setValue(stateListBox.getSelectedId());
			return bmoCity;
		}
				

		@Override
		public void close() {
			list();
		}

	}
}
