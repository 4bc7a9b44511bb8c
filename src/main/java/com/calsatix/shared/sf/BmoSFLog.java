/*
 * Describes an audit log entry: the action taken (insert, update or delete), when it happened, a
 * header and a data body, the program and record it concerns, and the user by name and id. The
 * constructor passes BmObject the server class name, table naming, key prefix and plural label,
 * registers eight fields and attaches a three-entry option list to the action field. Display shows
 * time, action, the nested program's code and name, user name, header and data; search covers
 * program name, header and user name; ordering is by timestamp, newest first. The program columns
 * in those lists come from the nested BmoProgram, not from programId.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BmoSFLog extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;

	
	private BmField action;
	private BmField timestamp;
	private BmField header;
	private BmField data;
	private BmField programId;
	private BmField recordId;
	private BmField username;
	private BmField userId;
	
	
	/**
	 * Package-private and created empty; it supplies the program code and name used by the display
	 * and search lists.
	 */
	BmoProgram bmoProgram = new BmoProgram();
	
	//ACTION
	public static final char ACTION_INSERT = 'I';
	public static final char ACTION_UPDATE = 'U';
	public static final char ACTION_DELETE = 'D';

	public BmoSFLog() {
		super(
			"com.calsatix.server.sf.PmSFLog",    	//ServerBmObj
			"sflogs",                       	//pluralJavaName
			"sflogid",								//primaryKeyName
			"SFLG",               					//pkPrefix
			"Bitacora registros");    				//labelPlural
		
		//FIELDS
		action			= setField("action",  	"",  "Acción", 			1, 	java.sql.Types.CHAR, false,	 BmFieldType.OPTIONS, false);
		// The option list can only be attached after setField returns, since the field object
		// exists only then; each option takes the char code, a label and an icon path under
		// ./icons/.
		action.setOptionList(new ArrayList<BmFieldOption>(Arrays.<BmFieldOption>asList(
				new BmFieldOption(ACTION_INSERT, "Creación", "./icons/sflg_action_insert.png"),				 
				new BmFieldOption(ACTION_UPDATE, "Modificación", "./icons/sflg_action_update.png"),	
				new BmFieldOption(ACTION_DELETE, "Eliminar", "./icons/sflg_action_delete.png")				 
				)));
		
		timestamp		= setField("timestamp", "",     "Fecha Hora", 	20, java.sql.Types.TIMESTAMP, false, BmFieldType.DATETIME, false);
		header			= setField("header", "",      "Encabezado", 		255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// data is typed HTML but stored in a BLOB column of size 10000.
		data			= setField("data", "",      "Datos", 	   10000, java.sql.Types.BLOB, false, BmFieldType.HTML, false);
		// recordId and userId are kept but appear in none of the three lists below.
		recordId	    = setField("recordid", "", "ID Registro",10, 	java.sql.Types.INTEGER,  false, BmFieldType.ID, false);
		// The display and search lists use username, never userId, so a log row shows the stored
		// name as written.
		username		= setField("username", "",	"Clave Usuario", 40, java.sql.Types.VARCHAR, false, BmFieldType.CODE, false);
		userId			= setField("userid", "",	"Usuario", 		10,  java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		programId		= setField("programid", "",	"Módulo", 		10,  java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		
	}	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Seven entries in a fixed order, starting with time and action, then program code and
		// name from the nested object, then user, header and data.
		return new ArrayList<BmField>(Arrays.<BmField>asList( 
			getTimestamp(), getAction(),  getBmoProgram().getCode(), getBmoProgram().getName(), getUsername(), getHeader(), getData()));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.<BmSearchField>asList( 
			new BmSearchField(getBmoProgram().getName()), new BmSearchField(getHeader()), new BmSearchField(getUsername())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Descending timestamp puts the latest entry first: an entry at 10:00 lists above one at
		// 09:00.
		return new ArrayList<BmOrder>(Arrays.<BmOrder>asList( 
			new BmOrder(getKind(),getTimestamp(), "DESC")));
	}
	
	//GETTERS AND SETTERS
	
	public BmField getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(BmField timestamp) {
		this.timestamp = timestamp;
	}

	public BmField getData() {
		return data;
	}

	public void setData(BmField data) {
		this.data = data;
	}

	public BmField getRecordId() {
		return recordId;
	}

	public void setRecordId(BmField recordId) {
		this.recordId = recordId;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}


	public BmField getProgramId() {
		return programId;
	}


	public void setProgramId(BmField programId) {
		this.programId = programId;
	}


	public BmoProgram getBmoProgram() {
		return bmoProgram;
	}


	public void setBmoProgram(BmoProgram bmoProgram) {
		this.bmoProgram = bmoProgram;
	}


	public BmField getUsername() {
		return username;
	}


	public void setUsername(BmField username) {
		this.username = username;
	}


	public BmField getHeader() {
		return header;
	}


	public void setHeader(BmField header) {
		this.header = header;
	}


	public BmField getAction() {
		return action;
	}


	public void setAction(BmField action) {
		this.action = action;
	}
}
