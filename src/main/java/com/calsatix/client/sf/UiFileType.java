/*
 * Lists file types and opens a dialog form to create one, with id 0, or to edit the chosen record
 * by its id. The form binds a name box and a description area to the record. populateFields stores
 * the record in the outer list's bmoFileType field, and populateBObject then writes the box values
 * into that same object. Closing the form calls the outer list's list() to show the list again.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoFileType;
import com.calsatix.shared.sf.BmoUser;

public class UiFileType extends UiList {
	BmoFileType bmoFileType;
	
	public UiFileType(UiParams uiParams) {
		super(uiParams, new BmoFileType());
	}
	public UiFileType(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoFileType());
	}
	@Override
	public void create() {
		UiFileTypeForm uiFileTypeForm = new UiFileTypeForm(getUiParams(), 0);
		uiFileTypeForm.show();
	}
	@Override
	public void open(BmObject bmObject) {					
		UiFileTypeForm uiFileTypeForm = new UiFileTypeForm(getUiParams(), bmObject.getId());
		uiFileTypeForm.show();
	}

	public class UiFileTypeForm extends UiFormDialog {
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox gCalendarIdTextBox = new TextBox();
		UiSuggestBox userSuggestBox;
	
		public UiFileTypeForm(UiParams uiParams, int id) {
			super(uiParams, new BmoFileType(), id);
			// The suggest box for users is created here with a new BmoUser.
			userSuggestBox = new UiSuggestBox(new BmoUser());
		}
		@Override
		public void populateFields() {
			bmoFileType = (BmoFileType)getBmObject();

			formFlexTable.addField(1, 0, nameTextBox, bmoFileType.getName());
			formFlexTable.addField(2, 0, descriptionTextArea, bmoFileType.getDescription());
		}
		@Override
		public BmObject populateBObject() throws BmException {
			// Writes the entered values into the object populateFields stored, keeping the id of
			// the record being edited.
			bmoFileType.setId(id);
			bmoFileType.getName().setValue(nameTextBox.getText());
			bmoFileType.getDescription().setValue(descriptionTextArea.getText());
	
			return bmoFileType;
		}
		@Override
		public void close() {
			// Calls the enclosing list's list() rather than building a new list object.
			list();
		}
	}
}
