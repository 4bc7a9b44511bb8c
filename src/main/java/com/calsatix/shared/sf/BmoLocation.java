/*
 * Describes a location record as a BmObject. The constructor passes the base class a server-side
 * class name, a plural name, an id name, a four-letter code and a label, then registers five
 * fields through setField and keeps the BmField handles it gets back. The list methods return
 * those same handles to say which fields are displayed, shown in list boxes, searched and sorted.
 * Replacing a handle through its setter therefore changes what those lists return on the next
 * call, and each call builds a fresh, resizable ArrayList.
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

public class BmoLocation extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private BmField name;
	private BmField description;
	private BmField gpsLongitude;
	private BmField gpsLatitude;
	/**
	 * Of the three GPS fields, only this GPSCOORDINATES one appears in a list
	 * (getDisplayFieldList); gpsLongitude and gpsLatitude are registered but appear in none of the
	 * lists here.
	 */
	private BmField coordinates;
	
	public BmoLocation() {
		super("com.calsatix.server.sf.PmLocation", "locations", "locationid", "LOCT", "Ubicaciones");
		
		name = setField("name", "", "Nombre Ubic.", 30, java.sql.Types.NULL, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, java.sql.Types.NULL, true, BmFieldType.STRING, false);
		gpsLongitude = setField("gpslongitude", "", "Longitud GPS", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		gpsLatitude = setField("gpslatitude", "", "Latitud GPS", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		coordinates = setField("coordinates", "", "Ubicación GPS", 50, java.sql.Types.VARCHAR, true, BmFieldType.GPSCOORDINATES, false);
	}

	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getName(), getDescription(), getCoordinates()));
	}
	
	public ArrayList<BmField> getListBoxFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getName(), getDescription()));
	}
	
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(new BmSearchField(getName()), new BmSearchField(getDescription())));
	}

	public ArrayList<BmOrder> getOrderFields() {
		// There is a single ascending sort key on name, qualified by this object's own kind.
		return new ArrayList<BmOrder>(Arrays.asList(new BmOrder(getKind(), getName(), "ASC")));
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

	public BmField getGpsLongitude() {
		return gpsLongitude;
	}

	public void setGpsLongitude(BmField gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public BmField getGpsLatitude() {
		return gpsLatitude;
	}

	public void setGpsLatitude(BmField gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public BmField getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(BmField coordinates) {
		this.coordinates = coordinates;
	}

}
