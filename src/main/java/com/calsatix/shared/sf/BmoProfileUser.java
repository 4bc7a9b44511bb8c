/*
 * Links a user to a profile. Besides its own userid, profileid and defaultuser fields, each
 * instance builds a BmoUser and a BmoProfile in its constructor and borrows their fields for its
 * display, list-box and order lists. Those lists read whatever nested objects are current, so
 * after setBmoUser or setBmoProfile the next list call reflects the replacement.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BmoProfileUser extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A nested user record whose first name, father last name and email fill the display list, and
	 * whose code fills the list-box list.
	 */
	private BmoUser bmoUser;
	private BmoProfile bmoProfile;
	private BmField userId;
	private BmField profileId;
	/**
	 * This is the only field of this object's own that appears in a list; userId and profileId are
	 * registered but are listed nowhere here.
	 */
	private BmField defaultUser;

	public BmoProfileUser() {
		super("com.calsatix.server.sf.PmProfileUser", "profileusers", "profileuserid", "PFUS","Usuarios de Perfil");
		
		bmoUser = new BmoUser();
		bmoProfile = new BmoProfile();

		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		profileId = setField("profileid", "", "Perfil", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		defaultUser = setField("defaultuser", "", "Usuario Pred.?", 8, java.sql.Types.INTEGER, true, BmFieldType.BOOLEAN, false);

	}

	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getBmoProfile().getName(), getBmoUser().getFirstname(), 
				getBmoUser().getFatherlastname(), getBmoUser().getEmail(), getDefaultUser()));
	}

	public ArrayList<BmField> getListBoxFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getBmoProfile().getName(), getBmoUser().getCode()));
	}
	
	public ArrayList<BmOrder> getOrderFields() {
		// Rows sort by the nested profile's name ascending, paired with this object's kind.
		return new ArrayList<BmOrder>(Arrays.asList(new BmOrder(getKind(), getBmoProfile().getName(), "ASC")));
	}

	public BmoUser getBmoUser() {
		return bmoUser;
	}

	public void setBmoUser(BmoUser bmoUser) {
		this.bmoUser = bmoUser;
	}

	public BmoProfile getBmoProfile() {
		return bmoProfile;
	}

	public void setBmoProfile(BmoProfile bmoProfile) {
		this.bmoProfile = bmoProfile;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmField getDefaultUser() {
		return defaultUser;
	}

	public void setDefaultUser(BmField defaultUser) {
		this.defaultUser = defaultUser;
	}

	public BmField getProfileId() {
		return profileId;
	}

	public void setProfileId(BmField profileId) {
		this.profileId = profileId;
	}

}
