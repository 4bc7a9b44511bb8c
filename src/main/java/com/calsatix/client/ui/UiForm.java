/*
 * Runs a generic GWT form for viewing and editing one business object. It loads the object over
 * asynchronous RPC, lays its fields out in a flex table, and sends save, update or delete requests
 * back. Validation and server errors are marked beside the fields and summarised in a clickable
 * message strip. The constructor routes widget change events to overridable hooks. show() picks a
 * layout per UI type, or opens a dialog box for lookups, then calls get(), whose success callback
 * stores the object and calls renderForm() to build fields, attached lists and buttons. Every RPC
 * method sends only when the parent's loading flag is clear, and every callback clears it.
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
import com.google.gwt.user.client.ui.DecoratorPanel;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.calsatix.client.sf.UiFileDisplayList;
import com.calsatix.client.sf.UiFormatDisplayList;
import com.calsatix.shared.BmError;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldValidator;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.UiProgramParams;
import com.calsatix.shared.sf.BmoFile;
import com.calsatix.shared.sf.BmoFormat;
import com.calsatix.shared.sf.BmoProgram;

import java.util.Date;
import java.util.Iterator;

/**
 * State shared across callbacks: id mirrors the loaded object's id, attempt counts consecutive
 * load attempts, and formErrors holds the long error text shown when the message label is clicked.
 */
public class UiForm extends Ui {
	
	//  BmObject-------------------------
	protected int id;
	
	private String sFLog;
	
  //Values for load retries
  private int attempt = 0;
  
  //UI Elements
	protected HTML titleLabel = new HTML(); 
	
	/**
	 * setButtons decides which of these three buttons are visible, using permissions and UI type,
	 * each time an editable form renders; their click handlers do nothing while a request is
	 * loading.
	 */
	protected Button saveButton = new Button("GUARDAR");
	protected Button deleteButton = new Button("ELIMINAR");
  protected Button closeButton = new Button("CERRAR");
	
	/**
	 * Holds the editable fields, error markers, the attached file and format panels and the button
	 * row; renderForm empties it with removeAllRows and refills it.
	 */
	protected UiFormFlexTable formFlexTable = new UiFormFlexTable(getUiParams());
  /**
   * During autoValidate this panel receives the same per-field error text as the flex table;
   * renderForm adds it to the display panel above the flex table.
   */
  protected UiFormPanel formPanel = new UiFormPanel(getUiParams());
  
	protected HorizontalPanel buttonPanel = new HorizontalPanel();
  
  /**
   * Hidden when the record has no id yet, because file and format lists are built only for a saved
   * record.
   */
  protected HorizontalPanel programEnabledPanel = new HorizontalPanel();
  
	/**
	 * Error strip placed at the end of the button row; showFormMsg shows it, and save or update
	 * hide it again when they send a request.
	 */
	protected HorizontalPanel msgPanel = new HorizontalPanel();
	protected Label msgLabel = new Label();
	
	//UI Parameters
  protected int foreignId = 0;
  /**
   * Empty at construction, so initialize replaces it with the object's id field name and copies id
   * into foreignId; single-slave loads use this pair as the lookup key.
   */
  protected String foreignField = "";
	
  /**
   * Created only when the form runs as a lookup dialog; saveSuccess and updateSuccess hide it
   * after a successful write.
   */
  protected DialogBox formDialogBox;
	
	//Parent UI component
  protected UiSuggestBox callerSuggestBox;
  
	//Reusable Handlers
	//Text Change Handler
	protected ValueChangeHandler<String> textChangeHandler;

	//Boolean Change Handler
	protected ValueChangeHandler<Boolean> booleanChangeHandler;

	//Date Change Handler
	protected ValueChangeHandler<Date> dateChangeHandler;

	//Sugestion Change Handler
	protected ValueChangeHandler<String> suggestionTextChangeHandler;
	
	//List Change Handler
	protected ChangeHandler listChangeHandler;
	
	//Error Messages in one String
	String formErrors = "";
  
  //Flag to indicate if is a new Business Object or not
  protected boolean newRecord = true;
  
  //Form view columns size
  int viewCols = 2;
  
  //Formats list shown on the form
  UiFormatDisplayList uiFormatDisplayList;

	//--------------------------
	public UiForm(UiParams uiParams, BmObject bmObject, int id) {
		// The parent constructor runs before this class's field initializers, so the widgets and
		// defaults exist only after it returns; initialize, called next, relies on them.
		super(uiParams, bmObject);

		this.id = id;
		
		initialize();
	}
	//--------------------------
  public UiForm(UiParams uiParams, Panel defaultPanel, BmObject bmObject, int id) {
    // Same setup as the other constructor, with an explicit default display panel passed to the
    // parent.
    super(uiParams, bmObject, defaultPanel);

    this.id = id;
    
    initialize();
  }	
	//--------------------------
	private void initialize() {

		// Message Panel
		msgPanel.setSize("100%", "35px");
		msgPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		msgPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		msgPanel.setVisible(false);
		msgPanel.setStyleName("formErrorPanel");

		// Error Message Label
		msgLabel.setSize("100%", "100%");
		msgLabel.setStyleName("formErrorTitleLabel");
		msgPanel.add(msgLabel);
    // Clicking the short message opens the full text kept in formErrors, which showFormMsg
    // replaces and displayError appends to.
    msgLabel.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
      	getUiParams().getUiTemplate().showSystemMessage(formErrors);
      }
    });
		
    getUiParams().blockWindowClose();

		// foreignId is still 0 at this point, so only a positive id marks the record as existing.
		if (id > 0 || foreignId > 0)
			newRecord = false;
		
		// Always true during construction because foreignField starts empty; any other foreign key
		// has to be set after the constructor has finished.
		if (foreignField.length() <= 0) {
			foreignId = id;
			foreignField = getBmObject().getIdFieldName(); 
		}
		
		//Form Title
		titleLabel.setHTML(
		          "&nbsp;" +
		            getSFParams().
		              getProgramFormTitle(getBmObject()));
		
		//Buttons Panel
		buttonPanel.setStyleName("formButtonPanel");

		//Change Handler for form fields
		textChangeHandler = new ValueChangeHandler<String>() {
			// Each handler below passes its event to a form*Change method, which turns the value
			// into a String and hands it to the overridable formValueChange hook.
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				formTextChange(event);
			}
		};

		//Boolean Change Handler
		booleanChangeHandler = new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				formBooleanChange(event);
			}
		};

		//Date Change Handler
		dateChangeHandler = new ValueChangeHandler<Date>() {
			@Override
			public void onValueChange(ValueChangeEvent<Date> event) {
				formDateChange(event);
			}
		};

    //List Change Handler
    listChangeHandler = new ChangeHandler() {
      @Override
      public void onChange(ChangeEvent event) {
        formListChange(event);
      }
    };

		//SuggestionChangeHandler
    UiSuggestBoxAction uiSuggestBoxAction = new UiSuggestBoxAction() {
      @Override
      public void onSelect(UiSuggestBox uiSuggestBox) {
        // Suggest-box selections skip formValueChange and go to formSuggestionSelectionChange,
        // which receives the box itself rather than a String.
        formSuggestionSelectionChange(uiSuggestBox);
      }
    };
    
    //Hide the program button and extras panels
    if (!isLookupDialog() && !isView()) {
      // Outside lookup dialogs and read-only views, the template's program button and extras
      // panels are hidden while this form is shown.
      getUiParams().getUiTemplate().hideProgramButtonPanel();
      getUiParams().getUiTemplate().hideProgramExtrasPanel();
    }
		
		//Set as FlexTable Event Handlers
		formFlexTable.setTextChangeHandler(textChangeHandler);
    // The handlers are registered on the flex table at construction, so they are in place before
    // any renderForm populates fields.
    formFlexTable.setBooleanChangeHandler(booleanChangeHandler);
    formFlexTable.setDateChangeHandler(dateChangeHandler);
    formFlexTable.setListChangeHandler(listChangeHandler);
    formFlexTable.setUiSuggestBoxAction(uiSuggestBoxAction);
		
		//Save
		saveButton.setStyleName("formSaveButton");
		saveButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        // Ignored while a load or write is in flight; save(BmObject) starts loading synchronously,
        // so a second quick click sends nothing.
        if(!isLoading())
          save();
      }
		});
		
		//Delete
		deleteButton.setStyleName("formDeleteButton");
		deleteButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        // The confirmation appears only when the form is idle; cancelling it sends no request.
        if (!isLoading() && Window.confirm("Desea eliminar el registro?")) 
          delete();
      }
		});
		
		//Close
		closeButton.setStyleName("formCloseButton");
		closeButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        if(!isLoading())
          prepareClose();
      }
    });
	}
	//--------------------------
	@Override
	public void show() {
		//If it is not a lookup dialog
		if (!isLookupDialog()) {
			//Put loading image
			UiLoading uiLoading = 
					new UiLoading(
							getUiParams(),
							getDP(), 
							getSFParams().getProgramTitle(getBmObject()));
			
			// UiLoading receives the current display panel, which renderForm later empties with
			// clearDP before laying out the form.
			uiLoading.show();

			// Master and single forms keep the title out of the form body, and a single form
			// places it in the template's title panel. All other types style it as a subtitle, and
			// renderForm adds it to the display panel.
			if (isMaster()) {
			  titleLabel.setStyleName("programTitle");
      } else if (isSlave()) {
        getUiParams().getUiTemplate().hideProgramButtonPanel();
        getUiParams().getUiTemplate().hideProgramExtrasPanel();
        
        titleLabel.setStyleName("programSubtitle");
      } else if (isMinimalist()) {
        getUiParams().getUiTemplate().hideProgramButtonPanel();
        getUiParams().getUiTemplate().hideProgramExtrasPanel();
        
        titleLabel.setStyleName("programSubtitle");
      } else if (isDetailForm()) {
      	getUiParams().getUiTemplate().hideProgramButtonPanel();
        getUiParams().getUiTemplate().hideProgramExtrasPanel();
        
      	titleLabel.setStyleName("programSubtitle");
			} else if (isSingle()) {
        // A single form takes the whole page: both side panels are hidden and the template title
        // is replaced by this form's title.
        getUiParams().getUiTemplate().hideEastPanel();
        getUiParams().getUiTemplate().hideWestPanel();
        getUiParams().getUiTemplate().hideProgramButtonPanel();
        getUiParams().getUiTemplate().hideProgramExtrasPanel();

        getUiParams().getUiTemplate().getProgramTitlePanel().clear();
        titleLabel.setStyleName("programTitle");
        getUiParams().getUiTemplate().getProgramTitlePanel().add(titleLabel);
			} else if (isSingleSlave()) {
				getUiParams().getUiTemplate().hideProgramButtonPanel();
				getUiParams().getUiTemplate().hideProgramExtrasPanel();
				
				titleLabel.setStyleName("programSubtitle");
			} else if(isView()) {
			  getUiParams().getUiTemplate().hideProgramButtonPanel();
			  getUiParams().getUiTemplate().hideProgramExtrasPanel();
			  
        titleLabel.setStyleName("programSubtitle");
			}
				
		} else {
			//The form is a DialogForm
			formDialogBox = new DialogBox(true);
			formDialogBox.setGlassEnabled(true);
			formDialogBox.setText(titleLabel.getText());
			formDialogBox.setSize("800px", "450px");

			// The dialog is placed at a fifth of the window width and an eighth of its height; for
			// example, a 1280x800 window gives left 256 and top 100.
			int left = Window.getClientWidth() / 5;
			int top = Window.getClientHeight() / 8;
			formDialogBox.setPopupPosition(left, top);

			ScrollPanel sp = new ScrollPanel();
			sp.setSize("800px", "450px");

			FlowPanel fp = new FlowPanel();
			fp.setSize("100%", "100%");
			sp.add(fp);

			formDialogBox.setWidget(sp);
			
			// Pointing the display panel at the dialog's inner flow panel makes renderForm's
			// clearDP and addToDP work inside the dialog.
			setDP(fp);
			formDialogBox.show();
		}
		
		// Skipped if a request is already loading; get starts the load that ends in renderForm.
		if (!isLoading())
		  //Find the BmObject data
		  get(id);
	}
	//============================================================================
	public void renderForm() {
		// Each call rebuilds the whole layout, so a reload after a save or update replaces every
		// widget.
		clearDP();
		formFlexTable.removeAllRows();

		// Editable forms are built in a fixed order: fields, then attached lists, then buttons,
		// then the postShow hook. setProgramEnabled places its panels on the row after the fields
		// that populateFields has added.
		if (!isView()) {
			//Define Fields
			populateFields();

			//Program enabled objects
			setProgramEnabled();
			
			//Set buttons to flex table
			setButtons();
			
			//Final setup for inherited forms
			postShow();
		} else {
			//Set the fields for a VIEW record
			setViewFields();	  
		}
		
		if (isSlave() ||
		    isDetailForm() || 
		    isSingleSlave() || 
		    isMinimalist() || 
		    isView())
			addToDP(titleLabel);
		
		// formPanel goes into the display panel ahead of formFlexTable.
		addToDP(formPanel);
		addToDP(formFlexTable);
	}
	//============================================================================
	private void setProgramEnabled() {
		// The default BmoProgram is replaced by the cached program definition only when the record
		// already has an id.
		BmoProgram bmoProgramObject = new BmoProgram();
		
		try {
			//Check if is new Object or not
			if (id > 0) {
				bmoProgramObject = 
						getUiParams().getSFParams().
						getBmoProgram(getBmObject().getProgramCode());

				// File and format lists share the first free row after the fields. col++ puts
				// files at column 0 and formats at column 1 when both are enabled; formats alone
				// land at column 0.
				int row = formFlexTable.getRowCount();
				int col = 0;
				
				if (bmoProgramObject.getEnableFiles().toBoolean()) 
					setProgramFiles(row, col++);
	
				if (bmoProgramObject.getEnableFormats().toBoolean()) 
					setProgramFormats(row, col);
				
			} else
			  programEnabledPanel.setVisible(false);
			
		} catch (SFException e) {
			// A missing program definition only produces a message; the rest of the form still
			// renders.
			showSystemMessage(
					getClass().getName() 
				+ "-setProgramEnabled(): No se pudo obtener el Modulo: " 
				+ getBmObject().getProgramCode());
		}		
	}

	/**
	 * Builds a 360x150 scrollable box listing this record's formats and adds it at the given
	 * flex-table cell. The format program's parameters get a forced filter that matches its
	 * program-id field against bmObjectProgramId, and that program's UI type is switched to
	 * minimalist before the list is shown.
	 */
	private void setProgramFormats(int row, int col) {
		// Formato Formatos
	  DecoratorPanel formatDP = new DecoratorPanel();
	  formatDP.setSize("360px", "150px");
	  
	  FlowPanel formatFP = new FlowPanel();
		ScrollPanel formatSP = new ScrollPanel();
		formatSP.setSize("360px", "150px");
		formatSP.add(formatFP);
		formatDP.setWidget(formatSP);

		// Kept in a field so that setFormatEmailTo can later pass default recipients to the list.
		uiFormatDisplayList = 
				new UiFormatDisplayList(
				  getUiParams(), 
						formatFP, 
						getBmObject(),
						id);

		BmoFormat bmoFormat = new BmoFormat();
		UiProgramParams uiProgramParams = 
				getUiParams().getUiProgramParams(bmoFormat.getProgramCode());
		
		BmFilter bmFilter = new BmFilter();
		bmFilter.setValueFilter(
				bmoFormat.getKind(), 
				bmoFormat.getProgramId(), 
				bmObjectProgramId);
		
		uiProgramParams.setForceFilter(bmFilter);
		
		setUiType(
				bmoFormat.getProgramCode(), 
				UiParams.MINIMALIST);
		
		uiFormatDisplayList.show();
		
		formFlexTable.addProgramEnabledPanel(formatDP, row, col);
	}
	
  /**
   * Has no effect until setProgramFormats has created the list; for new records, or programs
   * without formats enabled, the field stays null.
   */
  protected void setFormatEmailTo(String formatEmailDefaultTo, String formatEmailDefaultToName) {
		if(uiFormatDisplayList != null) {
			uiFormatDisplayList.setDefaultTo(formatEmailDefaultTo);
			uiFormatDisplayList.setDefaultToName(formatEmailDefaultToName);
		}  	
  }
  
	/**
	 * Same 360x150 layout as the format box, here for the files attached to this record; the file
	 * program is switched to minimalist before the list is shown. The list object is not kept
	 * after show.
	 */
	private void setProgramFiles(int row, int col) {
		//Formato Archivos
	  DecoratorPanel fileDP = new DecoratorPanel();
	  fileDP.setSize("360px", "150px");
	  
	  FlowPanel fileFP = new FlowPanel();
		ScrollPanel fileSP = new ScrollPanel();
		fileSP.setSize("360px", "150px");
		fileSP.add(fileFP);
		fileDP.setWidget(fileSP);

		//Create a the Archivos panel
		UiFileDisplayList uiFileDisplayList = 
				new UiFileDisplayList(
				  getUiParams(), 
						fileFP, 
						getBmObject().getProgramCode(), 
						bmObjectProgramId, 
						id);

		//Force minimalist slave view enabled
		BmoFile bmoFile = new BmoFile();
		
		setUiType(
				bmoFile.getProgramCode(), 
				UiParams.MINIMALIST);
		
		uiFileDisplayList.show();
		
		formFlexTable.addProgramEnabledPanel(fileDP, row, col);
	}
	//============================================================================
  public void setButtons() {
	  //Save Button
	  saveButton.setVisible(false);
	  // Save needs only write permission on the program, whatever the UI type.
	  if (getSFParams().hasWrite(getBmObject().getProgramCode()))
	    saveButton.setVisible(true);
	  
	  //Delete Button
	  deleteButton.setVisible(false);
    // Delete is offered only for an existing record (id > 0) in master, detail or slave forms, and
    // only with delete permission.
    if (id > 0 && 
        (isMaster() || isDetailForm() || isSlave()) &&
        getSFParams().hasDelete(getBmObject().getProgramCode()))
      deleteButton.setVisible(true);
    
	  //Close Button
    closeButton.setVisible(false);
    // Close is shown only for master, slave and minimalist forms.
    if (isMaster() || isSlave() || isMinimalist())
      closeButton.setVisible(true);

	  //Set the buttons to this form
	  buttonPanel.setHeight("100%");
    buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    buttonPanel.add(saveButton);
    buttonPanel.add(deleteButton);
    buttonPanel.add(closeButton);
    // The message strip comes last in the button row, after the three buttons.
    buttonPanel.add(msgPanel);

    formFlexTable.addButtonPanel(buttonPanel);
  }
	//============================================================================
  public void setViewFields() {
    // Rows start at 1 and each field takes two columns, so col steps by 2; a new row begins once
    // col reaches viewCols. With the default viewCols of 2, each field gets its own row, while
    // viewCols 4 puts two fields per row. Internal fields still advance col, leaving their slot
    // empty.
    int row=1;
    int col=0;

    formFlexTable.setWidth("100%");
    Iterator<BmField> itf = getBmObject().getExtendedDisplayFieldList().iterator();
    while(itf.hasNext()) {
      BmField cellBmField = itf.next();
      if(col >= viewCols) {
        row++;
        col=0;
      }
      if (!cellBmField.isInternal()) {
        formFlexTable.addLabelCell(
            row,
            col,
            getBmObject().getProgramCode(),
            cellBmField);
      }

      col += 2;
    }
  }
	//============================================================================
	public void save() {
	  // populateBObject is a subclass hook and the base version returns null, so saving depends on
	  // an override that copies widget values into an object. When validation fails, the process
	  // stops here with the message strip already shown.
	  try {
	    //Put values in bmObject
			BmObject bmObject = populateBObject();
			
	    if (autoValidate(bmObject))
				save(bmObject);
				
		} catch (BmException e) {
			showFormMsg("Error al Guardar.",
									"UiBoDialogForm.save Error: " 
										+ e.toString());
		}
	}
	//============================================================================
	public void delete() {
	  // Deletion skips autoValidate; only populateBObject runs before the delete RPC.
	  try {
	    // Set values on BmObject
      BmObject bmObject = populateBObject();
      
	    //Delete this record
	    delete(bmObject);
	    
		} catch (BmException e) {
			showFormMsg("Error al Borrar",
                "UiBoDialogForm.delete Error: " 
                    + e.toString());
		}
	}
  //============================================================================
	public void showFormMsg(String shortMsg, String largeMsg) {
		// The long text replaces formErrors and is shown when the label is clicked; the short text
		// is what the strip displays.
		formErrors = largeMsg;
		msgLabel.setText(
				shortMsg);
		msgPanel.setVisible(true);
	}
	//============================================================================
	public boolean autoValidate(BmObject bmObject) throws BmException {
		Iterator<BmField> fieldIterator = bmObject.getFieldList().iterator();
		
		// formErrors is cleared so that only this round's errors reach the message, including any
		// that validate adds through displayError.
		formErrors = "";
		boolean dataOk = true;
		String allErrors = "";
		
		while (fieldIterator.hasNext()) {
			BmField field = fieldIterator.next();
			if (!field.isInternal()) {
  			// Each field's errors go to both the flex table and the form panel; an empty result
  			// counts as no error.
  			String errors = BmFieldValidator.validateBmField(field);
  			formFlexTable.displayError(field.getName(), errors);
  			formPanel.displayError(field.getName(), errors);
  	    if (errors.length() > 0) {
  	      allErrors += "<li>" + field.getLabel() + ": " 
  	          + errors + "</li>";
  	      dataOk = false;
  	    }
			}
		}
	
		// Subclass business rules in validate run only when every non-internal field passed its
		// own checks; for example, two failing fields give two list items and validate is never
		// called.
		if (dataOk)
			//is data sent to BO validation
			dataOk = validate(bmObject);
	  
		if (!dataOk)
		  //Show a message with the form errors
      showFormMsg("Existen errores de Captura.","Errores de captura: <br>" + formErrors + "<br>" + allErrors);
		
		return dataOk;
	}
  //============================================================================
	/* Display on Form an error by BmField */
	public void displayError(BmField bmField, String error) {
		// Appends to formErrors, which autoValidate resets before calling validate, so items added
		// during validate appear in the detailed message; the field is also marked in the flex
		// table.
		formErrors += "<li>" + bmField.getLabel() + ": " + error + "</li>";
		formFlexTable.displayError(bmField, error);
	}	
	//--------------------------
	public void setId(int id) {
		// Keeps the form's id and the object's id in step; if setting the object's id fails, the
		// error is shown but the form's id has already changed.
		this.id = id;
		try {
			getBmObject().setId(id);
		} catch (BmException e) {
			showErrorMessage(
					getClass().getName() 
					+ "-setId() ERROR: " 
					+ e.toString());
		}
	}	
	//--------------------------
	public void get(int id) {
	  get(id, 0);
	}
	//--------------------------
  public void get(int id, int attempt) {
    // A load sends at most five requests, because each call records attempt+1 before sending.
    // Starting from get(id), attempts 1 to 5 are recorded; after the fifth failure getAttempt() is
    // 5 and no retry follows. A success resets the counter to 0.
    if (attempt < 5) {
      setAttempt(attempt + 1);
      //Asynchronous Callback
      AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
        @Override
        public void onFailure(Throwable caught) {
          // Loading is stopped before the retry; otherwise the retried get would see isLoading and
          // send nothing.
          stopLoading();
          
          if(getAttempt() < 5)
            get(getId(), getAttempt());
          else {
            // When every attempt fails, single and single-slave forms render an empty form, and
            // other types report the RPC failure.
            if (isSingle() || isSingleSlave()) 
              renderForm();
            else
              handleRPCFailure(this.getClass().getName() + "-get()", caught);
          }
        }
        //--------------
        @Override
        public void onSuccess(BmObject result) {
          stopLoading();
          setAttempt(0);
          
          // The server's object replaces the local one, and setId copies its id back into the form
          // before renderForm rebuilds it.
          setBmObject(result);
          setId(getBmObject().getId());
          
          renderForm();
        }
      };

      //Make the RPC call
      try {
        // Picks the load strategy: single-slave looks up by foreignField and foreignId, single
        // fetches the first record of the class, and other types fetch by id. A form with no id
        // that is neither type renders empty without an RPC.
        if (!isLoading()) {
          startLoading();
          if (isSingleSlave()) {
            getUiParams().
              getBmObjectServiceAsync().
                getBy(getBmObject().getPmClass(), foreignId,foreignField,callback);
          } else if (isSingle()) {
            getUiParams().
              getBmObjectServiceAsync().
                getFirst(getBmObject().getPmClass(),callback);
          } else if (id > 0) {
            getUiParams().
              getBmObjectServiceAsync().
                get(getBmObject().getPmClass(), id, callback);
          } else {
            stopLoading();
            renderForm();
          }
        }
      } catch (SFException e) {
        // An exception while making the call is reported at once, with no retry.
        stopLoading();
        handleRPCException(this.getClass().getName() + "-get()", e);
      }
    }
  }
	//--------------------------
  public void save(BmObject saveBmObject) {
  	// The object is stored first because the RPC call below reads it back through getBmObject.
  	setBmObject(saveBmObject);
    //Asynchronous Callback
    AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
      @Override
      public void onFailure(Throwable caught) {
        stopLoading();
        handleRPCFailure(this.getClass().getName() + "-save()", caught);
      }
      //--------------
      @Override
      public void onSuccess(BmUpdateResult result) {
        stopLoading();
        processSaveResult(result);
      }
    };
    
    //Make the RPC call    
    try {
      if (!isLoading()) {
        startLoading();
        
        // Any earlier message is hidden before sending, so the strip reflects only the latest
        // result.
        msgPanel.setVisible(false);

  			getUiParams().
  				getBmObjectServiceAsync().save(
  					getBmObject().getPmClass(), 
  					getBmObject(), 
  					callback);
  		}
  	} catch (SFException e) {
      stopLoading();
  		handleRPCException(this.getClass().getName() + "-save()", e);
  	}
  }
  //--------------------------
  private void processSaveResult(BmUpdateResult bmUpdateResult) {
    // A result counts as failed when it flags errors or carries a non-empty error list; each
    // error's code is used as the field name marked in the flex table.
    if (bmUpdateResult.hasErrors() || 
        (bmUpdateResult.getBmErrorList() != null && 
        bmUpdateResult.getBmErrorList().size() >= 1)) {
      //Errors are assigned to everycorresponding field
      Iterator<BmError> it = bmUpdateResult.getBmErrorList().iterator();
      while(it.hasNext()) {
        BmError bmError = it.next();
        formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
      }
      
      //Show a message at bottom of the form
      showFormMsg("Existen errores de Captura.","Errores de captura: <br>" + bmUpdateResult.errorsToString());

    } else {
      // On success the id returned by the server is adopted, and a returned object, when present,
      // replaces the local one.
      setId(bmUpdateResult.getId());
      
      //See if returned object is not null
      if (bmUpdateResult.getBmObject() != null)
  			setBmObject(bmUpdateResult.getBmObject());

    	saveSuccess();
    }
  }
	//--------------------------
	private void saveSuccess() {
		//If it's a form for dialog 
		if (!isLookupDialog()) {
			// Forms that are not lookup dialogs continue with saveNext.
			saveNext();
		} else {
			//Set the callerUi SuggestBox with recently inserted id
			if (callerSuggestBox != null) {
				// A lookup dialog hands the saved record back to the suggest box that opened it:
				// the selected id, plus text built from display fields 1 and 2 joined by a space,
				// so the object needs at least three display fields.
				callerSuggestBox.setSelectedId(id);

				String txt = getBmObject().getDisplayFieldList().get(1).toString();
        txt += " " + getBmObject().getDisplayFieldList().get(2).toString();
        callerSuggestBox.getValueBox().setText(txt);
			}

			// The dialog is hidden even when no caller suggest box was set.
			formDialogBox.hide();
		}
	}
	//--------------------------
  public void saveNext() {
    // Single, single-slave and detail forms stay open, show a success message and reload the
    // record from the server; other types leave through prepareClose.
    if (isSingle() || isSingleSlave() || isDetailForm())  {
      showFormMsg("Registro Almacenado Exitosamente.", "Registro Almacenado Exitosamente.");
      get(id);
    } else
      prepareClose();
  }
  //--------------------------
  public void update(String confirmMessage) {
    try {
      if (!isLoading()) {
        startLoading();
        
        if (Window.confirm(confirmMessage)) {
          BmObject saveBmObject = populateBObject();

          if (autoValidate(saveBmObject)) {
            // Loading is stopped before calling update(BmObject), because that method sends only
            // when no load is running.
            stopLoading();
            update(saveBmObject);
          } else
            stopLoading();
        } else {
          // Declining the confirmation reloads the record, and the rebuild discards any edits made
          // in the widgets.
          stopLoading();
          get(id);
        }
      }
    } catch (BmException e) {
      stopLoading();
      showFormMsg("Error al Guardar.",
          "UiForm-update(): " 
              + e.toString());
    }
  }
  //--------------------------
  public void update(BmObject saveBmObject) {
    // Sends the same save RPC as save(BmObject), but the result goes to processUpdateResult, which
    // ends in updateSuccess instead of saveSuccess.
    setBmObject(saveBmObject);
    //Asynchronous Callback
    AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
      @Override
      public void onFailure(Throwable caught) {
        stopLoading();
        handleRPCFailure(this.getClass().getName() + "-update()", caught);
      }
      //--------------
      @Override
      public void onSuccess(BmUpdateResult result) {
        stopLoading();
        processUpdateResult(result);
      }
    };
    
    //Make the RPC call    
    try {
      if (!isLoading()) {
        startLoading();
        
        msgPanel.setVisible(false);

        getUiParams().
          getBmObjectServiceAsync().save(
            getBmObject().getPmClass(), 
            getBmObject(), 
            callback);
      }
    } catch (SFException e) {
      stopLoading();
      handleRPCException(this.getClass().getName() + "-update()", e);
    }
  }
  //--------------------------
  private void processUpdateResult(BmUpdateResult bmUpdateResult) {
    // Uses the same failure test and per-field marking as processSaveResult.
    if (bmUpdateResult.hasErrors() || 
        (bmUpdateResult.getBmErrorList() != null && 
         bmUpdateResult.getBmErrorList().size() >= 1)) {
      //Errors are assigned to every corresponding field
      Iterator<BmError> it = bmUpdateResult.getBmErrorList().iterator();
      while(it.hasNext()) {
        BmError bmError = it.next();
        formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
      }
      
      //Show an message at bottom of the form
      showFormMsg("Existen errores de Captura.","Errores de captura: <br>" + bmUpdateResult.errorsToString());

    } else {
      setId(bmUpdateResult.getId());

      //See if returned object is not null
      if (bmUpdateResult.getBmObject() != null)
        setBmObject(bmUpdateResult.getBmObject());
      updateSuccess();
    }
  }
  //--------------------------
  private void updateSuccess() {
    //If it's a form for dialog 
    if (!isLookupDialog()) {
      // Unlike saveNext, updateNext always reloads the record and never closes the form.
      updateNext();
    } else {
      //Set the callerUi SuggestBox with recently inserted id
      if (callerSuggestBox != null) {
        // Same hand-back to the caller suggest box as in saveSuccess, built from display fields 1
        // and 2.
        callerSuggestBox.setSelectedId(id);

        String txt = getBmObject().getDisplayFieldList().get(1).toString();
        txt += " " + getBmObject().getDisplayFieldList().get(2).toString();
        callerSuggestBox.getValueBox().setText(txt);
      }

      formDialogBox.hide();
    }
  }
  //--------------------------
  public void updateNext() {
  	get(id);
  }
  //--------------------------
	public void delete(BmObject bmObject) {
    //Asynchronous Callback
    AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
      @Override
      public void onFailure(Throwable caught) {
        stopLoading();
        handleRPCFailure(this.getClass().getName() + "-save()", caught);
      }
      //--------------
      @Override
      public void onSuccess(BmUpdateResult result) {
        stopLoading();
        processDeleteResult(result);
      }
    };
  	
    //Make the RPC call    
    try {
      // Sends only when idle; the result goes to processDeleteResult.
      if (!isLoading()) {
        startLoading();

        getUiParams().
          getBmObjectServiceAsync().delete(
            bmObject.getPmClass(), 
            bmObject, 
            callback);
      }
    } catch (SFException e) {
      stopLoading();
      handleRPCException(this.getClass().getName() + "-save()", e);
    }	
	}
  //--------------------------
  private void processDeleteResult(BmUpdateResult bmUpdateResult) {
    // Uses the same failure test as saves; server errors are marked per field, and the strip says
    // the record cannot be deleted.
    if (bmUpdateResult.hasErrors() || 
        (bmUpdateResult.getBmErrorList() != null && 
         bmUpdateResult.getBmErrorList().size() >= 1)) {
      //Errors are assigned to every corresponding field
      Iterator<BmError> it = bmUpdateResult.getBmErrorList().iterator();
      while(it.hasNext()) {
        BmError bmError = it.next();
        formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
      }
      
      //Show an message at bottom of the form
      showFormMsg("El Registro no se puede Eliminar.",
          "Errores de captura: <br>" + bmUpdateResult.errorsToString());

    } else {
    	// On success the form closes instead of reloading, since the record is gone; a detail form
    	// first sets its program's UI type to MASTER.
    	if (getUiType() == UiParams.DETAILFORM)
    		//If its a detail form change to the program object
    		setUiType(getBmObject().getProgramCode(), UiParams.MASTER);
    	
			prepareClose();
    }
  }
	//============================================================================
	/* Business Rules connected to the Form including the Validators */
	/* To be overridden */
	public boolean validate(BmObject bmObject) throws BmException {
		// The default accepts everything; an override can add messages through displayError and
		// return false, which stops the save or update.
		return true;	
	}
	//============================================================================
	/* Reading & Writting from/to Form FlexTable */
	/* To be overridden */
	public void populateFields() {	}
	//--------------------------
	public BmObject populateBObject() throws BmException {
	  //To be overridden
		return null;	
	}
	//============================================================================
	public void formValueChange(String value){	
		/* To be overridden */
	}
	//--------------------------
	public void formTextChange(ValueChangeEvent<String> event) {
		// Text values pass to formValueChange unchanged.
		formValueChange(event.getValue());
	}
	//--------------------------
	public void formBooleanChange(ValueChangeEvent<Boolean> event) {
		// Boolean values reach formValueChange in their toString form, such as "true" or "false";
		// date values are converted the same way just below.
		formValueChange(event.getValue().toString());
	}
	//--------------------------
	public void formDateChange(ValueChangeEvent<Date> event) {
		formValueChange(event.getValue().toString());
	}
	//--------------------------
  public void formListChange(ChangeEvent event) {
    // Lists report through the DOM "value" property of the event source, which for a select
    // element is the value of the selected option.
    formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));
  }	
	//--------------------------
  public void formSuggestionSelectionChange(UiSuggestBox uiSuggestBox){	
    /* To be overridden */
  }
	//============================================================================
	public void close() { 
	  //To be overridden 
		showErrorMessage(
				getClass().getName() 
				+ "-close() ERROR: Este método debe ser sobrecargado. ");
	}
  //--------------------------
  protected void prepareClose() {
    // If the caller program is this same program (compared ignoring case), or the form is not a
    // master, the subclass close runs. A master form opened from another program instead shows
    // that caller program.
    if (getUiParams().getCallerProgramCode().equalsIgnoreCase(
        getBmObject().getProgramCode()))
      close();
    else if (isMaster())
      getUiParams().getUiProgramFactory().showProgram(
        getUiParams().getCallerProgramCode());
    else		
      close();
  }
	//============================================================================
	/* Methods used to end the UI Dialog processes */
	public void postShow() { }
	//--------------------------
  public void setCallerSuggestBox(UiSuggestBox callerSuggestBox) {
    this.callerSuggestBox = callerSuggestBox;
  }
  //--------------------------  
  public int getViewCols() {
    return viewCols;
  }
  //--------------------------
  public void setViewCols(int viewCols) {
    // Takes effect the next time setViewFields runs, that is, on the next render of a view.
    this.viewCols = viewCols;
  }
	//============================================================================
	/* Object atributes Handlers */
	public int getId() {
		return id;
	}
	//--------------------------
	public int getAttempt() {
		return attempt;
	}
	//--------------------------
	public void setAttempt(int attempt) {
		// get and its callbacks also write this value; changing it from outside changes how many
		// load retries remain.
		this.attempt = attempt;
	}
  //--------------------------  
  public String getSFLog() {
    return sFLog;
  }
  //--------------------------
  public void setSFLog(String sFLog) {
    this.sFLog = sFLog;
  }
	//============================================================================
}
