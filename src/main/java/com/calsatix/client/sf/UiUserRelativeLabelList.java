package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUserRelative;

/**
 * Edits one user's relative entries as a label list. Each entry has a type, a full name, an email,
 * a number and an extension. The constructor fixes a filter to the given user and builds the type
 * list box. populateFields binds the five widgets to the loaded entry in rows 1 to 5.
 * populateBObject copies them into a new entry tied to that user.
 */
public class UiUserRelativeLabelList extends UiFormLabelList {
	BmoUserRelative bmoUserRelative;
	UiListBox typeListBox;
	TextBox fullNameTextBox = new TextBox();
	TextBox emailTextBox = new TextBox();
	TextBox numberTextBox = new TextBox();
	TextBox extensionTextBox = new TextBox();
	int userId;

	public UiUserRelativeLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserRelative());
		this.userId = userId;
		// Gives the constructor's field names to the filter below; populateFields replaces it with
		// the loaded entry.
		bmoUserRelative = new BmoUserRelative();
		
		forceFilter = new BmFilter();
		// Only relatives whose user id equals userId are listed.
		forceFilter.setValueLabelFilter(bmoUserRelative.getKind(), bmoUserRelative.getUserId().getName(), bmoUserRelative.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserRelative.getUserId().getName());

		// Its options come from the type field it is bound to in populateFields.
		typeListBox = new UiListBox(getUiParams());
	}
	
	@Override
	public void populateFields() {
		bmoUserRelative = (BmoUserRelative) getBmObject();
		
		formFlexTable.addField(1, 0, typeListBox, bmoUserRelative.getType());
		formFlexTable.addField(2, 0, fullNameTextBox, bmoUserRelative.getFullName());
		formFlexTable.addField(3, 0, emailTextBox, bmoUserRelative.getEmail());
		formFlexTable.addField(4, 0, numberTextBox, bmoUserRelative.getNumber());
		formFlexTable.addField(5, 0, extensionTextBox, bmoUserRelative.getExtension());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// A new object per save carries only the id and the fields set below.
		bmoUserRelative = new BmoUserRelative();
		bmoUserRelative.setId(id);
		
		// The relation type is stored as the selected code; the other values are the text boxes'
		// raw strings.
		bmoUserRelative.getType().setValue(typeListBox.getSelectedCode());
		bmoUserRelative.getFullName().setValue(fullNameTextBox.getText());
		bmoUserRelative.getEmail().setValue(emailTextBox.getText());
		bmoUserRelative.getNumber().setValue(numberTextBox.getText());
		bmoUserRelative.getExtension().setValue(extensionTextBox.getText());
		// The owner is always this list's user.
		bmoUserRelative.getUserId().setValue(userId);
		
		return bmoUserRelative;
	}

}
