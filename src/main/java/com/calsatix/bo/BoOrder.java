package com.calsatix.bo;

import java.io.Serializable;

/**
 * Campo de ordenamiento de un meta: guarda la columna, su etiqueta y la direccion (ASC o DESC).
 */
public class BoOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String kind = "";
	private String field = "";
	private String label = "";
	private String order = "";

	public BoOrder() {
	}

	public BoOrder(String kind, BoField boField, String order) {
		this.kind = kind;
		this.field = boField.getDbFieldName();
		this.label = boField.getLabel();
		this.order = order;
	}

	public String getKind() {
		return kind;
	}
	public String getField() {
		return field;
	}
	public String getLabel() {
		return label;
	}
	public String getOrder() {
		return order;
	}
}
