/*
 * Click handler that carries context values for subclasses. Each constructor fills one combination
 * of ui params, field, object, string parameter or int value and sets the rest to null or to the
 * empty string. onClick does nothing here.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiBmFieldClickHandler implements ClickHandler {

	public final UiParams uiParams;
	public final BmField bmField;
	public final BmObject bmObject; 
	/**
	 * Fixed as the empty string at declaration, and no constructor can change it.
	 */
	public final String action = "";
	public final String parameter;
	/**
	 * Not final, so it stays 0 unless the int constructor or a caller sets it.
	 */
	public int value;

	public UiBmFieldClickHandler() {
		uiParams	= null;
		bmField 	= null;
		bmObject	= null;
		// A constructor that is not given a parameter stores the empty string rather than null.
		parameter	= "";
	}

	public UiBmFieldClickHandler(BmObject bmObject, BmField bmField) {
		uiParams	= null;
		this.bmField = bmField;
		this.bmObject = bmObject;
		parameter	= "";
	}

	public UiBmFieldClickHandler(BmField fkBmField) {
		uiParams	= null;
		this.bmField = fkBmField;
		bmObject	= null;
		parameter	= "";
	}

	public UiBmFieldClickHandler(String parameter) {
		uiParams	= null;
		this.parameter	= parameter;
		bmField 	= null;
		bmObject	= null;
	}

	public UiBmFieldClickHandler(UiParams uiParams, String parameter) {
		this.uiParams	= uiParams;
		this.parameter	= parameter;
		bmField 	= null;
		bmObject	= null;
	}
	
	public UiBmFieldClickHandler(int value) {
		uiParams	= null;
		parameter	= "";
		bmField 	= null;
		bmObject	= null;
		this.value = value;
	}

	@Override
	public void onClick(ClickEvent event) {
	}
	
}
