/*
 * Describes one log entry of a cron run: start and end timestamps, a success flag stored as an
 * integer, and log text of up to 10000 characters. The fields are registered by initializers after
 * the BmObject constructor returns. The list methods expose them for display, search and sorting,
 * with the newest runs first.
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

/**
 * BmObject el cual se usa para el almacenamiento de
 * Logs del CRON
 * Clase: BmoCronLog.java
 */


public class BmoCronLog extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both dates use TIMESTAMP with BmFieldType.DATETIME and empty defaults. Every field in this
	 * class has a true sixth setField argument.
	 */
	private BmField startdate =	setField("startdate", "", "Inicio", 20, java.sql.Types.TIMESTAMP, true, BmFieldType.DATETIME, false);
	private BmField enddate = 	setField("enddate", "", "Fin", 20, java.sql.Types.TIMESTAMP, true, BmFieldType.DATETIME, false);
	/**
	 * A BOOLEAN field kept as an INTEGER of size 8.
	 */
	private BmField success =	setField("success", "", "Resultado", 8, java.sql.Types.INTEGER, true , BmFieldType.BOOLEAN, false);
	private BmField log = 		setField("log", "", "Bitácora", 10000, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	
	public BmoCronLog(){
		super("com.calsatix.server.sf.PmCronLog", "cronlogs", "cronlogid", "CRLG", "Log Cron");
	}
	

	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getStartdate(),
				getEnddate(),
				getSuccess()
				));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getLog()),
				new BmSearchField(getStartdate())
				));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.asList(
				new BmOrder(getKind(), getStartdate(), "DESC")
				));
	}

	public BmField getStartdate() {
		return startdate;
	}

	public void setStartdate(BmField startdate) {
		this.startdate = startdate;
	}

	public BmField getEnddate() {
		return enddate;
	}

	public void setEnddate(BmField enddate) {
		this.enddate = enddate;
	}

	public BmField getSuccess() {
		return success;
	}

	public void setSuccess(BmField success) {
		this.success = success;
	}

	public BmField getLog() {
		return log;
	}

	public void setLog(BmField log) {
		this.log = log;
	}





}
