/*
 * Callback object that UiSuggestBox calls on every selection or reset; onSelect here does nothing,
 * so any behaviour comes from overriding it. The fields hold context set by the constructors: the
 * box, a base object, and either a target object or a base field.
 */
package com.calsatix.client.ui;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiSuggestBoxAction {
  // Fields required
  public UiSuggestBox uiSuggestBox;
  public BmObject baseBmObject;
  public BmObject targetBmObject;
  public BmField baseBmField;
  
  public UiSuggestBoxAction() {
    
  }
  
  public UiSuggestBoxAction(UiSuggestBox uiSuggestBox, BmObject baseBmObject, BmObject targetBmObject) {
    this.uiSuggestBox = uiSuggestBox;
    this.baseBmObject = baseBmObject;
    this.targetBmObject = targetBmObject;
  }
  
  public UiSuggestBoxAction(UiSuggestBox uiSuggestBox, BmObject baseBmObject, BmField baseBmField) {
    this.uiSuggestBox = uiSuggestBox;
    this.baseBmObject = baseBmObject;
    this.baseBmField = baseBmField;
    this.targetBmObject = null;
  }
  
  public void onSelect(UiSuggestBox uiSuggestBox) {
    
  }
}
