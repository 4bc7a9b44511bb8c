/*
 * Lists instance records, each holding a project's id, name, URL, production database URL and
 * description, and edits them in a dialog form. create and open build the same inner form, passing
 * 0 for a new record or the clicked record's id. The form keeps its loaded record in its own
 * field, writes the widgets back into it on save, and reloads the enclosing list when it closes.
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
import com.calsatix.shared.sf.BmoSFInstance;

public class UiSFInstance extends UiList {

	public UiSFInstance(UiParams uiParams) {
		super(uiParams, new BmoSFInstance());
	}
	
	/**
	 * Lets the caller choose the panel the list is drawn into, while the one-argument constructor
	 * leaves that choice to UiList.
	 */
	public UiSFInstance(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoSFInstance());
	}
	
	@Override
	public void create() {
		UiSFInstanceForm uiSFInstanceForm = new UiSFInstanceForm(getUiParams(), 0);
		uiSFInstanceForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiSFInstanceForm uiSFInstanceForm = new UiSFInstanceForm(getUiParams(), bmObject.getId());
		uiSFInstanceForm.show();
	}
	
	public class UiSFInstanceForm extends UiFormDialog {

		TextBox projectIdTextBox = new TextBox();
		TextBox projectNameTextBox = new TextBox();
		TextBox projectUrlTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextArea prodDbUrlTextArea = new TextArea();
		
		/**
		 * Unlike UiSFCaption, the record is held per dialog, so two open forms do not share one
		 * object.
		 */
		BmoSFInstance bmoSFInstance;
		
		public UiSFInstanceForm(UiParams uiParams, int id) {
			super(uiParams, new BmoSFInstance(), id);
		}

		@Override
		public void populateFields() {
			bmoSFInstance = (BmoSFInstance)getBmObject();
			
			formFlexTable.addField(1, 0, projectIdTextBox, bmoSFInstance.getProjectId());			
			formFlexTable.addField(2, 0, projectNameTextBox, bmoSFInstance.getProjectName());
			formFlexTable.addField(3, 0, projectUrlTextBox, bmoSFInstance.getProjectUrl());
			formFlexTable.addField(4, 0, prodDbUrlTextArea, bmoSFInstance.getProdDbUrl());
			formFlexTable.addField(5, 0, descriptionTextArea, bmoSFInstance.getDescription());
		}

		@Override
		public BmObject populateBObject() throws BmException {

			// Reuses the object loaded in populateFields, so the fields must be built before a
			// save. Each value is copied from its widget as plain text.
			bmoSFInstance.setId(id);
			bmoSFInstance.getProjectId().setValue(projectIdTextBox.getText());
			bmoSFInstance.getProjectName().setValue(projectNameTextBox.getText());
			bmoSFInstance.getProjectUrl().setValue(projectUrlTextBox.getText());
			bmoSFInstance.getProdDbUrl().setValue(prodDbUrlTextArea.getText());
			bmoSFInstance.getDescription().setValue(descriptionTextArea.getText());
			
			return bmoSFInstance;
		}
		
		@Override
		public void close() {
			// Calls the enclosing list's list(), so that records added or edited in the dialog
			// appear right after it closes.
			UiSFInstance.this.list();
		}
	}
}
