/*
 * A String value change handler for a numeric range entered in two UiTextBox fields, a start and
 * an end; it keeps them with a base object and either a target object or a base field in public
 * fields, and onValueChange takes no action in this class.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.calsatix.client.ui.fields.UiTextBox;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiFilterNumberRangeChangeHandler implements ValueChangeHandler<String> {
	public UiTextBox startTextBox;
	public UiTextBox endTextBox;
	public BmObject baseBmObject;
	public BmObject targetBmObject;
	public BmField baseBmField;

	public UiFilterNumberRangeChangeHandler(UiTextBox startTextBox, UiTextBox endTextBox, BmObject baseBmObject, BmObject targetBmObject) {
		this.startTextBox = startTextBox;
		this.endTextBox = endTextBox;
		this.baseBmObject = baseBmObject;
		this.targetBmObject = targetBmObject;
	}

	/**
	 * Field form: targetBmObject is nulled, while the object form leaves baseBmField null.
	 */
	public UiFilterNumberRangeChangeHandler(UiTextBox startTextBox, UiTextBox endTextBox, BmObject baseBmObject, BmField baseBmField) {
		this.startTextBox = startTextBox;
		this.endTextBox = endTextBox;
		this.baseBmObject = baseBmObject;
		this.baseBmField = baseBmField;
		this.targetBmObject = null;
	}

	@Override
	public void onValueChange(ValueChangeEvent<String> event) {
	}
}
