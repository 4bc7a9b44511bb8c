/*
 * Edits one user's social accounts as a label list. Each entry links a social network record to an
 * account name. The constructor fixes a filter to the given user, populateFields binds the two
 * widgets, and populateBObject copies them into a new entry for that user.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoSocial;
import com.calsatix.shared.sf.BmoUserSocial;

public class UiUserSocialLabelList extends UiFormLabelList {
	UiListBox socialListBox;
	BmoUserSocial bmoUserSocial;
	TextBox accountTextBox = new TextBox();
	int userId;

	public UiUserSocialLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserSocial());
		this.userId = userId;
		bmoUserSocial = new BmoUserSocial();
		
		forceFilter = new BmFilter();
		// Limits the listed rows to those whose user id equals userId.
		forceFilter.setValueLabelFilter(bmoUserSocial.getKind(), bmoUserSocial.getUserId().getName(), bmoUserSocial.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserSocial.getUserId().getName());

		// Unlike the type list boxes in the sibling lists, this one is built from social network
		// records, so its selection is a record id.
		socialListBox = new UiListBox(getUiParams(), new BmoSocial());
	}
	
	@Override
	public void populateFields() {
		bmoUserSocial = (BmoUserSocial) getBmObject();
		
		formFlexTable.addField(1, 0, socialListBox, bmoUserSocial.getSocialId());
		formFlexTable.addField(2, 0, accountTextBox, bmoUserSocial.getAccount());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// Built fresh on each save, with only the id and the fields below.
		bmoUserSocial = new BmoUserSocial();
		bmoUserSocial.setId(id);
		
		// Stores the selected record id rather than a code.
		bmoUserSocial.getSocialId().setValue(socialListBox.getSelectedId());
		bmoUserSocial.getAccount().setValue(accountTextBox.getText());
		bmoUserSocial.getUserId().setValue(userId);
		
		return bmoUserSocial;
	}

}
