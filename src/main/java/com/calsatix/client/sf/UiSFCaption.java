/*
 * Lists caption records and opens a dialog form to create or edit one. create and open differ only
 * in the id handed to the form: 0 for a new record, or the clicked record's id. The form stores
 * the loaded record in the outer class's bmoSFCaption field. It reads the program from the calling
 * program's forced filter when it builds its fields, and it reloads the list when it closes.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoSFCaption;

public class UiSFCaption extends UiList {
	
	BmoSFCaption bmoSFCaption;

	public UiSFCaption(UiParams uiParams) {
		super(uiParams, new BmoSFCaption());
	}
	
	@Override
	public void create() {
		UiSFCaptionForm uiSFCaptionForm = new UiSFCaptionForm(getUiParams(), 0);
		uiSFCaptionForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiSFCaptionForm uiSFCaptionForm = new UiSFCaptionForm(getUiParams(), bmObject.getId());
		uiSFCaptionForm.show();
	}
	
	public class UiSFCaptionForm extends UiFormDialog {

		TextBox fieldCodeTextBox = new TextBox();
		TextBox localFormTitleTextBox = new TextBox();
		TextBox localListTitleTextBox = new TextBox();
		TextBox foreignListTitleTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();

		/**
		 * Filled only in populateFields from the forced filter's value. A save before the fields
		 * are built would write null here.
		 */
		String programId;
		
		public UiSFCaptionForm(UiParams uiParams, int id) {
			super(uiParams, new BmoSFCaption(), id);
		}

		@Override
		public void populateFields() {
			bmoSFCaption = (BmoSFCaption)getBmObject();
			
			// The program comes from the forced filter of the calling program
			BmFilter forceFilter = getUiParams().getUiProgramParams(bmoSFCaption.getProgramCode()).getForceFilter();
			formFlexTable.addLabelField(1, 0, forceFilter.getFieldLabel(), forceFilter.getValueLabel());
			// Kept so that populateBObject writes the caller's program onto the caption, since the
			// form shows the program as a fixed label and not as an editable field.
			programId = forceFilter.getValue();
			
			formFlexTable.addField(2, 0, fieldCodeTextBox, bmoSFCaption.getFieldCode());
			formFlexTable.addField(3, 0, localFormTitleTextBox, bmoSFCaption.getLocalFormTitle());
			formFlexTable.addField(4, 0, localListTitleTextBox, bmoSFCaption.getLocalListTitle());
			formFlexTable.addField(5, 0, foreignListTitleTextBox, bmoSFCaption.getForeignListTitle());
			formFlexTable.addField(6, 0, descriptionTextArea, bmoSFCaption.getDescription());
			
		}

		@Override
		public BmObject populateBObject() throws BmException {

			// Fills the object cast in populateFields instead of building a new one, so
			// populateFields must run first. Any fields not set below keep their loaded values.
			bmoSFCaption.setId(id);
			bmoSFCaption.getProgramId().setValue(programId);
			bmoSFCaption.getFieldCode().setValue(fieldCodeTextBox.getText());
			bmoSFCaption.getLocalFormTitle().setValue(localFormTitleTextBox.getText());
			bmoSFCaption.getLocalListTitle().setValue(localListTitleTextBox.getText());
			bmoSFCaption.getForeignListTitle().setValue(foreignListTitleTextBox.getText());
			bmoSFCaption.getDescription().setValue(descriptionTextArea.getText());
	
			return bmoSFCaption;
		}
		
		@Override
		public void close() {
			// Calls the enclosing list's list() so that the table shows any changes saved in the
			// dialog.
			UiSFCaption.this.list();
		}
	}
}
