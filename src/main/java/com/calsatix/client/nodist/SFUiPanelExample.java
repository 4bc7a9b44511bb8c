/*
 * Builds a split-screen user browser. The constructor sizes a split layout to the browser window
 * and creates the row click handler. show hides the template's side panels, builds the title,
 * starts an asynchronous user list request, builds the form and attaches the layout. The list
 * arrives later through the callback, which stores userList and fills the table. Clicking a code
 * cell narrows the list pane and copies that user's fields into the form. The loading flag gates
 * both the request and row clicks.
 */
package com.calsatix.client.nodist;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SplitLayoutPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.sf.UiArea;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoArea;
import com.calsatix.shared.sf.BmoUser;

import java.util.ArrayList;
import java.util.Iterator;

public class SFUiPanelExample extends Ui {
	
    Image defaultImage = new Image("./img/default.jpg");
	BmoUser bmoUser = new BmoUser();
	
  	/**
  	 * Set only by the list callback and null until then. Table row r, counted from 1, maps to
  	 * index r - 1.
  	 */
  	ArrayList<BmObject> userList;
  	
  	SplitLayoutPanel layoutPanel = new SplitLayoutPanel();
  	
	ScrollPanel listScroll = new ScrollPanel();
  	FlexTable listTable = new FlexTable();
	protected ClickHandler  rowClickHandler;

  	ScrollPanel formScroll = new ScrollPanel();
	FlexTable formTable = new FlexTable();
  	FlowPanel dataList = new FlowPanel();
  	
  	TextBox codeTextBox = new TextBox();
  	TextBox firstnameTextBox = new TextBox();
  	TextBox fatherLastnameTextBox = new TextBox();
  	TextBox emailTextBox = new TextBox();
  	
	public SFUiPanelExample(UiParams uiParams) {
		super(uiParams);
		// The pixel size is read once from the window's client area when the instance is
		// constructed.
		layoutPanel.setHeight(Window.getClientHeight() + "px");
		layoutPanel.setWidth(Window.getClientWidth() + "px");
		listScroll.setSize("100%", "100%");
		listTable.setSize("100%", "100%");
		formScroll.setSize("100%", "100%");
		formTable.setSize("100%", "100%");
		
		// handler
		rowClickHandler = new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Clicks that arrive while a request is loading are dropped, so a row index is
				// only resolved against userList when no list request is pending.
				if (!isLoading()) prepareRowSelected(event);
			}
		};

	}
	
	@Override
	public void show() {
		//programTitlePanel
		getUiParams().getUiTemplate().getProgramTitlePanel().clear();
		getUiParams().getUiTemplate().hideWestPanel();
		getUiParams().getUiTemplate().hideEastPanel();
		getUiParams().getUiTemplate().hideProgramButtonPanel();
		getUiParams().getUiTemplate().hideProgramExtrasPanel();
		getUiParams().getUiTemplate().hideSouthPanel();
		getUiParams().getUiTemplate().getProgramPanel().clear();
        getUiParams().getUiTemplate().getProgramPanel().setSize("100%", "1");

		// layoutPanel
        listScroll.setWidget(listTable);
        formScroll.setWidget(formTable);
		
        // create layout
        createTitle();
		// getList returns at once, so createForm and the layout run before the table has any data
		// rows.
		getList();
        createForm();
	    
        // The west pane starts as wide as the window, so the list fills the view until open
        // shrinks it.
        layoutPanel.addWest(listScroll, Window.getClientWidth());
		layoutPanel.add(formScroll);
		getUiParams().getUiTemplate().getProgramPanel().add(layoutPanel);
	}

	private void createTitle() {
  		HTML titleLabel = new HTML();
  		titleLabel.setText("Panel Ejemplo");
  		titleLabel.setStyleName("programTitle");
  		//programTitlePanel
        HorizontalPanel hp = new HorizontalPanel();
  		hp.setWidth("100%");
  		hp.setStyleName("programTitlePanel");
  		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
  		HorizontalPanel titlePanel = new HorizontalPanel();
  		titlePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
  		titlePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
  		Image image = new Image("./icons/paex.png");
  		image.setStyleName("programImage");
  		titlePanel.add(image);
  		titlePanel.add(new HTML("<pre> </pre>"));
  		titlePanel.add(titleLabel);
  		titlePanel.add(new HTML("<pre> </pre>"));
        titlePanel.add(new HTML("<pre> </pre>"));
  		hp.add(titlePanel);
  		getUiParams().getUiTemplate().getProgramTitlePanel().add(hp);
	} // header
	
	private void getList() {
		AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			@Override
			public void onFailure(Throwable caught) {
				// The flag is cleared before the error is reported, so later loads and row clicks
				// still work after a failure.
				stopLoading();
				handleRPCFailure(this.getClass().getName() + "-list()", caught);               
			}

			@Override
			public void onSuccess(ArrayList<BmObject> result) {
				SFUiPanelExample.this.stopLoading();                
				// add to list
				userList = result;
				displayList();
			}
		};
		try {
			// If a request is already pending, nothing is sent and this callback is never used.
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().list(
						bmoUser.getPmClass(), 
						callback);
			}
		} catch (SFException e) {
			// A synchronous SFException means no callback will run, so the loading flag has to be
			// cleared here.
			stopLoading();
			handleRPCException(this.getClass().getName() + "-list()", e);               
		}
	}

	private void displayList() {
		// add list
		// headers
		listTable.setStyleName("exampleFlexTable");
		// Row 0 holds the headers, so user data starts at row 1.
		listTable.setWidget(0, 0, new HTML("Clave"));
		listTable.setWidget(0, 1, new HTML("Nombre"));
		listTable.setWidget(0, 2, new HTML("Apellido"));
		listTable.setWidget(0, 3, new HTML("Email"));
		// data
		Iterator<BmObject> userIterator = userList.iterator();
		int row = 1, col = 0;
		while (userIterator.hasNext()) {
			col = 0;
			// The cast relies on every returned object being a BmoUser, as requested through
			// bmoUser.getPmClass().
			BmoUser bmoUser = (BmoUser)userIterator.next();
			Label linkLabel = new Label(bmoUser.getCode().toString());
			// Only the code cell gets the click handler and the link style.
			linkLabel.addClickHandler(rowClickHandler);
			linkLabel.setStyleName("listCellLink");
			listTable.setWidget(row, col++, linkLabel);
			listTable.setWidget(row, col++, new Label(bmoUser.getFirstname().toString()));
			listTable.setWidget(row, col++, new Label(bmoUser.getFatherlastname().toString()));
			listTable.setWidget(row, col++, new Label(bmoUser.getEmail().toString()));
			row++;
		}		
	}

	private void prepareRowSelected(ClickEvent event) {
		// getCellForEvent gives the row of the clicked cell. Subtracting 1 skips the header, so a
		// click on row 3 opens userList index 2.
		open(userList.get(listTable.getCellForEvent(event).getRowIndex() - 1));
	}
	
	private void open(BmObject bmObject) {
        // Shrinks the west list pane to 100 pixels, which gives the form pane the rest of the
        // width.
        layoutPanel.setWidgetSize(listScroll, 100);
        populateForm((BmoUser)bmObject);
	}

	private void createForm() {
		// fcount is the table row. Row 0 holds three label and text box pairs across columns 0 to
		// 5.
		int fcount = 0;
		Label codeLabel = new Label("Clave");
		codeLabel.setStyleName("formLabel");
		formTable.setWidget(fcount, 0, codeLabel);
		codeTextBox.setStyleName("formTextBox");
		formTable.setWidget(fcount, 1, codeTextBox);
		Label firstnameLabel = new Label("Nombre");
		firstnameLabel.setStyleName("formLabel");
		formTable.setWidget(fcount, 2, firstnameLabel);
		firstnameTextBox.setStyleName("formTextBox");
		formTable.setWidget(fcount, 3, firstnameTextBox);
		Label fatherLastnameLabel = new Label("Apellido");
		fatherLastnameLabel.setStyleName("formLabel");
		formTable.setWidget(fcount, 4, fatherLastnameLabel);
		fatherLastnameTextBox.setStyleName("formTextBox");
		formTable.setWidget(fcount, 5, fatherLastnameTextBox);
		
		// tabPanel
		fcount=2;
		// The first argument sets the tab bar height to 200 pixels.
		TabLayoutPanel tabPanel = new TabLayoutPanel(200, Style.Unit.PX);
		
		HTML tabItem = new HTML("tabItem");
		tabPanel.add(tabItem, "1er Tab");
		
		FlowPanel fp = new FlowPanel();
		// UiArea renders into fp. setUiType is called with the area program code and MINIMALIST
		// before uiArea.show runs at the end of this method.
		UiArea uiArea = new UiArea(this.getUiParams(), fp);
		setUiType(new BmoArea().getProgramCode(), UiParams.MINIMALIST);
		tabPanel.add(fp, "Areas");

		formTable.setWidget(fcount, 0, tabPanel);
		// A column span of 6 lets the tab panel stretch under all six field columns of row 0.
		formTable.getFlexCellFormatter().setColSpan(fcount, 0, 6);

		// The pre-increment places this cell in row 3, below the tabs.
		formTable.setWidget(++fcount, 0, new HTML("hello"));
		
		uiArea.show();
	}

	private void populateForm(BmoUser bmoUser) {
		// Only the code, first name and father last name are copied; getValue supplies the raw
		// text, whereas displayList uses toString.
		codeTextBox.setText(bmoUser.getCode().getValue());
		firstnameTextBox.setText(bmoUser.getFirstname().getValue());
		fatherLastnameTextBox.setText(bmoUser.getFatherlastname().getValue());
	}
}
