package com.calsatix.shared;

import java.io.Serializable;

/**
 * Campo de ordenamiento de un listado: guarda el nombre de la columna, su etiqueta y la direccion
 * (ASC o DESC).
 */
public class BmOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String kind = "";
	private String field = "";
	private String label = "";
	private String order = "";

	public BmOrder() {
	}

	public BmOrder(String kind, BmField bmField, String order) {
		this.kind = kind;
		this.field = bmField.getName();
		this.label = bmField.getLabel();
		this.order = order;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
