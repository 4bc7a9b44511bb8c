/*
 * Defines a relative linked to a user: the constructor registers the relationship type, full name,
 * email, phone number, extension and owner id through setField, and gives the type four options.
 * Lists show every field except userId, in that order, while search and the ascending sort both
 * work on the full name only. Each list method reads the fields through the getters on every call,
 * so a replacement made by a setter shows up in later lists.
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
 * A relative of a user, linked through userId. Same fields as BmoUserContact plus the kind of
 * relationship in type.
 */
public class BmoUserRelative extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField type;
	private BmField fullName;
	private BmField email;
	private BmField number;
	private BmField extension;
	private BmField userId;
	
	/**
	 * Relationship codes stored in the CHAR(1) type column. P here means parent, while the email
	 * and phone records use P for personal, so the letter alone does not tell which record it came
	 * from.
	 */
	public static char TYPE_PARENT = 'P';
	public static char TYPE_SPOUSE = 'S';
	public static char TYPE_CHILD = 'C';
	public static char TYPE_OTHER = 'O';
	
	public BmoUserRelative() {
		super("com.calsatix.server.sf.PmUserRelative", "userrelatives", "userrelativeid", "USRL", "Familiares");
		
		type = setField("type", "", "Parentesco", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		// The icons of all four options are specific to this record; none is shared with the email
		// or phone options.
		type.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(TYPE_PARENT, "Padre/Madre", "./icons/usrl_type_parent.png"),
				new BmFieldOption(TYPE_SPOUSE, "Cónyuge", "./icons/usrl_type_spouse.png"),
				new BmFieldOption(TYPE_CHILD, "Hijo(a)", "./icons/usrl_type_child.png"),
				new BmFieldOption(TYPE_OTHER, "Otro", "./icons/usrl_type_other.png"))));
		
		fullName = setField("fullname", "", "Nombre", 50, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		// Email is declared with 50 characters here against 100 in the email record, so an address
		// that fits there may not fit this column.
		email = setField("email", "", "Email", 50, java.sql.Types.VARCHAR, true, BmFieldType.EMAIL, false);
		number = setField("number", "", "Teléfono", 15, java.sql.Types.VARCHAR, true, BmFieldType.PHONE, false);
		extension = setField("extension", "", "Ext.", 5, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getType(), getFullName(), getEmail(), getNumber(), getExtension()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getFullName())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getFullName(), "ASC")));
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getFullName() {
		return fullName;
	}

	public void setFullName(BmField fullName) {
		this.fullName = fullName;
	}

	public BmField getEmail() {
		return email;
	}

	public void setEmail(BmField email) {
		this.email = email;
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
