/*
 * Menu item whose visible content is a 15-pixel-high image loaded from the given location, with
 * the location HTML-escaped.
 */
package com.calsatix.client.ui;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.MenuItem;

public class UiImageMenuItem extends MenuItem {
	 
	  @UiConstructor
	  public UiImageMenuItem(String location) {	    
	    super(SafeHtmlUtils.fromString(location));
	    setHTML("<img height=\"15px\"src=\"" + SafeHtmlUtils.htmlEscape(location) + "\">");
	  }
	
}
