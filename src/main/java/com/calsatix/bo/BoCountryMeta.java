/*
 * Describes a country record with code, name, description and area-code columns. Each is a BoField
 * built by setField and typed with BmFieldType constants rather than BoFieldType. The field
 * initializers run right after the superclass constructor, and the description is then paired with
 * a new BoCountry.
 */
package com.calsatix.bo;

import com.calsatix.shared.BmFieldType;

import java.io.Serializable;
import java.sql.Types;

public class BoCountryMeta extends BoObjectMeta implements Serializable {
	private static final long serialVersionUID = 1L;
	private BoField code=setField("code","","Clave País", 10, Types.NULL, false, BmFieldType.CODE, true); // UNIQUE
	private BoField name=setField("name","","Nombre", 30, Types.NULL, false, BmFieldType.STRING, true);
	private BoField description=setField("description","","Descripción",255,Types.NULL,true,BmFieldType.STRING,false);	
	private BoField areacode=setField("areacode","","Clave LADA", 5, Types.NULL, false, BmFieldType.STRING, false);

	public BoCountryMeta() {
		//Tabla BD
		super("com.calsatix.bo.DbCountry","countries","countryid","CONT","Países");
		// Runs after every field initializer, so the paired object is attached to a meta whose
		// fields are all built.
		setBoObject(new BoCountry());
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

	public BoField getAreacode() {
		return areacode;
	}

	public void setAreacode(BoField areacode) {
		this.areacode = areacode;
	}
}
