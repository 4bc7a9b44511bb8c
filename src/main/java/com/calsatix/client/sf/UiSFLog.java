/*
 * Lists SF log records and opens any one of them in a form whose save and delete buttons are
 * hidden and whose input widgets are disabled, so entries can only be viewed. After showing, the
 * list adds a program filter and hides its new-record image. Both create and open build a new
 * UiSFLogForm; that form writes the loaded record into the list's own bmoSFLog field, and closing
 * it re-lists through the enclosing instance.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextArea;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoSFLog;
import com.calsatix.shared.sf.BmoUser;

public class UiSFLog extends UiList {
	/**
	 * Initialised only after the super constructor returns, from the object handed to it; each
	 * form's populateFields later overwrites it with the record that form loaded.
	 */
	BmoSFLog bmoSFLog = (BmoSFLog) getBmObject();
	
	public UiSFLog(UiParams uiParams) {
		super(uiParams, new BmoSFLog());
		
		enableActionBar = false;
	}
	
	public UiSFLog(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoSFLog());
		
		enableActionBar = false;		
	}
	
	@Override
	public void postShow() {
		// The filter is keyed on the program id field of whichever record bmoSFLog holds at the
		// moment the list is shown.
		addFilterSuggestBox(new UiSuggestBox(new BmoProgram()), new BmoProgram(), bmoSFLog.getProgramId());
		
		newImage.setVisible(false);		
	}

	@Override
	public void create() {
		UiSFLogForm uiSFLogForm = new UiSFLogForm(getUiParams(), 0);
		uiSFLogForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiSFLogForm uiSFLogForm = new UiSFLogForm(getUiParams(), bmObject.getId());
		uiSFLogForm.show();		
	}

	public class UiSFLogForm extends UiFormDialog {
		
		TextArea dataTextArea = new TextArea();
		UiListBox actionListBox;
		UiSuggestBox programSuggestBox = new UiSuggestBox(new BmoProgram());
		UiSuggestBox userSuggestBox = new UiSuggestBox(new BmoUser());
		

		public UiSFLogForm(UiParams uiParams, int id) {
			super(uiParams, new BmoSFLog(), id);
			
			actionListBox = new UiListBox(getUiParams());
		}

		@Override
		public void populateFields() {
			bmoSFLog = (BmoSFLog) getBmObject();

			// Action, header, timestamp and username are shown as labels; the three widgets used
			// here are locked later in postShow.
			formFlexTable.addField(1, 0, programSuggestBox, bmoSFLog.getProgramId());			
			formFlexTable.addLabelField(2, 0, bmoSFLog.getAction());
			formFlexTable.addLabelField(3, 0, bmoSFLog.getHeader());
			formFlexTable.addLabelField(4, 0, bmoSFLog.getTimestamp());			
			formFlexTable.addField(5, 0, dataTextArea, bmoSFLog.getData());			
			formFlexTable.addField(6, 0, userSuggestBox, bmoSFLog.getUserId());
			formFlexTable.addLabelField(7, 0, bmoSFLog.getUsername());
		}	
		
		@Override
		public void postShow() {
			// Log entries are read-only
			saveButton.setVisible(false);
			deleteButton.setVisible(false);		
			
			programSuggestBox.setEnabled(false);
			userSuggestBox.setEnabled(false);
			dataTextArea.setReadOnly(true);
		}
		
		@Override
		public void close() {
			UiSFLog.this.list();
		}
	}

}
