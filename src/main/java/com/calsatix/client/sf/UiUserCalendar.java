/*
 * Shows users on a calendar at their birthdate and lets a drag change that date. The constructor
 * sets dateFieldName to the birthdate attribute. postShow adds filters, limits the program to
 * active users and opens the day view. displayList turns each loaded user into a zero-length
 * appointment, and moveAppointment writes an appointment's new start back as the user's birthdate
 * and saves it.
 */
package com.calsatix.client.sf;

import com.bradrydzewski.gwt.calendar.client.AppointmentStyle;
import com.bradrydzewski.gwt.calendar.client.event.TimeBlockClickEvent;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.client.ui.UiAppointment;
import com.calsatix.client.ui.UiCalendar;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoLocation;
import com.calsatix.shared.sf.BmoUser;

import java.util.Date;

/**
 * Calendar of users, placed by their birthdate.
 */
public class UiUserCalendar extends UiCalendar {

	BmoUser bmoUser;
	
	public UiUserCalendar(UiParams uiParams) {
		super(uiParams, new BmoUser());
		bmoUser = (BmoUser)getBmObject();
		
		// Tells the base calendar which attribute holds each record's date.
		dateFieldName = bmoUser.getBirthdate().getName();

	}

	public UiUserCalendar(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoUser());
		bmoUser = (BmoUser)getBmObject();

		dateFieldName = bmoUser.getBirthdate().getName();

	}
	
	@Override 
	public void postShow() {

		if (isMaster()) {
			addFilterListBox(new UiListBox(getUiParams(), new BmoArea()), bmoUser.getBmoArea());
			addFilterListBox(new UiListBox(getUiParams(), new BmoLocation()), bmoUser.getBmoLocation());			
			addStaticFilterListBox(new UiListBox(getUiParams(), new BmoUser().getStatus()), bmoUser, bmoUser.getStatus());
			
		}
		// Added to the program's parameters for master and non-master views alike, so only active
		// users are loaded.
		BmFilter filterByActive = new BmFilter();
		filterByActive.setValueFilter(bmoUser.getKind(), bmoUser.getStatus(), BmoUser.STATUS_ACTIVE + "");		
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(filterByActive);
		
		//Calendar default definitions.
		selectedView = dayView;
	}
	
	
	@Override
	protected void moveAppointment(UiAppointment uiAppointment) {
		// The dragged user replaces the shared bmoUser; its new start is formatted with the
		// session's date format before saving, and any error is shown instead of being thrown.
		bmoUser = (BmoUser)uiAppointment.getBmObject();
		try {
			bmoUser.getBirthdate().setValue(GwtUtil.dateToString(uiAppointment.getStart(), getSFParams().getDateFormat()));
			save(bmoUser);
		} catch (BmException e) {
			showErrorMessage(getClass().getName() + "-moveAppointment() ERROR: " + e.toString());
		}
		
	}

	@Override
	protected void emptySelection(TimeBlockClickEvent<Date> event) {
		// Clicking an empty time block only shows a message; it creates no user.
		showSystemMessage("se selecciono espacio libre");
	}
	
	@Override
	public void displayList(){
		// Layout is suspended while all appointments are added and resumed once at the end.
		calendar.suspendLayout();
		while(iterator.hasNext()) {
			BmoUser bmoUser = (BmoUser)iterator.next();
			UiAppointment appt = new UiAppointment(bmoUser);
			// Start and end are the same instant, taken from the birthdate converted to
			// milliseconds with the session settings.
			appt.setStart(new Date(bmoUser.getBirthdate().toMilliseconds(getSFParams())));
			appt.setEnd(new Date(bmoUser.getBirthdate().toMilliseconds(getSFParams())));
			// The user's email is the appointment title.
			appt.setTitle(bmoUser.getEmail().toString());			
			appt.setStyle(AppointmentStyle.BLUE);
			addAppointment(appt);	
		}
		// Scrolls the view to 7 o'clock before layout resumes.
		calendar.scrollToHour(7);
		calendar.resumeLayout();
	}

}
