/*
 * Defines a report screen over user records whose form offers only an area list, and whose one
 * filter takes the selected area; the base report gets a servlet path and title and supplies the
 * form table and filter helpers.
 */
package com.calsatix.client.rpt;

import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.chart.UiChart;
import com.calsatix.client.ui.UiDateTimeBox;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiReport;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoUser;

public class UiGCalendarReport extends UiReport {

	BmoUser bmoUser;
	UiListBox userListBox;//no hay campos para llenarlo
	UiListBox areaListBox;
	UiDateTimeBox startDatetimeBox = new UiDateTimeBox();
	UiDateTimeBox endDatetimeBox = new UiDateTimeBox();
	TextBox calendarTextBox = new TextBox();
	TextBox gEventTextBox = new TextBox();
	TextBox actionTextBox = new TextBox();
	
	UiChart uiChart;
	
	public UiGCalendarReport(UiParams uiParams) {
		super(uiParams, new BmoUser(), "/calendar-servlet", "Calendario Google");
		// The base report keeps the object passed to super, so this cast gives typed access to its
		// user field definitions.
		bmoUser = (BmoUser)getBmObject();
		
		userListBox = new UiListBox(getUiParams(), new BmoUser());
		areaListBox = new UiListBox(getUiParams(), new BmoArea());
	}
	
	@Override
	public void populateFields() {
		formFlexTable.addField(1, 0, areaListBox, bmoUser.getAreaId());//la tabla esta basada en usuarios...
	}
	
	@Override
	public void setFilters() {
		addFilter(bmoUser.getAreaId(), areaListBox);
	}
	
}
