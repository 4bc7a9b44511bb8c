/*
 * Read-only list form for the time-clock entries of one user. The constructor builds a forced
 * equality filter on the entry's user id field, compared against the given userId. populateFields
 * lays out six fields, disables every one of them and hides the save and delete buttons.
 * populateBObject copies the widget values back into a new object and sets the user id from the
 * constructor rather than from the form.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUserTimeClock;

public class UiUserTimeClockFormList extends UiFormList {
	BmoUserTimeClock bmoUserTimeClock;

	UiListBox typeListBox;
	TextBox commentsTextBox = new TextBox();
	TextBox remoteIpTextBox = new TextBox();
	TextBox hostnameTextBox = new TextBox();
	CheckBox gpsCheckBox = new CheckBox();
	TextBox dateTimeTextBox = new TextBox();
	
	/**
	 * Kept so that populateBObject can write this user id into each object it builds, whatever the
	 * widgets hold.
	 */
	int userId;
	
	public UiUserTimeClockFormList(UiParams uiParams, Panel defaultPanel, int userId) {
		super(uiParams, defaultPanel, new BmoUserTimeClock());
		
		this.userId = userId;
		
		bmoUserTimeClock = new BmoUserTimeClock();
		
		forceFilter = new BmFilter();
		// The kind, field name and label for the filter are read from the blank BmoUserTimeClock
		// created just above, and the field's value must be EQUALS to the constructor's userId.
		forceFilter.setValueLabelFilter(bmoUserTimeClock.getKind(), bmoUserTimeClock.getUserId().getName(), 
				bmoUserTimeClock.getUserId().getLabel(), BmFilter.EQUALS, userId, bmoUserTimeClock.getUserId().getName());
		
		typeListBox = new UiListBox(getUiParams());
	}
	
	@Override
	public void populateFields() {
		// The object shown comes from getBmObject, not from the blank instance created in the
		// constructor, so the field is replaced here before the widgets are bound.
		bmoUserTimeClock = (BmoUserTimeClock)getBmObject();

		formFlexTable.addField(1, 0, typeListBox, bmoUserTimeClock.getType());
		formFlexTable.addField(2, 0, dateTimeTextBox, bmoUserTimeClock.getDateTime());
		formFlexTable.addField(3, 0, commentsTextBox, bmoUserTimeClock.getComments());
		formFlexTable.addField(4, 0, remoteIpTextBox, bmoUserTimeClock.getRemoteIp());
		formFlexTable.addField(5, 0, hostnameTextBox, bmoUserTimeClock.getHostname());
		formFlexTable.addField(6, 0, gpsCheckBox, bmoUserTimeClock.getGpsLocation());

		// With all six widgets disabled and save and delete hidden, entries can be viewed in this
		// form but not edited or removed from it.
		typeListBox.setEnabled(false);
		dateTimeTextBox.setEnabled(false);
		commentsTextBox.setEnabled(false);
		remoteIpTextBox.setEnabled(false);
		hostnameTextBox.setEnabled(false);
		gpsCheckBox.setEnabled(false);
		
		saveButton.setVisible(false);
		deleteButton.setVisible(false);
	}
	
	@Override
	public BmObject populateBObject() throws BmException {
		// A new object is built on each call, and its id comes from the inherited id field. The
		// date and time is taken as the raw text of the text box.
		bmoUserTimeClock = new BmoUserTimeClock();
		
		bmoUserTimeClock.setId(id);
		bmoUserTimeClock.getType().setValue(typeListBox.getSelectedCode());
		bmoUserTimeClock.getComments().setValue(commentsTextBox.getText());
		bmoUserTimeClock.getRemoteIp().setValue(remoteIpTextBox.getText());
		bmoUserTimeClock.getHostname().setValue(hostnameTextBox.getText());
		bmoUserTimeClock.getGpsLocation().setValue(gpsCheckBox.getValue());
		bmoUserTimeClock.getDateTime().setValue(dateTimeTextBox.getText());
		bmoUserTimeClock.getUserId().setValue(userId);
		
		return bmoUserTimeClock;
	}
}
