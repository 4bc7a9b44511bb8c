package com.calsatix.server;

/**
 * Un left join: la columna local, la columna de la tabla foranea y esa tabla.
 */
public class PmJoin {

	private String localField;
	private String foreignField;
	private String foreignKind;
	private String foreignAlias;

	public PmJoin(String localField, String foreignField, String foreignKind, String foreignAlias) {
		this.localField = localField;
		this.foreignField = foreignField;
		this.foreignKind = foreignKind;
		this.foreignAlias = foreignAlias;
	}

	public String getLocalField() {
		return localField;
	}

	public String getForeignField() {
		return foreignField;
	}

	public String getForeignKind() {
		return foreignKind;
	}

	public String getForeignAlias() {
		return foreignAlias;
	}
}
