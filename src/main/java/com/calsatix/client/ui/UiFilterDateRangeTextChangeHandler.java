/*
 * Works like the Date range handler, but receives the boxes' String value changes; it keeps two
 * UiDateBox bounds, a base object and either a target object or a base field in public fields, and
 * onValueChange takes no action here.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiFilterDateRangeTextChangeHandler implements ValueChangeHandler<String> {
	public UiDateBox startDateBox;
	public UiDateBox endDateBox;
	public BmObject baseBmObject;
	public BmObject targetBmObject;
	public BmField baseBmField;

	public UiFilterDateRangeTextChangeHandler(UiDateBox startDateBox, UiDateBox endDateBox, BmObject baseBmObject, BmObject targetBmObject) {
		this.startDateBox = startDateBox;
		this.endDateBox = endDateBox;
		this.baseBmObject = baseBmObject;
		this.targetBmObject = targetBmObject;
	}

	/**
	 * Field form: targetBmObject is nulled, while the object form leaves baseBmField null.
	 */
	public UiFilterDateRangeTextChangeHandler(UiDateBox startDateBox, UiDateBox endDateBox, BmObject baseBmObject, BmField baseBmField) {
		this.startDateBox = startDateBox;
		this.endDateBox = endDateBox;
		this.baseBmObject = baseBmObject;
		this.baseBmField = baseBmField;
		this.targetBmObject = null;
	}

	@Override
	public void onValueChange(ValueChangeEvent<String> event) {
	}
}
