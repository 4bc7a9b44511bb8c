/*
 * A serializable pair holding a column name and its label, which lists use for text search.
 */
package com.calsatix.shared;

import java.io.Serializable;

/**
 * Campo sobre el que se aplica el texto de busqueda de un listado.
 */
public class BmSearchField implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field = "";
	private String fieldLabel = "";

	public BmSearchField() {
	}

	/**
	 * Name and label are copied once at construction. Changing the BmField afterwards does not
	 * change this search field.
	 */
	public BmSearchField(BmField bmField) {
		this.field = bmField.getName();
		this.fieldLabel = bmField.getLabel();
	}

	public BmSearchField(String field, String fieldLabel) {
		this.field = field;
		this.fieldLabel = fieldLabel;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getFieldLabel() {
		return fieldLabel;
	}

	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}
}
