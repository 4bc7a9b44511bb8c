/*
 * Describes the captions for one field, keyed by a field code: titles for the local form, the
 * local list and a foreign list, a description, and required and enabled flags, tied to a program
 * through an integer id. The constructor passes the server class name, table naming, key prefix
 * and plural label to BmObject and registers the eight fields with setField. Display and ordering
 * use the field code alone, and search adds the local form title. A nested BmoProgram is held with
 * each instance, but none of the list methods here read it.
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

public class BmoSFCaption extends BmObject implements Serializable {


	private static final long serialVersionUID = 1L;

	private BmField fieldCode;
	private BmField localFormTitle;
	private BmField localListTitle;	
	private BmField foreignListTitle;
	private BmField description;
	private BmField programId;
	
	private BmField enabled;
	private BmField required;
	
	/**
	 * Package-private and created empty, so same-package code can reach it without the getter;
	 * setBmoProgram swaps in another instance.
	 */
	BmoProgram bmoProgram = new BmoProgram();

	public BmoSFCaption() {
		super(
			"com.calsatix.server.sf.PmSFCaption",    	 //ServerBmObj
			"sfcaptions",                       	 //pluralJavaName
			"sfcaptionid",							 //primaryKeyName
			"SFCP",               					 //pkPrefix
			"Detalle Campos");    					 //labelPlural

		//FIELDS
		fieldCode       	= setField("fieldcode", "", "Clave", 40, 							java.sql.Types.VARCHAR, false, BmFieldType.CODE, true);
		localFormTitle	   	= setField("localformtitle", "", "Forma Local", 30, 				java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		localListTitle 	   	= setField("locallisttitle", "", "Lista Local", 30, 				java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);	
		// foreignListTitle passes true as the sixth argument where both local titles pass false.
		foreignListTitle   	= setField("foreignlisttitle", "", "Lista Externa", 30, 			java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);	
		description	   		= setField("description", "", "Descripción",255, 					java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// required and enabled are BOOLEAN fields over INTEGER columns; enabled passes "1" as its
		// second argument where every other field in this class passes an empty string.
		required            = setField("required", "", "Requerido?",  					 		5, java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);	
		enabled          	= setField("enabled", "1", "Habilitado?",  					 		5, java.sql.Types.INTEGER, false, BmFieldType.BOOLEAN, false);	
		programId  		 	= setField("programid", "", "Programa", 			10, 			java.sql.Types.INTEGER, false, BmFieldType.ID, false);	
		
	}	

	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Display shows only the field code; titles and flags are reached through their own
		// getters.
		return new ArrayList<BmField>(Arrays.<BmField>asList( 
			getFieldCode()));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Search covers the field code and the local form title, not the list titles or
		// description.
		return new ArrayList<BmSearchField>(Arrays.<BmSearchField>asList( 
			new BmSearchField(getFieldCode()), new BmSearchField(getLocalFormTitle())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Sorted ascending by field code.
		return new ArrayList<BmOrder>(Arrays.<BmOrder>asList( 
			new BmOrder(getKind(),getFieldCode(), "ASC")));
	}
	
	
	//GETTERS AND SETTERS	
	public BmField getProgramId() {
		return programId;
	}

	public void setProgramId(BmField programId) {
		this.programId = programId;
	}

	public BmField getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(BmField fieldCode) {
		this.fieldCode = fieldCode;
	}

	public BmField getLocalFormTitle() {
		return localFormTitle;
	}

	public void setLocalFormTitle(BmField localFormTitle) {
		this.localFormTitle = localFormTitle;
	}

	public BmField getLocalListTitle() {
		return localListTitle;
	}

	public void setLocalListTitle(BmField localListTitle) {
		this.localListTitle = localListTitle;
	}

	public BmField getForeignListTitle() {
		return foreignListTitle;
	}

	public void setForeignListTitle(BmField foreignListTitle) {
		this.foreignListTitle = foreignListTitle;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}

	public BmoProgram getBmoProgram() {
		return bmoProgram;
	}

	public void setBmoProgram(BmoProgram bmoProgram) {
		this.bmoProgram = bmoProgram;
	}

	public BmField getEnabled() {
		return enabled;
	}

	public void setEnabled(BmField enabled) {
		this.enabled = enabled;
	}

	public BmField getRequired() {
		return required;
	}

	public void setRequired(BmField required) {
		this.required = required;
	}	
}
