/*
 * Manages which profiles one user belongs to, and whether the user is a default user of each. The
 * constructor fixes a filter to the given user and builds a profile list box narrowed by a not-in
 * filter on the link's profile and user columns. For a saved link, the form shows the profile as a
 * label. For a new link, it shows the list box. Unlike the sibling lists, populateBObject edits
 * the loaded object in place rather than building a new one.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProfile;
import com.calsatix.shared.sf.BmoProfileUser;

public class UiUserProfileLabelList extends UiFormLabelList {
	BmoProfileUser bmoProfileUser; 
	UiListBox profileListBox;
	CheckBox defaultUserCheckBox = new CheckBox();
	int userId;

	public UiUserProfileLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoProfileUser());
		// Holds the object passed to super until populateFields replaces it with the loaded link.
		bmoProfileUser = (BmoProfileUser) getBmObject();
		this.userId = userId;
		
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(bmoProfileUser.getKind(), bmoProfileUser.getUserId().getName(), bmoProfileUser.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoProfileUser.getProfileId().getName());
		
		// List for new records
		BmoProfile bmoProfile = new BmoProfile();
		BmFilter bmFilter = new BmFilter();
		bmFilter.setNotInFilter(bmoProfileUser.getKind(), bmoProfile.getIdFieldName(), bmoProfileUser.getProfileId().getName(), bmoProfileUser.getUserId().getName(), userId + "");
		profileListBox = new UiListBox(getUiParams(), bmoProfile, bmFilter);
	}

	@Override
	public void populateFields() {
		bmoProfileUser = (BmoProfileUser) getBmObject();
		
		// The check uses the loaded object's own id; a positive id marks a saved link, whose
		// profile is fixed.
		if (bmoProfileUser.getId() > 0)
			formFlexTable.addLabelField(1, 0, bmoProfileUser.getBmoProfile().getName());
		else
			formFlexTable.addField(1, 0, profileListBox, bmoProfileUser.getProfileId());
		
		// The default-user check box is shown for both new and saved links.
		formFlexTable.addField(2, 0, defaultUserCheckBox, bmoProfileUser.getDefaultUser());
	}
	
	@Override
	public BmObject populateBObject() throws BmException {
		// The same object loaded in populateFields is updated here, so fields not set below keep
		// their loaded values.
		if (bmoProfileUser.getId() > 0)
			bmoProfileUser.getProfileId().setValue(bmoProfileUser.getProfileId().toInteger());
		else 
			bmoProfileUser.getProfileId().setValue(profileListBox.getSelectedId());
		
		// Takes the check box's value as the default-user flag.
		bmoProfileUser.getDefaultUser().setValue(defaultUserCheckBox.getValue());
		bmoProfileUser.getUserId().setValue(userId);
		
		return bmoProfileUser;
	}

}
