/*
 * Label list of the users linked to one profile, embedded in the profile form. The constructor
 * forces the list to rows whose profile id equals profileId and builds a user list box that leaves
 * out users already linked to that profile. populateFields shows an existing link's user code as a
 * read-only label and a new link's list box, plus a default-user check box; populateBObject writes
 * the user, the flag and the fixed profileId back.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoProfileUser;
import com.calsatix.shared.sf.BmoUser;

public class UiProfileUserLabelList extends UiFormLabelList {
	
	BmoProfileUser bmoProfileUser; 
	
	UiListBox userListBox;
	
	CheckBox defaultUserCheckBox = new CheckBox();
	
	int profileId;
	
	public UiProfileUserLabelList(UiParams uiParams, int profileId) {
		super(uiParams, new BmoProfileUser());
		bmoProfileUser = (BmoProfileUser)getBmObject();
		
		this.profileId = profileId;
		
		// Restricts the rows to links whose profile id equals the profileId passed in.
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(bmoProfileUser.getKind(), bmoProfileUser.getProfileId().getName(),
				bmoProfileUser.getProfileId().getLabel(), BmFilter.EQUALS, profileId, bmoProfileUser.getProfileId().getName());
		
		BmoUser bmoUser = new BmoUser();
		BmFilter userSubFilter = new BmFilter();
		// NOT IN sub-filter: user ids found in the link table's user column for rows with this
		// profile id are excluded, so a user already on the profile is not offered again.
		userSubFilter.setNotInFilter(bmoProfileUser.getKind(), bmoUser.getIdFieldName(), 
				bmoProfileUser.getUserId().getName(), bmoProfileUser.getProfileId().getName(), "" + profileId);
		userListBox = new UiListBox(getUiParams(), bmoUser, userSubFilter);
	}

	@Override
	public void populateFields() {
		bmoProfileUser = (BmoProfileUser) getBmObject();
		
		if (bmoProfileUser.getId() > 0){
			formFlexTable.addLabelField(1, 0, bmoProfileUser.getBmoUser().getCode());
		} else {
			formFlexTable.addField(1, 0, userListBox, bmoProfileUser.getUserId());
		}
		
		formFlexTable.addField(2, 0, defaultUserCheckBox, bmoProfileUser.getDefaultUser());
	}
	
	@Override
	public BmObject populateBObject() throws BmException {
		if (bmoProfileUser.getId() > 0) {
			// An existing link shows no list box, so it keeps its stored user id.
			bmoProfileUser.getUserId().setValue(bmoProfileUser.getUserId().toInteger());
		} else {
			bmoProfileUser.getUserId().setValue(userListBox.getSelectedId());
		}
		
		bmoProfileUser.getDefaultUser().setValue(defaultUserCheckBox.getValue());
		// The profile always comes from the constructor, never from a widget.
		bmoProfileUser.getProfileId().setValue(profileId);
		
		return bmoProfileUser;
	}
}
