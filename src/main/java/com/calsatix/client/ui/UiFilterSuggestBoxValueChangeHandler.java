/*
 * A String value change handler for a UiSuggestBox, the text-change counterpart of the selection
 * handler, which stores the box, a base object and either a target object or a base field in
 * public fields; onValueChange takes no action here.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiFilterSuggestBoxValueChangeHandler implements ValueChangeHandler<String> {
	public UiSuggestBox uiSuggestBox;
	public BmObject baseBmObject;
	public BmObject targetBmObject;
	public BmField baseBmField;

	public UiFilterSuggestBoxValueChangeHandler(UiSuggestBox uiSuggestBox, BmObject baseBmObject, BmObject targetBmObject) {
		this.uiSuggestBox = uiSuggestBox;
		this.baseBmObject = baseBmObject;
		this.targetBmObject = targetBmObject;
	}
	
	/**
	 * Field form: targetBmObject is nulled, while the object form leaves baseBmField null.
	 */
	public UiFilterSuggestBoxValueChangeHandler(UiSuggestBox uiSuggestBox, BmObject baseBmObject, BmField baseBmField) {
		this.uiSuggestBox = uiSuggestBox;
		this.baseBmObject = baseBmObject;
		this.baseBmField = baseBmField;
		this.targetBmObject = null;
	}
	
	@Override
	public void onValueChange(ValueChangeEvent<String> event) {
	}
}
