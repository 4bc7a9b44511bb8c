/*
 * Receives send and view actions, each for one given BmObject.
 */
package com.calsatix.client.ui;

import com.calsatix.shared.BmObject;

public interface UiFormatActionHandler {
	public void send(BmObject bmObject);
	public void view(BmObject bmObject);
}
