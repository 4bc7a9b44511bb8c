/*
 * Defines a phone number owned by a user: the constructor registers a one-character type, the
 * number, an extension and the owner id through setField, then attaches three type options. Lists
 * show type, number and extension, while search and the ascending sort use the number alone;
 * userId appears in none of them.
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
 * A phone number that belongs to a user through userId.
 */
public class BmoUserPhone extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField type;
	private BmField number;
	private BmField extension;
	private BmField userId;
	
	/**
	 * Codes stored in the CHAR(1) type column; work and personal use the same letters as the email
	 * record, and mobile adds a third.
	 */
	public static char TYPE_WORK = 'W';
	public static char TYPE_PERSONAL = 'P';
	public static char TYPE_MOBILE = 'M';
	
	public BmoUserPhone() {
		super("com.calsatix.server.sf.PmUserPhone", "userphones", "userphoneid", "USPH", "Teléfonos");
		
		type = setField("type", "", "Tipo Teléfono", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		// Personal and work reuse the email record's icons; only mobile has an icon of its own.
		type.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(TYPE_PERSONAL, "Personal", "./icons/home.png"),
				new BmFieldOption(TYPE_WORK, "Trabajo", "./icons/office.png"),
				new BmFieldOption(TYPE_MOBILE, "Móvil", "./icons/usph_type_mobile.png"))));
		
		// The number is kept as text (VARCHAR, length 15) rather than a numeric SQL type, and the
		// extension lives in its own five-character column.
		number = setField("number", "", "Número", 15, java.sql.Types.VARCHAR, false, BmFieldType.PHONE, false);
		extension = setField("extension", "", "Ext.", 5, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getType(), getNumber(), getExtension()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getNumber())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getNumber(), "ASC")));
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getNumber() {
		return number;
	}

	public void setNumber(BmField number) {
		this.number = number;
	}

	public BmField getExtension() {
		return extension;
	}

	public void setExtension(BmField extension) {
		this.extension = extension;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}
}
