/*
 * Defines a user chart screen with area, location and birthdate fields; generateGraph builds a
 * grouped count query from the selected area and location and draws it as a bar chart in the graph
 * panel under the current title.
 */
package com.calsatix.client.rpt;

import com.calsatix.client.chart.UiChartBar;
import com.calsatix.client.ui.UiDateBox;
import com.calsatix.client.ui.UiGraphFilter;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoLocation;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoUser;

public class UiUserGraph extends UiGraphFilter {

	BmoUser bmoUser;
	
	UiListBox areaListBox;
	UiListBox locationListBox;
	UiSuggestBox programSuggestBox = new UiSuggestBox(new BmoProgram());
	UiDateBox birthdateDateBox = new UiDateBox();
	
	UiChartBar uiChartBar;
	
	public UiUserGraph(UiParams uiParams) {
		super(uiParams, new BmoUser(), "Gráfica de Usuarios");
		bmoUser = (BmoUser)getBmObject();
		
		areaListBox = new UiListBox(getUiParams(), new BmoArea());
		locationListBox = new UiListBox(getUiParams(), new BmoLocation());
	}
	
	@Override
	public void populateFields() {
		formFlexTable.addField(1, 0, areaListBox, bmoUser.getAreaId());
		formFlexTable.addField(2, 0, locationListBox, bmoUser.getLocationId());
		formFlexTable.addField(3, 0, birthdateDateBox, bmoUser.getBirthdate());
	}
	
	@Override
	public void generateGraph() {
			String filterArea = "";
			// Each selected id becomes an extra AND condition; with area 3 and no location the
			// WHERE reads "user_userid > 0  AND area_areaid = 3".
			if (areaListBox.hasSelectedId()) filterArea = " AND area_areaid = " + areaListBox.getSelectedId();
			
			String filterLocation = "";
			if (locationListBox.hasSelectedId()) filterLocation = " AND loct_locationid = " + locationListBox.getSelectedId();
			
			// Counts users per area name and status pair, so one area can give a bar per status;
			// users with no matching area join with a null area name.
			String sql = "SELECT area_name as Area, user_status as Estatus, COUNT(user_userid) as Usuarios FROM users " +
					" LEFT JOIN areas ON (user_areaid = area_areaid)" +
					" LEFT JOIN locations ON (user_locationid = loct_locationid)" +
					" WHERE user_userid > 0 " + filterArea + filterLocation +
					" GROUP BY area_name, user_status";
			uiChartBar = new UiChartBar(getUiParams(), graphPanel, titleLabel.getText(), sql);
			uiChartBar.show();
		}
	
}
