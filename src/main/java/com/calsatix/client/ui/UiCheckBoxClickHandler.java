package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.calsatix.shared.BmObject;

/**
 * Carries a row's checkbox and record into anonymous click handlers. onClick is empty, so
 * subclasses must override it.
 */
public class UiCheckBoxClickHandler implements ClickHandler {
	public CheckBox checkBox;
	public BmObject bmObject;

	public UiCheckBoxClickHandler(CheckBox checkBox, BmObject bmObject) {
		super();
		this.checkBox = checkBox;
		this.bmObject = bmObject;
	}

	@Override
	public void onClick(ClickEvent event) {
		// Do nothing.
	}

}
