/*
 * Edits the captions of one program as a label list, with title texts, a description, and enabled
 * and required flags for each field code. The list is pinned to the program id given at
 * construction, and populateBObject writes that same id into each record. This differs from
 * UiSFCaption, which takes the program from the calling program's forced filter.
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
import com.calsatix.shared.sf.BmoSFCaption;

public class UiSFCaptionLabelList extends UiFormLabelList {
	
	TextBox fieldCodeTextBox = new TextBox();
	TextBox localFormTitleTextBox = new TextBox();
	TextBox localListTitleTextBox = new TextBox();
	TextBox foreignListTitleTextBox = new TextBox();
	TextArea descriptionTextArea = new TextArea();
	CheckBox enabledCheckBox = new CheckBox();
	CheckBox requiredCheckBox = new CheckBox();

	BmoSFCaption bmoSFCaption;

	int programId = 0;
	
	public UiSFCaptionLabelList(UiParams uiParams, int programId) {
		super(uiParams, new BmoSFCaption());
		
		this.programId = programId;
		
		bmoSFCaption = new BmoSFCaption();

		// Assigned to the inherited forceFilter, so the list only shows captions whose program
		// field equals programId. The field's label is passed along with its name.
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(
				bmoSFCaption.getKind(),
				bmoSFCaption.getProgramId().getName(),
				bmoSFCaption.getProgramId().getLabel(),
				BmFilter.EQUALS, 
				programId,
				bmoSFCaption.getProgramId().getName());	
	}

	@Override
	public void populateFields() {
		bmoSFCaption = (BmoSFCaption)getBmObject();

		formFlexTable.addField(1, 0, fieldCodeTextBox, bmoSFCaption.getFieldCode());
		formFlexTable.addField(2, 0, localFormTitleTextBox, bmoSFCaption.getLocalFormTitle());
		formFlexTable.addField(3, 0, localListTitleTextBox, bmoSFCaption.getLocalListTitle());
		formFlexTable.addField(4, 0, foreignListTitleTextBox, bmoSFCaption.getForeignListTitle());
		formFlexTable.addField(5, 0, descriptionTextArea, bmoSFCaption.getDescription());
		formFlexTable.addField(6, 0, enabledCheckBox, bmoSFCaption.getEnabled());
		formFlexTable.addField(7, 0, requiredCheckBox, bmoSFCaption.getRequired());
	}

	public BmObject populateBObject() throws BmException {
		// Builds a new caption on each save from the inherited row id and the widgets' contents.
		// As a result, no value loaded earlier carries over unless a widget holds it.
		bmoSFCaption = new BmoSFCaption();

		bmoSFCaption.setId(id);
		bmoSFCaption.getProgramId().setValue(programId);
		bmoSFCaption.getFieldCode().setValue(fieldCodeTextBox.getText());
		bmoSFCaption.getLocalFormTitle().setValue(localFormTitleTextBox.getText());
		bmoSFCaption.getLocalListTitle().setValue(localListTitleTextBox.getText());
		bmoSFCaption.getForeignListTitle().setValue(foreignListTitleTextBox.getText());
		bmoSFCaption.getDescription().setValue(descriptionTextArea.getText());
		// CheckBox.getValue returns a Boolean, so the enabled and required flags are stored as
		// checked or unchecked, and not as text.
		bmoSFCaption.getEnabled().setValue(enabledCheckBox.getValue());
		bmoSFCaption.getRequired().setValue(requiredCheckBox.getValue());
		
		return bmoSFCaption;
	}
}
