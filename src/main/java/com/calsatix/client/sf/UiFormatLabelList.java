/*
 * Edits the formats that belong to one program as a list of label forms. The constructor stores
 * the program id and sets a forced filter so that only formats whose program id equals it are
 * listed. populateFields binds eight widgets to rows 1 through 8 of the loaded format.
 * populateBObject builds a new BmoFormat from those widgets and stamps it with the stored program
 * id, so saved records stay attached to that program.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoFormat;

public class UiFormatLabelList extends UiFormLabelList {
	
	BmoFormat bmoFormat;
	
	TextBox codeTextBox = new TextBox();
	TextBox nameTextBox = new TextBox();
	TextArea descriptionTextArea = new TextArea();
	TextBox linkTextBox = new TextBox();
	CheckBox hasConsecutiveCheckBox = new CheckBox();
	CheckBox multiplePrintCheckBox = new CheckBox();
	TextBox sequenceTextBox = new TextBox();
	TextBox publishValidateClassTextBox = new TextBox();
	
	int programId;
	
	public UiFormatLabelList(UiParams uiParams, int id) {
		super(uiParams, new BmoFormat());
		programId = id;
		bmoFormat = new BmoFormat();
			// The forced filter restricts the list to records whose programId equals the
			// constructor's id.
			forceFilter = new BmFilter();
			forceFilter.setValueLabelFilter(bmoFormat.getKind(), bmoFormat.getProgramId().getName(), bmoFormat.getProgramId().getLabel(), BmFilter.EQUALS, id, bmoFormat.getProgramId().getName());
	}
	
	@Override
	public void populateFields() {		
		// The widgets are bound to the format currently held by the base form.
		bmoFormat = (BmoFormat)getBmObject();
		
		formFlexTable.addField(1, 0, codeTextBox, bmoFormat.getCode());
		formFlexTable.addField(2, 0, nameTextBox, bmoFormat.getName());
		formFlexTable.addField(3, 0, descriptionTextArea, bmoFormat.getDescription());
		formFlexTable.addField(4, 0, linkTextBox, bmoFormat.getLink());
		formFlexTable.addField(5, 0, sequenceTextBox, bmoFormat.getSequence());
		formFlexTable.addField(6, 0, publishValidateClassTextBox, bmoFormat.getPublishValidateClass());
		formFlexTable.addField(7, 0, hasConsecutiveCheckBox, bmoFormat.getHasconsecutive());
	    formFlexTable.addField(8, 0, multiplePrintCheckBox, bmoFormat.getMultipleprint());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// A fresh object is built on every save instead of editing the loaded one, so every field
		// to be saved must be set below.
		bmoFormat = new BmoFormat();
		bmoFormat.setId(id);
		// The program id comes from the constructor, not from a widget, so users cannot move a
		// format to another program.
		bmoFormat.getProgramId().setValue(programId);
		bmoFormat.getCode().setValue(codeTextBox.getText());
		bmoFormat.getName().setValue(nameTextBox.getText());
		bmoFormat.getDescription().setValue(descriptionTextArea.getText());
		bmoFormat.getHasconsecutive().setValue(hasConsecutiveCheckBox.getValue());
		bmoFormat.getMultipleprint().setValue(multiplePrintCheckBox.getValue());
		// The sequence is taken as the text box's raw string; converting and checking it is left
		// to the field's setValue.
		bmoFormat.getSequence().setValue(sequenceTextBox.getValue());
		bmoFormat.getLink().setValue(linkTextBox.getValue());
		bmoFormat.getPublishValidateClass().setValue(publishValidateClassTextBox.getText());						
		return bmoFormat;
	}
}
