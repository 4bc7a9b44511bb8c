package com.calsatix.bo;

import java.io.Serializable;

/**
 * Campo de un meta sobre el que se aplica el texto de busqueda.
 */
public class BoSearchField implements Serializable {
	private static final long serialVersionUID = 1L;
	private String field = "";
	private String fieldLabel = "";

	public BoSearchField() {
	}

	public BoSearchField(BoField boField) {
		this.field = boField.getDbFieldName();
		this.fieldLabel = boField.getLabel();
	}

	public String getField() {
		return field;
	}
	public String getFieldLabel() {
		return fieldLabel;
	}
}
