/*
 * Lists area records and edits one in a dialog form. create and open each build a fresh UiAreaForm
 * and show it, passing id 0 or the chosen record's id; getUiAreaForm builds one with id 0 but does
 * not show it. The form copies the record into widgets in populateFields and copies the widgets
 * back in populateBObject, and both use the outer bmoArea field. For a stored area of the prorate
 * type, the form also embeds that area's rate list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.client.ui.fields.UiTextBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoUser;

public class UiArea extends UiList {
	private UiAreaForm uiAreaForm;
	/**
	 * The outer list and the inner form share this field; populateFields overwrites it, so
	 * populateBObject writes into whatever object was last loaded there.
	 */
	private BmoArea bmoArea;
	

	public UiArea(UiParams params) {
		super(params, new BmoArea());
	}

	public UiArea(UiParams params, Panel defaultPanel) {
		super(params, defaultPanel ,new BmoArea());
		bmoArea = (BmoArea)getBmObject();

	}
	
	@Override
	public void create() {
		uiAreaForm = new UiAreaForm(getUiParams(), 0);
		uiAreaForm.show();

	}	
	@Override
	public void open(BmObject bmObject) {
		uiAreaForm = new UiAreaForm(getUiParams(), bmObject.getId());
		uiAreaForm.show();   
	}	


	/**
	 * Replaces any form held in uiAreaForm with a new one for id 0; the caller must show it.
	 */
	public UiAreaForm getUiAreaForm(){
		uiAreaForm = new UiAreaForm(getUiParams(), 0);		
		return uiAreaForm;	
	}	
  

	public class UiAreaForm extends UiFormDialog {
		UiTextBox nameTextBox = new UiTextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox gCalendarIdTextBox = new TextBox();
		UiSuggestBox userSuggestBox = new UiSuggestBox(new BmoUser());
		UiListBox typeListBox = new UiListBox(getUiParams());

		public UiAreaForm(UiParams uiParams, int id) {
			super(uiParams, new BmoArea(), id);
		}

		@Override
		public void populateFields() {
			bmoArea = (BmoArea) getBmObject();
			formFlexTable.addField(1, 0, nameTextBox, bmoArea.getName());
			formFlexTable.addField(2, 0, descriptionTextArea, bmoArea.getDescription());
			formFlexTable.addField(3, 0, gCalendarIdTextBox, bmoArea.getgCalendarId());
			formFlexTable.addField(4, 0, userSuggestBox, bmoArea.getUserId());
			formFlexTable.addField(5, 0, typeListBox, bmoArea.getType());	

			// The rate list is filtered by this form's id, so it is added only for a record that
			// is not new and whose type equals TYPE_PRORATE; any other type shows no rates.
			if (!newRecord) {
				if (bmoArea.getType().equals(BmoArea.TYPE_PRORATE))
					formFlexTable.addField(6, 0, new UiAreaRateLabelList(getUiParams(), id) );				
			}
		}

		@Override
		public BmObject populateBObject() throws BmException {
			bmoArea.setId(id);
			bmoArea.getName().setValue(nameTextBox.getText());
			bmoArea.getDescription().setValue(descriptionTextArea.getText());
			bmoArea.getgCalendarId().setValue(gCalendarIdTextBox.getText());
			bmoArea.getUserId().setValue(userSuggestBox.getSelectedId());
			bmoArea.getType().setValue(typeListBox.getSelectedCode());
			return bmoArea;
		}

		@Override
		public void close() {
			list();
		}

	}
}
