/*
 * Manages one user's company links as a label list. The constructor limits the listed rows to the
 * given user and builds a company list box narrowed by a not-in filter on the link kind's company
 * and user columns for that user. populateFields shows the company name as a label for a saved
 * link, or the list box for a new one. populateBObject builds a new link object from that company
 * and the user id. populateFields must run before a save, because it reloads the object whose
 * company id populateBObject reads.
 */
package com.calsatix.client.sf;

import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCompany;
import com.calsatix.shared.sf.BmoUserCompany;

public class UiUserCompanyLabelList extends UiFormLabelList {
	/**
	 * Field initializers run after the super constructor, so this already holds the object passed
	 * to super; its field names feed the filters below.
	 */
	BmoUserCompany bmoUserCompany = (BmoUserCompany) getBmObject();
	UiListBox companyListBox;
	int userId;
	BmoCompany bmoCompany;

	public UiUserCompanyLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserCompany());
		this.userId = userId;
		
		forceFilter = new BmFilter();
		forceFilter.setValueLabelFilter(bmoUserCompany.getKind(), bmoUserCompany.getUserId().getName(), bmoUserCompany.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserCompany.getUserId().getName());
		
		BmoCompany bmoCompany = new BmoCompany();
		BmFilter bmCompanyListFilter = new BmFilter();
		// The user id goes in as text, since this filter call takes it as a string.
		bmCompanyListFilter.setNotInFilter(bmoUserCompany.getKind(), bmoCompany.getIdFieldName(), bmoUserCompany.getCompanyId().getName(), bmoUserCompany.getUserId().getName(), "" + userId);
		companyListBox = new UiListBox(getUiParams(), bmoCompany, bmCompanyListFilter);	
	}

	@Override
	public void populateFields() {
		bmoUserCompany = (BmoUserCompany) getBmObject();
		// A positive id means a saved link, so its company is shown as a fixed label and cannot be
		// changed here.
		if (id > 0)
			formFlexTable.addLabelField(1, 0, bmoUserCompany.getBmoCompany().getName());
		else 
			formFlexTable.addField(1, 0, companyListBox, bmoUserCompany.getCompanyId());
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// Built fresh on each save. Only id, company and user are set. A saved link keeps its
		// company, since its list box is not shown.
		int companyId = bmoUserCompany.getCompanyId().toInteger();
		// The company id was read on the line above before this replacement; reading it afterwards
		// would give the new object's unset value.
		bmoUserCompany = new BmoUserCompany();
		bmoUserCompany.setId(id);
		
		if (id > 0)
			bmoUserCompany.getCompanyId().setValue(companyId);
		else
			bmoUserCompany.getCompanyId().setValue(companyListBox.getSelectedId());
		bmoUserCompany.getUserId().setValue(userId);
		
		return bmoUserCompany;
	}
}
