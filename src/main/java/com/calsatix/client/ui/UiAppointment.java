/*
 * Calendar appointment that carries the business object it stands for and an integer type. The
 * one-argument constructor leaves the type at 0, and handlers can read the object back from a
 * selected appointment.
 */
package com.calsatix.client.ui;

import com.bradrydzewski.gwt.calendar.client.Appointment;
import com.calsatix.shared.BmObject;

public class UiAppointment extends Appointment {
	private static final long serialVersionUID = 1L;
	BmObject bmObject;
	int type = 0;

	public UiAppointment(BmObject bmObject) {
		this.bmObject = bmObject;
	}

	public UiAppointment(BmObject bmObject, int type) {
		this.bmObject = bmObject;
		this.type = type;
	}

	public BmObject getBmObject() {
		return bmObject;
	}

	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
