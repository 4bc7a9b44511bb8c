/*
 * Suggest box that looks up BmObjects through ItemSuggestOracle and tracks the chosen record's id
 * and object. Picking a suggestion stores both, shows the object's list text and notifies an
 * optional UiSuggestBoxAction. reset and clear empty the selection and also notify that action.
 * get loads the record for selectedId from the service and retries failed calls; setResult then
 * shows the result.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.calsatix.shared.BProgramService;
import com.calsatix.shared.BProgramServiceAsync;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.ItemSuggestion;
import com.calsatix.shared.SFException;

import java.util.ArrayList;

public class UiSuggestBox extends SuggestBox {

  // Services
  protected BProgramServiceAsync bmObjectServiceAsync = GWT.create(BProgramService.class);

  // Miselaneous
  private int selectedId = 0;
  /**
   * Number of calls made in the current get sequence; get sets it and onSuccess resets it to 0.
   */
  private int attempt = 0;

  // Programmatic
  private BmObject bmObject;
  private BmObject selectedBmObject;
  private UiSuggestBoxAction uiSuggestBoxAction;

  public UiSuggestBox(BmObject bmObject) {
    super(new ItemSuggestOracle(bmObject));
    initialize(bmObject);
  }

  public UiSuggestBox(BmObject bmObject, BmFilter bmFilter) {
    super(new ItemSuggestOracle(bmObject, bmFilter));
    initialize(bmObject);
  }

  private void initialize(BmObject bmObject) {
    this.bmObject = bmObject;

    // At most 10 suggestions are listed.
    setLimit(10);

    setStyleName("formSuggestBoxField");
    ((ItemSuggestOracle) super.getSuggestOracle()).setUiSuggestBox(this);

    // The line above gives the oracle a back reference to this box; selections here are routed to
    // onSelect.
    addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {
      public void onSelection(SelectionEvent<SuggestOracle.Suggestion> event) {
        onSelect(event);
      }
    });
  }

  // EVENTOS //
  public void onSelect(SelectionEvent<SuggestOracle.Suggestion> event) {
    ItemSuggestion suggestion = (ItemSuggestion) event.getSelectedItem();
    setSelectedId(suggestion.getId());
    
    setSelectedBmObject(((ItemSuggestion) event.getSelectedItem()).getBmObject());
    // Passing true fires a value change event carrying the object's list text.
    setValue(((ItemSuggestion) event.getSelectedItem()).getBmObject().listBoxFieldsToString(), true);

    // The action is optional; without one, a selection only updates this box.
    if (uiSuggestBoxAction != null) {
      uiSuggestBoxAction.onSelect(this);
    }
  }

  // PROPIOS //
  public void clear() {
    ((ItemSuggestOracle) super.getSuggestOracle()).clearFilters();
    // clear also drops the oracle's filters, while reset keeps them.
    reset();
  }

  public void reset() {
    // -1 marks a cleared selection. setValue without true fires no change event, but the action is
    // still notified.
    setSelectedId(-1);
    setSelectedBmObject(null);
    setValue("");
    if (uiSuggestBoxAction != null) {
      uiSuggestBoxAction.onSelect(this);
    }
  }
  
  /**
   * Sets the id from the field and the text directly, without firing events or changing
   * selectedBmObject; call get afterward to load the object.
   */
  public void setBmField(BmField field) {
    // Set Id
    selectedId = field.toInteger();
    
    // Set text
    getValueBox().setText(field.toString());
  }
  
  public void setText(String text) {
    getValueBox().setText(text);
  }

  public int getSelectedId() {
    return selectedId;
  }

  public void setSelectedId(int id) {
    selectedId = id;
  }

  public void setSelectedId(String id) {
    // Integer.parseInt throws NumberFormatException on non-numeric text.
    selectedId = Integer.parseInt(id);
  }

  public BmObject getBmObject() {
    return bmObject;
  }

  public void setBmObject(BmObject bmObject) {
    this.bmObject = bmObject;
  }

  public void addFilter(BmFilter bmFilter) {
    ((ItemSuggestOracle) super.getSuggestOracle()).addFilter(bmFilter);
  }

  public BmObject getSelectedBmObject() {
    return this.selectedBmObject;
  }

  public void setSelectedBmObject(BmObject bmObject) {
    this.selectedBmObject = bmObject;
  }

  public void setResult(BmObject result) {
    // Restores the normal style that get replaced with the loading style.
    setStyleName("formSuggestBoxField");
    
    // Assign bmObject
    setSelectedBmObject(result);

    // Assign description
    setValue(getSelectedBmObject().listBoxFieldsToString());
  }

  public void get() {
    get(0);
  }

  public void get(int attempt) {
    // Trace: get() calls get(0), which sets attempt to 1. Each failure calls get(attempt) again,
    // so calls run with attempt 1 to 5. After the fifth failure attempt is 5 and the retries stop.
    if(attempt < 5) {
      setAttempt(attempt + 1);

      //****Create callback****
      AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
        public void onFailure(Throwable caught) {
          setStyleName("formSuggestBoxField");
          
          if(getAttempt() < 5) {
            get(getAttempt());
          } else {
            // The alert is skipped only for a StatusCodeException whose status is 0.
            if (!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0) {
              Window.alert(getClass().getName() + "-get() ERROR: " + caught.toString());
            }
          }
        }

        @Override
        public void onSuccess(BmObject result) {
          // Success resets the counter, so a later get starts a fresh run of five tries.
          setAttempt(0);
          setResult(result);
        }
      };

      //****Make call****
      try {
        setStyleName("formTextBoxLoadingField");
        // Uses the current selectedId, so that id must be set, for example by setBmField, before
        // get is called.
        bmObjectServiceAsync.get(bmObject.getPmClass(), selectedId, callback);
      } catch (SFException e) {
        Window.alert(getClass().getName() + "-get() ERROR: " + e.toString());
      }
    }
  }

  public ArrayList<BmFilter> getFilterList() {
    return ((ItemSuggestOracle) super.getSuggestOracle()).getFilterList();
  }

  public UiSuggestBoxAction getUiSuggestBoxAction() {
    return uiSuggestBoxAction;
  }

  public void setUiSuggestBoxAction(UiSuggestBoxAction uiSuggestBoxAction) {
    this.uiSuggestBoxAction = uiSuggestBoxAction;
  }

  public int getAttempt() {
    return attempt;
  }

  public void setAttempt(int attempt) {
    this.attempt = attempt;
  }

}
