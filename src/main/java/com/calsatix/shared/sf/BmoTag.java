package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A tag. Records keep their tags by id in a TAGS field, and the tag is shown with the CSS class of
 * its colour.
 */
public class BmoTag extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField code;
	private BmField uiColorId;
	
	/**
	 * Its css is used as the style name of the tag label, so the server fills it with the colour
	 * of uiColorId.
	 */
	private BmoUiColor bmoUiColor = new BmoUiColor();
	
	public BmoTag() {
		super("com.calsatix.server.sf.PmTag", "tags", "tagid", "TAGS", "Tags");
		
		code = setField("code", "", "Tag", 30, java.sql.Types.VARCHAR, false, BmFieldType.CODE, true);
		// Nullable, because a tag typed into a tag box is saved with its code only.
		uiColorId = setField("uicolorid", "", "Color", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		return new ArrayList<>(Arrays.asList(getCode(), getBmoUiColor().getName()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		return new ArrayList<>(Arrays.asList(new BmSearchField(getCode())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getCode(), "ASC")));
	}

	public BmField getCode() {
		return code;
	}

	public void setCode(BmField code) {
		this.code = code;
	}

	public BmField getUiColorId() {
		return uiColorId;
	}

	public void setUiColorId(BmField uiColorId) {
		this.uiColorId = uiColorId;
	}

	public BmoUiColor getBmoUiColor() {
		return bmoUiColor;
	}

	public void setBmoUiColor(BmoUiColor bmoUiColor) {
		this.bmoUiColor = bmoUiColor;
	}
}
