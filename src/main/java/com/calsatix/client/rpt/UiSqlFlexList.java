/*
 * Lets the user type what follows SELECT, sends it to the server's flex list service and draws the
 * returned rows as a numbered table. Enter or a click on the search icon calls prepareQuery, which
 * builds the statement and calls getData; the callback hands rows to parseFlexData, which rebuilds
 * the table.
 */
package com.calsatix.client.rpt;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiListFlexTable;
import com.calsatix.client.ui.UiLoading;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmoFlex;
import com.calsatix.shared.SFException;

import java.util.ArrayList;
import java.util.Iterator;

public class UiSqlFlexList extends Ui {
	
	/**
	 * True while a request is in flight; getData sends nothing while it is set, and both callbacks
	 * and the exception path reset it.
	 */
	private boolean processing = false;

	protected Iterator<BmObject> iterator;
	protected BmObject bmObject;
	
	protected Label titleLabel;
	protected TextBox sqlTextBox = new TextBox();
	protected Image searchImage;

	protected HorizontalPanel topPanel = new HorizontalPanel();
	
	protected UiListFlexTable listFlexTable = new UiListFlexTable(getUiParams());
	
	/**
	 * Set only by prepareQuery, so getData called before any query sends an empty string.
	 */
	String sql = "";
	
	public UiSqlFlexList(UiParams uiParams) {
		super(uiParams);

		bmObject = new BmoFlex();
		
		getUiParams().getUiTemplate().hideEastPanel();
		getUiParams().getUiTemplate().hideWestPanel();
		getUiParams().getUiTemplate().hideProgramButtonPanel();
		getUiParams().getUiTemplate().hideProgramExtrasPanel();
		clearDP();
		clearMT();

		titleLabel = new Label("Consulta SQL: SELECT ");
		titleLabel.setStyleName("programTitle");
		getUiParams().getUiTemplate().getProgramTitlePanel().add(titleLabel);
		
		sqlTextBox.addKeyDownHandler(new KeyDownHandler() {
			public void onKeyDown(KeyDownEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) prepareQuery();	
				}
			});
		
		searchImage = new Image("./icons/search.png");
		searchImage.setTitle("Buscar en Registros...");
		searchImage.setStyleName("listSearchImage");
		searchImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The click path checks isLoading first; the Enter path does not and relies on the
				// processing flag in getData.
				if (!isLoading()) prepareQuery();
				}
			});
		
		sqlTextBox.setStyleName("listSearchField");
		sqlTextBox.setWidth("400px");

		//topPanel in ProgramTitlePanel
		topPanel.setHorizontalAlignment(HorizontalPanel.ALIGN_LEFT);
		topPanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
		// A widget has a single parent, so adding the label here moves it out of the title panel
		// it was added to above.
		topPanel.add(titleLabel);
		topPanel.add(sqlTextBox);
		topPanel.add(searchImage);
		getUiParams().getUiTemplate().getProgramTitlePanel().add(topPanel);
		
		addToDP(listFlexTable);
	}

	private void prepareQuery() {
		// Typing "name FROM users" yields " SELECT name FROM users"; the title label shows the
		// prefix the user does not type.
		sql = " SELECT " + sqlTextBox.getText();
		getData();
	}

	public void getData() {
		getDP().clear();
		
		UiLoading uiLoading = new UiLoading(getUiParams(), getDP(), "Consulta SQL");
		uiLoading.show();

		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			public void onFailure(Throwable caught) {
				processing = false;
				// Failures with status code zero end here with no message; any other failure is
				// shown with its text.
				if (caught instanceof StatusCodeException && ((StatusCodeException)caught).getStatusCode() == 0) return;
				showErrorMessage(this.getClass().getName() + "-getData() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(ArrayList<BmObject> result) {
				processing = false;
				parseFlexData(result);
				}
		};

		try {
			// If a request is already running nothing is sent, though the panel was cleared and
			// the loading indicator shown; the pending callback repaints it.
			if (!processing) {
				processing = true;
				getUiParams().getBmObjectServiceAsync().flexList(bmObject.getPmClass(), sql, 
					callback);
			}
		} catch (SFException e) {
			processing = false;
			Window.alert("LIST Error: " + e.toString());
		}
	}
	
	public void parseFlexData(ArrayList<BmObject> bmObjectList) {
		BmoFlex bmoFlex = new BmoFlex();
		getDP().clear();
		// Emptying and re-adding the table makes each result replace the last instead of appending
		// rows.
		listFlexTable.removeAllRows();
		addToDP(listFlexTable);
		int colNum = 0;
		int tableRow = 0;
		
		//Show Titles
		ArrayList<BmField> fieldList = bmoFlex.getFieldList();
		Iterator<BmObject> ito = bmObjectList.iterator();
		// Titles come from the first row's display fields only, in angle brackets after a "#"
		// column; an empty result leaves the table with no rows.
		if (ito.hasNext()) {
			BmObject cellBmObject = ito.next();
			fieldList = cellBmObject.getDisplayFieldList();
			Iterator<BmField> itf = fieldList.iterator();
			listFlexTable.addListTitleCell(tableRow, colNum, "#");
			colNum++;

			while (itf.hasNext()) {
				BmField titleBmField = itf.next();
				listFlexTable.addListTitleCell(tableRow, colNum, "<" + titleBmField.getLabel() + ">");
				colNum++;
			}
			tableRow++;
		}
		
		//Show Data
		ito = bmObjectList.iterator();
		while (ito.hasNext()) {
			//Each one!
			BmObject cellBmObject = ito.next(); 
			// Data cells use getFieldList, not the display list behind the titles, starting at
			// column 1; the row index is the "#" value, so with a title row the first data row
			// shows 1.
			fieldList = cellBmObject.getFieldList();
			Iterator<BmField> itf = fieldList.iterator();
			listFlexTable.addListCell(tableRow, 0, tableRow + "");
			colNum = 1;
			while (itf.hasNext()) {
				BmField cellBmField = itf.next();
				listFlexTable.addListCell(tableRow, colNum, cellBmField.toString());
				colNum++;
			}
			tableRow++;
		}
	}

}
