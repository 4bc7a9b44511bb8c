/*
 * Click handler that keeps a lookup, a suggest box, a field and the suggest box's object in public
 * fields; its onClick takes no action in this class.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

/**
 * Click handler for lookup dialogs, holding the lookup,
 * suggest box and field involved.
 *
 */
public class UiDialogLookupClickHandler implements ClickHandler {
	
	  public BmObject bmObject;
	  public UiSuggestBox uiSuggestBox;
	  public UiLookup uiLookup;
	  public BmField bmField;
	  
	  public UiDialogLookupClickHandler(UiLookup uiLookup, UiSuggestBox uiSuggestBox, BmField bmField) {
	    
	    // The object is read once here, so a later change of the suggest box's object does not
	    // reach this field.
	    this.bmObject=uiSuggestBox.getBmObject();
	    this.uiSuggestBox=uiSuggestBox;
	    this.uiLookup=uiLookup;
	    this.bmField=bmField;
	    
	  }
	  
	  public void onClick(ClickEvent event) {
	  }	  
	}
