/*
 * Describes a title record: the constructor passes its server class, table, key, code and display
 * names to BmObject, then creates three fields through setField and keeps their handles. The three
 * overrides tell generic lists what to show, what to search and how to sort, and each reads the
 * current handles through the getters, so a setter changes what later lists use.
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
 * A title catalogue entry, identified by a code and a name.
 */
public class BmoTitle extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField code;
	private BmField name;
	private BmField description;
	
	public BmoTitle() {
		super("com.calsatix.server.sf.PmTitle", "titles", "titleid", "TITL", "Títulos");
		
		code = setField("code", "", "Clave Título", 10, java.sql.Types.VARCHAR, false, BmFieldType.CODE, true);
		name = setField("name", "", "Nombre", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Builds a new ArrayList on every call, so a caller may add or remove entries without
		// touching this object.
		return new ArrayList<>(Arrays.asList(getCode(), getName(), getDescription()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// code is left out here, so text search goes through name and description only, even
		// though code is shown and is the sort key.
		return new ArrayList<>(Arrays.asList(new BmSearchField(getName()), new BmSearchField(getDescription())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getCode(), "ASC")));
	}

	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
	}

	public BmField getName() {
		return name;
	}

	public void setName(BmField name) {
		this.name = name;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}
}
