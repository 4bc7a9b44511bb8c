/*
 * Shows one program's records as a paged table and keeps its search text, filters, order and page
 * in the program's UiProgramParams, so they survive leaving and reopening the list. show()
 * rebuilds the panels, calls the postShow() hook and then starts list() and count(). list() loads
 * one page over RPC and fills data and iterator through setListData() for displayList() to render.
 * count() separately fills count for updatePagesPanel(). Filter widgets, search, paging, sorting
 * and batch actions all change the stored parameters and then reload through list(), which does
 * nothing while another load is running.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.datepicker.client.DateBox;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.UiProgramParams;
import com.calsatix.shared.sf.BmoTag;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lista paginada de un programa: busqueda, filtros, orden por columna, seleccion de registros para
 * acciones en lote, impresion y ayuda. En MASTER usa los paneles de la plantilla; embebida
 * (MINIMALIST) pone todo en su propio panel. Cada renglon abre el registro con open().
 */
public class UiList extends Ui {

	/**
	 * Lo usan las celdas de la lista (p. ej. los tags) para pedir que la lista se vuelva a cargar.
	 */
	public interface UiListUpdater {
		public void resetList();
	}

	/**
	 * Rows of the current page in display order: table row r (r ≥ 1, since row 0 holds the
	 * headers) shows data.get(r - 1).
	 */
	protected ArrayList<BmObject> data = new ArrayList<BmObject>();
	/**
	 * Set by setListData() and consumed by displayList(), so a second displayList() call without a
	 * new load renders headers but no rows.
	 */
	protected Iterator<BmObject> iterator;
	protected UiListFlexTable listFlexTable;

	/**
	 * Columna de seleccion con sus acciones en lote (eliminar, cambiar un campo). Las listas de
	 * solo lectura la apagan en su constructor.
	 */
	protected boolean enableActionBar = true;
	protected Image newImage = new Image("./icons/folder-add.png");

	protected HorizontalPanel titlePanel = new HorizontalPanel();
	protected HorizontalPanel buttonPanel = new HorizontalPanel();
	protected HorizontalPanel extrasPanel = new HorizontalPanel();
	protected HorizontalPanel pageCountPanel = new HorizontalPanel();
	protected TextBox searchTextBox = new TextBox();
	protected Image searchImage = new Image("./icons/search.png");
	protected Image allImage = new Image("./icons/all.png");
	protected Image printImage = new Image("./icons/pdf.png");
	protected Image helpImage = new Image("./icons/doc.png");
	protected Image deleteImage = new Image("./icons/delete.png");
	protected CheckBox allCheckBox = new CheckBox();
	protected ClickHandler rowClickHandler;

	/**
	 * count is the server total of matching records from count(). currentPage is 1-based. pages is
	 * derived from count in updatePagesPanel().
	 */
	protected int count = 0;
	protected int currentPage = 1;
	protected int pages = 0;

	/**
	 * The label text doubles as the command in changePage(), so these strings must not parse as
	 * page numbers.
	 */
	public static String FIRSTPAGE = "<<";
	public static String LASTPAGE = ">>";
	public static String MAJORPAGE = ">";
	public static String MINORPAGE = "<";

	public UiList(UiParams uiParams, BmObject bmObject) {
		super(uiParams, bmObject);
		initialize();
	}

	public UiList(UiParams uiParams, Panel defaultPanel, BmObject bmObject) {
		super(uiParams, bmObject, defaultPanel);
		initialize();
	}

	private void initialize() {
		rowClickHandler = new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The table row index is one past the data index because of the header row. Clicks
				// during a load are ignored because data is about to be replaced.
				if (!isLoading())
					open(data.get(listFlexTable.getCellForEvent(event).getRowIndex() - 1));
			}
		};
		// Reloads only the current page, so the record count and page links keep their old values.
		listFlexTable = new UiListFlexTable(getUiParams(), new UiListUpdater() {
			public void resetList() {
				list();
			}
		}, rowClickHandler);

		newImage.setTitle("Crear nuevo Registro");
		newImage.setStyleName("listNewButton");
		newImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				create();
			}
		});

		searchTextBox.setStyleName("listSearchField");
		searchTextBox.addKeyDownHandler(new KeyDownHandler() {
			public void onKeyDown(KeyDownEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER && !isLoading())
					prepareSearch();
			}
		});
		searchImage.setTitle("Buscar en Registros...");
		searchImage.setStyleName("listSearchImage");
		searchImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (!isLoading())
					prepareSearch();
			}
		});
		allImage.setTitle("Eliminar Filtros, mostrar todos los Registros.");
		allImage.setStyleName("listAllImage");
		allImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (!isLoading())
					resetList();
			}
		});
		printImage.setTitle("Imprimir Lista");
		printImage.setStyleName("listSearchImage");
		printImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				UiProgramParams params = getProgramParams();
				// Builds the print link from the same filters, search text and order as the
				// on-screen list, so the printout matches it; it opens in a new window.
				Window.open(GwtUtil.programPrintLink(getSFParams().getAppURL(), getBmObject().getPmClass(),
						getSFParams().getProgramListTitle(getBmObject()), params.getFilterList(), getBmObject().getSearchFields(),
						params.getSearchText(), getOrderList()), "_blank", "");
			}
		});
		helpImage.setTitle("Ayuda");
		helpImage.setStyleName("listSearchImage");
		helpImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				new UiHelpDialog(getUiParams(), getBmObjectBmoProgram()).show();
			}
		});
		deleteImage.setTitle("Eliminar Registros seleccionados");
		deleteImage.setStyleName("listSearchImage");
		deleteImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (!isLoading())
					deleteSelected();
			}
		});
		allCheckBox.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Sets every row checkbox to the header checkbox's new value.
				listFlexTable.listCheckBoxTooggle(allCheckBox.getValue());
			}
		});

		buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		buttonPanel.setStyleName("programButtonPanel");
		extrasPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		extrasPanel.setStyleName("programExtrasPanel");
		pageCountPanel.setStyleName("listPageCountPanel");
	}

	protected UiProgramParams getProgramParams() {
		return getUiParams().getUiProgramParams(getBmObject().getProgramCode());
	}

	@Override
	public void show() {
		getUiParams().freeWindowClose();
		clearDP();
		String programCode = getBmObject().getProgramCode();
		// Restores the page kept in the program parameters; 0 means none was stored yet.
		currentPage = getProgramParams().getPage();
		if (currentPage == 0)
			currentPage = 1;

		// show() runs again from resetList(), so these panels are emptied first to avoid duplicate
		// widgets. Any filter or batch widget must therefore be added after this point, for
		// example in postShow().
		titlePanel.clear();
		buttonPanel.clear();
		extrasPanel.clear();

		searchTextBox.setText(getProgramParams().getSearchText());
		buttonPanel.add(searchTextBox);
		buttonPanel.add(searchImage);
		buttonPanel.add(allImage);
		if (getSFParams().hasPrint(programCode))
			buttonPanel.add(printImage);
		if (getBmObjectBmoProgram() != null && getBmObjectBmoProgram().getEnableHelp().toBoolean())
			buttonPanel.add(helpImage);
		if (enableActionBar && getSFParams().hasDelete(programCode))
			buttonPanel.add(deleteImage);
		// newImage stays in buttonPanel even when hidden, because addActionBatchListBox() uses its
		// position as the insertion point.
		newImage.setVisible(getSFParams().hasWrite(programCode));
		buttonPanel.add(newImage);

		Label titleLabel = new Label(getSFParams().getProgramListTitle(getBmObject()));
		// As the main program the title and buttons go into the template's shared panels; when
		// embedded, everything stacks in this list's own panel.
		if (isMaster()) {
			Image programImage = new Image("./icons/" + programCode.toLowerCase() + ".png");
			programImage.setStyleName("programImage");
			titleLabel.setStyleName("programTitle");
			titlePanel.add(programImage);
			titlePanel.add(titleLabel);
			clearMT();
			addToMT(titlePanel);
			getUiParams().getUiTemplate().resetProgramButtonPanel();
			getUiParams().getUiTemplate().getProgramButtonPanel().add(buttonPanel);
			getUiParams().getUiTemplate().resetProgramExtrasPanel();
			getUiParams().getUiTemplate().getProgramExtrasPanel().add(extrasPanel);
		} else {
			titleLabel.setStyleName("programSubtitle");
			titlePanel.add(titleLabel);
			addToDP(titlePanel);
			addToDP(buttonPanel);
			addToDP(extrasPanel);
		}
		addToDP(listFlexTable);
		addToDP(pageCountPanel);

		// El filtro forzado de la lista, o el que dejo en los parametros quien la embebe.
		BmFilter forceFilter = getProgramParams().getForceFilter();
		if (forceFilter != null)
			getProgramParams().addFilter(forceFilter);

		// Runs before the first list() so that filters added by the hook are part of the first
		// query.
		postShow();

		// Both requests start together; count() does not check or set the loading flag, so it
		// always runs.
		list();
		count();
	}

	/**
	 * Lo llaman las listas antes de la primera carga, para agregar sus filtros.
	 */
	public void postShow() {
	}

	/**
	 * Does nothing in this class; create() and open() are what the new-record image and the row
	 * links call.
	 */
	public void create() {
	}

	public void open(BmObject bmObject) {
	}

	public void edit(BmObject bmObject) {
		// Editing from the list is the same as opening the record.
		open(bmObject);
	}

	/** Vuelve a cargar la pagina actual con los filtros, la busqueda y el orden actuales. */
	public void list() {
		// The page becomes a row offset: page 3 with a page size of 20 asks for rows starting at
		// 40.
		list((currentPage - 1) * getSFParams().getListPageSize());
	}

	protected ArrayList<BmOrder> getOrderList() {
		// An order chosen by clicking a header wins; with none stored, the object's default order
		// fields are used.
		if (getProgramParams().getOrderList().size() > 0)
			return getProgramParams().getOrderList();
		return getBmObject().getOrderFields();
	}

	public void list(int rowOffset) {
		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				// Both callbacks clear the loading flag first, or later calls to list() would be
				// skipped forever.
				handleRPCFailure(getClass().getName() + "-list()", caught);
			}

			public void onSuccess(ArrayList<BmObject> result) {
				stopLoading();
				setListData(result);
				displayList();
			}
		};

		try {
			// While a load runs the request is dropped with no retry; callers such as
			// changeOrder() rely on the next reload to pick up their change.
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().list(getBmObject().getPmClass(),
						getProgramParams().getFilterList(),
						getBmObject().getSearchFields(),
						getProgramParams().getSearchText(),
						getOrderList(),
						rowOffset,
						getSFParams().getListPageSize(),
						callback);
			}
		} catch (SFException e) {
			// The async proxy can throw SFException before any callback runs, so the flag set just
			// above is cleared here.
			stopLoading();
			handleRPCException(getClass().getName() + "-list()", e);
		}
	}

	private void setListData(ArrayList<BmObject> data) {
		this.data = data;
		// Old rows and their registered checkboxes are dropped before the new page renders, so
		// selection never carries over between pages.
		listFlexTable.removeAllRows();
		listFlexTable.resetListCheckBoxList();
		allCheckBox.setValue(false);
		iterator = data.iterator();
	}

	public void count() {
		AsyncCallback<Integer> callback = new AsyncCallback<Integer>() {
			public void onFailure(Throwable caught) {
				// A failed count is only logged: the rows still show, and the page links keep
				// their last values.
				logRPCFailure(getClass().getName() + "-count()", caught);
			}

			public void onSuccess(Integer result) {
				count = result;
				// Page links depend on the total, so they are rebuilt each time it arrives.
				updatePagesPanel();
			}
		};

		try {
			getUiParams().getBmObjectServiceAsync().count(getBmObject().getPmClass(),
					getProgramParams().getFilterList(),
					getBmObject().getSearchFields(),
					getProgramParams().getSearchText(),
					callback);
		} catch (SFException e) {
			logRPCFailure(getClass().getName() + "-count()", e);
		}
	}

	/**
	 * Encabezados (un clic ordena por esa columna) y un renglon por registro; la primera columna
	 * visible es la liga que abre el registro.
	 */
	public void displayList() {
		int col = 0;
		if (enableActionBar) {
			// col advances after each cell, so with the action bar the checkbox takes column 0 and
			// the fields shift one column right.
			listFlexTable.setWidget(0, col, allCheckBox);
			listFlexTable.getCellFormatter().addStyleName(0, col++, "listHeaderCell");
		}
		// The header and row loops use the same field list and skip the same internal fields, so
		// headers line up with cells.
		for (BmField titleBmField : (isMobile() ? getBmObject().getMobileFieldList() : getBmObject().getDisplayFieldList())) {
			if (titleBmField.isInternal()) continue;
			Label titleLabel = new Label();
			// The handler keeps its own field, so each header sorts by the column it belongs to.
			titleLabel.addClickHandler(new UiBmFieldClickHandler(titleBmField) {
				@Override
				public void onClick(ClickEvent event) {
					changeOrder(bmField);
				}
			});
			// The last argument tells the table whether this column is the one currently sorted.
			listFlexTable.addListTitleCell(0, col++, getBmObject().getProgramCode(), titleBmField, titleLabel,
					getProgramParams().hasOrder(getBmObject().getKind(), titleBmField.getName()));
		}

		int row = 1;
		while (iterator.hasNext()) {
			BmObject cellBmObject = iterator.next();
			col = 0;
			if (enableActionBar) {
				CheckBox checkBox = new CheckBox();
				// Each checkbox is registered with its record, so the batch actions can turn the
				// ticked boxes back into records.
				listFlexTable.addListCheckBox(new UiListCheckBox(cellBmObject, checkBox));
				listFlexTable.setWidget(row, col++, checkBox);
			}
			boolean firstColumn = true;
			for (BmField cellBmField : (isMobile() ? cellBmObject.getMobileFieldList() : cellBmObject.getDisplayFieldList())) {
				if (cellBmField.isInternal()) continue;
				if (firstColumn) {
					// An empty first value shows "-", so the row still has a visible link to open
					// it.
					Label linkLabel = new Label(cellBmField.toString().equals("") ? "-" : cellBmField.toString());
					linkLabel.addClickHandler(rowClickHandler);
					linkLabel.setStyleName("listCellLink");
					listFlexTable.setWidget(row, col++, linkLabel);
					firstColumn = false;
				} else {
					listFlexTable.addListCell(row, col++, cellBmObject, cellBmField);
				}
			}
			listFlexTable.formatRow(row);
			row++;
		}
	}

	/** Ordena por la columna; un segundo clic sobre la misma invierte el orden. */
	protected void changeOrder(BmField bmField) {
		// Only a column already sorted ascending switches to DESC; any other column, or one sorted
		// DESC, gets ASC. So clicking the same header twice goes ASC, then DESC, then ASC again.
		String direction = "ASC";
		if (getProgramParams().hasOrder(getBmObject().getKind(), bmField.getName())
				&& getProgramParams().searchOrder(getBmObject().getKind(), bmField.getName()).getOrder().equals("ASC"))
			direction = "DESC";
		// The new order replaces the whole list, so sorting is always by a single column.
		ArrayList<BmOrder> orderList = new ArrayList<BmOrder>();
		orderList.add(new BmOrder(getBmObject().getKind(), bmField, direction));
		getProgramParams().setOrderList(orderList);
		// The order is stored even during a load and takes effect on the next reload.
		if (!isLoading())
			list();
	}

	public void save(BmObject bmObject) {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-save()", caught);
			}

			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				// Errors are reported, but the list and count reload in every successful case, so
				// the table shows the server's actual state.
				if (result.hasErrors())
					showErrorMessage("Error al Guardar: " + result.errorsToString());
				list();
				count();
			}
		};

		try {
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().save(bmObject.getPmClass(), bmObject, callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-save()", e);
		}
	}

	public void delete(BmObject bmObject) {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(getClass().getName() + "-delete()", caught);
			}

			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				if (result.hasErrors())
					showErrorMessage("El Registro no se puede Eliminar: " + result.errorsToString());
				list();
				count();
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

	/** Resultado de las acciones en lote: los errores se muestran y la lista se recarga. */
	private AsyncCallback<BmUpdateResult> batchCallback(final String sender) {
		return new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				// UiList.this gives the runtime list class, not the anonymous callback, as the
				// prefix of the message.
				handleRPCFailure(UiList.this.getClass().getName() + sender, caught);
			}

			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				if (result.hasErrors())
					showErrorMessage(result.errorsToString());
				list();
				count();
			}
		};
	}

	protected void deleteSelected() {
		// The delete image's handler already checked the loading flag, so it is not checked again
		// here.
		if (!listFlexTable.hasSelectedListCheckBox()) {
			showSystemMessage("Seleccione los Registros a Eliminar.");
		} else if (Window.confirm("Desea eliminar los Registros seleccionados?")) {
			try {
				startLoading();
				getUiParams().getBmObjectServiceAsync().deleteBatch(getBmObject().getPmClass(),
						listFlexTable.getListCheckBoxSelectedBmObjectList(), batchCallback("-deleteSelected()"));
			} catch (SFException e) {
				stopLoading();
				handleRPCException(getClass().getName() + "-deleteSelected()", e);
			}
		}
	}

	/**
	 * Al elegir un valor, lo pone en el campo de la lista en todos los registros seleccionados.
	 */
	public void addActionBatchListBox(UiListBox uiListBox, BmObject bmObject) {
		// Without the action bar or write permission, the box is never added to the panel.
		if (!enableActionBar || !getSFParams().hasWrite(getBmObject().getProgramCode())) return;
		uiListBox.setStyleName("listFilterListBox");
		// Index 0 stands for no choice; the handler ignores it.
		uiListBox.setSelectedIndex(0);
		uiListBox.setTitle("Cambiar " + uiListBox.getBmField().getLabel() + " de los Registros seleccionados");
		uiListBox.addChangeHandler(new UiActionChangeHandler(uiListBox, bmObject, uiListBox.getBmField()) {
			@Override
			public void onChange(ChangeEvent event) {
				int index = uiListBox.getSelectedIndex();
				if (index <= 0) return;
				if (!listFlexTable.hasSelectedListCheckBox()) {
					showSystemMessage("Seleccione los Registros a modificar.");
				} else if (Window.confirm("Desea cambiar " + baseBmField.getLabel() + " a <" + uiListBox.getItemText(index)
						+ "> en los Registros seleccionados?")) {
					try {
						startLoading();
						getUiParams().getBmObjectServiceAsync().actionBatch(baseBmObject.getPmClass(),
								listFlexTable.getListCheckBoxSelectedBmObjectList(), BmObject.ACTIONBATCH_UPDATE, baseBmField,
								uiListBox.getSelectedCode(), batchCallback("-actionBatch()"));
					} catch (SFException e) {
						stopLoading();
						handleRPCException(UiList.this.getClass().getName() + "-actionBatch()", e);
					}
				}
				// The box returns to index 0 after every change, even a cancelled one, so the same
				// value can be chosen again.
				uiListBox.setSelectedIndex(0);
			}
		});
		// Goes just before the new-record image, which show() has already placed; called before
		// show(), the box would be lost when show() clears the panel.
		buttonPanel.insert(uiListBox, buttonPanel.getWidgetIndex(newImage));
	}

	// ---------------------------------------------------------------------------------------
	// Filtros: cada cambio se guarda en los parametros del programa y recarga desde la pagina 1
	// ---------------------------------------------------------------------------------------

	protected void filterList() {
		if (!isLoading()) {
			// Any change of filter or search can shrink the result, so the list goes back to page
			// 1 and the total is counted again.
			setCurrentPage(1);
			list(0);
			count();
		}
	}

	private void setFilter(BmFilter bmFilter, boolean add) {
		// A filter with a non-zero choice is added; the "no choice" case builds the same filter
		// and removes it.
		if (add)
			getProgramParams().addFilter(bmFilter);
		else
			getProgramParams().removeFilter(bmFilter);
		filterList();
	}

	private void addFilterWidget(com.google.gwt.user.client.ui.Widget widget) {
		widget.setStyleName("listFilterListBox");
		extrasPanel.add(widget);
	}

	public void addStaticFilterListBox(UiListBox uiListBox, BmObject baseBmObject, BmField baseBmField) {
		addStaticFilterListBox(uiListBox, baseBmObject, baseBmField, "");
	}

	/**
	 * Filtro por las opciones de un campo; sin un filtro guardado arranca con defaultValue.
	 */
	public void addStaticFilterListBox(UiListBox uiListBox, BmObject baseBmObject, BmField baseBmField, String defaultValue) {
		// Reads the stored value for this field, or an empty string when no filter is stored.
		String selected = getProgramParams().checkStringFilter(baseBmObject.getKind(), baseBmField.getName());
		if (selected.equals("") && !defaultValue.equals("")) {
			uiListBox.setSelectedCode(defaultValue);
			BmFilter bmFilter = new BmFilter();
			bmFilter.setValueLabelFilter(baseBmObject.getKind(), baseBmField.getName(), baseBmField.getLabel(), BmFilter.EQUALS, defaultValue,
					uiListBox.getItemText(uiListBox.getSelectedIndex()));
			// The default filter goes into the parameters without a reload, so the first list()
			// after postShow() already uses it.
			getProgramParams().addFilter(bmFilter);
		} else {
			uiListBox.setSelectedCode(selected);
		}
		uiListBox.addChangeHandler(new UiFilterChangeHandler(uiListBox, baseBmObject, baseBmField) {
			@Override
			public void onChange(ChangeEvent event) {
				int index = this.uiListBox.getSelectedIndex();
				BmFilter bmFilter = new BmFilter();
				bmFilter.setValueLabelFilter(this.baseBmObject.getKind(), this.baseBmField.getName(), this.baseBmField.getLabel(), BmFilter.EQUALS,
						this.uiListBox.getSelectedCode(), this.uiListBox.getItemText(index));
				// Choosing the first entry (index 0) removes the filter instead of filtering by
				// it.
				setFilter(bmFilter, index > 0);
			}
		});
		addFilterWidget(uiListBox);
	}

	/**
	 * Filtro por el registro de otra tabla ligada (p. ej. el departamento de los usuarios).
	 */
	public void addFilterListBox(UiListBox uiListBox, BmObject targetBmObject) {
		// Preselects the record stored in an earlier filter on the target's id field.
		uiListBox.populate(getProgramParams().checkFilter(targetBmObject.getKind(), targetBmObject.getIdFieldName()));
		uiListBox.addChangeHandler(new UiFilterChangeHandler(uiListBox, getBmObject(), targetBmObject) {
			@Override
			public void onChange(ChangeEvent event) {
				int index = this.uiListBox.getSelectedIndex();
				BmFilter bmFilter = new BmFilter();
				// The filter is on the target object's kind and id field, with the target list's
				// title as its label.
				bmFilter.setValueLabelFilter(this.targetBmObject.getKind(), this.targetBmObject.getIdFieldName(),
						getSFParams().getProgramListTitle(this.targetBmObject), BmFilter.EQUALS, this.uiListBox.getSelectedId(), this.uiListBox.getItemText(index));
				setFilter(bmFilter, index > 0);
			}
		});
		addFilterWidget(uiListBox);
	}

	/**
	 * Filtro por el campo llave de la lista con el registro elegido en la caja de sugerencias; al
	 * borrar el texto se quita.
	 */
	public void addFilterSuggestBox(UiSuggestBox uiSuggestBox, BmObject targetBmObject, BmField baseBmField) {
		BmFilter stored = getProgramParams().searchFilter(getBmObject().getKind(), baseBmField.getName());
		// An empty stored value means no filter on this field, and the box starts blank.
		if (!stored.getValue().equals("")) {
			uiSuggestBox.setSelectedId(stored.getValue());
			uiSuggestBox.setText(stored.getValueLabel());
		}
		uiSuggestBox.setTitle(getSFParams().getProgramListTitle(targetBmObject));
		uiSuggestBox.setUiSuggestBoxAction(new UiSuggestBoxAction(uiSuggestBox, getBmObject(), baseBmField) {
			@Override
			public void onSelect(UiSuggestBox uiSuggestBox) {
				BmFilter bmFilter = new BmFilter();
				bmFilter.setValueLabelFilter(baseBmObject.getKind(), baseBmField.getName(), baseBmField.getLabel(), BmFilter.EQUALS,
						uiSuggestBox.getSelectedId(), uiSuggestBox.getText());
				// A selected id of 0 or less removes the filter.
				setFilter(bmFilter, uiSuggestBox.getSelectedId() > 0);
			}
		});
		uiSuggestBox.addValueChangeHandler(new UiFilterSuggestBoxValueChangeHandler(uiSuggestBox, getBmObject(), baseBmField) {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Clearing the text while a record is still selected resets the box, so the
				// selection does not outlive the visible text.
				if (event.getValue().equals("") && uiSuggestBox.getSelectedId() > 0)
					uiSuggestBox.reset();
			}
		});
		addFilterWidget(uiSuggestBox);
	}

	/**
	 * Filtro de fechas: del dia inicial al final, cualquiera de los dos puede quedar vacio.
	 */
	public void addDateRangeFilterListBox(BmField dateBmField) {
		UiDateBox startDateBox = new UiDateBox();
		UiDateBox endDateBox = new UiDateBox();
		// Both boxes use the session's date format for parsing and display.
		DateTimeFormat format = DateTimeFormat.getFormat(getSFParams().getDateFormat());
		BmFilter stored = getProgramParams().searchFilter(getBmObject().getKind(), dateBmField.getName());
		for (UiDateBox dateBox : new UiDateBox[] {startDateBox, endDateBox}) {
			dateBox.setFormat(new DateBox.DefaultFormat(format));
			dateBox.getTextBox().setVisibleLength(10);
			dateBox.setTitle(dateBmField.getLabel());
			// Picking from the calendar and typing in the text box both rebuild the range from the
			// two texts.
			dateBox.addValueChangeHandler(new UiFilterDateRangeChangeHandler(startDateBox, endDateBox, getBmObject(), dateBmField) {
				@Override
				public void onValueChange(ValueChangeEvent<java.util.Date> event) {
					setDateRangeFilter(startDateBox, endDateBox, baseBmField);
				}
			});
			dateBox.getTextBox().addValueChangeHandler(new UiFilterDateRangeTextChangeHandler(startDateBox, endDateBox, getBmObject(), dateBmField) {
				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					setDateRangeFilter(startDateBox, endDateBox, baseBmField);
				}
			});
		}
		// A stored bound equal to the fixed open-ended value is not shown, so the box stays blank
		// for that side.
		if (!stored.getMinValue().equals("1900-01-01")) startDateBox.getTextBox().setText(stored.getMinValue());
		if (!stored.getMaxValue().equals("9999-12-31")) endDateBox.getTextBox().setText(stored.getMaxValue());
		extrasPanel.add(new Label(dateBmField.getLabel() + ":"));
		addFilterWidget(startDateBox);
		extrasPanel.add(new Label("-"));
		addFilterWidget(endDateBox);
	}

	private void setDateRangeFilter(UiDateBox startDateBox, UiDateBox endDateBox, BmField dateBmField) {
		String start = startDateBox.getTextBox().getText();
		String end = endDateBox.getTextBox().getText();
		BmFilter bmFilter = new BmFilter();
		bmFilter.setRangeFilter(getBmObject().getKind(), dateBmField.getName(), dateBmField.getLabel(),
				start.equals("") ? "1900-01-01" : start, end.equals("") ? "9999-12-31" : end);
		// The filter is removed only when both boxes are empty.
		setFilter(bmFilter, !start.equals("") || !end.equals(""));
	}

	/**
	 * Filtro por un tag: los registros cuyo campo de tags lo contiene.
	 */
	public void addTagFilterListBox(BmField tagsBmField) {
		UiListBox tagListBox = new UiListBox(getUiParams(), new BmoTag());
		// Stored tag filters wrap the id in separators, so they are stripped to get the id back
		// for preselecting.
		tagListBox.populate(getProgramParams().checkStringFilter(getBmObject().getKind(), tagsBmField.getName())
				.replace(SFParams.TAG_SEPARATOR, ""));
		tagListBox.addChangeHandler(new UiFilterChangeHandler(tagListBox, getBmObject(), tagsBmField) {
			@Override
			public void onChange(ChangeEvent event) {
				int index = this.uiListBox.getSelectedIndex();
				BmFilter bmFilter = new BmFilter();
				bmFilter.setContainsLabelFilter(this.baseBmObject.getKind(), this.baseBmField.getName(), this.baseBmField.getLabel(),
						SFParams.TAG_SEPARATOR + this.uiListBox.getSelectedId() + SFParams.TAG_SEPARATOR, this.uiListBox.getItemText(index));
				setFilter(bmFilter, index > 0);
			}
		});
		addFilterWidget(tagListBox);
	}

	// ---------------------------------------------------------------------------------------
	// Busqueda y paginas
	// ---------------------------------------------------------------------------------------

	private void prepareSearch() {
		// Without search fields the text could not match anything, so the search is refused and
		// the stored text stays as it was.
		if (getBmObject().getSearchFields().size() > 0) {
			getProgramParams().setSearchText(searchTextBox.getText());
			filterList();
		} else {
			showErrorMessage("No se han definido campos de busqueda para el Modulo <"
					+ getSFParams().getProgramTitle(getBmObject()) + ">");
		}
	}

	/** Quita filtros, busqueda y orden (salvo el filtro forzado) y vuelve a mostrar la lista. */
	protected void resetList() {
		// After the parameters are reset, search, order and page are also set back explicitly.
		// show() then adds the forced filter again.
		getUiParams().resetUiProgramParams(getBmObject().getProgramCode());
		getProgramParams().setSearchText("");
		getProgramParams().setOrderList(new ArrayList<BmOrder>());
		getProgramParams().setPage(1);
		show();
	}

	protected void setCurrentPage(int page) {
		currentPage = page;
		// Also stored in the program parameters, so show() reopens on this page.
		getProgramParams().setPage(page);
	}

	public void updatePagesPanel() {
		pageCountPanel.clear();
		// Rounds up: 45 records with a page size of 20 give 2 full pages plus 1, so 3 pages.
		pages = count / getSFParams().getListPageSize();
		if (count % getSFParams().getListPageSize() > 0)
			pages++;

		// "<<" appears only from page 3 on, since on page 2 "<" already leads to page 1.
		if (currentPage > 2)
			addPageLabel(FIRSTPAGE, false);
		if (currentPage > 1)
			addPageLabel(MINORPAGE, false);

		int index = 1;
		// Numbered links form a window of at most 9, starting four pages back once past page 5. On
		// page 7 of 20 the links are 3 to 11.
		if (currentPage > 5)
			index = currentPage - 4;
		for (int i = 1; index <= pages && i < 10; i++, index++)
			addPageLabel(index + "", currentPage == index);

		if (currentPage < pages)
			addPageLabel(MAJORPAGE, false);
		// ">>" appears only when at least two pages remain, since otherwise ">" already reaches
		// the last one.
		if (currentPage < pages - 1)
			addPageLabel(LASTPAGE, false);

		// A single page or an empty result hides the page links.
		pageCountPanel.setVisible(pages > 1);
	}

	private void addPageLabel(String text, boolean selected) {
		Label pageLabel = new Label(text);
		pageLabel.setStyleName(selected ? "listPageCountSelectedLabel" : "listPageCountLabel");
		pageLabel.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				changePage((Label) event.getSource());
			}
		});
		pageCountPanel.add(pageLabel);
	}

	protected void changePage(Label pageLabel) {
		if (isLoading()) return;
		// The clicked label's text picks the target: one of the four arrow strings, or otherwise a
		// page number.
		String text = pageLabel.getText();
		if (text.equals(FIRSTPAGE))
			setCurrentPage(1);
		else if (text.equals(MINORPAGE))
			setCurrentPage(currentPage - 1);
		else if (text.equals(MAJORPAGE))
			setCurrentPage(currentPage + 1);
		else if (text.equals(LASTPAGE))
			setCurrentPage(pages);
		else
			setCurrentPage(Integer.parseInt(text));
		list();
		// The total is unchanged, so only the links are rebuilt around the new page, with no new
		// count().
		updatePagesPanel();
	}
}
