/*
 * Defines the user report screen: a report-type list plus area, location, birthdate and program
 * fields, filters built from them, a bar chart of users per area, and a report URL that follows
 * the chosen type. The jsp path passed to super is used until formValueChange sets another.
 */
package com.calsatix.client.rpt;

import com.calsatix.client.chart.UiChart;
import com.calsatix.client.chart.UiChartBar;
import com.calsatix.client.ui.UiDateBox;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiReport;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoLocation;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoUser;

public class UiUserReport extends UiReport {

	BmoUser bmoUser;
	
	UiListBox reportTypeListBox;//Listbox para los reportes que existen...
	UiListBox areaListBox;
	UiListBox locationListBox;
	UiSuggestBox programSuggestBox = new UiSuggestBox(new BmoProgram());
	UiDateBox birthdateDateBox = new UiDateBox();
	
	UiChart uiChart;
	
	public UiUserReport(UiParams uiParams) {
		super(uiParams, new BmoUser(), "rpt/user_report.jsp", "Usuarios");
		bmoUser = (BmoUser)getBmObject();
		
		areaListBox = new UiListBox(getUiParams(), new BmoArea());//"Area" es el archivo owner de la llave foranea
		locationListBox = new UiListBox(getUiParams(), new BmoLocation());//"Location" es el archivo owner de la llave foranea
	}
	
	@Override
	public void populateFields() {
		
		// Built here, not in the constructor, so it exists only after populateFields runs;
		// formValueChange reads it.
		reportTypeListBox = new UiListBox(getUiParams());
		reportTypeListBox.addItem("Reporte de Usuarios", "/rpt/user_report.jsp");
		reportTypeListBox.addItem("Reporte detallado de Usuarios", "rpt/user_report.jsp");
		formFlexTable.addField(1, 0, reportTypeListBox, "Tipo de Reporte");
		
		
		formFlexTable.addField(2, 0, areaListBox, bmoUser.getAreaId());//la tabla esta basada en usuarios...
		formFlexTable.addField(3, 0, locationListBox, bmoUser.getLocationId(), true);
		formFlexTable.addField(4, 0, birthdateDateBox, bmoUser.getBirthdate());
		formFlexTable.addField(5, 0, programSuggestBox, new BmoProgram().getIdField());//"Program" es el archivo owner de la llave foranea....
	}
	
	@Override
	public void setFilters() {
		// bmObjectProgramId from the base report goes out as a URL parameter named programId,
		// while the three field filters go through addFilter.
		addUrlFilter("programId", bmObjectProgramId);
		addFilter(bmoUser.getAreaId(), areaListBox);
		addFilter(bmoUser.getLocationId(), locationListBox);
		addFilter(bmoUser.getBirthdate(), birthdateDateBox.getTextBox().getText());
	}
	
	@Override
	public void generateGraph() {
		// sqlFilters from the base report is placed right after "user_userid > 0", so any
		// non-empty value must open with a connector such as AND for the query to parse.
		String sql = "SELECT area_name as Area, COUNT(user_userid) as Usuarios FROM users " +
					" LEFT JOIN areas ON (user_areaid = area_areaid)" +
					" LEFT JOIN locations ON (user_locationid = loct_locationid)" +
					" WHERE user_userid > 0 " + sqlFilters +
					" GROUP BY area_name";
		uiChart = new UiChartBar(getUiParams(), graphPanel, titleLabel.getText(), sql);
		uiChart.show();
	}
	
	@Override
	public void formValueChange(String value) {
	  // Any change in the form resets the URL to the selected type's code, whichever field
	  // changed.
	  setUrl(reportTypeListBox.getSelectedCode());		
	}
	
}
