package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;

import java.util.ArrayList;
import java.util.Iterator;

/** UiLookUp, despliega lista en DialogBox, al seleccionar uno de los elementos
 * de la lista lo copia al SuggestBox que lo llamo.
 */
public class UiLookup extends Ui {

	protected ArrayList<BmObject> data;
	protected Iterator<BmObject> iterator;

	protected Image searchImage;
	protected Image allImage;
	protected TextBox searchTextBox;
	protected UiListFlexTable listFlexTable;

	/**
	 * Total rows matching the current filter, as returned by count(); pages is derived from it.
	 */
	protected int count = 0;
	protected int rowOffset = 0;

	// panel para desplegar el paginador de lista
	protected HorizontalPanel bottomPanel = new HorizontalPanel();
	protected HorizontalPanel pageCountPanel = new HorizontalPanel();
	/**
	 * Pages are 1-based.
	 */
	protected int currentPage = 1;
	protected int pages = 0;

	/**
	 * changePage(Label) tells these texts apart from page numbers, so they must differ from any
	 * number.
	 */
	public static String FIRSTPAGE = "<<";
	public static String LASTPAGE = ">>";
	public static String MAJORPAGE = ">";
	public static String MINORPAGE = "<";

	// Reusable ClickHandlers.
	protected ClickHandler rowClickHandler;
	/**
	 * Calls made for the current load, from 1 to 5, and 0 after a success.
	 */
	private int attempt = 0;

	// paneles
	protected HorizontalPanel extrasPanel = new HorizontalPanel();

	// caja donde se despliega la informacion
	protected DialogBox dialogBox;

	// control que paso el BmObject inicial y recibe
	// el valor seleccionado en la lista.
	protected UiSuggestBox callerSuggestBox;

	/** Constructor usado desde los controles SuggestBox 
	 * 
	 * @param uiParams
	 * @param callerSuggestBox
	 */
	public UiLookup(UiParams uiParams, UiSuggestBox callerSuggestBox) {
		super(uiParams, callerSuggestBox.getBmObject());

		this.callerSuggestBox = callerSuggestBox;

		initialize();
	}

	/** Constructor con panel por defecto y BmObject explicito 
	 * 
	 * @param uiParams
	 * @param defaultPanel
	 * @param bmObject
	 * @param callerSuggestBox
	 */
	public UiLookup(UiParams uiParams, Panel defaultPanel, BmObject bmObject, UiSuggestBox callerSuggestBox) {
		super(uiParams, bmObject, defaultPanel);

		this.callerSuggestBox = callerSuggestBox;

		initialize();
	}

	/** Inicializa paneles, botones, etc. 
	 * 
	 */
	private void initialize() {
		extrasPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		extrasPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		extrasPanel.setStyleName("programExtrasPanel");

		listFlexTable = new UiListFlexTable(getUiParams(), rowClickHandler);

		rowClickHandler = new ClickHandler() {
			public void onClick(ClickEvent event) {
				// preparar llamada para despliegue
				if (!isLoading()) {
					prepareRowSelected(event);
				}
			}
		};

		// caja de busqueda
		searchTextBox = new TextBox();
		searchTextBox.setStyleName("listSearchField");
		searchTextBox.addKeyDownHandler(new KeyDownHandler() {
			public void onKeyDown(KeyDownEvent event) {
				// preparar llamada para búsqueda por <Enter>
				if ((event.getNativeKeyCode() == KeyCodes.KEY_ENTER) && (!isLoading())) {
					prepareSearch();
				}
			}
		});

		// imagen de busqueda
		searchImage = new Image("./icons/search.png");
		searchImage.setTitle("Buscar en Registros...");
		searchImage.setStyleName("listSearchImage");
		searchImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// preparar llamada para actualizar lista
				if (!isLoading()) {
					prepareSearch();
				}
			}
		});

		// imagen de reset
		allImage = new Image("./icons/all.png");
		allImage.setTitle("Eliminar Filtros, mostrar todos los Registros.");
		allImage.setStyleName("listAllImage");
		allImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// preparar llamada para actualizar lista
				if (!isLoading()) {
					resetList();
				}
			}
		});

		bottomPanel.setWidth("100%");
		pageCountPanel.setStyleName("listPageCountPanel");
		pageCountPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		pageCountPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		bottomPanel.add(pageCountPanel);
	}

	/** Despliega caja de dialogo con lista 
	 * 
	 */
	@Override
	public void show() {

		// reset de pagina
		currentPage = 1;
		
		// The dialog is built only when the user has read permission on the program.
		if (getSFParams().hasRead(getBmObject().getProgramCode())) {

			// DialogBox width/height string
			String width = Double.valueOf(Window.getClientWidth() * 0.80).toString() + "px";
			String height = Double.valueOf(Window.getClientHeight() * 0.50).toString() + "px";

			// DialogBox de busqueda
			dialogBox = new DialogBox(true);
			dialogBox.setGlassEnabled(true);
			dialogBox.setText("Buscar " + getSFParams().getProgramListTitle(getBmObject()) + ":");
			dialogBox.setSize(width, height);

			// relative position
			int left = Window.getClientWidth() / 10;
			int top = Window.getClientHeight() / 10;
			dialogBox.setPopupPosition(left, top);

			// panel con barras de scroll
			ScrollPanel sp = new ScrollPanel();
			sp.setSize(width, height);

			// panel para usar con dialogbox
			FlowPanel fp = new FlowPanel();
			fp.setSize(width, height);

			// add the panel to the bar
			sp.add(fp);
			dialogBox.setWidget(sp);

			// The flow panel becomes the default panel used by addToDP and by the loading
			// indicator.
			setDP(fp);

			// Each call builds a new dialog but reuses these same widgets.
			extrasPanel.add(searchTextBox);
			extrasPanel.add(searchImage);
			extrasPanel.add(allImage);

			addToDP(extrasPanel);
			addToDP(listFlexTable);
			addToDP(bottomPanel);

			dialogBox.show();

			showList();

		} else {
			showErrorMessage("No tiene permisos para el modulo " + getBmObject().getProgramCode());
		}
	}

	/** Llama metodo de lista para cambiar de pagina.
	 * 
	 * @param page
	 */
	protected void changePage(int page) {
		// preparar llamada para despliegue
		if (!isLoading()) {
			list(page);
		}
	}

	/** Re dibuja el contenido del paginador de lista.
	 * 
	 */
	public void updatePagesPanel() {

		pageCountPanel.clear();

		int max = 10;
		int i = 1;
		int p = 1;
		// Number of pages is the row count divided by the page size, rounded up. For example, 45
		// rows at 20 per page gives 2 + 1 = 3 pages. A count of 0 gives 0 pages.
		pages = count / getSFParams().getListPageSize();
		if ((count % getSFParams().getListPageSize()) > 0) {
			pages++;
		}

		// "<<" appears only from page 3 on, because on page 2 "<" already reaches page 1. Likewise
		// ">>" appears only when at least two pages remain after the current one.
		if (currentPage > 2) {
			addFirstPageLabel();
		}
		if (currentPage > 1) {
			addMinorPageLabel();
		}
		// Past page 5, the numbered window starts four pages before the current one. For example,
		// on page 8 of 20 the labels run 4 to 12. Because p starts at 1 and stops below max, at
		// most 9 numbered labels are drawn.
		if (currentPage > 5) {
			i = currentPage - 4;
		}

		while ((i <= pages) && (p < max)) {
			addPageLabel(i++);
			p++;
		}

		if (currentPage < pages) {
			addMajorPageLabel();
		}
		if (currentPage < (pages - 1)) {
			addLastPageLabel();
		}

		// The pager is hidden only when all rows fit within one page size. A count equal to the
		// page size still shows it, with the single page "1".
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

	private void addPageLabel(int page) {
		Label pageLabel = new Label((new Integer(page)).toString());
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

	/** Cambia de pagina presionando un boton del paginador de lista.
	 * 
	 * @param pageLabel
	 */
	protected void changePage(Label pageLabel) {			
		if (!isLoading()) {
			if (pageLabel.getText().equalsIgnoreCase(FIRSTPAGE)) {
				setCurrentPage(1);
				// The int overload of changePage takes a row offset, not a page number. For
				// example, page 3 at 20 rows per page is offset (3 - 1) * 20 = 40.
				changePage(((currentPage -1) * getSFParams().getListPageSize()));
			} else if (pageLabel.getText().equalsIgnoreCase(MINORPAGE)) {
				setCurrentPage(currentPage - 1);
				changePage(((currentPage -1) * getSFParams().getListPageSize()));
			} else if (pageLabel.getText().equalsIgnoreCase(MAJORPAGE)) {
				setCurrentPage(currentPage + 1);
				changePage(((currentPage -1) * getSFParams().getListPageSize()));
			} else if (pageLabel.getText().equalsIgnoreCase(LASTPAGE)) {
				setCurrentPage(pages);
				changePage(((currentPage -1) * getSFParams().getListPageSize()));
			} else {
				// A numbered label holds a 1-based page, so "3" becomes index 2 and offset 2 *
				// page size.
				int selectedIndex = (Integer.parseInt(pageLabel.getText()) - 1);
				setCurrentPage(selectedIndex + 1);
				changePage((selectedIndex) * getSFParams().getListPageSize());
			}
			// The pager is redrawn from the new currentPage right away, without waiting for the
			// rows to arrive.
			updatePagesPanel();	// update de paginas
		}
	}

	/** Guarda con numero de pagina para seguir en la misma pagina al actualizar forma de programa.
	 * 
	 * @param page
	 */
	protected void setCurrentPage(int page) {
		currentPage = page;
		// The page is also stored in the program parameters, so the program form can return to the
		// same page later.
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).setPage(page);
	}

	/** Actualiza contenido de lista despues de ciertos eventos para que se reflejen los cambios.
	 * 
	 */
	protected void showList() {

		// preparar programa antes de cargar lista
		postShow();		

		// recargar pagina por si ocurre cambio de forma (mobile vs desktop)
		int page = currentPage - 1;
		if (page < 0) {
			page = 0;
		}
		list(page * getSFParams().getListPageSize());

		count();

	}

	protected void filterList(int rowOffset) {
		if (!isLoading()) {
			// A new filter changes the total, so the list restarts at page 1 and the count is
			// asked for again.
			setCurrentPage(1);				
			list(rowOffset);
			count();
		}
	}

	/** Borra criterios de busqueda, resetea la pagina actual a 1 y limpia las variables de usuario.
	 * 
	 */
	private void resetList() {
		if (!isLoading()) {
			// Stored program parameters and the search text are cleared before reloading page 1
			// with a new count.
			getUiParams().resetUiProgramParams(getBmObject().getProgramCode());
			searchTextBox.setText("");
			currentPage = 1;
			postShow();
			list(0);
			count();
		}
	}

	private void prepareSearch() {
		// A search without defined search fields shows an error and loads nothing.
		if (getBmObject().getSearchFields().size() > 0) {
			filterList(0);
		} else {
			showErrorMessage("No se han definido campos de busqueda para el Modulo <"
					+ getSFParams().getProgramTitle(getBmObject()) + ">");
		}
	}

	/** Carga la lista al llenar los campos o cambiar de pagina
	 * 
	 * @param rowOffset
	 */
	public void list(int rowOffset) {
		list(rowOffset, 0);
	}

	public void list(int rowOffset, int attempt) {

		// Every load makes at most five calls. The counter is set to 1 on the first call and rises
		// by one per retry, so the fifth failure goes to handleRPCFailure.
		if (attempt < 5) {

			// The offset and attempt count are kept in fields because the retry inside onFailure
			// reads them back from there.
			setRowOffset(rowOffset);
			setAttempt(attempt + 1);

			UiLoading uiLoading = new UiLoading(getUiParams(), getDP(), getSFParams().getProgramTitle(getBmObject()));

			uiLoading.show();

			AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
				public void onFailure(Throwable caught) {
					stopLoading();

					//retry call on error
					if (getAttempt() < 5) {
						list(getRowOffset(), getAttempt());
					} else {
						// ERROR
						handleRPCFailure(this.getClass().getName() + "-list()", caught);
					}
				}

				public void onSuccess(ArrayList<BmObject> result) {

					// quitar mensaje de filtrando...
					stopLoading();

					// reset attempts
					setAttempt(0);
					setListData(result);
					displayList();
				}
			};

			try {

				// Only one list request runs at a time. While loading is on, nothing is sent and
				// no callback follows.
				if (!isLoading()) {
					startLoading();
					getUiParams().getBmObjectServiceAsync().list(getBmObject().getPmClass(), 
							callerSuggestBox.getFilterList(),
							getBmObject().getSearchFields(),
							searchTextBox.getText(), 
							getBmObject().getOrderFields(), 
							rowOffset,
							getUiParams().getSFParams().getListPageSize(), 
							callback);
				}

			} catch (SFException e) {
				stopLoading();
				handleRPCException(this.getClass().getName() + "-list()", e);
			}		
		}
	}

	private void setListData(ArrayList<BmObject> data) {

		// The dialog content is cleared and the same three panels are added back, so only the rows
		// of the latest page remain.
		getDP().clear();
		this.data = data;

		listFlexTable.removeAllRows();

		addToDP(extrasPanel);
		addToDP(listFlexTable);
		addToDP(bottomPanel);

		// displayList consumes this iterator, so each result set can be drawn only once.
		iterator = data.iterator();
	}

	/** Despliega los datos de la lista.
	 * 
	 */
	public void displayList() {

		// Agrega titulos de columna
		prepareColumnHeader();

		BmObject cellBmObject;
		ArrayList<BmField> fields;
		BmField cellBmField;

		// Data rows start at 1 because prepareColumnHeader fills row 0.
		int row = 1;
		int col = 0;

		while (iterator.hasNext()) {

			cellBmObject = iterator.next();

			if (isMobile()) {
				// Campos principales
				fields = cellBmObject.getListBoxFieldList();
			} else {
				// Campos deseleccionados (usualmente por permisos)
				fields = cellBmObject.getDisplayFieldList();
			}

			Iterator<BmField> itf = fields.iterator();

			col = 0;

			while (itf.hasNext()) {

				cellBmField = itf.next();

				// Internal fields take no column. The first non-internal field becomes the link
				// that selects the record.
				if (!cellBmField.isInternal()) {

					// si es la primer columna entonces agregar liga de vinculo
					if (col == 0) {
						Label linkLabel = new Label(cellBmField.getValue());
						linkLabel.addClickHandler(rowClickHandler);
						linkLabel.setStyleName("listCellLink");
						listFlexTable.setWidget(row, col++, linkLabel);
					} else {
						listFlexTable.addListCell(row, col++, cellBmObject, cellBmField);
					}
				}	
			}

			// formatear renglon
			listFlexTable.formatRow(row);
			row++;
		}
	}

	/** Carga el arreglo de encabezados de columna.
	 * 
	 */
	private void prepareColumnHeader() {

		ArrayList<BmField> fields = getBmObject().getDisplayFieldList();

		BmField titleBmField;

		if (isMobile()) {
			// Campos principales
			fields = getBmObject().getListBoxFieldList();
		} else {
			// Campos deseleccionados (usualmente por permisos)
			fields = getBmObject().getDisplayFieldList();
		}

		Iterator<BmField> it = fields.iterator();

		int col = 0;
		while (it.hasNext()) {

			titleBmField = it.next();

			if (!titleBmField.isInternal()) {				
				Label titleLabel = new Label();
				// pasando false a setOrder porque estamos jugando con el arreglo directamente
				listFlexTable.addListTitleCell(0, col++, getBmObject().getProgramCode(), titleBmField, 
						titleLabel, false);
			}
		}
	}

	/** Prepara el regitro seleccionado por el usuario cuando este presiona el hipervinculo.
	 * 
	 * @param event
	 */
	private void prepareRowSelected(ClickEvent event) {
		// Table row 0 holds the column titles, so table row n shows data element n - 1.
		rowSelected(data.get(listFlexTable.getCellForEvent(event).getRowIndex() - 1));
	}	

	/** Obtiene el numero de registros en la busqueda
	 * 
	 */
	public void count() {
		AsyncCallback<Integer> callback = new AsyncCallback<Integer>() {
			public void onFailure(Throwable caught) {
				// A failed count is only logged, so the pager keeps the previous total.
				logRPCFailure(this.getClass().getName() + "-count()", caught);   	   
			}
			public void onSuccess(Integer result) {
				count = result.intValue();				
				// The page count is refreshed only when the count reply arrives, which may come
				// before or after the rows.
				updatePagesPanel();
			}
		};
		try {
			// Count uses the same filter, search fields and search text as list, so the pages
			// match the rows shown.
			getUiParams().getBmObjectServiceAsync().count(getBmObject().getPmClass(), 
					callerSuggestBox.getFilterList(),
					getBmObject().getSearchFields(), 
					searchTextBox.getText(), 
					callback);
		} catch (SFException e) {
			logRPCFailure(this.getClass().getName() + "-count()", e);
		}
	}


	/** Toma el registro seleccionado en la lista y lo pasa
	 * al suggestbox correspondiente
	 * 
	 * @param bmObject
	 */
	protected void rowSelected(BmObject bmObject) {
		// The dialog is hidden before the chosen record is passed on to the calling suggest box.
		dialogBox.setVisible(false);		
		callerSuggestBox.setSelectedBmObject(bmObject);
		callerSuggestBox.setSelectedId(bmObject.getId());
		callerSuggestBox.setValue(bmObject.listBoxFieldsToString(), true);
		callerSuggestBox.getUiSuggestBoxAction().onSelect(callerSuggestBox);
	}

	// EVENTOS
	public void createNew() {
	}

	/**
	 * Hook run before each full reload; empty here.
	 */
	public void postShow() {
	}

	// GETTERS & SETTERS
	public DialogBox getDialogBox() {
		return dialogBox;
	}

	public void setDialogBox(DialogBox dialogBox) {
		this.dialogBox = dialogBox;
	}

	public UiSuggestBox getCallerSuggestBox() {
		return callerSuggestBox;
	}

	public void setCallerSuggestBox(UiSuggestBox callerSuggestBox) {
		this.callerSuggestBox = callerSuggestBox;
	}

	public int getRowOffset() {
		return rowOffset;
	}

	public void setRowOffset(int rowOffset) {
		this.rowOffset = rowOffset;
	}

	public int getAttempt() {
		return attempt;
	}

	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}

}
