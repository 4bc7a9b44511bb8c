/*
 * Edits the specials of one program as a label list of code, name and description rows. The list
 * is pinned to the program id given at construction. That same id is written into every record
 * that populateBObject builds, so users never choose the program themselves.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProgramSpecial;

public class UiProgramSpecialLabelList extends UiFormLabelList {

	TextBox codeTextBox = new TextBox();
	TextBox nameTextBox = new TextBox();
	TextBox descriptionTextBox = new TextBox();

	BmoProgramSpecial bmoProgramSpecial;

	int programId = 0;
	
	public UiProgramSpecialLabelList(UiParams uiParams, int programId) {
		super(uiParams, new BmoProgramSpecial());
		
		this.programId = programId;
		
		bmoProgramSpecial = new BmoProgramSpecial();

		// Assigned to the inherited forceFilter, so the list only shows specials whose program
		// field equals programId. The last argument repeats the field name, as the other label
		// lists in this package do.
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(
				bmoProgramSpecial.getKind(),
				bmoProgramSpecial.getProgramId().getName(),
				bmoProgramSpecial.getProgramId().getLabel(),
				BmFilter.EQUALS, 
				programId,
				bmoProgramSpecial.getProgramId().getName());
	}

	@Override
	public void populateFields() {
		bmoProgramSpecial = (BmoProgramSpecial)getBmObject();

		formFlexTable.addField(1, 0, codeTextBox, bmoProgramSpecial.getCode());
		formFlexTable.addField(2, 0, nameTextBox, bmoProgramSpecial.getName());
		formFlexTable.addField(3, 0, descriptionTextBox, bmoProgramSpecial.getDescription());
	}

	public BmObject populateBObject() throws BmException {
		// A fresh object is filled from the three text boxes plus the inherited row id. The
		// program id is not read from the form, so a saved special cannot move to another program.
		bmoProgramSpecial = new BmoProgramSpecial();

		bmoProgramSpecial.setId(id);
		bmoProgramSpecial.getProgramId().setValue(programId);
		bmoProgramSpecial.getCode().setValue(codeTextBox.getText());
		bmoProgramSpecial.getName().setValue(nameTextBox.getText());
		bmoProgramSpecial.getDescription().setValue(descriptionTextBox.getText());
		
		return bmoProgramSpecial;
	}
}
