/*
 * Lists cron job records and edits one in a dialog with name, description, class name and status.
 * create and open store a new UiCronJobForm in uiCronJobForm, for id 0 or the chosen record's id,
 * and show it. getUiCronJobForm builds one for id 0 and returns it without showing it. The form
 * loads the record into the outer bmoCronJob in populateFields and copies the widgets back into it
 * in populateBObject.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.fields.UiTextBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCronJob;

public class UiCronJob extends UiList {
	private UiCronJobForm uiCronJobForm;
	private BmoCronJob bmoCronJob;

	public UiCronJob(UiParams params) {
		super(params, new BmoCronJob());
	}
	
	@Override
	public void create() {
		uiCronJobForm = new UiCronJobForm(getUiParams(), 0);
		uiCronJobForm.show();
	}	

	@Override
	public void open(BmObject bmObject) {
		uiCronJobForm = new UiCronJobForm(getUiParams(), bmObject.getId());
		uiCronJobForm.show();   
	}	
	

	/**
	 * Each call discards the form held before and returns a fresh one for id 0; showing it is left
	 * to the caller.
	 */
	public UiCronJobForm getUiCronJobForm(){
		uiCronJobForm = new UiCronJobForm(getUiParams(), 0);		
		return uiCronJobForm;	
	}	  

	public class UiCronJobForm extends UiFormDialog {
		UiTextBox nameTextBox = new UiTextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox classNameTextBox = new TextBox();
		UiListBox statusListBox = new UiListBox(getUiParams());

		public UiCronJobForm(UiParams uiParams, int id) {
			super(uiParams, new BmoCronJob(), id);
		}

		@Override
		public void populateFields() {
			bmoCronJob = (BmoCronJob) getBmObject();
			formFlexTable.addField(1, 0, nameTextBox, bmoCronJob.getName());
			formFlexTable.addField(2, 0, descriptionTextArea, bmoCronJob.getDescription());
			formFlexTable.addField(3, 0, classNameTextBox, bmoCronJob.getClassName());
			formFlexTable.addField(4, 0, statusListBox, bmoCronJob.getStatus());	
		}

		@Override
		public BmObject populateBObject() throws BmException {
			bmoCronJob.setId(id);
			bmoCronJob.getName().setValue(nameTextBox.getText());
			bmoCronJob.getDescription().setValue(descriptionTextArea.getText());
			bmoCronJob.getClassName().setValue(classNameTextBox.getText());
			// Status is saved as the list box's selected code, the same field the box was bound to
			// on row 4.
			bmoCronJob.getStatus().setValue(statusListBox.getSelectedCode());
			return bmoCronJob;
		}

		@Override
		public void close() {
			list();
		}

	}
}
