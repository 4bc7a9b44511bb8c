/*
 * Lists time clock entries with filters by user, date range and type, and opens each entry in a
 * view-only dialog. create opens the dialog with id 0, and open opens it with the selected entry's
 * id. The inner form shares the outer bmoUserTimeClock field and replaces it with its own object.
 * It disables or makes read-only every widget and hides save and delete. Closing the dialog
 * re-runs the outer list.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUser;
import com.calsatix.shared.sf.BmoUserTimeClock;

public class UiUserTimeClock extends UiList {
	/**
	 * Shared with the inner form, which reassigns it to the object it loads.
	 */
	BmoUserTimeClock bmoUserTimeClock = (BmoUserTimeClock) getBmObject();
	
	public UiUserTimeClock(UiParams uiParams) {
		super(uiParams, new BmoUserTimeClock());
	}
	
	@Override
	public void postShow() {
		// Adds a user suggest box that filters the list on the entry's user id field.
		addFilterSuggestBox(new UiSuggestBox(new BmoUser()), new BmoUser(), bmoUserTimeClock.getUserId());
		addDateRangeFilterListBox(bmoUserTimeClock.getDateTime());
		// The type filter list box is built from the type field itself.
		addStaticFilterListBox(new UiListBox(getUiParams(), bmoUserTimeClock.getType()), bmoUserTimeClock,  bmoUserTimeClock.getType());
	}
	
	@Override
	public void create() {
		// An id of 0 opens the form for a new entry.
		UiUserTimeClockForm uiUserTimeClockForm = new UiUserTimeClockForm(getUiParams(), 0);
		uiUserTimeClockForm.show();
	}

	@Override
	public void open(BmObject selectedBmObject) {
		// The form loads the chosen entry by its id.
		UiUserTimeClockForm uiUserTimeClockForm = new UiUserTimeClockForm(getUiParams(), selectedBmObject.getId());
		uiUserTimeClockForm.show();
	}
	
	/**
	 * A non-static inner class, so it can write the outer field and call the outer list().
	 */
	public class UiUserTimeClockForm extends UiFormDialog {
		UiListBox typeListBox;
		TextArea commentsTextArea = new TextArea();
		TextBox remoteIpTextBox = new TextBox();
		TextBox hostnameTextBox = new TextBox();
		CheckBox gpsCheckBox = new CheckBox();
		TextBox dateTimeTextBox = new TextBox();
		
		public UiUserTimeClockForm(UiParams uiParams, int id) {
			super(uiParams, new BmoUserTimeClock(), id);
			// Points the outer list's field at this form's object.
			bmoUserTimeClock = (BmoUserTimeClock) getBmObject();
			
			typeListBox = new UiListBox(getUiParams());
		}
		
		@Override
		public void populateFields() {
			bmoUserTimeClock = (BmoUserTimeClock) getBmObject();
			
			formFlexTable.addField(1, 0, typeListBox, bmoUserTimeClock.getType());
			formFlexTable.addFieldReadOnly(2, 0, dateTimeTextBox, bmoUserTimeClock.getDateTime());
			// Row 3 shows the user's code as a plain label.
			formFlexTable.addLabelField(3, 0, bmoUserTimeClock.getBmoUser().getCode());
			formFlexTable.addFieldReadOnly(4, 0, commentsTextArea, bmoUserTimeClock.getComments());	
			formFlexTable.addFieldReadOnly(5, 0, remoteIpTextBox, bmoUserTimeClock.getRemoteIp());
			formFlexTable.addFieldReadOnly(6, 0, hostnameTextBox, bmoUserTimeClock.getHostname());
			formFlexTable.addField(7, 0, gpsCheckBox, bmoUserTimeClock.getGpsLocation());
			
			// Disabled after binding, so the two editable widgets still show their values but
			// cannot be changed.
			typeListBox.setEnabled(false);
			gpsCheckBox.setEnabled(false);
		}

		@Override
		public void postShow() {
			// With save and delete hidden, the form is view only.
			saveButton.setVisible(false);
			deleteButton.setVisible(false);
		}
		
		@Override
		public BmObject populateBObject() throws BmException {
			// Returns the loaded object with only the id set again; nothing is read back from the
			// widgets.
			bmoUserTimeClock.setId(id);
			
			return bmoUserTimeClock;
		}
		
		/**
		 * Closing re-runs list() on the enclosing list so the shown rows are reloaded.
		 */
		@Override
		public void close() {
			// Refresh User Time Clock
			UiUserTimeClock.this.list();
		}
	}
}
