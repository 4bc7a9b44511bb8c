/*
 * Defines menu entries for the BmObject layer. The constructor registers a name, a description, an
 * integer order index, a visible flag and a parent id, and the list methods choose among those
 * handles for display, search and sorting. Entries sort by index rather than by name.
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

public class BmoMenu extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private BmField name;
	private BmField description;
	private BmField index;
	private BmField visible;
	/**
	 * This is an ID-typed field labelled as the superior menu; it is registered but is not in the
	 * display, search or order lists below.
	 */
	private BmField parentId;

	public BmoMenu() {
		super("com.calsatix.server.sf.PmMenu", "menus", "menuid", "MENU","Menus");

		name = setField("name", "", "Nombre Menú", 30,
				java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR,
				true, BmFieldType.STRING, false);
		// Stored with the INTEGER SQL type and the NUMBER field type, it is the only ascending
		// sort key in getOrderFields.
		index = setField("index", "", "Orden", 10, java.sql.Types.INTEGER, false, BmFieldType.NUMBER,
				false);
		// This BOOLEAN flag uses the INTEGER SQL type; it is shown in the display list but is not
		// searchable.
		visible = setField("visible", "", "Visible?", 5, java.sql.Types.INTEGER,
				false, BmFieldType.BOOLEAN, false);
		parentId = setField("parentid", "", "Menu Superior", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
}

	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getName(), getDescription(),
				getIndex(), getVisible()));
	}
	
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getName()), new BmSearchField(getDescription())));
	}
	
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.asList(new BmOrder(getKind(), getIndex(), "ASC")));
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

	public BmField getIndex() {
		return index;
	}

	public void setIndex(BmField index) {
		this.index = index;
	}

	public BmField getParentId() {
		return parentId;
	}

	public void setParentId(BmField parentId) {
		this.parentId = parentId;
	}

	public BmField getVisible() {
		return visible;
	}

	public void setVisible(BmField visible) {
		this.visible = visible;
	}

}
