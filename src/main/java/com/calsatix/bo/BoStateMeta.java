/*
 * Defines the states object. Its constructor passes the table metadata to BoObjectMeta and appends
 * the code, name, description and country id fields with the "stat_" column prefix. It then
 * attaches a BoState instance and links a BoCountryMeta as related metadata.
 */
package com.calsatix.bo;

import com.calsatix.shared.BmFieldType;

import java.io.Serializable;
import java.sql.Types;

public class BoStateMeta 
	extends BoObjectMeta
	implements Serializable {
	private static final long serialVersionUID = 1L;

	private BoField code;
	private BoField name;
	private BoField description;
	private BoField countryId;	
	
	/**
	 * The instance created here is the one added to getObjectMetaList in the constructor;
	 * replacing it through setBoCountryMeta leaves that list entry unchanged.
	 */
	BoCountryMeta boCountryMeta = new BoCountryMeta();;

	public BoStateMeta() {
		super("com.calsatix.bo.DbState", "states", "stateid", "STAT", "Estados");
				
		// As the first field added here, code sits at index 4 and is what getFirstField returns;
		// its column is "stat_code".
		code = setField("code", "", "Clave Estado", 10, Types.NULL, false, BmFieldType.CODE, true);
		name = setField("name", "", "Nombre", 30, Types.NULL, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, Types.NULL, true, BmFieldType.STRING, false);
		// Typed BmFieldType.ID, so if not internal it is picked up by getLimitDisplayFieldList;
		// its column "stat_countryid" is the one BoTest joins on.
		countryId = setField("countryid", "", "País", 10, Types.INTEGER, false, BmFieldType.ID, false);
		
		setBoObject(new BoState());
		
		/* Metadatos ligados */
		getObjectMetaList().add(boCountryMeta);
	}

	public BoCountryMeta getBoCountryMeta() {
		return boCountryMeta;
	}

	public void setBoCountryMeta(BoCountryMeta boCountryMeta) {
		this.boCountryMeta = boCountryMeta;
	}
	
	public BoField getCode() {
		return code;
	}

	public void setCode(BoField code) {
		this.code = code;
	}

	public BoField getName() {
		return name;
	}

	public void setName(BoField name) {
		this.name = name;
	}

	public BoField getDescription() {
		return description;
	}

	public void setDescription(BoField description) {
		this.description = description;
	}

	public BoField getCountryId() {
		return countryId;
	}

	public void setCountryId(BoField countryId) {
		this.countryId = countryId;
	}
	

}
