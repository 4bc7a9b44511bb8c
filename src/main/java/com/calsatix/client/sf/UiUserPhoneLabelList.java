/*
 * Edits one user's phone entries as a label list, each with a type, a number and an extension. The
 * constructor fixes a filter to the given user. populateFields binds the three widgets, and
 * populateBObject copies them into a new entry tied to that user.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUserPhone;

public class UiUserPhoneLabelList extends UiFormLabelList {
	UiListBox typeListBox;
	BmoUserPhone bmoUserPhone;
	TextBox numberTextBox = new TextBox();
	TextBox extensionTextBox = new TextBox();
	int userId;
		
	public UiUserPhoneLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserPhone());
		this.userId = userId;
		bmoUserPhone = new BmoUserPhone();
		
		forceFilter = new BmFilter();
		// Limits the listed rows to those whose user id equals userId.
		forceFilter.setValueLabelFilter(bmoUserPhone.getKind(), bmoUserPhone.getUserId().getName(), bmoUserPhone.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserPhone.getUserId().getName());
		
		// The options come from the type field it is bound to in populateFields.
		typeListBox = new UiListBox(getUiParams());
	}

	@Override
	public void populateFields() {
		bmoUserPhone = (BmoUserPhone) getBmObject();

		formFlexTable.addField(1, 0, typeListBox, bmoUserPhone.getType());
		formFlexTable.addField(2, 0, numberTextBox, bmoUserPhone.getNumber());
		// The extension is a separate text box, so it is saved apart from the number.
		formFlexTable.addField(3, 0, extensionTextBox, bmoUserPhone.getExtension());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// Built fresh, so any field not set below is left unset on save.
		bmoUserPhone = new BmoUserPhone();
		bmoUserPhone.setId(id);
		
		bmoUserPhone.getType().setValue(typeListBox.getSelectedCode());
		bmoUserPhone.getNumber().setValue(numberTextBox.getText());
		bmoUserPhone.getExtension().setValue(extensionTextBox.getText());
		// The user is always this list's userId, whatever the loaded entry held.
		bmoUserPhone.getUserId().setValue(userId);		

		return bmoUserPhone;
	}

}
