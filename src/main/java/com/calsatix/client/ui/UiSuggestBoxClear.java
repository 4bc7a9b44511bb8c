/*
 * Click handler that keeps a suggest box reference; onClick is empty, so a click changes nothing.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

public class UiSuggestBoxClear implements ClickHandler {
  
  UiSuggestBox uiSuggestBox;
  
  public UiSuggestBoxClear(UiSuggestBox uiSuggestBox) {
    this.uiSuggestBox = uiSuggestBox;
  }

  @Override
  public void onClick(ClickEvent event) {

  }
}
