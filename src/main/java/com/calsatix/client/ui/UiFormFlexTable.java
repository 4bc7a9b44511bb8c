/*
 * Builds a GWT form as a grid of label/value cell pairs: most add methods write a caption into
 * column col and the input or value into col+1, then tag the cells and rows with CSS class names.
 * Section headers split the form into collapsible groups, and each header takes the next number
 * from formSection. Cells recorded afterwards in sectionList carry that number, so showSection and
 * hideSection can hide or reveal whole table rows. The showField, hideField and getFlexTableField
 * overloads find records by widget, BmField or field name. Change handlers and the suggest-box
 * action are read when a field is added, and the per-field error labels made then are filled later
 * by displayError.
 */
package com.calsatix.client.ui;

import com.gc.gwt.wysiwyg.client.Editor;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DateBox;
import com.calsatix.client.ui.fields.RichTextToolbar;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Besides the cells, the table keeps a record of what was placed where and under which header, so
 * callers can toggle fields and groups without tracking row numbers themselves.
 */
public class UiFormFlexTable extends FlexTable {

  /**
   * Error labels keyed by BmField name. createFieldError adds one per input, and a second field
   * with the same name replaces the earlier entry, so only the later label receives displayError
   * text.
   */
  HashMap<String, Label> errorLabelMap = new HashMap<String, Label>();

  /**
   * Replaced by the constructor argument; its SF params decide field enablement, read access,
   * titles, descriptions and the date pattern throughout.
   */
  UiParams uiParams = new UiParams();

  /**
   * One more than the highest column passed to addButtonCell. It is kept through setColumnCount
   * and reset to zero by clear.
   */
  int columnCount = 0;

  /**
   * The handlers below are attached to each matching widget at the moment it is added, so setting
   * one after the fields exist leaves those fields without it. While a handler is null nothing is
   * attached.
   */
  private ValueChangeHandler<String> textChangeHandler;
  private ValueChangeHandler<Boolean> booleanChangeHandler;
  private ValueChangeHandler<Date> dateChangeHandler;
  private ChangeHandler listChangeHandler;
  private UiSuggestBoxAction uiSuggestBoxAction;
  /**
   * Widest column count seen so far. It only grows: from the constructor default, from section or
   * panel colspans, and from any col argument larger than it. Section headers, panels and the
   * button row use it as their colspan. Example: a desktop form starts at 4, a field added at col
   * 5 raises it to 5, and a panel added later spans 5 columns.
   */
  private int maxCols = 1;
  /**
   * Number of the latest section header. It is 0 until addSectionLabel runs, so records made
   * earlier carry section 0, which has no UiSection and cannot be toggled.
   */
  private int formSection = 0;

  /** Estructura que guarda la Información de la Sección */
  private HashMap<String, UiSection> sectionMap = new HashMap<String, UiSection>();

  /** Estructura que guarda la información de los Campos dentro las Secciones */
  private ArrayList<UiFlexTableField> sectionList = new ArrayList<UiFlexTableField>();

  /**
   * Mobile forms start with two columns, one label/value pair per row, and other forms with four.
   * Either count can grow later as wider cells are added.
   */
  public UiFormFlexTable(UiParams uiParams) {
    this.uiParams = uiParams;
    this.setStyleName("formTable");
    if (uiParams.isMobile()) {
      setMaxCols(2);
    } else {
      setMaxCols(4);
    }
  }

  /**
   * Builds the empty label shown under an input and registers it under the field name, which is
   * the key displayError looks up.
   */
  private Label createFieldError(BmField bmField) {
    Label errorLabel = new Label("");
    errorLabel.setStyleName("formErrorLabel");
    errorLabelMap.put(bmField.getName(), errorLabel);
    return errorLabel;
  }

  /**
   * Writes the message, with a leading space, into the label registered for this name; names that
   * never got an error label are silently ignored. The text stays until another call replaces it.
   */
  public void displayError(String code, String error) {
    Label errorLabel = errorLabelMap.get(code);
    if (errorLabel != null) {
      errorLabel.setText(" " + error);
    }
  }

  /**
   * Uses the field name as the key, so it reaches the label of whichever field of that name was
   * added last.
   */
  public void displayError(BmField bmField, String error) {
    displayError(bmField.getName(), error);
  }

  public void setMaxCols(int maxCols) {
    this.maxCols = maxCols;
  }

  /**
   * Agrega una nueva Sección.
   * @param row, Renglón donde se colocaran las secciones
   * @param col, Columna donde se colocaran las secciones
   * @param title, Título de la Sección
   * @param colspan, Columnas que cubre cada Sección.
   */
  public void addSectionLabel(int row, int col, String title, int colspan) {
    // The counter is bumped before the UiSection is built, so the header, its icon and every
    // record added after this call share the new number. Example: the third header gets 3, and the
    // fields that follow are tagged 3 until the next header.
    UiSection uiSection = new UiSection(++formSection, title, true);
    // The colspan argument and col only widen maxCols; the header cell itself spans maxCols, which
    // can be larger than the colspan passed in.
    if (colspan > maxCols) {
      maxCols = colspan;
    }
    if (col > maxCols) {
      maxCols = col;
    }
    Label label = new Label(title);
    label.setStyleName("formSectionLabel");
    // Clicking the title text toggles the same section as clicking the icon, because both handlers
    // are built with the section number just assigned.
    label.addClickHandler(new UiBmFieldClickHandler(formSection) {
      @Override
      public void onClick(ClickEvent event) {
        toggleSection(value);
      }
    });

    HorizontalPanel labelPanel = new HorizontalPanel();
    labelPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    labelPanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
    labelPanel.add(uiSection.getSectionButton());
    labelPanel.add(new HTML("&nbsp"));
    labelPanel.add(label);

    this.setWidget(row, col, labelPanel);
    this.getCellFormatter().addStyleName(row, col, "formSectionCell");
    // The span is fixed at the maxCols value current at this call; columns that later raise
    // maxCols are not covered by this header.
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getRowFormatter().addStyleName(row, "formSectionRow");
    // The header is not put in sectionList, so hiding the section leaves the header row visible,
    // with the show icon available for reopening.
    sectionMap.put(formSection + "", uiSection);
  }

  /**
   * Flips a section by number according to its stored visible flag. The number must belong to an
   * existing header, because the lookup result is used directly.
   */
  public void toggleSection(int section) {
    UiSection uiSection = sectionMap.get(section + "");
    if (uiSection.isVisible() == true) {
      hideSection(uiSection.getSectionNumber());
    } else {
      showSection(uiSection.getSectionNumber());
    }
  }

  /**
   * Muestra una Sección.
   * @param section, Integer que indica qué Sección mostrar.
   */
  public void showSection(int section) {
    UiSection uiSection = sectionMap.get(section + "");
    // Fields added before any section label have no section to show.
    if (uiSection == null) return;
    // The flag and icon change first, then every row holding a record of this section is shown
    // again; the individual cells hidden by hideField stay hidden.
    uiSection.setVisible(true);
    uiSection.getSectionButton().setUrl("./icons/hide.png");
    uiSection.getSectionButton().setTitle("Ocultar Secci\u00f3n");
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getSection() == section) {
        getRowFormatter().setVisible(f.getRow(), true);
      }
    }
  }

  /**
   * Busca una Sección por el Título y manda llamar a {@link #showSection(int) showSection}.
   * @param title, Nombre de la Sección que será validada.
   */
  public void showSection(String title) {
    // Copies the sections into a list and shows each one whose title matches ignoring case.
    // Duplicate titles are therefore all shown, and an unknown title does nothing.
    Iterator<UiSection> sectionIterator = new ArrayList<UiSection>(sectionMap.values()).iterator();
    while (sectionIterator.hasNext()) {
      UiSection nextUiSection = sectionIterator.next();
      if (nextUiSection.getTitle().equalsIgnoreCase(title)) {
        showSection(nextUiSection.getSectionNumber());
      }
    }
  }

  /**
   * Oculta una Sección especifica.
   * @param section, Número de la sección.
   */
  public void hideSection(int section) {
    // Works on whole table rows: any row holding at least one record of this section disappears,
    // including other cells on that row recorded under a different section.
    UiSection uiSection = sectionMap.get(section + "");
    uiSection.setVisible(false);
    uiSection.getSectionButton().setUrl("./icons/show.png");
    uiSection.getSectionButton().setTitle("Mostrar Secci\u00f3n");
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getSection() == section) {
        getRowFormatter().setVisible(f.getRow(), false);
      }
    }
  }

  /**
   * Busca una Sección por el Título y manda llamar a {@link #hideSection(int) hideSection}.
   * @param title, Nombre de la Sección que será validada.
   */
  public void hideSection(String title) {
    // Hides every section whose title matches ignoring case; an unmatched title changes nothing.
    Iterator<UiSection> sectionIterator = new ArrayList<UiSection>(sectionMap.values()).iterator();
    while (sectionIterator.hasNext()) {
      UiSection nextUiSection = sectionIterator.next();
      if (nextUiSection.getTitle().equalsIgnoreCase(title)) {
        hideSection(nextUiSection.getSectionNumber());
      }
    }
  }

  /**
   * Borra los Registros del Mapa {@link #sectionMap}, y del Array {@link #sectionList}.
   */
  public void clearSections() {
    // Only the bookkeeping is reset. Widgets already in the table, their row visibility and the
    // error labels stay, and the next header is numbered 1 again.
    sectionMap = new HashMap<String, UiSection>();
    sectionList = new ArrayList<UiFlexTableField>();
    formSection = 0;
  }

  /**
   * Busca un Campo por Widget y lo muestra.
   * @param w, Widget que será buscado y mostrado.
   */
  public void showField(Widget w) {
    // Matches by identity, not equality. It reveals the label cell at col and the value cell at
    // col+1, then reopens the record's section so that a collapsed row becomes visible too.
    // Records stored without a widget, such as plain captions, are never found this way.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getW() == w) {
        getCellFormatter().setVisible(f.getRow(), f.getCol(), true);
        getCellFormatter().setVisible(f.getRow(), f.getCol() + 1, true);
        showSection(f.getSection());
      }
    }
  }

  /**
   * Busca un Campo por Widget y lo oculta.
   * @param w, Widget que será buscado y ocultado.
   */
  public void hideField(Widget w) {
    // Hides only the two cells of each match; the row and the section flag are untouched, so other
    // cells on the same row stay visible.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getW() == w) {
        getCellFormatter().setVisible(f.getRow(), f.getCol(), false);
        getCellFormatter().setVisible(f.getRow(), f.getCol() + 1, false);
      }
    }
  }

  /**
   * Busca un Campo por BmField y lo muestra.
   * @param bmField, BmField que será buscado y mostrado.
   */
  public void showField(BmField bmField) {
    // Same as the widget version, but it compares the BmField instance; records added without a
    // BmField never match.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getBmField() == bmField) {
        getCellFormatter().setVisible(f.getRow(), f.getCol(), true);
        getCellFormatter().setVisible(f.getRow(), f.getCol() + 1, true);
        showSection(f.getSection());
      }
    }
  }

  /**
   * Busca un Campo por BmField y lo oculta.
   * @param bmField, BmField que será buscado y ocultado.
   */
  public void hideField(BmField bmField) {
    // Hides the label and value cells of every record holding this exact BmField instance, without
    // touching its section.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getBmField() == bmField) {
        getCellFormatter().setVisible(f.getRow(), f.getCol(), false);
        getCellFormatter().setVisible(f.getRow(), f.getCol() + 1, false);
      }
    }
  }

  /**
   * Busca un Campo por nombre de campo y lo muestra.
   * @param fieldName, Nombre del Campo que será buscado y mostrado.
   */
  public void showField(String fieldName) {
    // Compares names ignoring case and skips records without a BmField. Every match is shown, so
    // fields sharing a name on one form change together.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getBmField() != null && f.getBmField().getName().equalsIgnoreCase(fieldName)) {
        getCellFormatter().setVisible(f.getRow(), f.getCol(), true);
        getCellFormatter().setVisible(f.getRow(), f.getCol() + 1, true);
        showSection(f.getSection());
      }
    }
  }

  /**
   * Busca un Campo por nombre y lo oculta.
   * @param fieldName, Nombre del BmField que será buscado y ocultado.
   */
  public void hideField(String fieldName) {
    // Hides the cells of every record whose field name matches ignoring case; the section stays as
    // it is.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getBmField() != null && f.getBmField().getName().equalsIgnoreCase(fieldName)) {
        getCellFormatter().setVisible(f.getRow(), f.getCol(), false);
        getCellFormatter().setVisible(f.getRow(), f.getCol() + 1, false);
      }
    }
  }

  /**
   * Busca un campo por BmField.
   * @param bmField, BmField que será buscado.
   * @return El registro buscado o un Nulo.
   */
  public UiFlexTableField getFlexTableField(BmField bmField) {
    // Returns the first record holding this exact BmField instance, in the order the cells were
    // added, or null when none does.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getBmField() == bmField) {
        return f;
      }
    }
    return null;
  }

  /**
   * Busca un campo por nombre de campo.
   * @param fieldName, Nombre del BmField que será buscado.
   * @return El registro buscado o un Nulo.
   */
  public UiFlexTableField getFlexTableField(String fieldName) {
    // First record, in insertion order, whose field name matches ignoring case, or null.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getBmField() != null && f.getBmField().getName().equalsIgnoreCase(fieldName)) {
        return f;
      }
    }
    return null;
  }

  /**
   * Busca un campo por Widget.
   * @param w, Widget que será buscado.
   * @return El registro buscado o un Nulo.
   */
  public UiFlexTableField getFlexTableField(Widget w) {
    // First record holding this widget instance, or null.
    for (Iterator<UiFlexTableField> iterator = sectionList.iterator(); iterator.hasNext();) {
      UiFlexTableField f = iterator.next();
      if (f.getW() == w) {
        return f;
      }
    }
    return null;
  }

  /**
   * Builds the caption from the SF params form title plus a suffix. Example: a required field
   * titled Name with a non-empty description gives "Name*: [?]", with the description as the hover
   * title, while a nullable field without a description gives "Name:".
   */
  private HTML getLabel(BmField bmField) {
    String suffix = ":";

    if (uiParams.getSFParams().isFieldRequired(bmField)) {
      // A field that the SF params mark as required is switched to not-nullable here. Later reads
      // of isNullable on the same BmField, such as the list populate call, see that change.
      bmField.setNullable(false);
    }
    if (!bmField.isNullable()) {
      suffix = "*:";
    }
    String fieldDescription = uiParams.getSFParams().getFieldDescription(bmField);
    if (fieldDescription.length() > 0) {
      suffix += " [?]";
    }

    HTML label =
        new HTML(uiParams.getSFParams().getFieldFormTitle(bmField) + suffix, false);
    label.setTitle(fieldDescription);
    label.setStyleName("formLabelField");
    return label;
  }

  /**
   * Plain caption used for panels: the text followed by a colon and a space, with neither the
   * required mark nor the description marker.
   */
  private Label getLabel(String labelString) {
    Label label = new Label(labelString + ": ", false);
    label.setStyleName("formLabelField");
    return label;
  }

  /**
   * Places a panel across a two-column label/value pair without any record in sectionList, so
   * neither sections nor showField reach it.
   */
  public void addProgramEnabledPanel(Panel panel, int row, int col) {
    this.setWidget(row, col, panel);
    this.getFlexCellFormatter().setColSpan(row, col, 2);
    this.getRowFormatter().setVerticalAlign(row, HasVerticalAlignment.ALIGN_MIDDLE);
  }

  /**
   * Appends the panel in a new row below the last existing one, spanning maxCols. Rows added after
   * this call appear below the buttons.
   */
  public void addButtonPanel(Panel panel) {
    int formRowCount = getRowCount();
    getFlexCellFormatter().setColSpan(formRowCount, 0, maxCols);
    this.setWidget(formRowCount, 0, panel);
    this.getCellFormatter().addStyleName(formRowCount, 0, "formButtonRow");
    this.getRowFormatter().addStyleName(formRowCount, "formButtonRow");
    this.getRowFormatter().setVerticalAlign(formRowCount, HasVerticalAlignment.ALIGN_MIDDLE);
  }

  /**
   * Records the button itself, so the widget overloads of showField and hideField find it. It is
   * the only add method that updates columnCount, and it fills a single cell rather than a
   * label/value pair.
   */
  public void addButtonCell(int row, int col, Button button) {
    sectionList.add(new UiFlexTableField(formSection, row, col, button));
    if (col > maxCols) {
      maxCols = col;
    }
    setColumnCount(col);
    VerticalPanel vp = new VerticalPanel();
    vp.add(button);
    this.setWidget(row, col, vp);
    this.getCellFormatter().addStyleName(row, col, "formLabelCell");
    this.getRowFormatter().addStyleName(row, "formRow");
  }

  /**
   * Puts the title at col and the button at col+1. The record stores no widget, so this button can
   * be toggled only through its section.
   */
  public void addButtonField(int row, int col, Button button, String title) {
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }

    this.setWidget(row, col, new Label(title));
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");

    VerticalPanel fieldPanel = new VerticalPanel();
    fieldPanel.setSize("100%", "100%");
    fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
    fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    fieldPanel.add(button);

    this.setWidget(row, col, fieldPanel);
    this.getCellFormatter().addStyleName(row, col++, "formCell");
  }

  /**
   * Agrega una celda a la tabla con el Programtitle y sobreescribe el titulo del campo. Si es requerido agrega (*) y si tiene descripcion agrega [?]
   * @param row
   * @param col
   * @param programCode
   * @param bmField
   */
  public void addLabelCell(int row, int col, String programCode, BmField bmField) {
    // Unlike getLabel, the title comes from the program-specific form title, and the required mark
    // depends only on the field's own nullable flag. The required check is not consulted and
    // nothing is changed on the BmField.
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    String suffix = ":";
    if (!bmField.isNullable()) {
      suffix = "*:";
    }
    String fieldDescription = uiParams.getSFParams().getFieldDescription(bmField);
    if (fieldDescription.length() > 0) {
      suffix += " [?]";
    }
    Label label =
        new Label(uiParams.getSFParams().getFieldFormTitle(programCode, bmField) + suffix, false);
    label.setTitle(fieldDescription);
    label.setStyleName("formLabelField");
    this.setWidget(row, col, label);
    this.getCellFormatter().addStyleName(row, col, "formLabelCell");
  }

  /**
   * Takes a caller-made label and restyles it as a caption; only col is filled.
   */
  public void addLabelCell(int row, int col, Label label) {
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    label.setStyleName("formLabelField");
    this.setWidget(row, col, label);
    this.getCellFormatter().addStyleName(row, col, "formLabelCell");
    return;
  }

  /**
   * Fills only col with a caption of exactly the given text, with no colon added.
   */
  public void addLabelCell(int row, int col, String labelString) {
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    Label label = new Label(labelString);
    label.setStyleName("formLabelField");
    this.setWidget(row, col, label);
    this.getCellFormatter().addStyleName(row, col, "formLabelCell");
    return;
  }

  /**
   * Agrega un campo Label, a una celda del formulario.
   * @param row
   * @param col
   * @param bmField
   */
  public void addLabelField(int row, int col, BmField bmField) {
    // The value side is rendered by UiBmFieldFormat into a fresh FlowPanel. No widget or BmField
    // is recorded, so only the section can hide this pair.
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, getLabel(bmField));
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    FlowPanel fp = new FlowPanel();
    UiBmFieldFormat.formatLabel(uiParams, fp, bmField);
    this.setWidget(row, col, fp);
    this.getCellFormatter().addStyleName(row, col, "formCell");
  }

  /**
   * Adiciona una celda etiqueta con un label generico con su bmField.
   * @param row
   * @param col
   * @param valueLabel
   * @param bmField
   */
  public void addLabelField(int row, int col, Label valueLabel, BmField bmField) {
    // Records the value label together with its BmField, so this pair is reachable through
    // showField by label, by field or by name.
    sectionList.add(new UiFlexTableField(formSection, row, col, valueLabel, bmField));
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, getLabel(bmField));
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    valueLabel.setStyleName("formLabelValue");
    this.setWidget(row, col, valueLabel);
    this.getCellFormatter().addStyleName(row, col, "formCell");
  }

  /**
   * Adiciona un label generico
   * @param row
   * @param col
   * @param title
   * @param value
   */
  public void addLabelField(int row, int col, String title, String value) {
    // Static title/value pair built from two strings; beyond its section, nothing links back to
    // it.
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    Label titleLabel = new Label(title);
    titleLabel.setStyleName("formLabelField");
    this.setWidget(row, col, titleLabel);
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    Label label = new Label(value);
    label.setStyleName("formLabelValue");
    this.setWidget(row, col, label);
    this.getCellFormatter().addStyleName(row, col, "formCell");
  }

  /**
   * Adiciona una celda etiqueta y se pasa un Label ya creado.
   * @param row
   * @param col
   * @param title
   * @param label
   */
  public void addLabelField(int row, int col, String title, Label label) {
    // Like the string version, but the value is a caller-made label, restyled as a value so the
    // caller can update its text later.
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    Label titleLabel = new Label(title);
    titleLabel.setStyleName("formLabelField");
    this.setWidget(row, col, titleLabel);
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    label.setStyleName("formLabelValue");
    this.setWidget(row, col, label);
    this.getCellFormatter().addStyleName(row, col, "formCell");
  }

  /**
   * Captions the panel with the program title of the BmObject and records it under that object's
   * id field, so showField with the id field or its name toggles it. The panel cell starts at
   * col+1 and spans maxCols columns.
   */
  public void addPanel(int row, int col, Panel p, BmObject bmObject) {
    sectionList
        .add(new UiFlexTableField(formSection, row, col, p, bmObject.getIdField()));
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col,
        getLabel(uiParams.getSFParams().getProgramTitle(bmObject)));
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    this.setWidget(row, col, p);
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getCellFormatter().addStyleName(row, col, "formPanel");
  }

  /**
   * Tab panel with no caption, recorded by widget and spanning maxCols columns from col.
   */
  public void addPanel(int row, int col, TabLayoutPanel p) {
    sectionList.add(new UiFlexTableField(formSection, row, col, p, null));
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, p);
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getCellFormatter().addStyleName(row, col, "formPanel");
  }

  /**
   * The colspan argument only widens maxCols; the cell then spans maxCols, which can exceed the
   * value passed.
   */
  public void addPanel(int row, int col, TabLayoutPanel p, int colspan) {
    sectionList.add(new UiFlexTableField(formSection, row, col, p, null));
    if (colspan > maxCols) {
      maxCols = colspan;
    }
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, p);
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getCellFormatter().addStyleName(row, col, "formPanel");
  }

  /**
   * Panel with no caption, recorded by widget and spanning maxCols columns from col.
   */
  public void addPanel(int row, int col, Panel p) {
    sectionList.add(new UiFlexTableField(formSection, row, col, p, null));
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, p);
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getCellFormatter().addStyleName(row, col, "formPanel");
  }

  /**
   * Like the plain panel version, but the colspan argument first widens maxCols when it is larger.
   */
  public void addPanel(int row, int col, Panel p, int colspan) {
    sectionList.add(new UiFlexTableField(formSection, row, col, p, null));
    if (colspan > maxCols) {
      maxCols = colspan;
    }
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, p);
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getCellFormatter().addStyleName(row, col, "formPanel");
  }

  /**
   * Same layout as addPanel with a colspan, but with no sectionList record, so no section or
   * showField call hides it.
   */
  public void addPanelStandalone(int row, int col, Panel p, int colspan) {
    if (colspan > maxCols) {
      maxCols = colspan;
    }
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, p);
    this.getFlexCellFormatter().setColSpan(row, col, maxCols);
    this.getCellFormatter().addStyleName(row, col, "formPanel");
  }

  /**
   * Entry point for most inputs. It does nothing for fields the SF params disable, records the
   * widget and field, then picks a renderer by runtime type. The branches are tested in order and
   * the first match wins.
   */
  public void addField(int row, int col, Widget w, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      // Before the first header nothing is recorded, so such fields cannot be found by showField,
      // hideField or getFlexTableField.
      if (this.formSection > 0) {
        sectionList.add(new UiFlexTableField(formSection, row, col, w, bmField));
      }
      if (col > maxCols) {
        maxCols = col;
      }
      if (w instanceof TextBox) {
        this.addField(row, col, (TextBox) w, bmField);
      } else if (w instanceof TextArea) {
        this.addField(row, col, (TextArea) w, bmField);
      } else if (w instanceof UiDateBox) {
        this.addField(row, col, (UiDateBox) w, bmField);
      } else if (w instanceof UiDateTimeBox) {
        this.addField(row, col, (UiDateTimeBox) w, bmField);
      } else if (w instanceof UiSuggestBox) {
        this.addField(row, col, (UiSuggestBox) w, bmField);
      } else if (w instanceof UiListBox) {
        this.addField(row, col, (UiListBox) w, bmField);
      } else if (w instanceof CheckBox) {
        this.addField(row, col, (CheckBox) w, bmField);
      } else if (w instanceof RichTextArea) {
        this.addField(row, col, (RichTextArea) w, bmField);
      } else if (w instanceof Editor) {
        this.addField(row, col, (Editor) w, bmField);
      } else if (w instanceof Panel) {
        // A Panel gets no caption and spans maxCols from col; addPanel adds its own record as
        // well.
        this.addPanel(row, col, (Panel) w);
      } else {
        // Any other widget type raises a browser alert naming the field label and the widget
        // class, and nothing is placed in the table.
        Window.alert("No esta dado de alta el tipo de Widget para: " + bmField.getLabel() + ", "
            + w.getClass().getName());
      }
    }
  }

  /**
   * Caption at col, with the input and its error label stacked at col+1. The maximum length
   * follows the BmField size, and the initial text is the field's stored value.
   */
  private void addField(int row, int col, TextBox textBox, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      textBox.setMaxLength(bmField.getSize());
      textBox.setTitle(bmField.getLabel());
      textBox.setValue(bmField.getValue());
      if (textChangeHandler != null) {
        textBox.addValueChangeHandler(textChangeHandler);
      }
      textBox.setWidth("100%");
      textBox.setStyleName("formTextBoxField");
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(textBox);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Same layout as the TextBox renderer, but the box is disabled. It records itself with no widget
   * or field stored, so only its section affects it.
   */
  public void addFieldReadOnly(int row, int col, TextBox textBox, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      sectionList.add(new UiFlexTableField(formSection, row, col));
      if (col > maxCols) {
        maxCols = col;
      }
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      textBox.setMaxLength(bmField.getSize());
      textBox.setTitle(bmField.getLabel());
      textBox.setValue(bmField.getValue());
      textBox.setEnabled(false);
      if (textChangeHandler != null) {
        textBox.addValueChangeHandler(textChangeHandler);
      }
      textBox.setWidth("100%");
      textBox.setStyleName("formTextBoxField");
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(textBox);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Like the TextBox renderer, but with no length limit and its own CSS class.
   */
  private void addField(int row, int col, TextArea textArea, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      textArea.setTitle(bmField.getLabel());
      textArea.setValue(bmField.getValue());
      if (textChangeHandler != null) {
        textArea.addValueChangeHandler(textChangeHandler);
      }
      textArea.setWidth("100%");
      textArea.setStyleName("formTextAreaField");
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(textArea);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Disabled text area, recorded without widget or field; the text change handler is still
   * attached when set.
   */
  public void addFieldReadOnly(int row, int col, TextArea textArea, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      sectionList.add(new UiFlexTableField(formSection, row, col));
      if (col > maxCols) {
        maxCols = col;
      }
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      textArea.setTitle(bmField.getLabel());
      textArea.setValue(bmField.getValue());
      if (textChangeHandler != null) {
        textArea.addValueChangeHandler(textChangeHandler);
      }
      textArea.setWidth("100%");
      textArea.setStyleName("formTextAreaField");
      textArea.setEnabled(false);
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(textArea);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * The box parses and formats with the SF params date pattern, but its starting text is the
   * field's string form copied as is, not parsed into a date first.
   */
  private void addField(int row, int col, UiDateBox dateBox, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      dateBox.getTextBox().setName(bmField.getName());
      dateBox.setStyleName("formDatePickerField");
      dateBox.setWidth("100%");

      DateTimeFormat format = DateTimeFormat.getFormat(uiParams.getSFParams().getDateFormat());
      dateBox.setFormat(new DateBox.DefaultFormat(format));
      // The visible width is fixed at ten characters whatever the length of the pattern.
      dateBox.getTextBox().setVisibleLength(10);
      dateBox.getTextBox().setText(bmField.toString());
      if (dateChangeHandler != null) {
        dateBox.addValueChangeHandler(dateChangeHandler);
      }
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(dateBox);
      fieldPanel.add(createFieldError(bmField));

      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * The date box, hour list and minute list sit side by side above the error label.
   */
  private void addField(int row, int col, UiDateTimeBox uiDateBox, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");

      uiDateBox.getTextBox().setName(bmField.getName());
      uiDateBox.setStyleName("formDatePickerField");

      DateTimeFormat format = DateTimeFormat.getFormat(uiParams.getSFParams().getDateFormat());
      uiDateBox.setFormat(new DateBox.DefaultFormat(format));
      // The text is capped at the length of the pattern string. Example: a ten-character pattern
      // allows ten typed characters.
      uiDateBox.getTextBox().setMaxLength(uiParams.getSFParams().getDateFormat().length());
      // The full field text goes to setDateTime, so the box receives the date and time parts
      // together.
      uiDateBox.setDateTime(bmField.toString());
      if (dateChangeHandler != null) {
        uiDateBox.addValueChangeHandler(dateChangeHandler);
      }
      // The list change handler is passed through addListChangeHandler, alongside the date handler
      // attached just above.
      if (listChangeHandler != null) {
        uiDateBox.addListChangeHandler(listChangeHandler);
      }

      VerticalPanel vp = new VerticalPanel();
      vp.setWidth("100%");
      vp.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      vp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);

      HorizontalPanel hp = new HorizontalPanel();
      hp.add(uiDateBox);
      hp.add(uiDateBox.getHourListBox());
      hp.add(uiDateBox.getMinuteListBox());
      vp.add(hp);
      vp.add(createFieldError(bmField));

      this.setWidget(row, col, vp);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");

    }
  }

  /**
   * The checked state comes from the field's boolean form. This row is styled formRow rather than
   * formFieldRow.
   */
  private void addField(int row, int col, CheckBox checkBox, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      checkBox.setName(bmField.getName());
      checkBox.setValue(bmField.toBoolean());
      if (booleanChangeHandler != null) {
        checkBox.addValueChangeHandler(booleanChangeHandler);
      }
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(checkBox);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formRow");
    }
  }

  /**
   * A new toolbar is built bound to this area and placed above it, and the area's HTML starts as
   * the field's string form. No change handler is attached.
   */
  private void addField(int row, int col, RichTextArea richTextArea, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      richTextArea.setStyleName("formRichTextAreaField");
      RichTextToolbar toolbar = new RichTextToolbar(richTextArea);
      toolbar.setWidth("100%");
      richTextArea.setHTML(bmField.toString());
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(toolbar);
      fieldPanel.add(richTextArea);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * The editor's HTML starts as the field's string form. It is given full width and a fixed height
   * of 400px, and no change handler is attached.
   */
  private void addField(int row, int col, Editor editor, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      editor.setHTML(bmField.toString());
      editor.setWidth("100%");
      editor.setHeight("400px");
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(editor);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Selection starts at the field's integer id. The caption cell holds a 100px label plus an icons
   * panel. Unlike the public overload, the text change handler is not attached here.
   */
  private void addField(int row, int col, UiSuggestBox uiSuggestBox, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      uiSuggestBox.setStyleName("formTextBoxField");
      uiSuggestBox.setSelectedId(bmField.toInteger());
      uiSuggestBox.setWidth("100%");

      HorizontalPanel iconsPanel = new HorizontalPanel();

      // Dialogo de Búsqueda
      Image lookupImage = new Image("./icons/search.png");
      lookupImage.setStyleName("bottomImage");
      lookupImage.setTitle("B\u00fasqueda de Registros.");
      lookupImage.setWidth("16px");
      // Dialogo para eliminar selección
      Image imgClear = new Image("./icons/clear.png");
      imgClear.setStyleName("bottomImage");
      imgClear.setTitle("Eliminar Selecci\u00f3n.");
      imgClear.setWidth("16px");
      // Clearing acts only while the box is enabled, so a disabled box keeps its selection.
      imgClear.addClickHandler(new UiSuggestBoxClear(uiSuggestBox) {
        @Override
        public void onClick(ClickEvent event) {
          if (uiSuggestBox.isEnabled()) {
            uiSuggestBox.reset();
          }
        }
      });
      if (uiSuggestBoxAction != null) {
        uiSuggestBox.setUiSuggestBoxAction(uiSuggestBoxAction);
      }
      HorizontalPanel labelPanel = new HorizontalPanel();
      Label label = getLabel(bmField);
      label.setWidth("100px");
      labelPanel.add(label);
      labelPanel.add(iconsPanel);
      this.setWidget(row, col, labelPanel);
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");

      VerticalPanel vp = new VerticalPanel();
      vp.setWidth("100%");

      HorizontalPanel hp = new HorizontalPanel();
      hp.setWidth("100%");
      hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      hp.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
      // Read access is checked on the program of the suggest box's BmObject. The search and clear
      // icons and the lookup dialog exist only in this branch; otherwise the icons panel stays
      // empty and a no-access icon replaces the box.
      if (uiParams.getSFParams().hasRead(uiSuggestBox.getBmObject().getProgramCode())) {
        // Dialogo de Búsqueda
        UiLookup uiLookup = new UiLookup(uiParams, uiSuggestBox);
        lookupImage.addClickHandler(new UiDialogLookupClickHandler(uiLookup, uiSuggestBox,
            bmField) {
          @Override
          public void onClick(ClickEvent event) {
            if (uiSuggestBox.isEnabled()) {
              uiLookup.setCallerSuggestBox(uiSuggestBox);
              uiLookup.show();
            }
          }
        });
        iconsPanel.add(lookupImage);
        iconsPanel.add(new HTML("&nbsp;"));
        iconsPanel.add(imgClear);
        // A positive id triggers get() on the box; zero or a negative id empties the visible text
        // instead.
        if (bmField.toInteger() > 0) {
          uiSuggestBox.get();
        } else {
          uiSuggestBox.getValueBox().setText("");
        }
        hp.add(uiSuggestBox);
      } else {
        Image noAccessImage = new Image("./icons/system.png");
        noAccessImage.setTitle("No tiene Acceso a Visualizar: "
            + getUiParams().getSFParams().getProgramFormTitle(uiSuggestBox.getBmObject()));
        hp.add(noAccessImage);
      }
      vp.add(hp);
      vp.add(createFieldError(bmField));
      this.setWidget(row, col, vp);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Records itself even before any header exists. Unlike the private overload, the search and
   * clear icons are always built and right-aligned beside the caption, and the text change handler
   * is attached. Without read access the box is still configured, but on screen it is replaced by
   * the no-access icon.
   */
  public void addField(int row, int col, UiSuggestBox uiSuggestBox, BmField bmField,
      UiFormDialog formDialog, BmObject dialogBmObject) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {

      sectionList.add(new UiFlexTableField(formSection, row, col, uiSuggestBox, bmField));
      if (col > maxCols) {
        maxCols = col;
      }

      uiSuggestBox.setStyleName("formTextBoxField");
      uiSuggestBox.setSelectedId(bmField.toInteger());
      uiSuggestBox.setWidth("100%");
      // The id is loaded here, before the access check, so get() runs even when the box ends up
      // not shown.
      if (bmField.toInteger() > 0) {
        uiSuggestBox.get();
      } else {
        uiSuggestBox.getValueBox().setText("");
      }
      HorizontalPanel iconsPanel = new HorizontalPanel();
      iconsPanel.setWidth("100%");
      iconsPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);

      // Dialogo de Búsqueda
      UiLookup uiLookup = new UiLookup(uiParams, uiSuggestBox);
      Image lookupImage = new Image("./icons/search.png");
      lookupImage.setStyleName("bottomImage");
      lookupImage.setTitle("B\u00fasqueda de Registros.");
      lookupImage.setWidth("16px");
      lookupImage.addClickHandler(new UiDialogLookupClickHandler(uiLookup, uiSuggestBox, bmField) {
        @Override
        public void onClick(ClickEvent event) {
          if (uiSuggestBox.isEnabled()) {
            uiLookup.setCallerSuggestBox(uiSuggestBox);
            uiLookup.show();
          }
        }
      });
      iconsPanel.add(lookupImage);
      // Dialogo para eliminar selección
      Image imgClear = new Image("./icons/clear.png");
      imgClear.setStyleName("bottomImage");
      imgClear.setTitle("Eliminar Selecci\u00f3n.");
      imgClear.setWidth("16px");
      imgClear.addClickHandler(new UiSuggestBoxClear(uiSuggestBox) {
        @Override
        public void onClick(ClickEvent event) {
          if (uiSuggestBox.isEnabled()) {
            uiSuggestBox.reset();
          }
        }
      });
      iconsPanel.add(new HTML("&nbsp;"));
      iconsPanel.add(imgClear);
      // Dialogo para Crear nuevo valor!
      if (dialogBmObject != null) {
        // The create icon is shown only when a dialog object is given.
        Image dialogImage = new Image("./icons/folder-add.png");
        dialogImage.setTitle("Crear nuevo Registro.");
        dialogImage.setStyleName("bottomImage");
        dialogImage.addClickHandler(new UiFormDialogClickHandler(formDialog, uiSuggestBox,
            dialogBmObject) {
          @Override
          public void onClick(ClickEvent event) {
            if (uiSuggestBox.isEnabled()) {
              // Before the dialog opens, the shared UiParams gets the LOOKUPDIALOG ui type for the
              // program of the handler's BmObject; the suggest box is then passed to the dialog as
              // the caller.
              UiFormFlexTable.this.uiParams.setUiType(bmObject.getProgramCode(), UiParams.LOOKUPDIALOG);
              uiFormDialog.setCallerSuggestBox(uiSuggestBox);
              uiFormDialog.show();
            }
          }
        });
        iconsPanel.add(new HTML("&nbsp;"));
        iconsPanel.add(dialogImage);
      }
      // The suggest-box action is applied only when it was set on this table before the call.
      if (uiSuggestBoxAction != null) {
        uiSuggestBox.setUiSuggestBoxAction(uiSuggestBoxAction);
      }
      if (textChangeHandler != null) {
        uiSuggestBox.addValueChangeHandler(textChangeHandler);
      }
      HorizontalPanel labelPanel = new HorizontalPanel();
      labelPanel.setWidth("100%");
      Label label = getLabel(bmField);
      labelPanel.add(label);
      labelPanel.add(iconsPanel);
      this.setWidget(row, col, labelPanel);
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");

      VerticalPanel vp = new VerticalPanel();
      vp.setWidth("100%");

      HorizontalPanel hp = new HorizontalPanel();
      hp.setWidth("100%");
      hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      hp.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);

      if (uiParams.getSFParams().hasRead(uiSuggestBox.getBmObject().getProgramCode())) {
        hp.add(uiSuggestBox);
      } else {
        Image noAccessImage = new Image("./icons/system.png");
        noAccessImage.setTitle("No tiene Acceso a Visualizar: "
            + getUiParams().getSFParams().getProgramFormTitle(uiSuggestBox.getBmObject()));
        hp.add(noAccessImage);
      }
      vp.add(hp);
      vp.add(createFieldError(bmField));
      this.setWidget(row, col, vp);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * The dispatcher's list route, always single-select. A list without a BmObject goes to the
   * static renderer, and one with a BmObject goes to addFieldListBox.
   */
  private void addField(int row, int col, UiListBox listBox, BmField bmField) {
    if (listBox.getBmObject() == null) {
      addFieldListBoxStatic(row, col, listBox, bmField, false);
    } else {
      addFieldListBox(row, col, listBox, bmField, false);
    }
  }

  /**
   * Public variant that lets the caller choose multiple selection. It records itself before the
   * renderers apply their isFieldEnabled check, so a disabled field still leaves a record.
   */
  public void addField(int row, int col, UiListBox listBox, BmField bmField, boolean multiSelect) {
    sectionList.add(new UiFlexTableField(formSection, row, col, listBox, bmField));
    if (col > maxCols) {
      maxCols = col;
    }
    if (listBox.getBmObject() == null) {
      addFieldListBoxStatic(row, col, listBox, bmField, multiSelect);
    } else {
      addFieldListBox(row, col, listBox, bmField, multiSelect);
    }
  }

  /**
   * The multi-select flag also picks the CSS class. Read access to the list's program decides
   * whether the list or a no-access icon fills the cell.
   */
  private void addFieldListBox(int row, int col, UiListBox listBox, BmField bmField,
      boolean multiSelect) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      listBox.setMultipleSelect(multiSelect);
      listBox.setName(bmField.getName());
      listBox.setWidth("100%");
      if (multiSelect) {
        listBox.setStyleName("formListBoxMultipleField");
      } else {
        listBox.setStyleName("formListBoxField");
      }
      // Receives the field's current text and its nullability, after getLabel may have forced a
      // required field to not-nullable.
      listBox.populate(bmField.toString(), bmField.isNullable());

      if (listChangeHandler != null) {
        listBox.addChangeHandler(listChangeHandler);
      }
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      if (uiParams.getSFParams().hasRead(listBox.getBmObject().getProgramCode())) {
        fieldPanel.add(listBox);
      } else {
        Image noAccessImage = new Image("./icons/system.png");
        noAccessImage.setTitle("No tiene Acceso a Visualizar: "
            + getUiParams().getSFParams().getProgramFormTitle(listBox.getBmObject()));
        fieldPanel.add(noAccessImage);
      }
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Same layout as addFieldListBox, but without any read-access check, since there is no BmObject
   * to check.
   */
  private void addFieldListBoxStatic(int row, int col, UiListBox listBox, BmField bmField,
      boolean multiSelect) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");

      listBox.setMultipleSelect(multiSelect);
      listBox.setName(bmField.getName());
      if (multiSelect) {
        listBox.setStyleName("formListBoxMultipleField");
      } else {
        listBox.setStyleName("formListBoxField");
      }
      listBox.setWidth("100%");
      // Only OPTIONS fields are filled here from the BmField; for any other type the list keeps
      // whatever items the caller put in it.
      if (bmField.getFieldType() == BmFieldType.OPTIONS) {
        listBox.populateStatic(bmField);
      }
      if (listChangeHandler != null) {
        listBox.addChangeHandler(listChangeHandler);
      }
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      fieldPanel.add(listBox);
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * El campo debe ser agregado a la tabla colocando el renglón y columna.
   * @param row
   * @param col
   * @param listBox
   * @param title
   */
  public void addField(int row, int col, UiListBox listBox, String title) {
    // For lists not tied to a BmField: the caption is the title plus a colon, and no error label
    // is made, so displayError cannot reach this list. Access is checked only when the list has a
    // BmObject.
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    Label titleLabel = new Label(title + ":");
    titleLabel.setStyleName("formLabelField");
    this.setWidget(row, col, titleLabel);
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    listBox.setStyleName("formListBoxField");
    listBox.setWidth("100%");
    if (listChangeHandler != null) {
      listBox.addChangeHandler(listChangeHandler);
    }
    VerticalPanel fieldPanel = new VerticalPanel();
    fieldPanel.setSize("100%", "100%");
    fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
    fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    if (listBox.getBmObject() != null) {
      if (uiParams.getSFParams().hasRead(listBox.getBmObject().getProgramCode())) {
        fieldPanel.add(listBox);
      } else {
        Image noAccessImage = new Image("./icons/system.png");
        noAccessImage.setTitle("No tiene Acceso a Visualizar: "
            + getUiParams().getSFParams().getProgramFormTitle(listBox.getBmObject()));
        fieldPanel.add(noAccessImage);
      }
    } else {
      fieldPanel.add(listBox);
    }
    this.setWidget(row, col, fieldPanel);
    this.getCellFormatter().addStyleName(row, col, "formCell");
    this.getRowFormatter().addStyleName(row, "formFieldRow");
  }

  public void addField(int row, int col, UiFileUploadBox uiFileUploadField, BmField bmField) {
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      sectionList.add(new UiFlexTableField(formSection, row, col));
      if (col > maxCols) {
        maxCols = col;
      }
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      uiFileUploadField.setBmField(bmField);
      // The upload box receives the field and uses the field's text as its blob key. The list
      // change handler, when set, goes on the inner FileUpload.
      uiFileUploadField.setBlobKey(bmField.toString());
      if (listChangeHandler != null) {
        uiFileUploadField.getFileUpload().addChangeHandler(listChangeHandler);
      }
      VerticalPanel fieldPanel = new VerticalPanel();
      fieldPanel.setSize("100%", "100%");
      fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
      fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      // The box's form, not the box itself, goes into the cell.
      fieldPanel.add(uiFileUploadField.getForm());
      fieldPanel.add(createFieldError(bmField));
      this.setWidget(row, col, fieldPanel);
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Recibe un UiFormLabelList
   * @param row
   * @param col
   * @param uiFormLabelList
   */
  public void addField(int row, int col, UiFormLabelList uiFormLabelList) {
    // Enablement and caption both come from the id field of the list's BmObject, and no error
    // label is created.
    if (uiParams.getSFParams().isFieldEnabled(uiFormLabelList.getBmObject().getIdField())) {
      sectionList.add(new UiFlexTableField(formSection, row, col));
      if (col > maxCols) {
        maxCols = col;
      }
      this.setWidget(row, col, getLabel(uiFormLabelList.getBmObject().getIdField()));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      // show() runs before getDP() is placed in the cell.
      uiFormLabelList.show();
      this.setWidget(row, col, uiFormLabelList.getDP());
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }
  }

  /**
   * Adiciona a la forma un TagBox
   * @param row
   * @param col
   * @param uiTagBox
   * @param bmField
   */
  public void addField(int row, int col, UiTagBox uiTagBox, BmField bmField) {
    // The tag box is shown with the field's text, and its tag panel fills the value cell; no error
    // label is created.
    if (uiParams.getSFParams().isFieldEnabled(bmField)) {
      sectionList.add(new UiFlexTableField(formSection, row, col));
      if (col > maxCols) {
        maxCols = col;
      }
      this.setWidget(row, col, getLabel(bmField));
      this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
      uiTagBox.show(bmField.toString());
      this.setWidget(row, col, uiTagBox.getTagPanel());
      this.getCellFormatter().addStyleName(row, col, "formCell");
      this.getRowFormatter().addStyleName(row, "formFieldRow");
    }

  }

  /**
   * Empty caption and value cells that keep later columns aligned. They are recorded so that
   * section toggling hides them along with the rest of the group.
   */
  public void addFieldEmpty(int row, int col) {
    sectionList.add(new UiFlexTableField(formSection, row, col));
    if (col > maxCols) {
      maxCols = col;
    }
    this.setWidget(row, col, new Label(""));
    this.getCellFormatter().addStyleName(row, col++, "formLabelCell");
    VerticalPanel fieldPanel = new VerticalPanel();
    fieldPanel.setSize("100%", "100%");
    fieldPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
    fieldPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    fieldPanel.add(new Label(""));
    this.setWidget(row, col, fieldPanel);
    this.getCellFormatter().addStyleName(row, col, "formCell");
    this.getRowFormatter().addStyleName(row, "formFieldRow");
  }

  /**
   * Builds a caption-then-checkbox strip that the caller places itself. Nothing is recorded, no
   * error label is created and no change handler is attached. The caption follows getLabel's
   * suffix rules but does not force required fields to not-nullable.
   */
  public HorizontalPanel getCheckBoxPanel(CheckBox checkBox, BmField bmField) {
    HorizontalPanel checkBoxPanel = new HorizontalPanel();
    checkBoxPanel.setStyleName("formCheckBoxPanel");
    checkBoxPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    // The left float lets several strips line up on one line, with the trailing spaces separating
    // them.
    checkBoxPanel.getElement().getStyle().setFloat(Style.Float.LEFT);
    String suffix = ":";
    if (!bmField.isNullable()) {
      suffix = "*:";
    }
    String fieldDescription = uiParams.getSFParams().getFieldDescription(bmField);
    if (fieldDescription.length() > 0) {
      suffix += " [?]";
    }
    HTML label =
        new HTML(uiParams.getSFParams().getFieldFormTitle(bmField) + suffix, false);
    label.setTitle(fieldDescription);
    checkBox.setName(bmField.getName());
    checkBox.setValue(bmField.toBoolean());
    checkBoxPanel.add(label);
    checkBoxPanel.add(checkBox);
    checkBoxPanel.add(new HTML("&nbsp;"));
    checkBoxPanel.add(new HTML("&nbsp;"));

    return checkBoxPanel;
  }

  /**
   * Removes every widget and row and resets columnCount. Sections, records, maxCols and error
   * labels stay in place; clearSections resets the section data separately.
   */
  @Override
  public void clear() {
    columnCount = 0;
    super.clear();
    super.removeAllRows();
  }

  public int getColumnCount() {
    return columnCount;
  }

  /**
   * Keeps the largest col+1 seen. Example: columns 3 then 1 leave a count of 4.
   */
  public void setColumnCount(int columnCount) {
    if (columnCount + 1 > this.columnCount) {
      this.columnCount = columnCount + 1;
    }
  }

  public ValueChangeHandler<String> getTextChangeHandler() {
    return textChangeHandler;
  }

  public void setTextChangeHandler(ValueChangeHandler<String> textChangeHandler) {
    this.textChangeHandler = textChangeHandler;
  }

  public ValueChangeHandler<Boolean> getBooleanChangeHandler() {
    return booleanChangeHandler;
  }

  public void setBooleanChangeHandler(ValueChangeHandler<Boolean> booleanChangeHandler) {
    this.booleanChangeHandler = booleanChangeHandler;
  }

  public ValueChangeHandler<Date> getDateChangeHandler() {
    return dateChangeHandler;
  }

  public void setDateChangeHandler(ValueChangeHandler<Date> dateChangeHandler) {
    this.dateChangeHandler = dateChangeHandler;
  }

  public ChangeHandler getListChangeHandler() {
    return listChangeHandler;
  }

  public void setListChangeHandler(ChangeHandler listChangeHandler) {
    this.listChangeHandler = listChangeHandler;
  }

  public UiSuggestBoxAction getUiSuggestBoxAction() {
    return uiSuggestBoxAction;
  }

  public void setUiSuggestBoxAction(UiSuggestBoxAction uiSuggestBoxAction) {
    this.uiSuggestBoxAction = uiSuggestBoxAction;
  }

  /**
   * Estructura para cada Encabezado de Sección
   */
  private class UiSection {
    /**
     * The number also serves, in string form, as this section's key in sectionMap.
     */
    private final int sectionNumber;
    private boolean visible;
    private String title;
    private Image sectionButton;

    public UiSection(int sectionNumber, String title, boolean visible) {
      this.sectionNumber = sectionNumber;
      this.title = title;
      this.visible = visible;
      this.sectionButton = new Image("./icons/hide.png");
      this.sectionButton.setTitle("Ocultar Secci\u00f3n");
      // This handler is built with formSection at construction time, which addSectionLabel has
      // already advanced to this section's number.
      sectionButton.addClickHandler(new UiBmFieldClickHandler(formSection) {
        @Override
        public void onClick(ClickEvent event) {
          toggleSection(value);
        }
      });
      sectionButton.setStyleName("formSectionIcon");
    }

    public boolean isVisible() {
      return visible;
    }

    public void setVisible(boolean visible) {
      this.visible = visible;
    }

    public int getSectionNumber() {
      return sectionNumber;
    }

    public Image getSectionButton() {
      return sectionButton;
    }

    public String getTitle() {
      return title;
    }
  }

  /**
   * Estructura para cada renglón del FlexTable.
   */
  private class UiFlexTableField {
    /**
     * Immutable placement record. w and bmField are null when the add method stored none, which
     * hides the record from the widget, field and name lookups; row and col still serve section
     * toggling.
     */
    private final int section;
    private final int row;
    private final int col;
    private final Widget w;
    private final BmField bmField;

    /**
     * Crea un registro con todos sus componentes, sección, renglón, columna, Widget y BmField.
     * @param section
     * @param row
     * @param col
     * @param w
     * @param bmField
     */
    public UiFlexTableField(int section, int row, int col, Widget w, BmField bmField) {
      super();
      this.section = section;
      this.row = row;
      this.col = col;
      this.w = w;
      this.bmField = bmField;
    }

    /**
     * Crea el registro con la sección el renglón y el Widget.
     * @param section
     * @param row
     * @param col
     * @param w
     */
    public UiFlexTableField(int section, int row, int col, Widget w) {
      super();
      this.section = section;
      this.row = row;
      this.col = col;
      this.w = w;
      this.bmField = null;
    }

    /**
     * Crea el registro con la sección el renglón, columna.
     * @param section
     * @param row
     * @param col
     */
    public UiFlexTableField(int section, int row, int col) {
      super();
      this.section = section;
      this.row = row;
      this.col = col;
      this.w = null;
      this.bmField = null;
    }

    public int getSection() {
      return section;
    }

    public int getRow() {
      return row;
    }

    public int getCol() {
      return col;
    }

    public Widget getW() {
      return w;
    }

    public BmField getBmField() {
      return bmField;
    }

  }

  /**
   * Returns the same UiParams passed to the constructor, which the no-access captions also read.
   */
  public UiParams getUiParams() {
    return uiParams;
  }

}
