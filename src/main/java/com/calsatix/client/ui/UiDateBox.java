/*
 * A thin subclass of GWT's DateBox that only passes its two constructors through and adds no
 * behaviour.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

public class UiDateBox extends DateBox {

	public UiDateBox() {
		super();
	}

	
	public UiDateBox(DatePicker picker, Date date, Format format) {
		super(picker, date, format);
	}
}
