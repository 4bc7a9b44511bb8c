/*
 * Shows cron log records as a read-only list, with the action bar off and the new-record image
 * hidden. Opening a row builds a UiCronLogForm that shows the record's start and end times, log
 * text and success flag, with every input disabled and the save and delete buttons hidden. Closing
 * the form reloads the outer list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.TextArea;
import com.calsatix.client.ui.UiDateTimeBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCronLog;

public class UiCronLog extends UiList {
	private UiCronLogForm uiCronLogForm;
	/**
	 * Shared with the inner form: populateFields assigns it from the loaded object and
	 * populateBObject reuses it, so populateBObject needs populateFields to have run first.
	 */
	private BmoCronLog bmoCronLog;
	
	public UiCronLog(UiParams params) {
		super(params, new BmoCronLog());
		this.enableActionBar = false;
	}
	
	@Override
	public void postShow() {
		this.newImage.setVisible(false);
	}
	
	@Override
	public void create() {
		// Id 0 asks the form for a new record; open passes the selected row's id instead.
		uiCronLogForm = new UiCronLogForm(getUiParams(), 0);
		uiCronLogForm.show();
	}
	
	@Override
	public void open(BmObject bmObject) {
		uiCronLogForm = new UiCronLogForm(getUiParams(), bmObject.getId());
		uiCronLogForm.show();		
	}
	
	/**
	 * Each call replaces the stored form with a fresh one for id 0, without showing it.
	 */
	public UiCronLogForm getUiCronLogForm() {
		uiCronLogForm = new UiCronLogForm(getUiParams(), 0);
		return uiCronLogForm;
	}
	
	public class UiCronLogForm extends UiFormDialog {
		UiDateTimeBox startDateTimeBox = new UiDateTimeBox();
		UiDateTimeBox endDateTimeBox = new UiDateTimeBox();
		TextArea logTextArea = new TextArea();
		CheckBox successCheckBox = new CheckBox();
		
    public UiCronLogForm(UiParams uiParams, int id) {
			super(uiParams, new BmoCronLog(), id);
		}
		
		@Override
    public void populateFields() {
			bmoCronLog = (BmoCronLog) getBmObject();
			
			formFlexTable.addField(1, 0, startDateTimeBox, bmoCronLog.getStartdate());
			formFlexTable.addField(2, 0, endDateTimeBox, bmoCronLog.getEnddate());
			formFlexTable.addField(3, 0, logTextArea, bmoCronLog.getLog());
			formFlexTable.addField(4, 0, successCheckBox, bmoCronLog.getSuccess());
			
			startDateTimeBox.setEnabled(false);
			endDateTimeBox.setEnabled(false);
			logTextArea.setEnabled(false);
			logTextArea.setHeight("250px");
			successCheckBox.setEnabled(false);
		}
		
		@Override
    public void postShow() {
			saveButton.setVisible(false);
			deleteButton.setVisible(false);
		}

		@Override
		public BmObject populateBObject() throws BmException {
			bmoCronLog.setId(id);
			return bmoCronLog;
		}

		@Override
		public void close() {
			// Reloads the list that opened this dialog, through the outer instance.
			UiCronLog.this.list();
		}
	}
}
