/*
 * Defines a user's account in a social network: the constructor registers the network id, the
 * account text and the owner id through setField. A held BmoSocial, created with each instance,
 * supplies the icon and network name that lists show ahead of the account. Those network columns
 * therefore reflect whatever BmoSocial is set, not socialId by itself. Search and the ascending
 * sort use the account only.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An account of a user, linked through userId, in the social network given by socialId.
 */
public class BmoUserSocial extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField socialId;
	private BmField account;
	private BmField userId;
	
	/**
	 * Supplies the icon and name of the social network shown in the list.
	 */
	private BmoSocial bmoSocial = new BmoSocial();
	
	public BmoUserSocial() {
		super("com.calsatix.server.sf.PmUserSocial", "usersocials", "usersocialid", "USSO", "Redes Sociales Usuario");
		
		// socialId is an integer ID column; it is neither shown nor searched directly.
		socialId = setField("socialid", "", "Red Social", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		account = setField("account", "", "Cuenta", 100, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// getBmoSocial() is read on every call, so after setBmoSocial the next list shows the new
		// network's icon and name.
		return new ArrayList<>(Arrays.asList(getBmoSocial().getIcon(), getBmoSocial().getName(), getAccount()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getAccount())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getAccount(), "ASC")));
	}

	public BmField getSocialId() {
		return socialId;
	}

	public void setSocialId(BmField socialId) {
		this.socialId = socialId;
	}

	public BmField getAccount() {
		return account;
	}

	public void setAccount(BmField account) {
		this.account = account;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmoSocial getBmoSocial() {
		return bmoSocial;
	}

	public void setBmoSocial(BmoSocial bmoSocial) {
		this.bmoSocial = bmoSocial;
	}
}
