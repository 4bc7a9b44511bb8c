/*
 * Click handler that holds a form dialog, a suggest box and a record in public final fields set
 * once by its constructor; its onClick body is empty, so a click does nothing unless a subclass
 * overrides it.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.calsatix.shared.BmObject;

public class UiFormDialogClickHandler implements ClickHandler {

	public final BmObject bmObject;
	public final UiSuggestBox uiSuggestBox;
	public final UiFormDialog uiFormDialog;
	
	public UiFormDialogClickHandler(UiFormDialog uiFormDialog,UiSuggestBox uiSuggestBox,BmObject bmObject){
		this.bmObject=bmObject;	
		this.uiSuggestBox=uiSuggestBox;
		this.uiFormDialog=uiFormDialog;
	}

	@Override
	public void onClick(ClickEvent event) {
	}

}
