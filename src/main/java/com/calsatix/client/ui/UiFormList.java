/*
 * Shows one record type as a combined edit form above a paged list, talking to the server through
 * asynchronous list, count, get, save and delete calls. The constructor builds the widgets and
 * wires the handlers, and show() places them in the default panel. showList then applies any force
 * filter, fetches the stored page and its total count, and hides the form. Choosing a row loads
 * that record into the form; a successful save or delete calls reset, which reloads the list from
 * its first page. The isLoading flag allows one list, get, save or delete call at a time, while
 * count runs without that check. The form's contents come from overriding populateFields,
 * populateBObject and validate.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;
import com.calsatix.shared.BmError;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldValidator;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Extends Ui, which supplies the default panel, the parameter lookups and the loading flag.
 */
public class UiFormList extends Ui {

	/**
	 * The record being edited. It is replaced by the result of get() and by populateBObject() on
	 * save, and its program code keys every per-program parameter lookup.
	 */
	private BmObject bmObject;

	/**
	 * Actual data
	 */
	protected ArrayList<BmObject> data;

	/**
	 * Filter to be applied when List is being displayed
	 */
	protected BmFilter forceFilter;

	/**
	 * Row 0 holds the column titles, so table row r shows data.get(r - 1).
	 */
	protected UiListFlexTable listFlexTable;
	/**
	 * Created fresh by setListData and used up by a single displayList pass.
	 */
	protected Iterator<BmObject> iterator;

	protected UiFormFlexTable formFlexTable;
	protected HorizontalPanel titlePanel = new HorizontalPanel();
	protected HorizontalPanel titleLabelPanel = new HorizontalPanel();
	protected HorizontalPanel titleImagePanel = new HorizontalPanel();
	protected HorizontalPanel buttonPanel = new HorizontalPanel();
	
	protected HorizontalPanel extrasPanel = new HorizontalPanel();

	protected FlowPanel programTitlePanelSeparator = new FlowPanel();

	protected HorizontalPanel msgPanel = new HorizontalPanel();
	protected Label msgLabel = new Label();
	
	/**
	 * count is the server's total for the current filters. currentPage is 1-based, and pages is
	 * recomputed from count in updatePagesPanel.
	 */
	protected int count 				= 0;
	protected int currentPage 			= 1;
	protected int pages 				= 0;
	protected  HorizontalPanel pageCountPanel = new HorizontalPanel();
	
	/**
	 * changePage(Label) matches a clicked label's text against these values, so any text other
	 * than these four must parse as a page number.
	 */
	public static String FIRSTPAGE 		= "<<";
	public static String LASTPAGE 		=  ">>";
	public static String MAJORPAGE 		=  ">";
	public static String MINORPAGE 		=  "<";
	
	protected int id;
	/**
	 * Full error text behind the short message. showFormMsg sets it, and clicking msgLabel shows
	 * it.
	 */
	String formErrors = "";

	protected  Label titleLabel = new Label();
	protected Image toggleFormImage = new Image("./icons/form_show.png");

	protected Button saveButton = new Button("Agregar");
	protected Button resetButton = new Button("Refrescar");
	protected Button deleteButton = new Button("Eliminar");

	// Handlers
	protected ValueChangeHandler<String> textChangeHandler;
	/**
	 * The constructor creates each of these handlers and passes it to formFlexTable, so field
	 * edits reach the matching formXxxChange method.
	 */
	protected ValueChangeHandler<Boolean> booleanChangeHandler;
	protected ValueChangeHandler<Date> dateChangeHandler;
	protected ChangeHandler listChangeHandler;
	protected ClickHandler rowClickHandler;

	/**
	 * Builds and wires the widgets but adds nothing to the default panel; show() does the layout.
	 */
	public UiFormList(UiParams uiParams, Panel defaultPanel, BmObject bmObject) {
		super(uiParams, defaultPanel);

		this.bmObject = bmObject;

		titleLabel.setText(getSFParams().getProgramTitle(getBmObject()));
		titleLabel.setStyleName("programSubtitle");

		toggleFormImage.setStyleName("toggleFormImage");
		toggleFormImage.setTitle("Mostrar/Ocultar Forma");
		toggleFormImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				toggleForm();
			}
		});

		titleLabelPanel.setWidth("100%");
		titleLabelPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		titleLabelPanel.add(titleLabel);

		titleImagePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		titleImagePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		titleImagePanel.setSize("100%", "100%");
		titleImagePanel.add(toggleFormImage);
		toggleFormImage.setStyleName("formListToggleFormImage");

		titlePanel.setStyleName("programSubtitle");
		titlePanel.add(titleLabelPanel);
		titlePanel.add(titleImagePanel);

		// Message
		msgPanel.setSize("100%","30px");
		msgPanel.setStyleName("programExtrasPanel");

		msgLabel.setSize("90%","18px");
		msgLabel.addStyleName("formMsgPanel");
		msgPanel.add(msgLabel);
		// The short message is clickable and reveals the long text stored by the last showFormMsg
		// call.
		msgLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				showErrorMessage(formErrors);
			}
		});

		pageCountPanel.setStyleName("listPageCountPanel");		

		// The form table receives the change handlers before any fields are populated into it.
		formFlexTable = new UiFormFlexTable(getUiParams());
		formFlexTable.setStyleName("formList");

		// Handlers		
		textChangeHandler = new ValueChangeHandler<String>() {
			public void onValueChange(ValueChangeEvent<String> event) {
				formTextChange(event);
			}
		};

		booleanChangeHandler = new ValueChangeHandler<Boolean>() {
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				formBooleanChange(event);
			}
		};

		dateChangeHandler = new ValueChangeHandler<Date>() {
			public void onValueChange(ValueChangeEvent<Date> event) {
				formDateChange(event);
			}
		};

		listChangeHandler = new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				formListChange(event);
			}
		};

		// Suggestion picks go to formSuggestionSelectionChange rather than formValueChange.
		UiSuggestBoxAction uiSuggestBoxAction = new UiSuggestBoxAction() {
			@Override
			public void onSelect(UiSuggestBox uiSuggestBox) {
				formSuggestionSelectionChange(uiSuggestBox);
			}
		};

		formFlexTable.setTextChangeHandler(textChangeHandler);
		formFlexTable.setBooleanChangeHandler(booleanChangeHandler);
		formFlexTable.setDateChangeHandler(dateChangeHandler);
		formFlexTable.setListChangeHandler(listChangeHandler);
		formFlexTable.setUiSuggestBoxAction(uiSuggestBoxAction);

		// Shared by the list table and by every "Editar" link that displayList creates.
		rowClickHandler = new ClickHandler() {
			public void onClick(ClickEvent event) {
				prepareRowSelected(event);
			}
		};

		listFlexTable = new UiListFlexTable(getUiParams(), rowClickHandler);

		saveButton.setStyleName("formSaveButton");
		saveButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Ignores clicks while an RPC is pending, so a save cannot start on top of another
				// call.
				if (!isLoading()) {
					save();
				}	
			}
		});

		resetButton.setStyleName("formCloseButton");
		resetButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				reset();
			}
		});

		deleteButton.setStyleName("formDeleteButton");
		deleteButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (!isLoading()) {
					// Window.confirm blocks until the user answers; delete runs only on OK.
					if (Window.confirm("Desea eliminar el registro?")) {
						delete();
					}
				}	
			}
		});

		// Extras
		extrasPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		extrasPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		extrasPanel.setStyleName("programExtrasPanel");
		
		programTitlePanelSeparator.setStyleName("programTitlePanelSeparator");
	}

	@Override
	public void show() {
		clearDP();
		// The page is stored per program code so the list reopens where it was left; a stored 0
		// means none, so it falls back to page 1.
		currentPage = getUiParams().getUiProgramParams(getBmObject().getProgramCode()).getPage();
		if (currentPage == 0) {
			currentPage = 1;
		}
		// The order of these additions fixes the screen's top-to-bottom layout.
		addToDP(titlePanel);
		addToDP(msgPanel);
		addToDP(formFlexTable);
		addToDP(extrasPanel);
		addToDP(programTitlePanelSeparator);
		addToDP(listFlexTable);
		addToDP(pageCountPanel);

		// Both panels stay hidden until addStaticFilterListBox or showFormMsg makes them visible.
		extrasPanel.setVisible(false);
		msgPanel.setVisible(false);
		setButtons();
		populateFields();

		// Puts the save, reset and delete buttons inside the form table.
		formFlexTable.addButtonPanel(buttonPanel);

		showList();
	}

	/**
	 * The filter has to be in the program's filter list before list() and count() read that list.
	 */
	protected void showList() {
		if (forceFilter != null) {
			getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(forceFilter);
		} else {
			BmFilter paramsForceFilter = getUiParams().getUiProgramParams(getBmObject().getProgramCode()).getForceFilter();
			if (paramsForceFilter != null) {
				getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(paramsForceFilter);
			}
		}

		// Emptied before postShow so that a hook can refill it each time the list is shown.
		extrasPanel.clear();

		postShow();

		// Turns the 1-based page into a row offset: page 3 with a page size of 20 gives 2 * 20 =
		// 40.
		int page = currentPage - 1;
		if (page < 0) {
			page = 0;
		}
		// list() marks loading but count() does not check the flag, so the two RPCs run in
		// parallel.
		list(page * getSFParams().getListPageSize());
		count();
		hideForm();
	}

	/**
	 * Save is visible only with write permission. Delete stays hidden until get() loads an
	 * existing record.
	 */
	public void setButtons() {
		saveButton.setVisible(false);
		if (getSFParams().hasWrite(getBmObject().getProgramCode())) {
			saveButton.setVisible(true);
		}
		deleteButton.setVisible(false);

		buttonPanel.setHeight("100%");
		buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		buttonPanel.add(saveButton);
		buttonPanel.add(resetButton);
		buttonPanel.add(deleteButton);
	}

	/**
	 * Keeps the icon in step with the form's visibility: the show icon when the form is hidden,
	 * the hide icon when it is visible.
	 */
	public void toggleForm() {
		if (formFlexTable.isVisible()) {
			toggleFormImage.setUrl("./icons/form_show.png");
			formFlexTable.setVisible(false);
		} else {
			toggleFormImage.setUrl("./icons/form_hide.png");
			formFlexTable.setVisible(true);
		}
	}

	public void showForm() {
		toggleFormImage.setUrl("./icons/form_hide.png");
		formFlexTable.setVisible(true);
	}

	/**
	 * Oculta la forma
	 */
	public void hideForm() {
		toggleFormImage.setUrl("./icons/form_show.png");
		formFlexTable.setVisible(false);
	}

	/**
	 * populateBObject() replaces the bmObject field, and save(BmObject) later reads that field for
	 * the service class. It runs only if autoValidate passes.
	 */
	public void save() {
		try {
			// Populate bmObject from form
			bmObject = populateBObject();

			if (autoValidate(bmObject)) {
				save(bmObject);
			}
		} catch (BmException e) {
			// Any BmException from building or validating the object appears as the short message,
			// with its text kept as the long one.
			showFormMsg("Error al Guardar.", new StringBuilder("UiFormList-save() Error: ").append(e.toString()).toString());
		}
	}

	/**
	 * Run the standard validation from the bmObject according to bmFields, then
	 * run the particular one from the form.
	 * 
	 * @param bmObject
	 * @return
	 * @throws BmException
	 */
	public boolean autoValidate(BmObject bmObject) throws BmException {

		// Run Standard BmOBject validations from Fields
		Iterator<BmField> fieldIterator = bmObject.getFieldList().iterator();
		// dataOk turns false on the first field error. allErrors collects one HTML list item per
		// failing field for the long message.
		boolean dataOk = true;
		String allErrors = "";
		BmField field;
		while (fieldIterator.hasNext()) {
			field = fieldIterator.next();

			// Internal fields are skipped, both here and as list columns in displayList.
			if (!field.isInternal()) {
				String errors = BmFieldValidator.validateBmField(field);
				// Called for every checked field, including those with an empty error string.
				formFlexTable.displayError(field.getName(),errors);
				if (errors.length() > 0) {
					allErrors += "<li>" + field.getLabel() + ": " + errors + "</li>";
					dataOk = false;
				}
			}
		}

		// The form-specific validate runs only when all field checks pass, so allErrors holds
		// field errors only.
		if (dataOk) {
			dataOk = validate(bmObject);
		}

		if (!dataOk) {
			showFormMsg("Error de Captura", new StringBuilder("Errores: ").append(allErrors).toString() );
		} 

		return dataOk;
	}

	/**
	 * The short text is shown at once; the long text is kept until the label is clicked.
	 */
	public void showFormMsg(String shortMsg, String largeMsg) {
		formErrors = largeMsg;
		msgLabel.setText(shortMsg);
		msgPanel.setVisible(true);
	}

	public void displayError(BmField bmField, String error) {
		formFlexTable.displayError(bmField, error);
	}

	/**
	 * Sends the record built from the form; a build failure is reported as a form message.
	 */
	public void delete() {
		try {
			delete(populateBObject());
		} catch (BmException e) {
			showFormMsg("Error al Eliminar.",
			"UiFormList-delete() ERROR: " + e.toString() );
		}
	}

	/**
	 * Called after data has been validated.
	 * 
	 * @param updateBmObject
	 */
	public void save(BmObject updateBmObject) {

		// Both branches clear the loading flag first, so a failed save does not block later calls.
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-save()", caught);
			}

			@Override
			public void onSuccess(BmUpdateResult results) {
				stopLoading();
				processUpdateResult(results);
			}
		};

		try {
			// If another call is pending, the save is dropped without any message.
			if (!isLoading()) {
				startLoading();
				msgPanel.setVisible(false);
				// The service class comes from the bmObject field, but the object sent is the
				// argument.
				getUiParams().getBmObjectServiceAsync().save(bmObject.getPmClass(), updateBmObject, callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-save()", e);
		} 
	}

	/**
	 * Displays the save result.
	 * 
	 * @param bmUpdateResult
	 */
	private void processUpdateResult(BmUpdateResult bmUpdateResult) { 

		// Treats either the hasErrors flag or a non-empty error list as a failure.
		if (bmUpdateResult.hasErrors()
				|| (bmUpdateResult.getBmErrorList() != null && bmUpdateResult.getBmErrorList().size() >= 1)) {

			// Each error's code is passed to displayError as a field name, so the message appears
			// next to that field.
			Iterator<BmError> it  = bmUpdateResult.getBmErrorList().iterator();
			while (it.hasNext()){
				BmError bmError = it.next();
				formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
			}
			showFormMsg("Error al Guardar. ", "Errores: " + bmUpdateResult.errorsToString() ); // Short Message
		} else {
			// On success the form is cleared and the list reloads from its first page.
			reset();
		}

	}

	/**
	 * Same shape as save(BmObject): it runs only when no call is pending and clears the loading
	 * flag on every outcome.
	 */
	public void delete(BmObject bmObject) {

		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-delete()", caught);
			}

			@Override
			public void onSuccess(BmUpdateResult results) {
				stopLoading();
				processDeleteResult(results);
			}
		};

		try {
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().delete(bmObject.getPmClass(), bmObject, callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-delete()", e);
		} 
	}

	public void processDeleteResult(BmUpdateResult bmUpdateResult) {
		if (!bmUpdateResult.hasErrors()) {
			// Clears the id before reset rebuilds the form for a new record.
			setId(0);
			reset();
		} else {
			showFormMsg("Error al Guardar", "Error: " + bmUpdateResult.errorsToString() );
		}
	}

	/**
	 * A new filter changes the row count, so the page returns to 1 and is stored before listing
	 * and counting again.
	 */
	protected void filterList(int rowOffset) {
		if (!isLoading()) {
			setCurrentPage(1);
			list(rowOffset);
			count();
		}
	}

	/**
	 * rowOffset is a row index, not a page number. The empty string goes to the service in the
	 * search-text position, and the page size limits the rows returned.
	 */
	public void list(int rowOffset) {
		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-list()", caught);
			}

			@Override
			public void onSuccess(ArrayList<BmObject> result) {				
				// Order matters: the loading flag is cleared and the table is rebuilt before the
				// postList hook runs.
				stopLoading();
				setListData(result);
				displayList();   
				postList();
			}
		};

		try {
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().list(
					bmObject.getPmClass(),
					getUiParams().getUiProgramParams(getBmObject().getProgramCode()).getFilterList(), 
					getBmObject().getSearchFields(), 
					"",
					getBmObject().getOrderFields(), 
					rowOffset, 
					getUiParams()
					.getSFParams()
					.getListPageSize(),
					callback);
			}	
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-list()", e);
		} 
	}

	/**
	 * Clears the table so that displayList redraws it from row 0.
	 */
	private void setListData(ArrayList<BmObject> data) {
		this.data = data;

		listFlexTable.removeAllRows();
		listFlexTable.setStyleName("list");	

		this.iterator = data.iterator();
	}

	/**
	 * Draws the title row from the template object's display fields and one row per record from
	 * that record's own fields. Columns line up only when the records skip the same internal
	 * fields.
	 */
	public void displayList() {

		BmObject cellBmObject;
		BmField titleBmField;
		BmField cellBmField;
		// Example: display fields A (internal), B and C give column 1 = B and column 2 = C, with
		// column 0 left blank above the Editar links.
		ArrayList<BmField> fields = bmObject.getDisplayFieldList(); 
		Iterator<BmField> it = fields.iterator();
		Iterator<BmField> itf;
		Label titleLabel;
		int col;

		// Columns
		listFlexTable.addListTitleCell(0, 0, " ");
		col = 1;
		while (it.hasNext()){
			titleBmField = it.next();
			if (!titleBmField.isInternal()) {
				titleLabel = new Label();
				listFlexTable.addListTitleCell(0, col++, getBmObject().getProgramCode(), titleBmField, titleLabel, false);
			}
		}

		// Data fields
		int row 		= 1;
		// row starts at 1 because row 0 holds the titles.
		int cols		= 1;
		while (iterator.hasNext()) {
			cellBmObject = iterator.next();
			fields = cellBmObject.getDisplayFieldList();
			itf = fields.iterator();

			// Add linkLabel to enter row
			Label linkLabel = new Label("Editar");
			// The link shares rowClickHandler, so clicking it works the same as clicking the row.
			linkLabel.addClickHandler(rowClickHandler);
			linkLabel.setStyleName("listCellLink");
			listFlexTable.setWidget(row, 0, linkLabel);

			cols = 1;
			while (itf.hasNext()) {
				cellBmField = itf.next();

				// cols grows only for non-internal fields, matching the title columns.
				if (!cellBmField.isInternal()) {
					listFlexTable.addListCell(row, cols++, cellBmObject, cellBmField);
				}
			}
			listFlexTable.formatRow(row);
			row ++;
		}
	}

	/**
	 * Shows a Form in order to be edited
	 * @param event
	 */
	private void prepareRowSelected(ClickEvent event) {
		// The table row minus 1 indexes data, because row 0 holds the titles.
		showForm();
		get(data.get(listFlexTable.getCellForEvent(event).getRowIndex() - 1).getId());
	}

	/**
	 * Fetches the full record by id. On success it becomes bmObject, delete is shown and the save
	 * button reads "Modificar".
	 */
	public void get(int id) {

		AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-get()", caught);
			}

			@Override
			public void onSuccess(BmObject result) {			
				stopLoading();
				// bmObject is replaced before populateFields, which fills the form from it.
				setBmObject(result);
				setId(getBmObject().getId());
				deleteButton.setVisible(true);
				msgPanel.setVisible(false);

				populateFields();
				saveButton.setText("Modificar");
			}
		};

		try {
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().get(getBmObject().getPmClass(), id, callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-get()", e);
		} 
	}

	/**
	 * Not guarded by isLoading, and a failure is only logged. The page labels refresh when the
	 * total arrives.
	 */
	public void count() {
		AsyncCallback<Integer> callback = new AsyncCallback<Integer>() {
			public void onFailure(Throwable caught) {
				logRPCFailure(getClass().getName() + "-count()", caught);
			}

			@Override
			public void onSuccess(Integer result) {				
				// The pages panel is rebuilt from this total.
				count = result;
				updatePagesPanel();
			}
		};

		try {
			getUiParams().getBmObjectServiceAsync().count(
				getBmObject().getPmClass(),
				getUiParams().getUiProgramParams(getBmObject().getProgramCode()).getFilterList(), 
				getBmObject().getSearchFields(), 
				"",
				callback);
		} catch (SFException e) {
			logRPCFailure(getClass().getName() + "-count()", e);
		}
	}

	/**
	 * Returns the form to "add" mode, clears the record's values, reloads the first page and hides
	 * the form.
	 */
	protected void reset()  {
		saveButton.setText("Agregar");
		id = 0;
		deleteButton.setVisible(false);
		msgPanel.setVisible(false);
		currentPage = 1;
		try {
			// Clears the current object's values in place; an error is shown but does not stop the
			// reload below.
			getBmObject().reset();
		} catch (BmException e) {
			showFormMsg("Error en el Refrescado de la Forma", getClass() + "-reset() " + e.toString());
		}
		populateFields();
		list(0);
		count();
		hideForm();
	}

	/**
	 * Takes a row offset. changePage(Label) computes it from the chosen page.
	 */
	protected void changePage(int page) {
		if (!isLoading()) {
			list(page);
		} 
	}

	/**
	 * Adds the label for every page
	 */
	public void updatePagesPanel() {

		// pages is the ceiling of count over the page size: with 45 rows and a size of 20, 45 / 20
		// = 2 with remainder 5, so pages = 3.
		pageCountPanel.clear();
		int index = 1;
		pages = count / getSFParams().getListPageSize();
		if (count % getSFParams().getListPageSize() > 0) {
			pages ++;
		}

		// "<<" appears only from page 3 on, because on page 2 the "<" label already leads to page
		// 1.
		if (currentPage > 2) {
			addFirstPageLabel();
		}

		if (currentPage > 1) {
			addMinorPageLabel();
		}


		// From page 6 on, the number window starts four pages back: on page 7 it starts at 3.
		if (currentPage > 5) {
			index = currentPage - 4;
		} 

		// At most nine page numbers, and never past the last page: on page 7 of 20 it shows 3 to
		// 11.
		for (int i = 1; index <= pages && i < 10; i++) {
			addPageLabel(index++);
		}	

		if (currentPage < pages) {
			addMajorPageLabel();
		}

		// ">>" appears only when at least two pages lie ahead, mirroring "<<".
		if (currentPage < pages - 1) {
			addLastPageLabel();
		}	
		
		// Hidden only when the page size exceeds the total. A total exactly equal to the size
		// still shows the panel, with a single "1".
		if (getSFParams().getListPageSize() > count) {
			pageCountPanel.setVisible(false);
		} else {
			pageCountPanel.setVisible(true);
		}
	}

	private void addFirstPageLabel() {
		Label pageLabel = new Label(FIRSTPAGE);
		pageLabel.setStyleName("listPageCountLabel");
		pageLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				changePage((Label) event.getSource());
			}
		});
		pageCountPanel.add(pageLabel);
	}

	private void addMinorPageLabel() {
		Label pageLabel = new Label(MINORPAGE);
		pageLabel.setStyleName("listPageCountLabel");
		pageLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				changePage((Label) event.getSource());
			}
		});
		pageCountPanel.add(pageLabel);
	}

	private void addMajorPageLabel() {
		Label pageLabel = new Label(MAJORPAGE);
		pageLabel.setStyleName("listPageCountLabel");
		pageLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				changePage((Label) event.getSource());
			}
		});
		pageCountPanel.add(pageLabel);
	}

	private void addLastPageLabel() {
		Label pageLabel = new Label(LASTPAGE);
		pageLabel.setStyleName("listPageCountLabel");
		pageLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				changePage((Label) event.getSource());
			}
		});
		pageCountPanel.add(pageLabel);
	}

	/**
	 * The current page uses the selected style; every label routes its click through
	 * changePage(Label).
	 */
	private void addPageLabel(int page) {
		Label pageLabel = new Label(page + "");
		if (currentPage == page) {
			pageLabel.setStyleName("listPageCountSelectedLabel");
		} else {
			pageLabel.setStyleName("listPageCountLabel");
		}
		pageLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				changePage((Label) event.getSource());
			}
		});
		pageCountPanel.add(pageLabel);
	}

	/**
	 * Sets and stores the new page, lists from (page - 1) * size, then redraws the labels at once
	 * with the existing count.
	 */
	protected void changePage(Label pageLabel) {
		if (!isLoading()) {
			// Example with a page size of 20: "<" on page 3 sets page 2 and lists from offset 20.
			if (pageLabel.getText().equalsIgnoreCase(FIRSTPAGE)) {
				setCurrentPage(1);
				changePage((currentPage - 1) * getSFParams().getListPageSize());
			} else if (pageLabel.getText().equalsIgnoreCase(MINORPAGE)) {
				setCurrentPage(currentPage - 1);
				changePage((currentPage - 1) * getSFParams().getListPageSize());
			} else if (pageLabel.getText().equalsIgnoreCase(MAJORPAGE)) {
				setCurrentPage(currentPage + 1);
				changePage((currentPage - 1) * getSFParams().getListPageSize());
			} else if (pageLabel.getText().equalsIgnoreCase(LASTPAGE)) { 
				setCurrentPage(pages);
				changePage((currentPage - 1) * getSFParams().getListPageSize());
			} else {
				// The label text is a 1-based page number, so clicking "4" gives selectedIndex 3
				// and offset 60.
				int selectedIndex = Integer.parseInt(pageLabel.getText()) - 1;
				setCurrentPage(selectedIndex + 1);
				changePage(selectedIndex * getSFParams().getListPageSize());
			}

			// Redrawn before the new rows arrive, using the count already held.
			updatePagesPanel();
		}
	}

	/**
	 * The page is also stored in the program parameters, which show() reads back.
	 */
	protected void setCurrentPage(int page) {
		currentPage = page;
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).setPage(page);
	}

	/**
	 * Restores the list box's selection from any string filter already stored for this kind and
	 * field, then filters the list whenever the selection changes.
	 */
	public void addStaticFilterListBox(UiListBox uiListBox, BmObject foreign, BmField bmField) {
		extrasPanel.setVisible(true);
		uiListBox.setStyleName("listFilterListBox");
		uiListBox.setSelectedCode(getUiParams().getUiProgramParams(getBmObject().getProgramCode())
				.checkStringFilter(getBmObject().getKind(), bmField.getName()));
		uiListBox.addChangeHandler(getStaticFilterChangeHandler(uiListBox, getBmObject(), bmField));
		uiListBox.setWidth("100px");
		extrasPanel.add(uiListBox);
	}


	/**
	 * Creates a standard ChangeHandler
	 * @return
	 */
	protected ChangeHandler getStaticFilterChangeHandler(UiListBox uiListBox, BmObject baseBmObject, BmField baseBmField) {

		// Index 0 is taken as the "all" entry: choosing it removes the filter for this kind and
		// field, and any other index adds an equality filter on the chosen code.
		UiFilterChangeHandler changeHandler = new UiFilterChangeHandler(uiListBox, baseBmObject, baseBmField) {

			@Override
			public void onChange(ChangeEvent event) {

				int index = this.uiListBox.getSelectedIndex();	
				if (index > 0) {
					String selected = this.uiListBox.getSelectedCode();
					String valueLabel = this.uiListBox.getItemText(index);
			
					BmFilter bmFilter = new BmFilter();
					bmFilter.setValueLabelFilter(this.baseBmObject.getKind(), this.baseBmField.getName(), this.baseBmField.getLabel(), BmFilter.EQUALS, selected + "", valueLabel);
					UiFormList.this.getUiParams().getUiProgramParams(UiFormList.this.getBmObject().getProgramCode()).addFilter(bmFilter);
					UiFormList.this.filterList(0);  // Limpia lista, y recupera la lista con el filtro aplicado
				} else {
					// Si es la opcion de Todos
					BmFilter bmFilter = new BmFilter();
					// A filter with empty values serves only to identify which kind and field to
					// remove.
					bmFilter.setValueLabelFilter(this.baseBmObject.getKind(), this.baseBmField.getName(), this.baseBmField.getLabel(), BmFilter.EQUALS, "", "");
					UiFormList.this.getUiParams().getUiProgramParams(UiFormList.this.getBmObject().getProgramCode()).removeFilter(bmFilter);
					UiFormList.this.filterList(0);  // Limpia lista, y recupera la lista con el filtro aplicado
				}
			}
		};

		return changeHandler;
	}

	/**
	 * Hook run after each list has been drawn into the table.
	 */
	public void postList() {

	}

	/**
	 * Fills the form from bmObject. It is called from show, reset and a successful get, and is
	 * empty here.
	 */
	public void populateFields() {

	}

	/**
	 * Supplies the object that save() and delete() send.
	 */
	protected BmObject populateBObject() throws BmException { 
		return null;
	}

	/**
	 * Form-specific check, run only after all field validations pass; it returns true here.
	 */
	public boolean validate(BmObject bmObject) throws BmException {
		return true;
	}

	@Override
	public BmObject getBmObject() {
		return bmObject;
	}

	@Override
	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}	

	/**
	 * Called from default text, boolean, date and list handlers. Override method to handle event change
	 * @param value
	 */
	public void formValueChange(String value) {}

	/**
	 * Each typed handler turns its value into a String and passes it to formValueChange.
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

	/**
	 * Reads the DOM "value" property of the widget that fired the change.
	 */
	public void formListChange(ChangeEvent event) {
		formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));
	}

	/**
	 * Called by the suggest box action when a suggestion is chosen; empty here.
	 */
	public void formSuggestionSelectionChange(UiSuggestBox uiSuggestBox) {}		

	/**
	 * id is 0 for a new record and set from the loaded record by get().
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Can be used to show the extrasPanel
	 */
	public void postShow() { }

}
