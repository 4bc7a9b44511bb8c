/*
 * Lists file records and opens a dialog form to create one (id 0) or edit one (the record's id).
 * The form shows the program from the forced filter of the file program, and stores that filter
 * value as the program id. It edits only the name, and closing it shows a new file list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoFile;

public class UiFileList extends UiList {
	BmoFile bmoFile;
	
	public UiFileList(UiParams uiParams) {
		super(uiParams, new BmoFile());
	}
	@Override
	public void create() {
		UiFileForm uiFileForm = new UiFileForm(getUiParams(), 0);
		uiFileForm.show();
	}
	@Override
	public void open(BmObject bmObject) {					
		UiFileForm uiFileForm = new UiFileForm(getUiParams(), bmObject.getId());
		uiFileForm.show();
	}

	public class UiFileForm extends UiFormDialog {
		TextBox codeTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		String programId;
		String foreignId;
	
		public UiFileForm(UiParams uiParams, int id) {
			super(uiParams, new BmoFile(), id);
		}
		@Override
		public void populateFields() {
			// The record is stored in the outer list's field, and populateBObject writes into that
			// same object, so populateFields must run first.
			bmoFile = (BmoFile)getBmObject();
			BmFilter forceFilter = getUiParams().getUiProgramParams(bmoFile.getProgramCode()).getForceFilter();
			formFlexTable.addLabelField(0, 0, forceFilter.getFieldLabel(), forceFilter.getValueLabel());
			// The program id is kept as the filter's string value and written back unchanged in
			// populateBObject.
			programId = forceFilter.getValue();

			formFlexTable.addField(2, 0, nameTextBox, bmoFile.getName());
		}
		@Override
		public BmObject populateBObject() throws BmException {
			bmoFile.setId(id);
			bmoFile.getProgramId().setValue(programId);
			bmoFile.getName().setValue(nameTextBox.getText());
	
			return bmoFile;
		}
		@Override
		public void close() {
			// Closing builds and shows a new list, so it is loaded again.
			UiFileList uiFileList = new UiFileList(getUiParams());
			uiFileList.show();
		}
	}
}
