/*
 * A selection handler, generic in the selected item type T, that stores a UiSuggestBox, a base
 * object and either a target object or a base field in public fields; onSelection takes no action
 * in this class.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiFilterSuggestBoxChangeHandler<T> implements SelectionHandler<T> {
	public UiSuggestBox uiSuggestBox;
	public BmObject baseBmObject;
	public BmObject targetBmObject;
	public BmField baseBmField;

	public UiFilterSuggestBoxChangeHandler(UiSuggestBox uiSuggestBox, BmObject baseBmObject, BmObject targetBmObject) {
		this.uiSuggestBox = uiSuggestBox;
		this.baseBmObject = baseBmObject;
		this.targetBmObject = targetBmObject;
	}
	
	/**
	 * Field form: targetBmObject is nulled, while the object form leaves baseBmField null.
	 */
	public UiFilterSuggestBoxChangeHandler(UiSuggestBox uiSuggestBox, BmObject baseBmObject, BmField baseBmField) {
		this.uiSuggestBox = uiSuggestBox;
		this.baseBmObject = baseBmObject;
		this.baseBmField = baseBmField;
		this.targetBmObject = null;
	}
	
	@Override
	public void onSelection(SelectionEvent<T> event) {
	}
}
