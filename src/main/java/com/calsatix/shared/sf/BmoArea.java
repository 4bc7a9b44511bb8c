/*
 * Describes the department record (table areas, key areaid) as BmField definitions with labels,
 * sizes, SQL types and nullability. It also tells the generic list and search code which fields to
 * show, search and sort by. The type field is an options field limited to two single-character
 * codes.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldOption;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BmoArea extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * These characters are the stored values of the one-character type column.
	 */
	public static char TYPE_PRORATE = 'P';
	public static char TYPE_AFFECTABLE = 'A';
	
	private BmField name			= setField("name",			"", "Nombre Depto.", 	30, java.sql.Types.VARCHAR, false,	BmFieldType.STRING, true);
	private BmField description		= setField("description",	"", "Descripción", 		255,java.sql.Types.VARCHAR, true,	BmFieldType.STRING, false);
	private BmField gCalendarId		= setField("gcalendarid",	"", "ID Cal. Google",	255,java.sql.Types.VARCHAR, true,	BmFieldType.STRING, false);	
	/**
	 * Defaults to the affectable code; appending an empty string turns the char into the String
	 * that the default value needs.
	 */
	private BmField type			= setField("type",			TYPE_AFFECTABLE + "",	"Tipo", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);	
	private BmField userId;
	
	public BmoArea() {
		super("com.calsatix.server.sf.PmArea", "areas", "areaid", "AREA", "Departamentos");
		// Each option pairs a code with its display label and icon.
		type.setOptionList(new ArrayList<BmFieldOption>(Arrays.asList(
				new BmFieldOption(TYPE_AFFECTABLE, "Afectable", "/icons/area_type_affectable.png"),
				new BmFieldOption(TYPE_PRORATE, "Prorratear", 	"/icons/area_type_prorrate.png")
			)));
		// Set here rather than at its declaration, so it is registered after all the field
		// initializers, which run before the constructor body.
		userId			= setField("userid",		"", "Responsable", 10,java.sql.Types.INTEGER,true,	BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
			getName(),getDescription()	
		));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
			new BmSearchField(getName()),
			new BmSearchField(getDescription())	
		));
	}
	
	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Lists sort by name in ascending order.
		return new ArrayList<BmOrder>(Arrays.asList(
			new BmOrder(getKind(), getName(), "ASC")
		));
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

	public BmField getgCalendarId() {
		return gCalendarId;
	}

	public void setgCalendarId(BmField gCalendarId) {
		this.gCalendarId = gCalendarId;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}
}
