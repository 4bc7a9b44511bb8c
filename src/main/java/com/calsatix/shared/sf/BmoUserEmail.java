/*
 * Defines an email address owned by a user: the constructor registers a one-character type, the
 * address and the owner id through setField, then attaches two type options. Lists show type and
 * address; search and the ascending sort both use the address, and userId takes no part in them.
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
 * An email address that belongs to a user through userId.
 */
public class BmoUserEmail extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField type;
	private BmField email;
	private BmField userId;
	
	/**
	 * Codes kept in the CHAR(1) type column and matched by the option values below; the options
	 * list personal before work, the reverse of the order of these constants.
	 */
	public static char TYPE_WORK = 'W';
	public static char TYPE_PERSONAL = 'P';
	
	public BmoUserEmail() {
		super("com.calsatix.server.sf.PmUserEmail", "useremails", "useremailid", "USEM", "Emails");
		
		type = setField("type", "", "Tipo Email", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		// The same two icon paths appear in the phone record's options, so both records show the
		// same personal and work icons.
		type.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(TYPE_PERSONAL, "Personal", "./icons/home.png"),
				new BmFieldOption(TYPE_WORK, "Trabajo", "./icons/office.png"))));
		
		email = setField("email", "", "Email", 100, java.sql.Types.VARCHAR, false, BmFieldType.EMAIL, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getType(), getEmail()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getEmail())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getEmail(), "ASC")));
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getEmail() {
		return email;
	}

	public void setEmail(BmField email) {
		this.email = email;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}
}
