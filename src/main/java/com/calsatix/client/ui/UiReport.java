/*
 * Builds a report screen: a filter form table with a button row, and below it either an embedded
 * frame or a graph panel. The constructor runs initialize, which wires the form's change handlers
 * and button clicks and shows buttons according to the user's rights. It then stores the title and
 * the resolved report URL. show and the refresh button both call renderForm, which rebuilds the
 * display panel through the hooks populateFields, setButtons and extras. Each output action clears
 * urlFilters and sqlFilters and calls the setFilters hook to refill them through the addFilter
 * helpers. It then loads the URL in the frame or in a new window, or calls the graph hook.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.GwtUtil;

import java.util.Date;

public class UiReport extends Ui {
  
  // UiFields
  protected Label titleLabel;

  // Buttons
  protected Button showButton = new Button("VISUALIZAR");
  protected Button resetButton = new Button("REFRESCAR");
  protected Button graphButton = new Button("GRAFICAR");
  protected Button printButton = new Button("IMPRIMIR");
  protected Button exportButton = new Button("EXPORTAR");
  
  /**
   * Resolved report address; every output action appends the query string from urlFilters to it.
   */
  protected String url = "";  
  /**
   * Query-string pairs, each starting with '&'. They are rebuilt from empty before each output
   * action, so filters from one click never carry into the next.
   */
  protected String urlFilters = "";
  /**
   * Conditions of the form " AND name op 'value'", reset and refilled together with urlFilters on
   * each output action.
   */
  protected String sqlFilters = "";
  
  /**
   * Window name and feature string that printReport and exportReport pass to Window.open; '_blank'
   * opens a new window or tab.
   */
  protected String target = "_blank";
  protected String options = "";
  
  // TableFields
  protected UiFormFlexTable formFlexTable = new UiFormFlexTable(getUiParams());
  /**
   * Holds the action buttons; setButtons attaches it to the form table.
   */
  private HorizontalPanel buttonPanel = new HorizontalPanel();
  /**
   * Shows the report page inside the screen; showReport sets its URL.
   */
  private Frame viewFrame = new Frame();
  protected VerticalPanel graphPanel = new VerticalPanel();
  
  // Handlers
  protected ValueChangeHandler<String> textChangeHandler;
  protected ValueChangeHandler<Boolean> booleanChangeHandler;
  protected ValueChangeHandler<Date> dateChangeHandler;
  protected ChangeHandler listChangeHandler;
  
  // Constructors
  public UiReport(UiParams uiParams, BmObject bmObject, String url, String title) {
    super(uiParams, bmObject);
    // Runs before the title and URL are set, so it relies only on superclass state and field
    // initializers, which are ready once super returns.
    initialize();
    
    // Title
    titleLabel = new Label(title);
    titleLabel.setStyleName("programTitle");
    
    // Url
    this.url = GwtUtil.getProperUrl(getSFParams(), url);
    
    // Frames
    viewFrame.setStyleName("reportFrame");
    // Integer division happens first: a 900 px window gives 900 / 3 * 2 = 600 px, and an 800 px
    // window gives 266 * 2 = 532 px.
    viewFrame.setHeight(Window.getClientHeight() / 3 * 2 + "px");
    
    // Graphs
    graphPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
    graphPanel.setStyleName("form");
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
    
    // Set show button
    showButton.setStyleName("formSaveButton");
    showButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        showReport();
      }
    });
    showButton.setVisible(false);
    // Visible only when the user has read rights on this program code.
    if(getSFParams().hasRead(getBmObject().getProgramCode())) {
      showButton.setVisible(true);
    }
    
    // Set graph button
    graphButton.setStyleName("formCloseButton");
    graphButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        graphReport();
      }
    });
    // Hidden here with no rights check; a subclass must make it visible to offer graphs.
    graphButton.setVisible(false);
    
    // Set print button
    printButton.setStyleName("formCloseButton");
    printButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        printReport();
      }
    });
    printButton.setVisible(false);
    // Print and export are both gated by the print right.
    if(getSFParams().hasPrint(getBmObject().getProgramCode())) {
      printButton.setVisible(true);
    }
    
    // Set export button
    exportButton.setStyleName("formCloseButton");
    exportButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        exportReport();
      }
    });
    exportButton.setVisible(false);
    if(getSFParams().hasPrint(getBmObject().getProgramCode())) {
      exportButton.setVisible(true);
    }
    
    // Set reset button
    resetButton.setStyleName("formCloseButton");
    resetButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        // Refresh reruns show, which rebuilds the whole form and hides any report or graph already
        // displayed.
        show();
      }
    });
    resetButton.setVisible(true);
    
    // Template panels
    getUiParams().getUiTemplate().hideEastPanel();
    getUiParams().getUiTemplate().hideProgramButtonPanel();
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
    // UiLoading is shown with the display panel and title; renderForm then clears that panel and
    // adds the rebuilt widgets.
    UiLoading uiLoading = new UiLoading(getUiParams(), getDP(), titleLabel.getText());
    uiLoading.show();

    // The label switches to the subtitle style because renderForm places it inside the subtitle
    // panel.
    titleLabel.setStyleName("programSubtitle");
    renderForm();
  }
  
  // Handlers
  public void formValueChange(String newValue) {
    
  }
  
  /**
   * Each typed handler turns its value into a string and passes it to formValueChange. That method
   * does nothing in this class, so overriding it lets a subclass react to any field.
   */
  public void formTextChange(ValueChangeEvent<String> event) {
    formValueChange(event.getValue());
  }
  
  public void formBooleanChange(ValueChangeEvent<Boolean> event) {
    // Boolean.toString gives 'true' or 'false'; a null value throws NullPointerException.
    formValueChange(event.getValue().toString());
  }
  
  public void formDateChange(ValueChangeEvent<Date> event) {
    // Passes the Date's toString text; a null date throws NullPointerException.
    formValueChange(event.getValue().toString());
  }
  
  public void formListChange(ChangeEvent event) {
    // Reads the DOM 'value' property of the widget that fired the event; for a list box this is
    // the selected option's value.
    formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));
  }
  
  // Additionals
  public void renderForm() {
    // Empties the display panel so renderForm can run again, as it does on every show and refresh.
    clearDP();
    
    getUiParams().getUiTemplate().hideProgramButtonPanel();
    getUiParams().getUiTemplate().hideProgramExtrasPanel();
    
    // Form table
    formFlexTable.removeAllRows();
    populateFields();
    setButtons();
    extras();
    
    // Report widgets
    viewFrame.setVisible(false);
    graphPanel.setVisible(false);
    
    // Program title panel
    HorizontalPanel programSubTitlePanel = new HorizontalPanel();
    programSubTitlePanel.setSize("100%", "40px");
    programSubTitlePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    programSubTitlePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    programSubTitlePanel.setStyleName("programSubtitle");
    
    HorizontalPanel hp = new HorizontalPanel();
    hp.setWidth("100%");
    hp.setStyleName("programTitlePanel");
    hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    
    HorizontalPanel titlePanel = new HorizontalPanel();
    titlePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    titlePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    // The icon path is built from the lower-cased program code; for example, code 'ABC' loads
    // ./icons/abc.png.
    Image image = new Image("./icons/" + getBmObject().getProgramCode().toLowerCase() + ".png");
    image.setStyleName("programImage");
    titlePanel.add(image);
    titlePanel.add(titleLabel);
    
    hp.add(titlePanel);
    programSubTitlePanel.add(hp);
    
    // Add widgets
    addToDP(programSubTitlePanel);
    addToDP(formFlexTable);
    addToDP(new HTML("&nbsp;"));
    addToDP(graphPanel);
    addToDP(viewFrame);
  }
  
  public void setButtons() {
    // Button panel
    buttonPanel.setHeight("100%");
    buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    // The order of these calls fixes the left-to-right order of the buttons.
    buttonPanel.add(showButton);
    buttonPanel.add(graphButton);
    buttonPanel.add(printButton);
    buttonPanel.add(exportButton);
    buttonPanel.add(resetButton);
    
    formFlexTable.addButtonPanel(buttonPanel);
  }
  
  /**
   * Example: url 'r.jsp' with one filter status=A gives 'r.jsp?&status=A'; the leading '&' comes
   * from addUrlFilter.
   */
  public void showReport() {
    viewFrame.setVisible(true);
    graphPanel.setVisible(false);
    
    // Cleared before setFilters, so each click builds filters only from the current field values.
    urlFilters = "";
    sqlFilters = "";
    
    // setFilters does nothing in this class; a subclass fills the filter strings with addFilter
    // calls.
    setFilters();
    
    // Set view frame
    viewFrame.setUrl(url + "?" + urlFilters);
  }
  
  public void graphReport() {
    graphPanel.setVisible(true);
    viewFrame.setVisible(false);
    
    urlFilters = "";
    sqlFilters = "";
    
    setFilters();
    
    // generateGraph is empty in this class; it runs after setFilters, so an override can read
    // urlFilters and sqlFilters.
    generateGraph();
  }
  
  public void printReport() {
    urlFilters = "";
    sqlFilters = "";
    
    setFilters();
    
    // Builds the same query as showReport plus '&print=1', and opens it with target and options
    // instead of in the frame.
    Window.open(url + "?" + urlFilters + "&print=1", target, options);
  }
  
  public void exportReport() {
    urlFilters = "";
    sqlFilters = "";
    
    setFilters();
    
    // Appends '&exportexcel=1' in place of the print flag.
    Window.open(url + "?" + urlFilters + "&exportexcel=1", target, options);
  }
  
  public void setUrl(String relativeUrl) {
    this.url = GwtUtil.getProperUrl(getSFParams(), relativeUrl);
  }
  
  public void setAbsoluteUrl(String absoluteUrl) {
    this.url = absoluteUrl;
  }
  
  /**
   * Does nothing in this class; every output action calls it right after clearing both filter
   * strings.
   */
  public void setFilters() {
    
  }
  
  public void addFilter(BmField bmField, UiListBox uiListBox) {
    // Sends the selected code in the URL and the visible text as a Label parameter.
    addUrlFilter(bmField, uiListBox.getSelectedCode());
    addLabel(bmField, uiListBox.getSelectedText());
    
    // An empty selected id adds no SQL condition. Any exception in this block is ignored, so the
    // URL filter and label added above are kept.
    try {
      if(!uiListBox.getSelectedId().equals("")) {
        addSqlFilter(bmField.getName(), "=", uiListBox.getSelectedId() + "");
      }
    } catch(Exception e) {}
  }
  
  public void addFilter(BmField bmField, UiSuggestBox uiSuggestBox) {
    addUrlFilter(bmField, uiSuggestBox.getSelectedId());
    addLabel(bmField, uiSuggestBox.getValue());
    
    // Only ids above zero add a condition, so 0 (nothing chosen) and -1 (after UiSuggestBox.reset)
    // add only the URL filter and label.
    if(uiSuggestBox.getSelectedId() > 0) {
      addSqlFilter(bmField.getName(), "=", uiSuggestBox.getSelectedId() + "");
    }
  }
  
  /**
   * The number becomes a string and is matched with LIKE; for example, 5 adds the condition LIKE
   * '5'.
   */
  public void addFilter(BmField bmField, int value) {
    addUrlFilter(bmField.getName(), value + "");
    addSqlFilter(bmField.getName(), "LIKE", value + "");
  }
  
  public void addFilter(BmField bmField, String value) {
    addUrlFilter(bmField.getName(), value);
    addSqlFilter(bmField.getName(), "LIKE", value);
  }
  
  /**
   * Adds an upper bound: the field must be at most value.
   */
  public void addMinusFilter(BmField bmField, String value) {
    addUrlFilter(bmField.getName(), value);
    addSqlFilter(bmField.getName(), "<=", value);
  }
  
  /**
   * Adds a lower bound: the field must be at least value.
   */
  public void addMajorFilter(BmField bmField, String value) {
    addUrlFilter(bmField.getName(), value);
    addSqlFilter(bmField.getName(), ">=", value);
  }
  
  public void addLabel(BmField bmField, String value) {
    addLabel(bmField.getName(), value);
  }
  
  public void addUrlFilter(BmField bmField, int value) {
    addUrlFilter(bmField.getName(), value + "");
  }
  
  public void addUrlFilter(BmField bmField, String value) {
    addUrlFilter(bmField.getName(), value);
  }
  
  public void addUrlFilter(String name, int value) {
    addUrlFilter(name, value + "");
  }
  
  public void addUrlFilter(String name, String value) {
    // Example: name 'code' with value 'a&b' appends '&code=a%26b'; encoding stops '&' or '='
    // inside a value from splitting the query.
    urlFilters = urlFilters + "&" + name + "=" + URL.encodeQueryString(value);
  }
  
  public void addLabel(String name, String value) {
    // Works like addUrlFilter, but the parameter name gets the suffix Label, as in
    // '&codeLabel=...', and carries display text.
    urlFilters = urlFilters + "&" + name + "Label=" + URL.encodeQueryString(value);
  }
  
  public void addSqlFilter(String name, String operator, String value) {
    // Empty values add nothing. Example: name 'code', operator '=', value A'B appends " AND code =
    // 'A''B'".
    if(value.length() > 0) {
      // Single quotes are doubled so the value stays inside the SQL literal
      sqlFilters = sqlFilters + " AND " + name + " " + operator + " '" + value.replace("'", "''") + "'";
    }
  }
  
  /**
   * generateGraph, extras and populateFields do nothing in this class; renderForm calls
   * populateFields, then setButtons, then extras.
   */
  public void generateGraph() {
    
  }
  
  public void extras() {
    
  }
  
  public void populateFields() {
    
  }
  
}
