package com.calsatix.bo;

import java.io.Serializable;

/**
 * Registro de un estado con su pais. DbObject llena cada columna stat_* con el setter del mismo
 * nombre y el pais con setBoCountry.
 */
public class BoState extends BoObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String description;
	private int countryid;
	private BoCountry boCountry = new BoCountry();

	public void setStateid(int stateid) {
		setId(stateid);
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
	public int getCountryid() {
		return countryid;
	}
	public void setCountryid(int countryid) {
		this.countryid = countryid;
	}
	public BoCountry getBoCountry() {
		return boCountry;
	}
	public void setBoCountry(BoObject boCountry) {
		this.boCountry = (BoCountry)boCountry;
	}
}
