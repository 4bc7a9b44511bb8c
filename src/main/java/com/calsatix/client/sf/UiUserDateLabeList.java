/*
 * Edits one user's dated entries as a label list. Each entry has a type, a relevant date and a
 * description. The constructor fixes a filter to the given user. populateFields binds the widgets
 * to the loaded entry, and populateBObject reads them back into a new entry tied to that user.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiDateBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUserDate;

public class UiUserDateLabeList extends UiFormLabelList {
	UiListBox typeListBox;
	BmoUserDate bmoUserDate;
	TextBox descriptionTextBox = new TextBox();
	UiDateBox relevantDateBox = new UiDateBox();
	int userId;

	public UiUserDateLabeList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserDate());
		this.userId = userId;
		bmoUserDate = new BmoUserDate();
		
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(bmoUserDate.getKind(), bmoUserDate.getUserId().getName(), bmoUserDate.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserDate.getUserId().getName());
		
		// Built with no object or filter, so its options come from the type field bound to it in
		// populateFields.
		typeListBox = new UiListBox(getUiParams());
	}
	
	@Override
	public void populateFields() {
		bmoUserDate = (BmoUserDate) getBmObject();

		formFlexTable.addField(1, 0, typeListBox, bmoUserDate.getType());
		// The date box is bound to the relevant-date field so it is filled from the loaded entry.
		formFlexTable.addField(2, 0, relevantDateBox, bmoUserDate.getRelevantDate());
		formFlexTable.addField(3, 0, descriptionTextBox, bmoUserDate.getDescription());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// A new object on each save carries only the id and the fields set below.
		bmoUserDate = new BmoUserDate();
		bmoUserDate.setId(id);
		
		// The type is stored by its selected code, not by a record id.
		bmoUserDate.getType().setValue(typeListBox.getSelectedCode());
		// The date is passed as the date box's raw text, so its format is whatever the box shows.
		bmoUserDate.getRelevantDate().setValue(relevantDateBox.getTextBox().getText());
		bmoUserDate.getDescription().setValue(descriptionTextBox.getText());
		bmoUserDate.getUserId().setValue(userId);

		return bmoUserDate;
	}

}
