package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUserEmail;

/**
 * Edits one user's email entries as a label list, each with a type and an address. The constructor
 * fixes a filter to the given user. populateFields binds the two widgets, and populateBObject
 * copies them into a new entry for that user.
 */
public class UiUserEmailLabelList extends UiFormLabelList {
	UiListBox typeListBox;
	BmoUserEmail bmoUserEmail;
	TextBox emailTextBox = new TextBox();
	int userId;

	public UiUserEmailLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserEmail());
		this.userId = userId;
		bmoUserEmail = new BmoUserEmail();
		
		forceFilter = new BmFilter();
		// Lists only rows whose user id equals userId.
		forceFilter.setValueLabelFilter(bmoUserEmail.getKind(), bmoUserEmail.getUserId().getName(), bmoUserEmail.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserEmail.getUserId().getName());
		
		typeListBox = new UiListBox(getUiParams());
	}

	@Override
	public void populateFields() {
		// The loaded entry is read again on every populate, so the bound widgets show the current
		// row.
		bmoUserEmail = (BmoUserEmail) getBmObject();

		formFlexTable.addField(1, 0, typeListBox, bmoUserEmail.getType());
		formFlexTable.addField(2, 0, emailTextBox, bmoUserEmail.getEmail());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// A new object per save holds only the id, type, email and user.
		bmoUserEmail = new BmoUserEmail();
		bmoUserEmail.setId(id);
		
		// The type is saved as the selected code.
		bmoUserEmail.getType().setValue(typeListBox.getSelectedCode());
		bmoUserEmail.getEmail().setValue(emailTextBox.getText());
		bmoUserEmail.getUserId().setValue(userId);

		return bmoUserEmail;
	}

}
