/*
 * Describes a phone contact tied to a user: a full name, email, number, extension and a userid
 * field, each created through setField in the constructor. The display list shows the four contact
 * fields, while search and sort both use the full name.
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

public class BmoUserContact extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField fullName;
	private BmField email;
	private BmField number;
	private BmField extension;
	private BmField userId;
	
	public BmoUserContact() {
		super("com.calsatix.server.sf.PmUserContact", "usercontacts", "usercontactid", "USCO", "Contactos");
		
		fullName = setField("fullname", "", "Nombre", 50, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// This email allows 50 characters, half the 100 that BmoUser's email allows.
		email = setField("email", "", "Email", 50, java.sql.Types.VARCHAR, true, BmFieldType.EMAIL, false);
		// number is the only field here that passes false as the sixth argument; the other four
		// pass true.
		number = setField("number", "", "Teléfono", 15, java.sql.Types.VARCHAR, false, BmFieldType.PHONE, false);
		extension = setField("extension", "", "Ext.", 5, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Returns a new list each call with the four contact fields in this order; userId is not
		// shown.
		return new ArrayList<>(Arrays.asList(getFullName(), getEmail(), getNumber(), getExtension()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Built from the full name's name and label strings, in the same way BmoUserAddress builds
		// its street search.
		return new ArrayList<>(Arrays.asList(new BmSearchField(getFullName().getName(), getFullName().getLabel())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Rows sort ascending by full name, with no second key.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getFullName(), "ASC")));
	}

	public BmField getNumber() {
		return number;
	}

	public void setNumber(BmField number) {
		this.number = number;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmField getExtension() {
		return extension;
	}

	public void setExtension(BmField extension) {
		this.extension = extension;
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
}
