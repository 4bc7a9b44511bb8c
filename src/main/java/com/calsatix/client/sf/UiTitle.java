/*
 * Lists titles and edits each one in a dialog with code, name and description fields; both
 * constructors hand the list a new BmoTitle. populateFields loads the record into the form's own
 * bmoTitle and fills the three widgets, and populateBObject writes their text back into that same
 * object, so it depends on populateFields having run. Closing re-lists on the enclosing instance.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoTitle;

public class UiTitle extends UiList {
	
	public UiTitle(UiParams uiParams) {
		super(uiParams, new BmoTitle());
	}
	
	public UiTitle(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoTitle());
	}
	
	@Override
	public void create() {
		UiTitleForm uiTitleForm = new UiTitleForm(getUiParams(), 0);
		uiTitleForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiTitleForm uiTitleForm = new UiTitleForm(getUiParams(), bmObject.getId());
		uiTitleForm.show();		
	}

	public class UiTitleForm extends UiFormDialog {

		TextBox codeTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		
		BmoTitle bmoTitle;

		public UiTitleForm(UiParams uiParams, int id) {
			super(uiParams, new BmoTitle(), id);
		}

		@Override
		public void populateFields() {
			bmoTitle = (BmoTitle) getBmObject();

			formFlexTable.addField(1, 0, codeTextBox, bmoTitle.getCode());
			formFlexTable.addField(2, 0, nameTextBox, bmoTitle.getName());
			formFlexTable.addField(3, 0, descriptionTextArea, bmoTitle.getDescription());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// Sets the id first so the returned object matches the record this form was opened
			// for, or the 0 id passed in by create.
			bmoTitle.setId(id);
			bmoTitle.getCode().setValue(codeTextBox.getText());	
			bmoTitle.getName().setValue(nameTextBox.getText());	
			bmoTitle.getDescription().setValue(descriptionTextArea.getText());	
			
			return bmoTitle;
		}

		@Override
		public void close() {
			UiTitle.this.list();
		}
	}

}
