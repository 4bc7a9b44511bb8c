/*
 * Links a user to a company through two integer id fields. It also carries a BmoUser and a
 * BmoCompany whose fields feed the display, list box and sort lists. Both embedded objects are
 * built with each instance, so creating one also runs the full BmoUser constructor, with its own
 * BmoArea and BmoLocation.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BmoUserCompany extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The display, list box and sort methods read through these two objects, so setting either to
	 * null makes them throw.
	 */
	private BmoUser bmoUser = new BmoUser();
	private BmoCompany bmoCompany = new BmoCompany();
	private BmField userId;
	private BmField companyId;

	public BmoUserCompany() {
		super("com.calsatix.server.sf.PmUserCompany", "usercompanies", "usercompanyid", "USCP", "Empresas Usuario");
		
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		companyId = setField("companyid", "", "Empresa", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		
	}
	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Company name, then user code; getListBoxFieldList returns the same pair in the same
		// order.
		return new ArrayList<>(Arrays.asList(getBmoCompany().getName(), getBmoUser().getCode()));
	}

	@Override
	public ArrayList<BmField> getListBoxFieldList() {
		return new ArrayList<>(Arrays.asList(getBmoCompany().getName(), getBmoUser().getCode()));
	}
	
	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Sorting uses only the company name, ascending, so two users of the same company are not
		// ordered by this list.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getBmoCompany().getName(), "ASC")));
	}

	public BmoUser getBmoUser() {
		return bmoUser;
	}

	public void setBmoUser(BmoUser bmoUser) {
		this.bmoUser = bmoUser;
	}

	public BmoCompany getBmoCompany() {
		return bmoCompany;
	}

	public void setBmoCompany(BmoCompany bmoCompany) {
		this.bmoCompany = bmoCompany;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmField getCompanyId() {
		return companyId;
	}

	public void setCompanyId(BmField CompanyId) {
		this.companyId = CompanyId;
	}
}
