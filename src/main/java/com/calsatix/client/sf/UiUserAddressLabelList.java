/*
 * Edits the addresses of one user as a labelled list inside the user form. The constructor sets
 * forceFilter so only rows whose user id matches are listed. populateFields binds widgets to the
 * address being shown, and populateBObject builds a new BmoUserAddress from those widgets and
 * stamps it with the same user id.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCity;
import com.calsatix.shared.sf.BmoUserAddress;

public class UiUserAddressLabelList extends UiFormLabelList {

	UiListBox typeListBox;
	
	BmoUserAddress bmoUserAddress;

	TextBox streetTextBox = new TextBox();
	TextBox numberTextBox = new TextBox();
	TextBox neighborhoodTextBox = new TextBox();
	TextBox zipTextBox = new TextBox();
	UiSuggestBox citySuggestBox =  new UiSuggestBox(new BmoCity());	

	/**
	 * Used both in the filter and on every address saved, so rows stay attached to this user.
	 */
	int userId;

	public UiUserAddressLabelList(UiParams uiParams, int userId) {
		super(uiParams, new BmoUserAddress());
		
		this.userId = userId;
		bmoUserAddress = new BmoUserAddress();
		
		//Filters
		forceFilter = new BmFilter();
		// Lists only addresses whose user id equals userId; the attribute's name and label are
		// passed so the filter can be shown with a readable label.
		forceFilter.setValueLabelFilter(bmoUserAddress.getKind(), bmoUserAddress.getUserId().getName(), bmoUserAddress.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserAddress.getUserId().getName());
		
		typeListBox = new UiListBox(getUiParams());
	}

	@Override
	public void populateFields() {
		bmoUserAddress = (BmoUserAddress)getBmObject();

		formFlexTable.addField(1,0,typeListBox, bmoUserAddress.getType());
		formFlexTable.addField(2,0,streetTextBox, bmoUserAddress.getStreet());
		formFlexTable.addField(3,0,numberTextBox, bmoUserAddress.getNumber());
		formFlexTable.addField(4,0,neighborhoodTextBox, bmoUserAddress.getNeighborhood());
		formFlexTable.addField(5,0,zipTextBox, bmoUserAddress.getZip());
		formFlexTable.addField(6,0,citySuggestBox, bmoUserAddress.getCityId());
		
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// Builds a fresh object rather than reusing the loaded one; the inherited id decides which
		// address the save targets.
		bmoUserAddress = new BmoUserAddress();
		bmoUserAddress.setId(id);
		bmoUserAddress.getType().setValue(typeListBox.getSelectedCode());
		bmoUserAddress.getStreet().setValue(streetTextBox.getText());
		bmoUserAddress.getNumber().setValue(numberTextBox.getText());
		bmoUserAddress.getNeighborhood().setValue(neighborhoodTextBox.getText());
		bmoUserAddress.getZip().setValue(zipTextBox.getText());
		bmoUserAddress.getCityId().setValue(citySuggestBox.getSelectedId());		
		// The owner never comes from a widget; it is always the userId given to the constructor.
		bmoUserAddress.getUserId().setValue(userId);
		return bmoUserAddress;
	}

}
