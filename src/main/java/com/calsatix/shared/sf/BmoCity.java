/*
 * Describes the city record (table cities, key cityid) through BmField definitions. It nests a
 * BmoState so lists can show the state's code, and through the state the country's code, beside
 * each city. The display, list box, search and sort methods each return a fresh list built from
 * these fields.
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

public class BmoCity extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only description and population are nullable; code, name, state id and lada are required.
	 */
	private BmField code			= setField("code",			"", "Clave Ciudad",  10,	java.sql.Types.VARCHAR, false,	BmFieldType.CODE, true);
	private BmField name			= setField("name",			"", "Nombre Ciudad",  30,	java.sql.Types.VARCHAR, false,	BmFieldType.STRING, false);
	private BmField description		= setField("description",	"", "Descripción",  255,	java.sql.Types.VARCHAR, true,	BmFieldType.STRING, false);
	private BmField stateId			= setField("stateid",		"", "Estado",  10,	java.sql.Types.INTEGER, false,	BmFieldType.ID, false);
	private BmField lada			= setField("lada",			"", "Lada",  5,	java.sql.Types.VARCHAR, false,	BmFieldType.CODE, false);
	private BmField population		= setField("population",	"", "Población", 20,	java.sql.Types.INTEGER, true,	BmFieldType.NUMBER, false);
		
	/**
	 * Built eagerly so getDisplayFieldList and getListBoxFieldList can read state fields without a
	 * null check.
	 */
	private BmoState bmoState = new BmoState();
	
	public BmoCity() {
		super("com.calsatix.server.sf.PmCity", "cities", "cityid", "CITY", "Ciudades");		
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getCode(),
				getName(),
				getDescription(),
				bmoState.getCode(),
				getLada()
			));
	}
	
	@Override
	public ArrayList<BmField> getListBoxFieldList() {
		// The list box shows the city code and name, followed by the state code and the state's
		// country code, reached through two nested objects.
		return new ArrayList<BmField>(Arrays.asList(
			getCode(),
			getName(),
			getBmoState().getCode(),
			getBmoState().getBmoCountry().getCode()
		));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Search covers only name and description, passed by column name and label rather than as
		// BmField objects.
		return new ArrayList<BmSearchField>(Arrays.asList(
			new BmSearchField(getName().getName(), getName().getLabel()),
			new BmSearchField(getDescription().getName(), getDescription().getLabel())
		));
	}
	
	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Lists sort by city code in ascending order, not by name.
		return new ArrayList<BmOrder>(Arrays.asList(
			new BmOrder(getKind(), getCode(), "ASC")
		));
	}	

	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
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

	public BmField getStateId() {
		return stateId;
	}

	public void setStateId(BmField stateId) {
		this.stateId = stateId;
	}	

	public BmField getLada() {
		return lada;
	}

	public void setLada(BmField lada) {
		this.lada = lada;
	}

	public BmoState getBmoState() {
		return bmoState;
	}

	public void setBmoState(BmoState bmoState) {
		this.bmoState = bmoState;
	}

	public BmField getPopulation() {
		return population;
	}

	public void setPopulation(BmField population) {
		this.population = population;
	}
}
