/*
 * Defines a colour record: the constructor hands its server class, table, key, code and display
 * names to BmObject and registers three VARCHAR fields through setField, keeping the returned
 * handles. The overrides feed generic list code: name, css and color are shown, name and css are
 * searchable, and rows sort by name ascending. Each list is rebuilt from the getters on every
 * call, so a field replaced through a setter is seen by later lists.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A UI colour. css holds the CSS class name that tags of this colour are styled with.
 */
public class BmoUiColor extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField name;
	private BmField css;
	private BmField color;
	
	public BmoUiColor() {
		super("com.calsatix.server.sf.PmUiColor", "uicolors", "uicolorid", "UICL", "Colores");
		
		name = setField("name", "", "Nombre Color", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		css = setField("css", "", "Estilo CSS", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		color = setField("color", "", "Color", 10, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getName(), getCss(), getColor()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getName()), new BmSearchField(getCss())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getName(), "ASC")));
	}

	public BmField getName() {
		return name;
	}

	public void setName(BmField name) {
		this.name = name;
	}

	public BmField getCss() {
		return css;
	}

	public void setCss(BmField css) {
		this.css = css;
	}

	public BmField getColor() {
		return color;
	}

	public void setColor(BmField color) {
		this.color = color;
	}
}
