/*
 * Defines a dated entry tied to a user: the constructor registers a one-character type, a date, a
 * description and the owner id through setField, and gives the type field three options. Lists
 * show type, date and description, search runs on description alone, and rows sort by date
 * ascending, earliest first. userId is stored but takes no part in any of the three lists.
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

/**
 * A relevant date that belongs to a user through userId.
 */
public class BmoUserDate extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField type;
	private BmField relevantDate;
	private BmField description;
	private BmField userId;
	
	/**
	 * Single-character codes stored in the CHAR(1) type column; each one is also the value of an
	 * option below, so a new code needs both a constant and a matching option.
	 */
	public static char TYPE_BIRTHDAY = 'B';
	public static char TYPE_ANNIVERSARY = 'A';
	public static char TYPE_OTHER = 'O';
	
	public BmoUserDate() {
		super("com.calsatix.server.sf.PmUserDate", "userdates", "userdateid", "USDT", "Fechas");
		
		type = setField("type", "", "Tipo Fecha", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		// Each option pairs a code with its visible name and an icon path; the list is built anew
		// for each instance.
		type.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(TYPE_BIRTHDAY, "Cumpleaños", "./icons/usdt_type_birthday.png"),
				new BmFieldOption(TYPE_ANNIVERSARY, "Aniversario", "./icons/usdt_type_anniversary.png"),
				new BmFieldOption(TYPE_OTHER, "Otra", "./icons/usdt_type_other.png"))));
		
		relevantDate = setField("relevantdate", "", "Fecha", 20, java.sql.Types.DATE, false, BmFieldType.DATE, false);
		description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getType(), getRelevantDate(), getDescription()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getDescription())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getRelevantDate(), "ASC")));
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getRelevantDate() {
		return relevantDate;
	}

	public void setRelevantDate(BmField relevantDate) {
		this.relevantDate = relevantDate;
	}

	public BmField getDescription() {
		return description;
	}

	public void setDescription(BmField description) {
		this.description = description;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}
}
