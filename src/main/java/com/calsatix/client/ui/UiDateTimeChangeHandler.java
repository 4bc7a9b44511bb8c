/*
 * Pairs a UiDateTimeBox with one ListBox as public fields for a change handler; onChange here has
 * an empty body and does nothing.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.ListBox;

public class UiDateTimeChangeHandler implements ChangeHandler {

  public UiDateTimeBox uiDateBox;
  public ListBox listBox;

  public UiDateTimeChangeHandler(UiDateTimeBox uiDateBox, ListBox listBox) {
    this.uiDateBox = uiDateBox;
    this.listBox = listBox;
  }
  
  @Override
  public void onChange(ChangeEvent event) {

  }
  
}
