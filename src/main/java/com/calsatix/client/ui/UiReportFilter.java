/*
 * Builds a filter form that submits its fields by HTTP GET to the report URL and opens the result
 * in a new window. initialize wires the form's change handlers into formValueChange and shows the
 * template's program button panel. show adds the title to that panel and calls renderForm.
 * renderForm rebuilds the form table through populateFields, setButtons and extras, wraps the
 * table in a FormPanel aimed at url, and puts that form in the display panel.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.event.shared.HandlerRegistration;
import com.calsatix.shared.BmObject;

import java.util.Date;

public class UiReportFilter extends Ui {
  
  // UiFields
  protected Label titleLabel;

  // ModelFields
  protected Button showButton = new Button("Generar");
  private HandlerRegistration showClickRegistration;
  /**
   * Used as the form action exactly as given, without the GwtUtil.getProperUrl step that UiReport
   * applies.
   */
  private String url;
  
  // Handlers
  protected ValueChangeHandler<String> textChangeHandler;
  protected ValueChangeHandler<Boolean> booleanChangeHandler;
  protected ValueChangeHandler<Date> dateChangeHandler;
  protected ChangeHandler listChangeHandler;
  
  // Form
  final FormPanel form = new FormPanel("_blank");
  
  // TableFields
  protected UiFormFlexTable formFlexTable = new UiFormFlexTable(getUiParams());
  private HorizontalPanel buttonPanel = new HorizontalPanel();
  
  // Constructors
  public UiReportFilter(UiParams uiParams, BmObject bmObject, String url, String title) {
    super(uiParams, bmObject);
    // Runs before titleLabel and url are assigned; neither is read until show or renderForm.
    initialize();
    
    titleLabel = new Label(title);
    titleLabel.setStyleName("programTitle");
    
    this.url = url;
  }
  
  // Initializers
  private void initialize() {
    // Buttons
    buttonPanel.setStyleName("formButtonPanel");

    // Handlers
    textChangeHandler = new ValueChangeHandler<String>() {
      @Override
      public void onValueChange(ValueChangeEvent<String> event) {
        formTextChange(event);
      }
    };
    booleanChangeHandler = new ValueChangeHandler<Boolean>() {
      @Override
      public void onValueChange(ValueChangeEvent<Boolean> event) {
        formBooleanChange(event);
      }
    };
    dateChangeHandler = new ValueChangeHandler<Date>() {
      @Override
      public void onValueChange(ValueChangeEvent<Date> event) {
        formDateChange(event);
      }
    };
    listChangeHandler = new ChangeHandler() {
      @Override
      public void onChange(ChangeEvent event) {
        formListChange(event);
      }
    };
    
    // Template panels
    getUiParams().getUiTemplate().showProgramButtonPanel();
    getUiParams().getUiTemplate().hideProgramExtrasPanel();

    // Form table
    formFlexTable.setTextChangeHandler(textChangeHandler);
    formFlexTable.setBooleanChangeHandler(booleanChangeHandler);
    formFlexTable.setDateChangeHandler(dateChangeHandler);
    formFlexTable.setListChangeHandler(listChangeHandler);
  }
  
  // Show
  @Override
  public void show() {
    UiLoading uiLoading = new UiLoading(getUiParams(), getDP(), titleLabel.getText());
    uiLoading.show();

    titleLabel.setStyleName("programSubtitle");
    
    // Each call to show adds the title label to the template's program button panel.
    getUiParams().getUiTemplate().getProgramButtonPanel().add(titleLabel);
    renderForm();
  }
  
  // Handlers
  public void formValueChange(String newValue) {
    
  }
  
  /**
   * Each handler turns its value into text and calls formValueChange, which does nothing here; a
   * null Boolean or Date value throws NullPointerException.
   */
  public void formTextChange(ValueChangeEvent<String> event) {
    formValueChange(event.getValue());
  }
  
  public void formBooleanChange(ValueChangeEvent<Boolean> event) {
    formValueChange(event.getValue().toString());
  }
  
  public void formDateChange(ValueChangeEvent<Date> event) {
    formValueChange(event.getValue().toString());
  }
  
  public void formListChange(ChangeEvent event) {
    // Reads the DOM value property of the widget that fired the event.
    formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));
  }
  
  // Additionals
  public void renderForm() {
    // Clearing first lets renderForm run on every show without stacking forms.
    clearDP();
    
    // Form table
    formFlexTable.removeAllRows();
    populateFields();
    setButtons();
    extras();
    
    // Config form
    form.setAction(url);
    // GET puts each named field of the table into the query string of url.
    form.setMethod(FormPanel.METHOD_GET);
    // The table becomes the form's only child, so only fields inside it are submitted.
    form.setWidget(formFlexTable);
    
    addToDP(form);
  }
  
  public void setButtons() {
    showButton.setStyleName("formSaveButton");
    // renderForm may run again, so the handler of the previous form is removed first.
    if (showClickRegistration != null) showClickRegistration.removeHandler();
    showClickRegistration = showButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        form.submit();
      }
    });
    // The button starts disabled and is enabled only with write rights on the program code, so
    // users without them see the form but cannot submit it.
    showButton.setEnabled(false);
    
    if(getSFParams().hasWrite(getBmObject().getProgramCode())) {
      showButton.setEnabled(true);
    }
    
    buttonPanel.setHeight("100%");
    buttonPanel.add(showButton);
    
    formFlexTable.addButtonPanel(buttonPanel);
  }
  
  /**
   * extras and populateFields are empty here; renderForm calls populateFields, then setButtons,
   * then extras.
   */
  public void extras() {
    
  }
  
  public void populateFields() {
    
  }
  
}
