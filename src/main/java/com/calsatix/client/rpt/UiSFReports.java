/*
 * Builds a reports dashboard with two action labels, each building and showing a new user report
 * or user graph on click, then opens a user report at once.
 */
package com.calsatix.client.rpt;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.calsatix.client.ui.UiDashboard;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.sf.BmoUser;

public class UiSFReports extends UiDashboard {
		
	public UiSFReports(UiParams uiParams) {
		super(uiParams, "Reportes de SYMGF", "start.png" );
	}
	
	@Override
	public void populate() {
		
		addActionLabel("Usuarios", new BmoUser().getProgramCode(), new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				UiUserReport uiUserReport = new UiUserReport(getUiParams());				
				uiUserReport.show();
			} });
				
		addActionLabel("Grafica Usuarios", "report", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				UiUserGraph uiUserGraph = new UiUserGraph(getUiParams());
				uiUserGraph.show();
			} });
		
		//Show users!
		UiUserReport uiUserReport = new UiUserReport(getUiParams());				
		// Runs at the end of populate, so a user report appears with no click; each click still
		// creates its own separate instance.
		uiUserReport.show();
		
	}
}
