package com.calsatix.client.ui;

public class UiActionHandler {

	public UiActionHandler() {
		// Do nothing, use this class to override methods for listboxes and
		// comboboxes.
	}
	
	/**
	 * Does nothing by default; subclasses override it.
	 */
	public void action() {
		
	}
	
}
