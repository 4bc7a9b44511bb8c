/*
 * A GWT change handler for a UiListBox that keeps the list box, a base object and either a target
 * object or a base field in public fields; onChange takes no action in this class.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiFilterChangeHandler implements ChangeHandler {
	public UiListBox uiListBox;
	public BmObject baseBmObject;
	public BmObject targetBmObject;
	public BmField baseBmField;

	public UiFilterChangeHandler(UiListBox uiListBox, BmObject baseBmObject, BmObject targetBmObject) {
		this.uiListBox = uiListBox;
		this.baseBmObject = baseBmObject;
		this.targetBmObject = targetBmObject;
	}

	/**
	 * Field form: targetBmObject is set to null, while the object form leaves baseBmField null.
	 */
	public UiFilterChangeHandler(UiListBox uiListBox, BmObject baseBmObject, BmField baseBmField) {
		this.uiListBox = uiListBox;
		this.baseBmObject = baseBmObject;
		this.baseBmField = baseBmField;
		this.targetBmObject = null;
	}

	@Override
	public void onChange(ChangeEvent event) {
	}
};
