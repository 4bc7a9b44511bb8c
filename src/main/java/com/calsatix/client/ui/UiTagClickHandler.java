/*
 * Click handler that does nothing itself; anonymous subclasses override onClick and read the
 * object, tag text or tag id stored here by one of the two constructors.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.calsatix.shared.BmObject;

public class UiTagClickHandler implements ClickHandler {
	public BmObject bmObject; 
	public String tags;
	public String tagId;
	
	public UiTagClickHandler(BmObject bmObject, String tags) {
		super();
		this.bmObject = bmObject;
		this.tags = tags;
	}

	public UiTagClickHandler(String tagId) {
		super();
		this.bmObject = null;
		this.tags = null;
		this.tagId = tagId;
	}

	@Override
	public void onClick(ClickEvent event) {
		// Do nothing.
	}

}
