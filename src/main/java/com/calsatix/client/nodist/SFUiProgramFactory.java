/*
 * Maps a program code to its screen and shows it. showProgram first checks read access, then
 * resets the shared UiParams and the template so the program starts as a master view. It then
 * picks the Ui subclass for the code through a chain of exact, case-sensitive string comparisons
 * and calls show on it. Missing access or an unknown code ends with a system message, and no
 * screen is shown. All the state it touches lives in the params and template returned by
 * getUiParams.
 */
package com.calsatix.client.nodist;

import com.calsatix.client.rpt.UiGCalendarReport;
import com.calsatix.client.rpt.UiSFReports;
import com.calsatix.client.rpt.UiSqlFlexList;
import com.calsatix.client.sf.UiArea;
import com.calsatix.client.sf.UiCity;
import com.calsatix.client.sf.UiColor;
import com.calsatix.client.sf.UiCompany;
import com.calsatix.client.sf.UiCountry;
import com.calsatix.client.sf.UiCronJob;
import com.calsatix.client.sf.UiCronLog;
import com.calsatix.client.sf.UiEmail;
import com.calsatix.client.sf.UiFileList;
import com.calsatix.client.sf.UiFileType;
import com.calsatix.client.sf.UiLocation;
import com.calsatix.client.sf.UiMenu;
import com.calsatix.client.sf.UiOccupation;
import com.calsatix.client.sf.UiProfile;
import com.calsatix.client.sf.UiProgram;
import com.calsatix.client.sf.UiProgramProfile;
import com.calsatix.client.sf.UiSFCaption;
import com.calsatix.client.sf.UiSFConfigForm;
import com.calsatix.client.sf.UiSFInstance;
import com.calsatix.client.sf.UiSFLog;
import com.calsatix.client.sf.UiSocial;
import com.calsatix.client.sf.UiState;
import com.calsatix.client.sf.UiTag;
import com.calsatix.client.sf.UiTitle;
import com.calsatix.client.sf.UiUser;
import com.calsatix.client.sf.UiUserCalendar;
import com.calsatix.client.sf.UiUserTimeClock;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiProgramFactory;
import com.calsatix.client.ui.UiTemplate;

/**
 * Abre el programa de cada clave: el menu, el programa de inicio y el regreso desde una forma
 * llegan aqui.
 */
public class SFUiProgramFactory extends UiProgramFactory {

	/**
	 * The params go to the parent; showProgram works on whatever getUiParams returns and passes
	 * that same object to the screen it builds.
	 */
	public SFUiProgramFactory(UiParams uiParams) {
		super(uiParams);
	}

	@Override
	public void showProgram(String programCode) {
		UiParams uiParams = getUiParams();
		UiTemplate uiTemplate = uiParams.getUiTemplate();
		// The access check runs before any panel is touched, so a denied code leaves the current
		// screen and layout exactly as they were.
		if (!uiParams.getSFParams().hasRead(programCode)) {
			uiTemplate.showSystemMessage("No tiene acceso al Programa: " + programCode);
			return;
		}

		// Desde el menu el programa siempre se abre como principal, sin el filtro forzado que le
		// haya dejado una forma donde se uso embebido.
		uiParams.setUiType(programCode, UiParams.MASTER);
		uiParams.getUiProgramParams(programCode).removeForceFilter();
		uiParams.setCallerProgramCode(programCode);
		// The side panels are hidden and the title, button and extras areas are emptied before the
		// new screen is constructed, so nothing from the previous program is left in them.
		uiTemplate.hideWestPanel();
		uiTemplate.hideEastPanel();
		uiTemplate.hideSouthPanel();
		uiTemplate.getProgramTitlePanel().clear();
		uiTemplate.resetProgramButtonPanel();
		uiTemplate.resetProgramExtrasPanel();

		// ui stays unassigned only on the final else branch, which returns, so ui.show is reached
		// only after one screen has been chosen.
		Ui ui;
		// For example, "STAT" builds a UiState, while "stat" matches no branch because equals
		// compares case, and it ends in the error message. SFCF is the one screen constructed with
		// an extra argument, 0.
		if (programCode.equals("AREA")) ui = new UiArea(uiParams);
		else if (programCode.equals("CITY")) ui = new UiCity(uiParams);
		else if (programCode.equals("COMP")) ui = new UiCompany(uiParams);
		else if (programCode.equals("CONT")) ui = new UiCountry(uiParams);
		else if (programCode.equals("CRJB")) ui = new UiCronJob(uiParams);
		else if (programCode.equals("CRLG")) ui = new UiCronLog(uiParams);
		else if (programCode.equals("EMAL")) ui = new UiEmail(uiParams);
		else if (programCode.equals("FILE")) ui = new UiFileList(uiParams);
		else if (programCode.equals("FITY")) ui = new UiFileType(uiParams);
		else if (programCode.equals("LOCT")) ui = new UiLocation(uiParams);
		else if (programCode.equals("MENU")) ui = new UiMenu(uiParams);
		else if (programCode.equals("OCCU")) ui = new UiOccupation(uiParams);
		else if (programCode.equals("PROF")) ui = new UiProfile(uiParams);
		else if (programCode.equals("PROG")) ui = new UiProgram(uiParams);
		else if (programCode.equals("PGPF")) ui = new UiProgramProfile(uiParams);
		else if (programCode.equals("SFCF")) ui = new UiSFConfigForm(uiParams, 0);
		else if (programCode.equals("SFCP")) ui = new UiSFCaption(uiParams);
		else if (programCode.equals("SFIN")) ui = new UiSFInstance(uiParams);
		else if (programCode.equals("SFLG")) ui = new UiSFLog(uiParams);
		else if (programCode.equals("SOCI")) ui = new UiSocial(uiParams);
		else if (programCode.equals("STAT")) ui = new UiState(uiParams);
		else if (programCode.equals("TAGS")) ui = new UiTag(uiParams);
		else if (programCode.equals("TITL")) ui = new UiTitle(uiParams);
		else if (programCode.equals("UICL")) ui = new UiColor(uiParams);
		else if (programCode.equals("USER")) ui = new UiUser(uiParams);
		else if (programCode.equals("USTC")) ui = new UiUserTimeClock(uiParams);
		else if (programCode.equals("USCA")) ui = new UiUserCalendar(uiParams);
		else if (programCode.equals("SFRP")) ui = new UiSFReports(uiParams);
		else if (programCode.equals("SQFL")) ui = new UiSqlFlexList(uiParams);
		else if (programCode.equals("GCAL")) ui = new UiGCalendarReport(uiParams);
		else if (programCode.equals("SFCA")) ui = new SFUiCalendar(uiParams);
		else if (programCode.equals("PAEX")) ui = new SFUiPanelExample(uiParams);
		else if (programCode.equals("SFDF")) ui = new SFUiDefault(uiParams);
		else {
			// The panels were already reset above, so an unknown code leaves an emptied template
			// showing only this message.
			uiTemplate.showSystemMessage("No existe la pantalla del Programa: " + programCode);
			return;
		}
		// show runs last, after the params and panels are prepared for this code.
		ui.show();
	}
}
