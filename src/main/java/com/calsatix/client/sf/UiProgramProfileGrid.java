/*
 * Shows and edits one profile's program permissions as a paged grid, with a pop-up form for adding
 * or editing a single program-permission record. The constructor builds the columns and a data
 * provider filtered to the given profile. Each checkbox click writes its flag into the shared
 * bmoProgramProfile field and saves that row through saveChange, which resends it after an RPC
 * failure. The edit and add buttons open the inner form in a dialog. The form saves the whole
 * record and then reloads the grid through the outer reset.
 */
package com.calsatix.client.sf;

import com.google.gwt.cell.client.ButtonCell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.cell.client.TextCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.DataGrid;
import com.google.gwt.user.cellview.client.LoadingStateChangeEvent;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiFormFlexTable;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiListDataProvider;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProfile;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoProgramProfile;

public class UiProgramProfileGrid extends Ui { 

	/**
	 * Outer layout table; the grid panel and the add button panel are placed into it, and it is
	 * attached to the default panel at the end of the constructor.
	 */
	private UiFormFlexTable formFlexTable = new UiFormFlexTable(getUiParams());
	
	/**
	 * Working record shared by the column handlers, saveChange and deleteProgramProfile; each
	 * change or delete overwrites it with the clicked row before sending. While it still holds
	 * this fresh instance, setProgramProfileColumns reads field titles from it for the headers.
	 */
	private BmoProgramProfile bmoProgramProfile = new BmoProgramProfile();
	private FlowPanel programProfilePanel = new FlowPanel();
	private DataGrid<BmObject> programProfileGrid= new DataGrid<BmObject>();
	private UiListDataProvider<BmObject> programProfileData;
	/**
	 * Restricts the listed rows to those whose profile id equals the id of the profile passed to
	 * the constructor.
	 */
	BmFilter programProfileFilter;
	private SimplePager pager;
	
	private Button addProgramProfileButton = new Button("+ PROGRAMA");
	protected DialogBox programProfileDialogBox;
		
	private HorizontalPanel buttonPanel = new HorizontalPanel();
	
	private BmoProfile bmoProfile;
	
	/**
	 * Counts send attempts for the current checkbox save; it is set to the attempt number before
	 * each send and reset to 0 on success.
	 */
	private int saveChangeAttempt = 0;
	
	public UiProgramProfileGrid(UiParams params, Panel defaultPanel, BmoProfile bmoProfile) {
		super(params, defaultPanel);
		
		this.bmoProfile = bmoProfile;

		// The grid is created again here, replacing the instance from the field initializer,
		// before any columns are added to it.
		programProfileGrid = new DataGrid<BmObject>();
	    programProfileGrid.setWidth("800px");
	    programProfileGrid.setHeight("320px");
	    programProfilePanel.clear();
		programProfilePanel.setWidth("800px");
		programProfilePanel.setHeight("350px");
	    
	    // Columns must exist before the data provider attaches the grid, because the cells are
	    // rendered from them.
	    setProgramProfileColumns();
		
		this.programProfileFilter = new BmFilter();
		// Filters on the profile-id field of the program-profile kind, using the id of the profile
		// being edited.
		programProfileFilter.setValueFilter(bmoProgramProfile.getKind(), bmoProgramProfile.getProfileId().getName(), bmoProfile.getId());
		
		programProfileGrid.addLoadingStateChangeHandler(new LoadingStateChangeEvent.Handler() {
			@Override
			public void onLoadingStateChanged(LoadingStateChangeEvent event) {
				// Runs changeHeight each time a load of the grid's rows completes.
				if (event.getLoadingState() == LoadingStateChangeEvent.LoadingState.LOADED) {
					changeHeight();					
				}
			}
		});
		
		this.programProfileData = new UiListDataProvider<BmObject>(new BmoProgramProfile(), programProfileFilter);
		this.programProfileData.addDataDisplay(programProfileGrid);
		programProfilePanel.add(programProfileGrid);
		
		SimplePager.Resources pagerResources = GWT.create(SimplePager.Resources.class);
		// Pager with text centred, no fast-forward button (0 rows) and a last-page button; it
		// pages the grid ten rows at a time.
		pager = new SimplePager(SimplePager.TextLocation.CENTER, pagerResources, false, 0, true);
		pager.setDisplay(programProfileGrid);
		pager.setPageSize(10);
		programProfilePanel.add(pager);
		
	    addProgramProfileButton.setStyleName("formSaveButton");
		addProgramProfileButton.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				addProgramProfile();
			}				
		});
		
		buttonPanel.setHeight("100%");
		buttonPanel.setStyleName("formButtonPanel");
		buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		buttonPanel.add(addProgramProfileButton);
		
		formFlexTable.setWidth("100%");
		
		formFlexTable.addPanel(3, 0, programProfilePanel, 4);

		formFlexTable.addButtonPanel(buttonPanel);
		defaultPanel.add(formFlexTable);			
	}

	@Override
	public void show() {	
		// Refetches the filtered rows and redraws, so the grid shows the server's current data
		// each time the screen is shown.
		programProfileData.list();
		programProfileGrid.redraw();
		statusEffect();
	}

	public void statusEffect() {
	}
	
	/**
	 * Called after every save or delete, from both this grid and the inner form, to reload the
	 * rows.
	 */
	public void reset() {		
		programProfileData.list();
		programProfileGrid.redraw();
	}
	
	public void changeHeight(){		
	}
	/**
	 * Opens the form for a new, unsaved record; the form treats an id of 0 or below as new.
	 */
	public void addProgramProfile() {
	    addProgramProfile(new BmoProgramProfile());
	}
	
	/**
	 * Creates a fresh dialog on every call and keeps it in programProfileDialogBox, which the
	 * form's close button and successful save use to hide it. With auto-hide on, a click outside
	 * the dialog closes it, and the glass dims the page behind it. The form draws itself into the
	 * vertical panel before center() positions and shows the dialog.
	 */
	public void addProgramProfile(BmoProgramProfile bmoProgramProfile) {
		
		programProfileDialogBox = new DialogBox(true);  
		programProfileDialogBox.setGlassEnabled(true);  
		programProfileDialogBox.setText("Permiso a Programa");					
		VerticalPanel vp = new VerticalPanel();
		vp.setSize("400px", "200px");
		programProfileDialogBox.setWidget(vp);
		
		UiProgramProfileForm programProfileForm = new UiProgramProfileForm(getUiParams(), vp, bmoProfile, bmoProgramProfile);
		programProfileForm.show();
				
		programProfileDialogBox.center();	
		programProfileDialogBox.show();
	}
	
	/**
	 * Defines the grid's columns from left to right: an edit button, the program name, six
	 * permission checkboxes and a delete button. The checkbox columns each pass the clicked row
	 * and its new value to a change method, which saves it at once.
	 */
	public void setProgramProfileColumns() {
		
		Column<BmObject, String> editRecordColumn = new Column<BmObject, String>( new ButtonCell()) {
			@Override
			public String getValue(BmObject object) {
				return "Editar";
			}
		};
		editRecordColumn.setFieldUpdater(new FieldUpdater<BmObject, String>() {
			@Override
			public void update(int index, BmObject object, String value) {
				// The row object is passed as is, so the dialog edits the same instance the grid
				// shows.
				addProgramProfile((BmoProgramProfile) object);
			}
		});
		programProfileGrid.addColumn(editRecordColumn, SafeHtmlUtils.fromSafeConstant("Editar"));
		editRecordColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);	
		programProfileGrid.setColumnWidth(editRecordColumn, 50, Style.Unit.PX);
		
		Column<BmObject, String> programNameColumn = new Column<BmObject, String> (new TextCell()) {
			@Override
			public String getValue(BmObject object) {
				
				// Rows whose program type is TYPE_PROGRAM are marked with a leading asterisk; any
				// other type is shown behind an arrow so it reads as an entry under a program.
				String type = ((BmoProgramProfile) object).getBmoProgram().getType().toString();
				if (type.equals(BmoProgram.TYPE_PROGRAM + "")) {
					return "*" + ((BmoProgramProfile) object).getBmoProgram().getName().toString();					
				} else {
					return "-----> " + ((BmoProgramProfile) object).getBmoProgram().getName().toString();	
				}
			}
		};
		// Header texts come from the form titles of the template record's fields, so they follow
		// the field labels in SFParams.
		programProfileGrid.addColumn(programNameColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getBmoProgram().getName())));
		programProfileGrid.setColumnWidth(programNameColumn, 200, Style.Unit.PX);
		programNameColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		
		// The second CheckboxCell argument, false, keeps a click from changing the grid's
		// selection; the click only reaches the field updater.
		Column<BmObject, Boolean> readColumn = new Column<BmObject, Boolean>(new CheckboxCell(true,false)) {
			@Override
			public Boolean getValue(BmObject object) {
				return ((BmoProgramProfile) object).getRead().toBoolean();						
			}
		};
		readColumn.setFieldUpdater(new FieldUpdater<BmObject, Boolean>() {
			@Override
			public void update(int index, BmObject object, Boolean value) {
				// The row index is passed on as well, but the save uses only the row object and
				// the new value.
				changeRead(object, value, index);
			}
		});
		programProfileGrid.addColumn(readColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getRead())));
		programProfileGrid.setColumnWidth(readColumn, 40, Style.Unit.PX);
		
		Column<BmObject, Boolean> menuColumn = new Column<BmObject, Boolean>(new CheckboxCell(true,false)) {
			@Override
			public Boolean getValue(BmObject object) {
				return ((BmoProgramProfile) object).getMenu().toBoolean();						
			}
		};
		menuColumn.setFieldUpdater(new FieldUpdater<BmObject, Boolean>() {
			@Override
			public void update(int index, BmObject object, Boolean value) {
				changeMenu(object, value);
			}
		});
		programProfileGrid.addColumn(menuColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getMenu())));
		programProfileGrid.setColumnWidth(menuColumn, 40, Style.Unit.PX);
		
		Column<BmObject, Boolean> writeColumn = new Column<BmObject, Boolean>(new CheckboxCell(true,false)) {
			@Override
			public Boolean getValue(BmObject object) {
				return ((BmoProgramProfile) object).getWrite().toBoolean();						
			}
		};
		writeColumn.setFieldUpdater(new FieldUpdater<BmObject, Boolean>() {
			@Override
			public void update(int index, BmObject object, Boolean value) {
				changeWrite(object, value);
			}
		});
		programProfileGrid.addColumn(writeColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getWrite())));
		programProfileGrid.setColumnWidth(writeColumn, 40, Style.Unit.PX);
		
		Column<BmObject, Boolean> deleteColumn = new Column<BmObject, Boolean>(new CheckboxCell(true,false)) {
			@Override
			public Boolean getValue(BmObject object) {
				return ((BmoProgramProfile) object).getDelete().toBoolean();						
			}
		};
		deleteColumn.setFieldUpdater(new FieldUpdater<BmObject, Boolean>() {
			@Override
			public void update(int index, BmObject object, Boolean value) {
				changeDelete(object, value);
			}
		});
		programProfileGrid.addColumn(deleteColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getDelete())));
		programProfileGrid.setColumnWidth(deleteColumn, 40, Style.Unit.PX);
		
		Column<BmObject, Boolean> printColumn = new Column<BmObject, Boolean>(new CheckboxCell(true,false)) {
			@Override
			public Boolean getValue(BmObject object) {
				return ((BmoProgramProfile) object).getPrint().toBoolean();						
			}
		};
		printColumn.setFieldUpdater(new FieldUpdater<BmObject, Boolean>() {
			@Override
			public void update(int index, BmObject object, Boolean value) {
				changePrint(object, value);
			}
		});
		programProfileGrid.addColumn(printColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getPrint())));
		programProfileGrid.setColumnWidth(printColumn, 40, Style.Unit.PX);
		
		Column<BmObject, Boolean> allColumn = new Column<BmObject, Boolean>(new CheckboxCell(true,false)) {
			@Override
			public Boolean getValue(BmObject object) {
				return ((BmoProgramProfile) object).getAllData().toBoolean();						
			}
		};
		allColumn.setFieldUpdater(new FieldUpdater<BmObject, Boolean>() {
			@Override
			public void update(int index, BmObject object, Boolean value) {
				changeAll(object, value);
			}
		});
		programProfileGrid.addColumn(allColumn, SafeHtmlUtils.fromSafeConstant(getUiParams().getSFParams().getFieldFormTitle(bmoProgramProfile.getAllData())));
		programProfileGrid.setColumnWidth(allColumn, 40, Style.Unit.PX);
		
		Column<BmObject, String> deleteRecordColumn = new Column<BmObject, String>( new ButtonCell()) {
			@Override
			public String getValue(BmObject object) {
				return "-";
			}
		};
		deleteRecordColumn.setFieldUpdater(new FieldUpdater<BmObject, String>() {
			@Override
			public void update(int index, BmObject object, String value) {
				// The delete request is sent as soon as the button is clicked; this code asks for
				// no confirmation.
				deleteProgramProfile((BmoProgramProfile) object);
			}
		});
		programProfileGrid.addColumn(deleteRecordColumn, SafeHtmlUtils.fromSafeConstant("Eliminar"));
		deleteRecordColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);	
		programProfileGrid.setColumnWidth(deleteRecordColumn, 50, Style.Unit.PX);
		
	}
	
	/**
	 * Each change method has the same shape: it stores the row as the working record, sets one
	 * flag and calls saveChange. If setting the value throws, a message is shown and nothing is
	 * sent.
	 */
	public void changeMenu(BmObject bmObject, Boolean value){
		bmoProgramProfile = (BmoProgramProfile) bmObject;
		try {
			bmoProgramProfile.getMenu().setValue(value);
			saveChange();
		} catch (BmException e) {
			showSystemMessage("Error al asignar permiso: " + e.toString());
		}
	}
	
	public void changeRead(BmObject bmObject, Boolean value, int index){
		bmoProgramProfile = (BmoProgramProfile) bmObject;
		try {
			bmoProgramProfile.getRead().setValue(value);
			saveChange();
		} catch (BmException e) {
			showSystemMessage("Error al asignar permiso: " + e.toString());
		}
	}
	
	public void changeWrite(BmObject bmObject, Boolean value){
		bmoProgramProfile = (BmoProgramProfile) bmObject;
		try {
			bmoProgramProfile.getWrite().setValue(value);
			saveChange();
		} catch (BmException e) {
			showSystemMessage("Error al asignar permiso: " + e.toString());
		}
	}

	public void changeDelete(BmObject bmObject, Boolean value){
		bmoProgramProfile = (BmoProgramProfile) bmObject;
		try {
			bmoProgramProfile.getDelete().setValue(value);
			saveChange();
		} catch (BmException e) {
			showSystemMessage("Error al asignar permiso: " + e.toString());
		}
	}
	
	public void changePrint(BmObject bmObject, Boolean value){
		bmoProgramProfile = (BmoProgramProfile) bmObject;
		try {
			bmoProgramProfile.getPrint().setValue(value);
			saveChange();
		} catch (BmException e) {
			showSystemMessage("Error al asignar permiso: " + e.toString());
		}
	}
	
	public void changeAll(BmObject bmObject, Boolean value){
		bmoProgramProfile = (BmoProgramProfile) bmObject;
		try {
			bmoProgramProfile.getAllData().setValue(value);
			saveChange();
		} catch (BmException e) {
			showSystemMessage("Error al asignar permiso: " + e.toString());
		}
	}
	
	public int getSaveChangeAttempt() {
		return saveChangeAttempt;
	}

	public void setSaveChangeAttempt(int attempt) {
		this.saveChangeAttempt = attempt;
	}
	
	/**
	 * A new checkbox save always begins counting from attempt 0.
	 */
	public void saveChange(){		
		saveChange(0);	
	}
	
	public void saveChange(int saveChangeRpcAttempt){
		
		// Retries the save on RPC failure, up to 5 attempts
		if (saveChangeRpcAttempt < 5){
			
			// Worked trace: saveChange(0) records attempt 1 and sends; on each failure the
			// callback calls saveChange with the stored count. After the fifth send the count is
			// 5, the retry check fails and the error is shown, so at most five requests go out.
			setSaveChangeAttempt(++saveChangeRpcAttempt);
			// Captures the row now, because the shared field may hold another row by the time the
			// callback runs.
			final BmoProgramProfile changedProgramProfile = bmoProgramProfile;
			
			AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
				@Override
				public void onFailure(Throwable caught) {
					// The loading state from the failed request is cleared first, so the retry's
					// own isLoading check does not block it.
					stopLoading();

					// A retry sends the same row again, even if another row was toggled meanwhile.
					if (getSaveChangeAttempt() < 5) {
						bmoProgramProfile = changedProgramProfile;
						saveChange(getSaveChangeAttempt());
					}
					else
						showErrorMessage(this.getClass().getName() + "-saveStaffChange(): ERROR " + caught.toString());
				}

				@Override
				public void onSuccess(BmUpdateResult result) {
					stopLoading();
					setSaveChangeAttempt(0);
					// Processing runs only after the counter is reset, so the next toggle starts
					// from attempt 0.
					processProgramProfileChangeSave(result);
				}
			};

			try {
				// While another request of this screen is in flight, nothing is sent and the user is told.
				if (!isLoading()) {
					startLoading();
					getUiParams().getBmObjectServiceAsync().save(bmoProgramProfile.getPmClass(), bmoProgramProfile, callback);
				} else
					showErrorMessage(SFParams.LOADING);
			} catch (SFException e) {
				stopLoading();
				showErrorMessage(this.getClass().getName() + "-saveChange(): ERROR " + e.toString());
			}
		}
	}

	/**
	 * The grid is reloaded whether or not the server reported errors, so the checkboxes are
	 * redrawn from the rows fetched again from the server.
	 */
	public void processProgramProfileChangeSave(BmUpdateResult bmUpdateResult){
		
		if (bmUpdateResult.hasErrors()) {
			showSystemMessage("Error al Modificar: " + bmUpdateResult.errorsToString());
		}
		
		this.reset();
	}
	
	/**
	 * Stores the row in the shared field because the no-argument overload below sends whatever
	 * that field holds.
	 */
	public void deleteProgramProfile(BmoProgramProfile bmoProgramProfile){
		
		this.bmoProgramProfile = bmoProgramProfile;
		deleteProgramProfile();
	}
	
	/**
	 * Sends a delete for the working record. Unlike saveChange, there is no retry, and a click
	 * while another request is loading sends nothing and shows no message.
	 */
	public void deleteProgramProfile(){
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				stopLoading();
				showErrorMessage(this.getClass().getName() + "-deleteStaff(): ERROR " + caught.toString());
			}

			@Override
			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				processProgramProfileDelete(result);
			}
		};

		try {
			if (!isLoading()){
				startLoading();										
				getUiParams().getBmObjectServiceAsync().delete(bmoProgramProfile.getPmClass(), bmoProgramProfile, callback);
			}
		} catch (SFException e) {
			stopLoading();
			showErrorMessage(this.getClass().getName() + "-deleteProgramProfile(): ERROR " + e.toString());
		}
		
	}
	
	/**
	 * As after a save, the rows are reloaded even when the delete result carries errors.
	 */
	public void processProgramProfileDelete(BmUpdateResult bmUpdateResult) {
		
		if (bmUpdateResult.hasErrors()) {
			showSystemMessage("Error al Eliminar: " + bmUpdateResult.errorsToString());
		}
		
		this.reset();
	}

	/**
	 * Dialog form for one program-permission record, used both to create and to edit. Its
	 * constructor decides whether the record is new, and show lays out the fields accordingly.
	 * Saving copies every widget into the record and sends it.
	 */
	private class UiProgramProfileForm extends Ui {		
		private UiFormFlexTable localFormTable = new UiFormFlexTable(getUiParams());
		private HorizontalPanel localButtonPanel = new HorizontalPanel();
		/**
		 * The record being edited; for an edit it is the same instance shown in the grid row.
		 */
		private BmoProgramProfile bmoProgramProfile;
		
		CheckBox readCheckBox = new CheckBox();
		CheckBox menuCheckBox = new CheckBox();
		CheckBox writeCheckBox = new CheckBox();
		CheckBox deleteCheckBox = new CheckBox();
		CheckBox printCheckBox = new CheckBox();
		CheckBox allCheckBox = new CheckBox();
		UiListBox programListBox;
		
		private Button saveButton = new Button("GUARDAR");
		private Button closeButton = new Button("CERRAR");
		

		private BmoProgram bmoProgram = new BmoProgram();
		private BmoProfile bmoProfile;
		
		/**
		 * False once the constructor sees a record id above 0; this locks the program choice and
		 * decides whether a successful save reopens the form.
		 */
		boolean newRecord = true;

		public UiProgramProfileForm(UiParams uiParams, Panel defaultPanel, BmoProfile bmoProfile, BmoProgramProfile bmoProgramProfile) {
			super(uiParams, defaultPanel);
			
			this.bmoProgramProfile = bmoProgramProfile;
			this.bmoProfile = bmoProfile;

			try {
				// Ties the record to this profile before any field is shown; prepareSave sets it
				// again just before sending.
				bmoProgramProfile.getProfileId().setValue(bmoProfile.getId());
			} catch (BmException e) {
				showErrorMessage(this.getClass().getName() + "() ERROR: " + e.toString());
			}

			saveButton.setStyleName("formSaveButton");
			saveButton.addClickHandler(new ClickHandler() {			
				@Override
				public void onClick(ClickEvent event) {
					prepareSave();
				}				
			});
			
			// The save button appears only when the current user has write permission for the
			// record's program code; without it the dialog is read-only apart from the close
			// button.
			if (getSFParams().hasWrite(bmoProgramProfile.getProgramCode())) 
				saveButton.setVisible(true);			
			else saveButton.setVisible(false);
			
			localButtonPanel.add(saveButton);
			
			closeButton.setStyleName("formSaveButton");
			closeButton.addClickHandler(new ClickHandler() {			
				@Override
				public void onClick(ClickEvent event) {
					programProfileDialogBox.hide();
				}				
			});
			
			localButtonPanel.add(closeButton);
			
			defaultPanel.add(localFormTable);
		    programListBox = new UiListBox(getUiParams(), bmoProgram);
		    
		    // New records (id 0 or below) may only choose programs of type TYPE_PROGRAM that are
		    // not yet linked to this profile. The not-in filter excludes program ids already
		    // present in program-profile rows whose profile id matches this profile.
		    if (bmoProgramProfile.getId() <= 0) {
		    	
		    	BmFilter filterByProgram = new BmFilter();	    	
			    filterByProgram.setValueFilter(bmoProgram.getKind(), bmoProgram.getType(), BmoProgram.TYPE_PROGRAM + "");
			    programListBox.addFilter(filterByProgram);
			    
		    	BmFilter filterByNotIn = new BmFilter();
	    		filterByNotIn.setNotInFilter(bmoProgramProfile.getKind(), bmoProgram.getIdFieldName(), bmoProgramProfile.getProgramId().getName(), bmoProgramProfile.getProfileId().getName(), bmoProfile.getId() + "");
	    		programListBox.addFilter(filterByNotIn);
		    	
	    		
		    } else 					    
		    	newRecord = false;

		    
			
		}
		@Override
		public void show() {
			// Rows 1 to 7 bind each widget to its record field through addField, which presumably
			// fills the widget from the field's current value.
			localFormTable.addField(1, 0, programListBox, bmoProgramProfile.getProgramId());
			localFormTable.addField(2, 0, readCheckBox, bmoProgramProfile.getRead());
			localFormTable.addField(3, 0, menuCheckBox, bmoProgramProfile.getMenu());
			localFormTable.addField(4, 0, writeCheckBox, bmoProgramProfile.getWrite());
			localFormTable.addField(5, 0, deleteCheckBox, bmoProgramProfile.getDelete());
			localFormTable.addField(6, 0, printCheckBox, bmoProgramProfile.getPrint());		
			localFormTable.addField(7, 0, allCheckBox, bmoProgramProfile.getAllData());
			
			// Existing records of a top-level program also get a row of special labels for that
			// program and this program-profile id.
			if (!newRecord && bmoProgramProfile.getBmoProgram().getType().equals(BmoProgram.TYPE_PROGRAM))
				localFormTable.addField(8, 0, new UiProgramProfileSpecialLabelList(getUiParams(), bmoProgramProfile.getProgramId().toInteger(), bmoProgramProfile.getId()));
			    
			// An existing record's program cannot be changed; only its permission flags can be
			// edited.
			if (!newRecord) programListBox.setEnabled(false);				
			
			
			localFormTable.addButtonPanel(localButtonPanel);
			
			statusEffect();						
		}
		
		private void statusEffect(){
		}
		/**
		 * Copies the selected program and all six checkbox states into the record and then saves
		 * it. If any setValue throws, save is skipped and the error is shown.
		 */
		public void prepareSave(){
			try {		
				bmoProgramProfile.getProfileId().setValue(bmoProfile.getId());
				bmoProgramProfile.getProgramId().setValue(programListBox.getSelectedId());
				bmoProgramProfile.getRead().setValue(readCheckBox.getValue());
				bmoProgramProfile.getMenu().setValue(menuCheckBox.getValue());
				bmoProgramProfile.getWrite().setValue(writeCheckBox.getValue());
				bmoProgramProfile.getDelete().setValue(deleteCheckBox.getValue());
				bmoProgramProfile.getPrint().setValue(printCheckBox.getValue());
				bmoProgramProfile.getAllData().setValue(allCheckBox.getValue());
				this.save();
				
				} catch (BmException e) {
					showErrorMessage(this.getClass().getName() + "-prepareSave() ERROR: " + e.toString());
			}							
		}

		/**
		 * As with the grid's delete, a click while another request is loading sends nothing and
		 * shows no message.
		 */
		public void save(){
		
			AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
				@Override
				public void onFailure(Throwable caught) {
					stopLoading();
					showErrorMessage(this.getClass().getName() + "-save() ERROR: " + caught.toString());
				}

				@Override
				public void onSuccess(BmUpdateResult result) {
					stopLoading();
					processUpdateResult(result);
				}
			};

			try {
				if (!isLoading()) {
					startLoading();									
					getUiParams().getBmObjectServiceAsync().save(bmoProgramProfile.getPmClass(), bmoProgramProfile, callback);
				}
			} catch (SFException e) {
				stopLoading();
				showErrorMessage(this.getClass().getName() + "-save() ERROR: " + e.toString());
			}		
		}
		
		/**
		 * On errors the dialog stays open with the entered values, so the user can correct them.
		 */
		public void processUpdateResult(BmUpdateResult bmUpdateResult){
			
			if (bmUpdateResult.hasErrors()) {
				showSystemMessage("Error al modificar Personal: " + bmUpdateResult.errorsToString());
			} else {
				programProfileDialogBox.hide();
				// Qualified call so that the outer grid is reloaded, not this form's own members.
				UiProgramProfileGrid.this.reset();
				// After a new record is saved, the dialog opens again on the object the server
				// returned. Since that object now has an id, the program is locked and its special
				// labels can be shown.
				if (newRecord) 
					addProgramProfile((BmoProgramProfile)bmUpdateResult.getBmObject());
				
			}		
		}

	}
	
	
}
