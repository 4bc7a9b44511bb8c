/*
 * Handler contract for selection events whose selected item is a UiAppointment.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.shared.EventHandler;

public interface IUiSelectionHandler extends EventHandler {

	void onSelection(SelectionEvent<UiAppointment> event);
}
