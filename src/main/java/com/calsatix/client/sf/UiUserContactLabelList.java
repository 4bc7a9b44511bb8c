/*
 * Edits one user's contact entries, such as a name, email, number and extension, as a label list.
 * The constructor fixes a filter to the given user, populateFields binds four text boxes to the
 * loaded entry, and populateBObject copies their text into a new entry tied to that user.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUserContact;

public class UiUserContactLabelList extends UiFormLabelList {
	/**
	 * Reassigned in populateFields to the loaded entry and in populateBObject to the object being
	 * saved.
	 */
	BmoUserContact bmoUserContact;
	TextBox fullNameTextBox = new TextBox();
	TextBox emailTextBox = new TextBox();
	TextBox numberTextBox = new TextBox();
	TextBox extensionTextBox = new TextBox();
	int userId;

	public UiUserContactLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserContact());
		this.userId = userId;
		bmoUserContact = new BmoUserContact();
		
		// Only rows whose user id equals the constructor's userId are listed; the field's label
		// gives the filter its display text.
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(bmoUserContact.getKind(), bmoUserContact.getUserId().getName(), bmoUserContact.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserContact.getUserId().getName());
	}
	
	@Override
	public void populateFields() {
		bmoUserContact = (BmoUserContact) getBmObject();
		
		// Rows 1 to 4 of column 0 set the order of the fields on screen.
		formFlexTable.addField(1, 0, fullNameTextBox, bmoUserContact.getFullName());
		formFlexTable.addField(2, 0, emailTextBox, bmoUserContact.getEmail());
		formFlexTable.addField(3, 0, numberTextBox, bmoUserContact.getNumber());
		formFlexTable.addField(4, 0, extensionTextBox, bmoUserContact.getExtension());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// A new object is built on each save, so only the id and the fields set below are filled.
		bmoUserContact = new BmoUserContact();
		bmoUserContact.setId(id);
		
		bmoUserContact.getFullName().setValue(fullNameTextBox.getText());
		bmoUserContact.getEmail().setValue(emailTextBox.getText());
		bmoUserContact.getNumber().setValue(numberTextBox.getText());
		bmoUserContact.getExtension().setValue(extensionTextBox.getText());
		// The user comes from the constructor, not from the edited entry, so every saved entry
		// stays with this list's user.
		bmoUserContact.getUserId().setValue(userId);
		
		return bmoUserContact;
	}

}
