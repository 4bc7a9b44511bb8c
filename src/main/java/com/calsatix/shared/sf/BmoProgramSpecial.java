/*
 * Describes a special-access entry with a code, a name, an optional description and the integer id
 * of the program it belongs to. The constructor hands BmObject the server class name, table
 * naming, key prefix and plural label, then registers the four fields with setField. Display shows
 * code, name and description, search covers name and description, and sorting is ascending by
 * code. BmoProgramProfileSpecial reads code and name from an instance of this class to build its
 * own lists.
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

public class BmoProgramSpecial extends BmObject implements Serializable {


	private static final long serialVersionUID = 1L;
	
	private BmField code;
	private BmField name;
	private BmField description;	
	private BmField programId;
	
	public BmoProgramSpecial() {
		super(
			"com.calsatix.server.sf.PmProgramSpecial",  	//ServerBmObj
			"programspecials",     						//pluralJavaName
			"programspecialid", 						//primaryKeyName
			"PGSP",               						//pkPrefix
			"Accesos Especiales");   					//labelPlural
		
		//FIELDS
		code 		   	= setField("code", "", "Clave A. Esp.", 10, java.sql.Types.VARCHAR, false, BmFieldType.CODE, true);
		name 			= setField("name", "", "Nombre", 		30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		// Unlike code and name, description passes true as the sixth setField argument and false
		// as the last.
		description 	= setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);	
		// programId is registered but left out of the display, search and order lists below.
		programId 		= setField("programid", "", "Programa", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);

	}	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Each call returns a new list holding the same field references this object keeps.
		return new ArrayList<BmField>(Arrays.<BmField>asList( 
			getCode(), getName(), getDescription()));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Searches name and description only; code is the sort key but not a search field.
		return new ArrayList<BmSearchField>(Arrays.<BmSearchField>asList( 
			new BmSearchField(getName()), new BmSearchField(getDescription())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.<BmOrder>asList( 
			new BmOrder(getKind(),getCode(), "ASC")));
	}
	
	//GETTERS AND SETTERS
	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
	}
	
	public BmField getName() {
		return name;
	}

	public void setName(BmField name) {
		this.name = name;
	}	

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}

	public BmField getProgramId() {
		return programId;
	}

	public void setProgramId(BmField programId) {
		this.programId = programId;
	}
}
