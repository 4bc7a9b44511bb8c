/*
 * A serializable bean for one area row. Each text value and the owning user id sit in a private
 * field with a plain getter and setter, and the row key is kept by the BoObject parent.
 */
package com.calsatix.bo;

import java.io.Serializable;

/**
 * Registro de un departamento. DbObject llena cada columna area_* con el setter del mismo nombre.
 */
public class BoArea extends BoObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String description;
	private String gcalendarid;
	private String type;
	private int userid;

	/**
	 * There is no areaid field; the value goes to the inherited id through setId, so the areaid
	 * setter is how the key of the row is recorded.
	 */
	public void setAreaid(int areaid) {
		setId(areaid);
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
	public String getGcalendarid() {
		return gcalendarid;
	}
	public void setGcalendarid(String gcalendarid) {
		this.gcalendarid = gcalendarid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
}
