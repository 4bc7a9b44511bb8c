/*
 * Describes a country record with code, name, description and area-code fields, plus the lists
 * used to display, search and sort such records. All four fields are registered by initializers
 * after the BmObject constructor returns, each with java.sql.Types.NULL as its SQL type argument.
 * Each list method builds a new ArrayList per call.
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
 * El BmObject BmoCountry es utilizado para almacenar los
 * paises del sistema.
 * Clase: BmoCountry.java
 */
public class BmoCountry extends BmObject implements Serializable{


	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Code and name are the two fields whose last setField argument is true. Description is the
	 * only one whose sixth argument is true.
	 */
	private BmField code = setField("code", "", "Clave País", 10, java.sql.Types.NULL, false, BmFieldType.CODE, true);
	private BmField name = setField("name", "", "Nombre", 30, java.sql.Types.NULL, false, BmFieldType.STRING, true);
	private BmField description = setField("description", "", "Descripción", 255, java.sql.Types.NULL, true, BmFieldType.STRING, false);
	private BmField areacode = setField("areacode", "", "Clave LADA", 5, java.sql.Types.NULL, false, BmFieldType.STRING, false);
		
	public BmoCountry ()
	{
		super ("com.calsatix.server.sf.PmCountry", "countries",
				"countryid", "CONT", "Países");
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				this.getCode(),
				this.getName(),
				this.getDescription(),
				this.getAreaCode()
				));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getName().getName(), getName().getLabel()),
				new BmSearchField(getDescription().getName(), getDescription().getLabel())
				));
	}
	
	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.asList(
				new BmOrder(getKind(), getCode(), "ASC")
				));
	}

	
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


	/**
	 * The accessor names spell AreaCode, while the field and the name passed to setField are
	 * lowercase areacode.
	 */
	public BmField getAreaCode() {
		return areacode;
	}

	public void setAreaCode(BmField areacode) {
		this.areacode = areacode;
	}


	
}
