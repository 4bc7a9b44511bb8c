/*
 * Describes a row that links a special permission to a program/profile record, held as two integer
 * id fields, and carries a nested BmoProgramSpecial. The constructor passes the server class name,
 * table naming, key prefix and plural label to BmObject, then registers both ids through setField.
 * The display, search and order overrides read code and name from the nested object, never from
 * the two ids, so the nested object decides what those lists contain.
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

public class BmoProgramProfileSpecial extends BmObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private BmField programSpecialId;
	private BmField programProfileId;

	/**
	 * Starts as an empty BmoProgramSpecial so the three list methods below have an object to read
	 * before any setter runs.
	 */
	private BmoProgramSpecial bmoProgramSpecial = new BmoProgramSpecial();

	public BmoProgramProfileSpecial() {
		super(
			"com.calsatix.server.sf.PmProgramProfileSpecial",  //ServerBmObj
			"programprofilespecials",               		 //pluralJavaName
			"programprofilespecialid", 						//primaryKeyName
			"PGPS",               							//pkPrefix
			"Asig. Acceso Esp.");   						//labelPlural
		
		programSpecialId	= setField("programspecialid", "",	"Permiso Especial", 			10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);	
		programProfileId   	= setField("programprofileid", "",	"Programa / Perfil", 			10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);	

	}	

	/**
	 * Builds a new list on each call that holds the nested object's own code and name field
	 * references, so after setBmoProgramSpecial the next call returns the new object's fields.
	 */
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.<BmField>asList( 
			getBmoProgramSpecial().getCode(),		
			getBmoProgramSpecial().getName()));
	}

	/**
	 * Only the nested code is searchable; name appears in the display list but not here.
	 */
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.<BmSearchField>asList(
			new BmSearchField(getBmoProgramSpecial().getCode())));
	}
	
	/**
	 * Pairs this object's kind with a field that belongs to the nested object, ascending by its
	 * code.
	 */
	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.<BmOrder>asList( 
			new BmOrder(getKind(),getBmoProgramSpecial().getCode(), "ASC")));
	}


	//GETTERS AND SETTERS
	public BmField getProgramSpecialId() {
		return programSpecialId;
	}

	public void setProgramSpecialId(BmField programSpecialId) {
		this.programSpecialId = programSpecialId;
	}

	public BmField getProgramProfileId() {
		return programProfileId;
	}

	public void setProgramProfileId(BmField programProfileId) {
		this.programProfileId = programProfileId;
	}

	public BmoProgramSpecial getBmoProgramSpecial() {
		return bmoProgramSpecial;
	}

	/**
	 * Swapping the nested object redirects all three list methods above to the new object's
	 * fields.
	 */
	public void setBmoProgramSpecial(BmoProgramSpecial bmoProgramSpecial) {
		this.bmoProgramSpecial = bmoProgramSpecial;
	}
}
