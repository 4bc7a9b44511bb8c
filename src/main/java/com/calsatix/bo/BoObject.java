/*
 * Holds the common state of a record: an int id, the ids of the creating and modifying users, and
 * the creation and modification dates kept as strings. Every value is set and read through plain
 * accessors, with no checks.
 */
package com.calsatix.bo;

import java.io.Serializable;

public class BoObject implements Serializable{ 
	private static final long serialVersionUID = 1L;
	private int id;
	private int usercreateid;
	private int usermodifyid;
	private String datecreate;
	private String datemodify;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	// workflow
	public int getUsercreateid() {
		return usercreateid;
	}
	public void setUsercreateid(int usercreateid) {
		this.usercreateid = usercreateid;
	}
	public int getUsermodifyid() {
		return usermodifyid;
	}
	public void setUsermodifyid(int usermodifyid) {
		this.usermodifyid = usermodifyid;
	}
	public String getDatecreate() {
		return datecreate;
	}
	public void setDatecreate(String datecreate) {
		this.datecreate = datecreate;
	}
	public String getDatemodify() {
		return datemodify;
	}
	public void setDatemodify(String datemodify) {
		this.datemodify = datemodify;
	}

}
