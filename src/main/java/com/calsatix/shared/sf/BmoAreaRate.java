/*
 * Describes a proration record (table arearates) that links a base and a destination by integer
 * ids and carries a percentage rate. Its display, search and sort settings all use the name field
 * of the embedded BmoArea, so rate listings show and order by an area name rather than by the
 * stored ids.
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

public class BmoAreaRate extends BmObject implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private BmField parentId;
	private BmField childId;
	private BmField rate;	
	/**
	 * Created with every rate object, so the display, search and order methods always have an area
	 * to read the name field from.
	 */
	BmoArea bmoArea = new BmoArea(); 
	
	public BmoAreaRate() {
		super("com.calsatix.server.sf.PmAreaRate", "arearates", "arearateid", "ARRT", "Prorrateo");	
		// Stored as a DOUBLE but typed as CURRENCY for display.
		rate 		= setField("rate", 		"", "% Prorrateo",	8,	java.sql.Types.DOUBLE,  true,	BmFieldType.CURRENCY, false);
		// Both ids are nullable INTEGER fields of ID type, labelled Base and Destino.
		parentId 	= setField("parentid",	"", "Base",   	    10,	java.sql.Types.INTEGER,  true,	BmFieldType.ID, false);
		childId		= setField("childid",	"", "Destino",		10, java.sql.Types.INTEGER,  true,	BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<BmField>(Arrays.asList(
				getBmoArea().getName(),
				getRate()
			));
	}

	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<BmSearchField>(Arrays.asList(
				new BmSearchField(getBmoArea().getName().getName(), getBmoArea().getName().getLabel())			
		));
	}
	
	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<BmOrder>(Arrays.asList(
			new BmOrder(getKind(), getBmoArea().getName(), "ASC")
		));
	}

	public BmField getParentId() {
		return parentId;
	}

	public void setParentId(BmField parentId) {
		this.parentId = parentId;
	}

	public BmField getChildId() {
		return childId;
	}

	public void setChildId(BmField childId) {
		this.childId = childId;
	}

	public BmField getRate() {
		return rate;
	}

	public void setRate(BmField rate) {
		this.rate = rate;
	}

	public BmoArea getBmoArea() {
		return bmoArea;
	}

	public void setBmoArea(BmoArea bmoArea) {
		this.bmoArea = bmoArea;
	}

}
