/*
 * Describes the system-wide configuration record: application title, system email, report date
 * formats, about text, logo, start program and default company ids, modal-form and time-clock
 * switches, record, user and company limits, a JSON text field, two time-zone codes with their
 * start dates, and a mail server API value. The constructor passes the server class name, table
 * naming, key prefix and plural label to BmObject and registers each field with setField, giving
 * each a column name, label, size, SQL type and field type. Display, search and order all use the
 * application title alone, so lists of these records show and sort by that one value. A nested
 * BmoProgram is held beside the start program id with its own getter and setter.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BmoSFConfig extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field reference is set once by the constructor; each setter below only replaces the
	 * reference this object returns, without any check on the new value.
	 */
	private BmField appTitle; 
	private BmField email; 
	private BmField printDateFormat; 
	private BmField printDateTimeFormat;
	private BmField about; 
	private BmField logo; 
	private BmField modalForm;
	/**
	 * The getter and setter for this field keep the lower-case w right after get and set
	 * (getwFlowCalendarUserId), so callers must use that exact spelling.
	 */
	private BmField wFlowCalendarUserId;
	private BmField startProgramId;
	private BmField defaultCompanyId;
	private BmField clientSecrets;
	private BmField stdTimeZone;
	private BmField stdStart;
	private BmField dayTimeZone;
	private BmField dayStart;
	
	
	private BmField enableUserTimeClock;
	private BmField maxRecords;
	private BmField maxUsers;
	private BmField maxCompanies;
	private BmField mailServerAPI;
	private BmField enableGpsTimeClock;
	
	/**
	 * Package-private and created empty; it is separate from startProgramId, and nothing in this
	 * class copies a value between the two.
	 */
	BmoProgram bmoStartProgram = new BmoProgram();


	public BmoSFConfig() {
		super(
			"com.calsatix.server.sf.PmSFConfig", //ServerBmObj
			"sfconfig",                       //pluralJavaName
			"sfconfigid",  				 //primaryKeyName
			"SFCF",               		  //pkPrefix
			"Configuracion SYMGF");    //labelPlural
		
		//FIELDS
		appTitle 				= setField("apptitle", "", 				"Título App", 50, 				java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		email 	   				= setField("email", "",					"Correo Sistema", 50, 			java.sql.Types.VARCHAR, true, BmFieldType.EMAIL, false);	
		printDateFormat	   		= setField("printdateformat", "",		"Formato Fecha Reportes", 30, 	java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		printDateTimeFormat	   	= setField("printdatetimeformat", "",	"Formato Fecha Hora Reportes", 30, 	java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// about allows 10000 characters, the widest field here, against 1000 for clientSecrets and
		// 500 for logo.
		about	   				= setField("about", "",					"Acerca de", 10000, 			java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// startProgramId and defaultCompanyId are ID fields of size 10 over INTEGER columns.
		startProgramId			= setField("startprogramid", "", 		"Programa Inicio", 10, 			java.sql.Types.INTEGER,   	   true, BmFieldType.ID, false);
		defaultCompanyId		= setField("defaultcompanyid", "", 		"Empresa Default", 10, 			java.sql.Types.INTEGER,   	   true, BmFieldType.ID, false);
		logo                  	= setField("logo", "", 					"Logo App", 500, java.sql.Types.VARCHAR, true, BmFieldType.FILEUPLOAD, false);
		// modalForm and the two time-clock switches are BOOLEAN fields stored in INTEGER columns
		// of size 5.
		modalForm			   	= setField("modalform", "", 			"Formas Modales", 5, java.sql.Types.INTEGER,   	  false, BmFieldType.BOOLEAN, false);	
		// Size 8 here, where the other id fields in this class use 10.
		wFlowCalendarUserId		= setField("wflowcalendaruserid", "",	"Usuario Cal/WF", 8, java.sql.Types.INTEGER,   	   true, BmFieldType.ID, false);
		enableUserTimeClock		= setField("enableusertimeclock", "",	"Reloj Checador?", 5, java.sql.Types.INTEGER,   	  false, BmFieldType.BOOLEAN, false);
		enableGpsTimeClock		= setField("enablegpstimeclock", "", 	"GPS Reloj C.?", 5, java.sql.Types.INTEGER,   	  false, BmFieldType.BOOLEAN, false);
		// The three limits are NUMBER fields over INTEGER columns with size 20, twice the 10 used
		// for most id fields here.
		maxRecords			   	= setField("maxrecords", "", 			"Max. Registros Rep.", 20, java.sql.Types.INTEGER,  	   true, BmFieldType.NUMBER, false);	
		maxUsers		   		= setField("maxusers", "", 				"Max. Usuarios", 20, 	   java.sql.Types.INTEGER,  	   true, BmFieldType.NUMBER, false);	
		maxCompanies		   	= setField("maxcompanies", "", 			"Max. Empresas", 20, 	   java.sql.Types.INTEGER,  	   true, BmFieldType.NUMBER, false);
		// Typed as a plain STRING of up to 1000 characters, so the framework applies no JSON
		// structure to it.
		clientSecrets			= setField("clientsecrets", "", 		"CS/JSON", 1000,			java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// Each time-zone code takes up to 10 characters and is followed by its DATE field,
		// stdStart for this one and dayStart for dayTimeZone.
		stdTimeZone				= setField("stdtimezone", "",	    	"STD Timezone", 10,			java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		stdStart				= setField("stdstart", "",			 	"Inicio STD TZ", 20, 		java.sql.Types.DATE,   true, BmFieldType.DATE, false);
		dayTimeZone				= setField("daytimezone", "",			"DAY Timezone", 10,			java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		dayStart				= setField("daystart", "",			 	"Inicio DAY TZ", 20, 		java.sql.Types.DATE,    true, BmFieldType.DATE, false);
		// mailServerAPI takes up to 255 characters, the same width as other descriptive text in
		// this package.
		mailServerAPI			= setField("mailserverapi", "", 		"API Mail Server", 255,			java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		
	}	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Display, search and order all hang on appTitle, so a record with an empty title shows an
		// empty entry in lists.
		return new ArrayList<BmField>(Arrays.<BmField>asList( 
			getAppTitle()));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.<BmSearchField>asList( 
			new BmSearchField(getAppTitle())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Sorted ascending by application title.
		return new ArrayList<BmOrder>(Arrays.<BmOrder>asList( 
			new BmOrder(getKind(),getAppTitle(), "ASC")));
	}
	
	public BmField getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(BmField appTitle) {
		this.appTitle = appTitle;
	}

	public BmField getEmail() {
		return email;
	}

	public void setEmail(BmField email) {
		this.email = email;
	}

	public BmField getPrintDateFormat() {
		return printDateFormat;
	}

	public void setPrintDateFormat(BmField printDateFormat) {
		this.printDateFormat = printDateFormat;
	}

	public BmField getPrintDateTimeFormat() {
		return printDateTimeFormat;
	}

	public void setPrintDateTimeFormat(BmField printDateTimeFormat) {
		this.printDateTimeFormat = printDateTimeFormat;
	}

	public BmField getAbout() {
		return about;
	}

	public void setAbout(BmField about) {
		this.about = about;
	}

	public BmField getStartProgramId() {
		return startProgramId;
	}

	public void setStartProgramId(BmField startProgramId) {
		this.startProgramId = startProgramId;
	}

	/**
	 * Returns the held instance itself, so changes made through it show up in this config object.
	 */
	public BmoProgram getBmoStartProgram() {
		return bmoStartProgram;
	}

	public void setBmoStartProgram(BmoProgram bmoStartProgram) {
		this.bmoStartProgram = bmoStartProgram;
	}

	public BmField getClientSecrets() {
		return clientSecrets;
	}

	public void setClientSecrets(BmField clientSecrets) {
		this.clientSecrets = clientSecrets;
	}

	public BmField getStdTimeZone() {
		return stdTimeZone;
	}

	public void setStdTimeZone(BmField stdTimeZone) {
		this.stdTimeZone = stdTimeZone;
	}

	public BmField getStdStart() {
		return stdStart;
	}

	public void setStdStart(BmField stdStart) {
		this.stdStart = stdStart;
	}

	public BmField getDayTimeZone() {
		return dayTimeZone;
	}

	public void setDayTimeZone(BmField dayTimeZone) {
		this.dayTimeZone = dayTimeZone;
	}

	public BmField getDayStart() {
		return dayStart;
	}

	public void setDayStart(BmField dayStart) {
		this.dayStart = dayStart;
	}

	public BmField getDefaultCompanyId() {
		return defaultCompanyId;
	}

	public void setDefaultCompanyId(BmField defaultCompanyId) {
		this.defaultCompanyId = defaultCompanyId;
	}

	public BmField getLogo() {
		return logo;
	}

	public void setLogo(BmField logo) {
		this.logo = logo;
	}


	/**
	 * Getter name keeps the field's lower-case w after get.
	 */
	public BmField getwFlowCalendarUserId() {
		return wFlowCalendarUserId;
	}


	/**
	 * Setter name keeps the field's lower-case w after set.
	 */
	public void setwFlowCalendarUserId(BmField wFlowCalendarUserId) {
		this.wFlowCalendarUserId = wFlowCalendarUserId;
	}


	public BmField getEnableUserTimeClock() {
		return enableUserTimeClock;
	}


	public void setEnableUserTimeClock(BmField enableUserTimeClock) {
		this.enableUserTimeClock = enableUserTimeClock;
	}


	/**
	 * Reads the report record limit field; any enforcement of it lives outside this class.
	 */
	public BmField getMaxRecords() {
		return maxRecords;
	}


	public void setMaxRecords(BmField maxRecords) {
		this.maxRecords = maxRecords;
	}


	public BmField getMailServerAPI() {
		return mailServerAPI;
	}


	public void setMailServerAPI(BmField mailServerAPI) {
		this.mailServerAPI = mailServerAPI;
	}


	public BmField getMaxUsers() {
		return maxUsers;
	}


	public void setMaxUsers(BmField maxUsers) {
		this.maxUsers = maxUsers;
	}


	public BmField getEnableGpsTimeClock() {
		return enableGpsTimeClock;
	}


	public void setEnableGpsTimeClock(BmField enableGpsTimeClock) {
		this.enableGpsTimeClock = enableGpsTimeClock;
	}


	public BmField getMaxCompanies() {
		return maxCompanies;
	}


	public void setMaxCompanies(BmField maxCompanies) {
		this.maxCompanies = maxCompanies;
	}


	public BmField getModalForm() {
		return modalForm;
	}


	public void setModalForm(BmField modalForm) {
		this.modalForm = modalForm;
	}
}
