/*
 * Lists states and edits each one in a dialog with code, name and description boxes and a country
 * list box filled from country records. create opens the dialog with id 0, and open passes the
 * chosen record's id. The form stores the loaded record in the list's bmoState field, and
 * populateBObject updates that same object from the widgets, so fields must be populated before
 * saving. Closing re-lists on the enclosing instance.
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
import com.calsatix.shared.sf.BmoCountry;
import com.calsatix.shared.sf.BmoState;

public class UiState extends UiList {
	BmoState bmoState;

	public UiState(UiParams uiParams) {
		super(uiParams, new BmoState());
	}
	
	@Override
	public void create() {
		UiStateForm uiStateForm = new UiStateForm(getUiParams(), 0);
		uiStateForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiStateForm uiStateForm = new UiStateForm(getUiParams(), bmObject.getId());
		uiStateForm.show();		
	}

	public class UiStateForm extends UiFormDialog {

		TextBox codeTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox uientryclassTextBox = new TextBox();
		UiListBox countryListBox = new UiListBox(getUiParams(), new BmoCountry());
	
	
		public UiStateForm(UiParams uiParams, int id) {
			super(uiParams, new BmoState(), id);
		}

		@Override
		public void populateFields() {
			bmoState = (BmoState) getBmObject();

			formFlexTable.addField(1, 0, codeTextBox, bmoState.getCode());
			formFlexTable.addField(2, 0, nameTextBox, bmoState.getName());
			formFlexTable.addField(3, 0, descriptionTextArea, bmoState.getDescription());
			formFlexTable.addField(4, 0, countryListBox, bmoState.getCountryId());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			bmoState.setId(id);
			bmoState.getCode().setValue(codeTextBox.getText());
			bmoState.getName().setValue(nameTextBox.getText());
			bmoState.getDescription().setValue(descriptionTextArea.getText());		
			// Stores the selected country's id rather than its displayed text, which links the
			// state to a country record.
			bmoState.getCountryId().setValue(countryListBox.getSelectedId());
			
			return bmoState;
		}

		@Override
		public void close() {
			// Refreshes the same list that opened the form rather than building a new one.
			UiState.this.list();
		}
	}
}
