/*
 * A value change handler for Date values that stores a start and an end UiDateBox, a base object
 * and either a target object or a base field in public fields; onValueChange takes no action in
 * this class.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

import java.util.Date;

public class UiFilterDateRangeChangeHandler implements ValueChangeHandler<Date> {
	public UiDateBox startDateBox;
	public UiDateBox endDateBox;
	public BmObject baseBmObject;
	public BmObject targetBmObject;
	public BmField baseBmField;

	public UiFilterDateRangeChangeHandler(UiDateBox startDateBox, UiDateBox endDateBox, BmObject baseBmObject, BmObject targetBmObject) {
		this.startDateBox = startDateBox;
		this.endDateBox = endDateBox;
		this.baseBmObject = baseBmObject;
		this.targetBmObject = targetBmObject;
	}

	/**
	 * Field form: targetBmObject is nulled, while the object form leaves baseBmField null.
	 */
	public UiFilterDateRangeChangeHandler(UiDateBox startDateBox, UiDateBox endDateBox, BmObject baseBmObject, BmField baseBmField) {
		this.startDateBox = startDateBox;
		this.endDateBox = endDateBox;
		this.baseBmObject = baseBmObject;
		this.baseBmField = baseBmField;
		this.targetBmObject = null;
	}

	@Override
	public void onValueChange(ValueChangeEvent<Date> event) {
	}
}
