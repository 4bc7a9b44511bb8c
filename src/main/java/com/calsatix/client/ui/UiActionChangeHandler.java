/*
 * Change handler that keeps a list box, a business object and one of its fields in public fields.
 * Its own onChange does nothing, so a subclass must override it to react when the selection
 * changes.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiActionChangeHandler implements ChangeHandler {

	public UiListBox uiListBox;
	public BmObject baseBmObject;
	public BmField baseBmField;
	
	public UiActionChangeHandler(UiListBox uiListBox, BmObject bmObject, BmField bmField) {
		this.uiListBox = uiListBox;
		this.baseBmObject = bmObject;
		this.baseBmField = bmField;
	}

	@Override
	public void onChange(ChangeEvent event) {
	}
}
