/*
 * Describes a postal address linked to a user. The constructor creates each BmField through
 * setField and gives the type field two option codes. getDisplayFieldList mixes the address's own
 * fields with the city name and the codes of its state and country, read through the embedded
 * BmoCity. Searching and sorting both use only the street.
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

public class BmoUserAddress extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField type;
	private BmField street;
	private BmField number;
	private BmField neighborhood;
	private BmField zip;
	private BmField cityId;
	private BmField userId;
	
	/**
	 * Only the city is built here. getDisplayFieldList reaches the state and the country of the
	 * city through BmoCity, so BmoCity must hold non-null ones or that method throws.
	 */
	private BmoCity bmoCity = new BmoCity();
	
	/**
	 * Codes for the one-character type column. Unlike BmoUser's status, type starts with empty
	 * text, so no kind is picked until one is set.
	 */
	public static char TYPE_WORK = 'W';
	public static char TYPE_PERSONAL = 'P';
	
	public BmoUserAddress() {
		super("com.calsatix.server.sf.PmUserAddress", "useraddress", "useraddressid", "USAD", "Direcciones");
		
		type = setField("type", "", "Tipo Dirección", 1, java.sql.Types.CHAR, false, BmFieldType.OPTIONS, false);
		type.setOptionList(new ArrayList<>(Arrays.asList(
				new BmFieldOption(TYPE_PERSONAL, "Personal", "./icons/home.png"),
				new BmFieldOption(TYPE_WORK, "Trabajo", "./icons/office.png"))));
		
		street = setField("street", "", "Calle", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		number = setField("number", "", "No", 15, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		neighborhood = setField("neighborhood", "", "Colonia", 30, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		// zip is a five-character VARCHAR, so leading zeros are kept as text; cityId, by contrast,
		// is an INTEGER.
		zip = setField("zip", "", "C. P.", 5, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		cityId = setField("cityid", "", "Ciudad", 5, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		// userId is the only field here that passes true as the sixth argument.
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Returns a new list of eight descriptors on each call: five from this address and three
		// from the city, state and country chain.
		return new ArrayList<>(Arrays.asList(getType(), getStreet(), getNumber(), getNeighborhood(), getZip(), getBmoCity().getName(), getBmoCity().getBmoState().getCode(), getBmoCity().getBmoState().getBmoCountry().getCode()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Unlike BmoUser, this search field is built from the street's name and label strings
		// rather than from the BmField itself.
		return new ArrayList<>(Arrays.asList(new BmSearchField(getStreet().getName(), getStreet().getLabel())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Rows sort ascending by street, with no second key.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getStreet(), "ASC")));
	}

	public BmField getType() {
		return type;
	}

	public void setType(BmField type) {
		this.type = type;
	}

	public BmField getStreet() {
		return street;
	}

	public void setStreet(BmField street) {
		this.street = street;
	}

	public BmField getNumber() {
		return number;
	}

	public void setNumber(BmField number) {
		this.number = number;
	}

	public BmField getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(BmField neighborhood) {
		this.neighborhood = neighborhood;
	}

	public BmField getZip() {
		return zip;
	}

	public void setZip(BmField zip) {
		this.zip = zip;
	}

	public BmField getCityId() {
		return cityId;
	}

	public void setCityId(BmField cityId) {
		this.cityId = cityId;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmoCity getBmoCity() {
		return bmoCity;
	}

	public void setBmoCity(BmoCity bmoCity) {
		this.bmoCity = bmoCity;
	}
}
