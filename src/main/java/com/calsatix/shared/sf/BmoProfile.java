/*
 * Defines profile records with a name, a description and two currency amounts, registering each
 * through setField and exposing them through getters and setters. Display, search and sorting draw
 * on name and description only.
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

public class BmoProfile extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private BmField name;
	private BmField description;
	/**
	 * price and cost are CURRENCY fields with the DOUBLE SQL type; neither appears in the display,
	 * search or order lists, so within this class they are reached only through their getters.
	 */
	private BmField price;
	private BmField cost;

	public BmoProfile() {
		super("com.calsatix.server.sf.PmProfile", "profiles", "profileid", "PROF","Perfiles");

		name = setField("name", "", "Nombre Perfil", 30,
				java.sql.Types.VARCHAR, false, BmFieldType.STRING, true);
		description = setField("description", "", "Descripción", 255, java.sql.Types.VARCHAR,
				true, BmFieldType.STRING, false);
		price = setField("price", "", "Precio Diario", 20,
				java.sql.Types.DOUBLE, true, BmFieldType.CURRENCY, false);
		cost = setField("cost", "", "Costo Diario", 20,
				java.sql.Types.DOUBLE, true, BmFieldType.CURRENCY, false);
		}

	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(getName(), getDescription()));
	}
	
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getName()), new BmSearchField(getDescription())));
	}
	
	public ArrayList<BmOrder> getOrderFields() {
		// Sorts by profile name ascending. BmoProfileUser and BmoProgramProfile reuse this same
		// name field in their own display and order lists.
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

	public BmField getPrice() {
		return price;
	}

	public void setPrice(BmField price) {
		this.price = price;
	}

	public BmField getCost() {
		return cost;
	}

	public void setCost(BmField cost) {
		this.cost = cost;
	}

}
