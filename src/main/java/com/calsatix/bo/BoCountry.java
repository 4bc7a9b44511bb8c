/*
 * A serializable bean for one country row, with plain accessors for its text values and the key
 * kept by the BoObject parent; BoState holds one as its nested country.
 */
package com.calsatix.bo;

import java.io.Serializable;

/**
 * Registro de un pais. DbObject llena cada columna cont_* con el setter del mismo nombre.
 */
public class BoCountry extends BoObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String description;
	private String areacode;

	/**
	 * The country key has no field of its own; setId stores it as the inherited id.
	 */
	public void setCountryid(int countryid) {
		setId(countryid);
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
}
