/*
 * Shows the records of one program as a row of left-floated label boxes, each with edit and delete
 * icons, and edits one record at a time in a dialog box that holds a UiFormFlexTable. show()
 * builds the dialog and calls showList(), which applies a force filter and starts list(); the list
 * reply is walked by displayList(). Editing runs get() and then the dialog, and saving runs
 * save(), autoValidate(), save(BmObject), processUpdateResult() and reset(), which reloads the
 * list. Each server call starts only while isLoading() is false, and list and get make up to five
 * calls before reporting failure. populateBObject, populateFields, validate, postShow, postList
 * and formValueChange are hooks that do nothing or return fixed values here.
 */
package com.calsatix.client.ui;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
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

public class UiFormLabelList extends Ui {

	/**
	 * Each counter holds the number of calls made for the current list or get request; it is set
	 * to the passed attempt plus one before each call and back to zero on success.
	 */
	private int listAttempt=0,formAttempt=0;
	
	/**
	 * When set, showList adds this filter to the program's filter list in place of the force
	 * filter stored in the program params.
	 */
	protected BmFilter forceFilter;

	private BmObject bmObject;
	
	
	/**
	 * setListData replaces both data and iterator, and displayList uses up the iterator, so each
	 * list reply adds its rows only once.
	 */
	protected ArrayList<BmObject> data;
	
	protected FlowPanel listPanel = new FlowPanel();
	
	protected Iterator<BmObject> iterator;
	
	protected HorizontalPanel listMsgPanel = new HorizontalPanel();
	
	protected HorizontalPanel msgPanel = new HorizontalPanel();
	
	protected Label msgLabel = new Label();
	
	protected Image newRecordImage = new Image("./icons/show.png");
	
	/**
	 * Zero marks a new record; newRecord, reset and processDeleteResult set it to 0, and get sets
	 * it to the loaded record's id.
	 */
	protected int id;

	protected FlowPanel formPanel = new FlowPanel();

	protected UiFormFlexTable formFlexTable;
				
	protected DialogBox formDialogBox;
	
	protected HorizontalPanel buttonPanel = new HorizontalPanel();
	
	/**
	 * Long message shown when the error image or the message label is clicked; showListMsg and
	 * showFormMsg both overwrite it.
	 */
	String formErrors="";
	
	/**
	 * The save button reads AGREGAR for a new record and GUARDAR once get has loaded one; reset
	 * and newRecord set it back.
	 */
	protected Button saveButton=new Button("AGREGAR");
	protected Button deleteButton=new Button("ELIMINAR");
	protected Button closeButton=new Button("CERRAR");
	
	protected Image errorImage=new Image("./icons/error.png");

	boolean enabled = true;
		
	protected ValueChangeHandler<String> textChangeHandler;
	protected ValueChangeHandler<Boolean> booleanChangeHandler;
	protected ValueChangeHandler<Date> dateChangeHandler;
	protected ChangeHandler listChangeHandler;
		
	
	public UiFormLabelList(UiParams uiParams,BmObject bmObject){

		super(uiParams,new FlowPanel());

		this.bmObject=bmObject;
		
		// The force filter stored for this program is removed at the start and again at the end of
		// the constructor, after which the program params are reset.
		this.getUiParams().getUiProgramParams(getBmObject().getProgramCode()).removeForceFilter();
		
		this.listPanel.setSize("100%","30px");
		this.listPanel.setStyleName("formLabelPanel");

		this.buttonPanel.setStyleName("formButtonPanel");

		this.errorImage.setStyleName("formLabelImage");
		// Clicking the error image shows the last long message stored in formErrors.
		this.errorImage.addClickHandler(new ClickHandler(){
			public void onClick(ClickEvent event) {
					getUiParams().getUiTemplate().showSystemMessage(formErrors);
			}});

		this.listMsgPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		this.listMsgPanel.setStyleName("formLabelBoxNew");
		this.listMsgPanel.getElement().getStyle().setFloat(Style.Float.LEFT);
		this.listMsgPanel.add(errorImage);
		
		this.msgPanel.setSize("100%","35px");
		this.msgPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		this.msgPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		this.msgPanel.setVisible(false);
		this.msgPanel.setStyleName("formErrorPanel");

		this.msgLabel.setSize("100%","100%");
		this.msgLabel.setStyleName("formErrorTitleLabel");
		this.msgPanel.add(msgLabel);			
		this.msgLabel.addClickHandler(new ClickHandler(){
			public void onClick(ClickEvent event) {
					getUiParams().getUiTemplate().showSystemMessage(formErrors);
			}
		});			

		this.newRecordImage.setStyleName("formLabelImage");
		this.newRecordImage.setTitle("Agregar nuevo Registro.");
		this.newRecordImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
					newRecord();
			}
		});

		this.formFlexTable=new UiFormFlexTable(this.getUiParams());
		this.formFlexTable.setStyleName("form");
		this.formFlexTable.setWidth("400px");

		// Each change handler passes its event to a form*Change method, which turns the value into
		// a String and calls formValueChange, so one method sees edits from every field type.
		this.textChangeHandler=new ValueChangeHandler<String>(){
			@Override
			public void onValueChange(
					ValueChangeEvent<String> event) {
				formTextChange(event);			
			}};
		this.booleanChangeHandler=new ValueChangeHandler<Boolean>(){
			@Override
			public void onValueChange(
					ValueChangeEvent<Boolean> event) {
				formBooleanChange(event);			
			}};
			this.dateChangeHandler=new ValueChangeHandler<Date>(){
				@Override
				public void onValueChange(
						ValueChangeEvent<Date> event) {
					formDateChange(event);			
				}};
				this.listChangeHandler=new ChangeHandler(){
					@Override
					public void onChange(ChangeEvent event) {
						formListChange(event);			
					}};

			// A suggestion picked in any suggest box of the form is passed to
			// formSuggestionSelectionChange.
			UiSuggestBoxAction uiSuggestBoxAction=new UiSuggestBoxAction(){
				
				@Override
				public void onSelect(UiSuggestBox uiSuggestBox) {
					formSuggestionSelectionChange(uiSuggestBox);
				}
				
			};
			
		this.formFlexTable.setTextChangeHandler(this.textChangeHandler);
		this.formFlexTable.setBooleanChangeHandler(this.booleanChangeHandler);
		this.formFlexTable.setDateChangeHandler(this.dateChangeHandler);
		this.formFlexTable.setListChangeHandler(this.listChangeHandler);
		this.formFlexTable.setUiSuggestBoxAction(uiSuggestBoxAction);
					
		this.saveButton.setStyleName("formSaveButton");
		this.saveButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Clicks made while a request is in flight are ignored, so only one save runs at a
				// time.
				if (!isLoading()){
					save();
				}
			}
		});

		this.closeButton.setStyleName("formCloseButton");
		this.closeButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Closing only hides the dialog; the record and id stay as they are until get,
				// newRecord or reset fills the form again.
				formDialogBox.hide();
			}
		});
		
		this.deleteButton.setStyleName("formDeleteButton");
		this.deleteButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (!isLoading()){
				if (Window.confirm("Desea eliminar el registro?")) {
					delete();
				}
				}
			}
		});

		this.getUiParams().getUiProgramParams(getBmObject().getProgramCode()).removeForceFilter();

		this.getUiParams().resetUiProgramParams(getBmObject().getProgramCode());

	}

	@Override
	public void show(){
		
		// Without read permission, only an image whose title names the form is added, and no list
		// or dialog is built.
		if (getUiParams().getSFParams().hasRead(getBmObject().getProgramCode())){

			this.clearDP();

			// Save shows only with write permission; delete stays hidden until get loads an
			// existing record.
			this.saveButton.setVisible(false);
			if (getSFParams().hasWrite(getBmObject().getProgramCode())){
				this.saveButton.setVisible(true);
			}
			
			this.deleteButton.setVisible(false);
			this.buttonPanel.setHeight("100%");
			this.buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			this.buttonPanel.add(saveButton);
			this.buttonPanel.add(deleteButton);
			this.buttonPanel.add(closeButton);
			this.buttonPanel.add(msgPanel);
			
			// Fields are filled before the button panel is added; get, newRecord and reset repeat
			// this order after clearing the table.
			this.populateFields();

			this.formFlexTable.addButtonPanel(buttonPanel);

			// With autoHide set to true, a click outside closes the dialog; center() shows it, and
			// showList hides it again at its end, so it stays visible only after get or newRecord.
			this.formDialogBox = new DialogBox(true);
			this.formDialogBox.setText("Editar "+getSFParams().getProgramTitle(bmObject));
			this.formDialogBox.setGlassEnabled(true);

			formPanel.add(formFlexTable);

			ScrollPanel scrollPanel = new ScrollPanel();
			scrollPanel.setWidget(formPanel);
			this.formDialogBox.setWidget(scrollPanel);
			this.formDialogBox.center();

			// The list message panel stays hidden until showListMsg is called.
			this.listMsgPanel.setVisible(false);
			this.addToDP(listPanel);

			this.showList();
			
		}else{
			Image noAccessImage=new Image("./icons/system.png");
			noAccessImage.setTitle("No tiene Acceso a Visualizar: "+getUiParams().getSFParams().getProgramFormTitle(getBmObject()));
		    this.addToDP(noAccessImage);
		}

	}	

	protected void showList(){
		
		// An explicit forceFilter takes precedence; the params' own force filter is used only when
		// forceFilter is null.
		if (forceFilter!=null){
			getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(forceFilter);
		}else{
			BmFilter paramsForceFilter=getUiParams().getUiProgramParams(getBmObject().getProgramCode()).getForceFilter();
			if (paramsForceFilter!=null){
				getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(paramsForceFilter);				
			}
		}
		
		// Old rows are removed and listMsgPanel is added back first, so the error image stays at
		// the head of the row.
		this.listPanel.clear();
		this.listPanel.add(listMsgPanel);
		

		// postShow runs before the list request is sent, so it can still change filters.
		postShow();

	    list();

		// Hides the dialog that show() centered.
		this.formDialogBox.hide();


	}

	public void list() {
		list(0);
	}

	/**
	 * Trace: list() calls list(0), which sets the counter to 1; each failure calls list with the
	 * current count, so calls run with counts 1 to 5, and the fifth failure goes to
	 * handleRPCFailure.
	 */
	public void list(int listAttempt) {
		if (listAttempt<5){
		setListAttempt(listAttempt+1);
		final AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				if (getListAttempt()<5){
					list(getListAttempt());
				}else{
					handleRPCFailure(this.getClass().getName()+"-list()",caught);
				}
			}
			@Override
			public void onSuccess(ArrayList<BmObject> result) {
					stopLoading();
					setListAttempt(0);
					setListData(result);
					displayList();
					postList();
				}
			};

		try {
			if (!isLoading()){
				startLoading();
				getUiParams().getBmObjectServiceAsync().list(this.bmObject.getPmClass(),getUiParams().getUiProgramParams(getBmObject().getProgramCode()).getFilterList(),getBmObject().getSearchFields(),"", getBmObject().getOrderFields(),-1,-1,callback);
			}
		} catch (SFException e) {
			// An SFException raised while starting the call ends loading and is reported in the
			// form message panel.
			this.stopLoading();
			this.showFormMsg("Error al desplegar Lista.","Error: "+e.toString());
		}
		}
	}

	/**
	 * The iterator is taken over the new list, and displayList reads records from it.
	 */
	private void setListData(ArrayList<BmObject> data) {
		this.data=data;
		this.iterator=this.data.iterator();
	}

	public void displayList() {

		ArrayList<BmField> fields;

		fields=bmObject.getDisplayFieldList();

		while (iterator.hasNext()) {

			BmObject cellBmObject = iterator.next();

			// Each record's list box fields that are not internal are laid into one box through
			// UiListFlexTable.prepareListLabel, and the box's tooltip shows all of the record's
			// fields.
			fields=cellBmObject.getListBoxFieldList();
			
			Iterator<BmField> itf=fields.iterator();
			
			HorizontalPanel hp=new HorizontalPanel();
			hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			hp.setStyleName("formLabelBox");
			
			while (itf.hasNext()){

			BmField cellBmField=itf.next();
			
			if (!cellBmField.isInternal()){
				UiListFlexTable.prepareListLabel(this.getUiParams(),cellBmField,hp);
			}

			}

			hp.setTitle(cellBmObject.fieldsToString());
			
			// Edit and delete icons are added only while enabled; each click handler is built with
			// its row's record, and delete asks for confirmation first.
			if (isEnabled()){
				Image editImage=new Image("./icons/edit.png");
				editImage.setStyleName("formLabelImage");
				editImage.setTitle("Editar Registro.");
				editImage.addClickHandler(new UiClickHandler(cellBmObject) {
					@Override
					public void onClick(ClickEvent event) {
							get(bmObject.getId());
					}
				}
				);
				hp.add(editImage);

				Image deleteImage=new Image("./icons/remove.png");
				deleteImage.setStyleName("formLabelImage");
				deleteImage.setTitle("Eliminar Registro.");
				deleteImage.addClickHandler(new UiClickHandler(cellBmObject) {
					@Override
					public void onClick(ClickEvent event) {
						if (Window.confirm("Esta seguro que desea Eliminar el registro?")) {
							delete(bmObject);
						}
					}
				}
				);
				hp.add(deleteImage);
			}

			hp.getElement().getStyle().setFloat(Style.Float.LEFT);

			this.listPanel.add(hp);
			
		}
		
		// The box with the new-record icon is appended after all rows, and only while enabled.
		if (isEnabled()){
			HorizontalPanel hp=new HorizontalPanel();
			hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			hp.setStyleName("formLabelBoxNew");
			hp.add(this.newRecordImage);
			hp.getElement().getStyle().setFloat(Style.Float.LEFT);
			this.listPanel.add(hp);
		
		}

	}
	
	/**
	 * populateBObject returns null in this class, so a subclass must build the record from the
	 * form before autoValidate and save can work.
	 */
	public void save() {

		try {

			bmObject = this.populateBObject();

			if (this.autoValidate(bmObject)){
				
				save(bmObject);

			}
		} catch (BmException e) {
			this.showFormMsg("Error al Guardar.","UiFormList-save() Error: "+e.toString());
		}

	}

	/**
	 * Every non-internal field is checked, and each field's result goes to the table, even an
	 * empty one; failures are gathered as HTML list items, so two bad fields give "Errores: <li>A:
	 * ...</li><li>B: ...</li>".
	 */
	public boolean autoValidate(BmObject bmObject) throws BmException {

		BmField field;

		Iterator<BmField> fieldIterator = bmObject.getFieldList().iterator();

		boolean dataOk = true;
		String allErrors="";

		while (fieldIterator.hasNext()) {

			field = fieldIterator.next();

			if (!field.isInternal()){

			String errors = BmFieldValidator.validateBmField(field);

			formFlexTable.displayError(field.getName(), errors);

			if (errors.length() > 0) {
				allErrors+="<li>"+field.getLabel()+": "+errors+"</li>";
				dataOk = false;
			}

			}

		}

		// validate runs only when every field check passes, so a failure there shows the message
		// with an empty error list.
		if (dataOk) {
			dataOk = validate(bmObject);
		}

		if (!dataOk) {
			this.showFormMsg("Error de Captura","Errores: " + allErrors);
		}

		return dataOk;

	}

	/**
	 * Both message methods store the long message and set the error image's title; showListMsg
	 * reveals the panel in the list, and showFormMsg reveals msgPanel in the dialog.
	 */
	public void showListMsg(String shortMsg,String largeMsg) {
		this.formErrors = largeMsg;
		this.errorImage.setTitle(shortMsg);
		this.listMsgPanel.setVisible(true);
	}

	public void showFormMsg(String shortMsg,String largeMsg) {
		this.formErrors = largeMsg;
		this.errorImage.setTitle(shortMsg);		
		this.msgPanel.setVisible(true);
	}

	public void displayError(BmField bmField,String error){
		this.formFlexTable.displayError(bmField,error);
	}

	public void delete() {
		try {
			delete(this.populateBObject());
		} catch (BmException e) {
			this.showFormMsg("Error al Eliminar.","UiFormList-delete() ERROR: "+e.toString());
		}
	}

	/**
	 * Hook for building the record from the form; this class returns null.
	 */
	protected BmObject populateBObject() throws BmException {
		return null;
	}

	/**
	 * The service gets the class of the form's current record and the passed object as data.
	 */
	public void save(BmObject updateBmObject) {
		
		final AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
				public void onFailure(Throwable caught) {
					stopLoading();
					// Status code 0 means the request was aborted; no message is shown then
					if (!(caught instanceof StatusCodeException &&
						  ((StatusCodeException) caught).getStatusCode() == 0)) {
						showFormMsg("Error al Guardar.","Error al guardar: "+caught.toString());
					}
				}
				
				@Override
				public void onSuccess(BmUpdateResult result) {
					stopLoading();
					processUpdateResult(result);				
				}
			};

		try {
			if (!isLoading()){
				startLoading();
				// Old form errors are hidden as soon as the new save request starts.
				msgPanel.setVisible(false);
				getUiParams().getBmObjectServiceAsync().save(this.bmObject.getPmClass(),updateBmObject, callback);
			}
		} catch (SFException e) {
			this.stopLoading();
		this.showFormMsg("Error al Guardar.","Error: "+e.toString());
		}

	}

	/**
	 * A result counts as failed when hasErrors is true or its error list holds at least one entry;
	 * success clears the form and reloads the list through reset.
	 */
	private void processUpdateResult(BmUpdateResult bmUpdateResult) {
		if (bmUpdateResult.hasErrors()||(bmUpdateResult.getBmErrorList()!=null&&bmUpdateResult.getBmErrorList().size()>=1)) {

			Iterator<BmError> it=bmUpdateResult.getBmErrorList().iterator();

			while(it.hasNext()){

				BmError bmError=it.next();
				// Each error is shown next to the field whose name equals the error code.
				this.formFlexTable.displayError(bmError.getCode(), bmError.getMsg());

			}

			this.showFormMsg("Error al Guardar. ","Errores: "+bmUpdateResult.errorsToString());

		} else {
			reset();
		}
	}

	/**
	 * Unlike save, the class sent to the service comes from the passed record, so rows from the
	 * list can be deleted without loading them into the form.
	 */
	public void delete(BmObject bmObject) {
		final AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {

					public void onFailure(Throwable caught) {
						
						stopLoading();
						
						if (!(caught instanceof StatusCodeException &&
						  ((StatusCodeException) caught).getStatusCode() == 0)) {
							showFormMsg("Error al Eliminar. ", "Error: "+caught.toString());
						}
					}
					
					@Override
					public void onSuccess(BmUpdateResult result) {
						
						stopLoading();
						
						processDeleteResult(result);
					}
				};
				
		try {
				
			if (!isLoading()){
				startLoading();
				getUiParams().getBmObjectServiceAsync().delete(bmObject.getPmClass(),bmObject, callback);
			}

		} catch (SFException e) {
			this.stopLoading();
			this.showFormMsg("Error al Guardar.","UiFormList-delete() ERROR: "+e.toString());
		}

	}

	/**
	 * Only hasErrors is checked here; on success the id goes to 0 and reset reloads the list and
	 * hides the dialog.
	 */
	public void processDeleteResult(BmUpdateResult bmUpdateResult) {

		
		if (!bmUpdateResult.hasErrors()) {
			setId(0);
			reset();
		} else {
			this.showFormMsg("Error al Guardar","Error: "+bmUpdateResult.errorsToString());
		}

	}

	public void get(int id){
		get(id,0);
	}

	/**
	 * Retries work as in list, with the final id captured so each retry asks for the same record.
	 */
	public void get(final int id,int formAttempt) {
		if (formAttempt<5){
			setFormAttempt(formAttempt+1);
		AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				if (getFormAttempt()<5){
					get(id,getFormAttempt());
				}else{
					handleRPCFailure(this.getClass().getName()+"-get()",caught);
				}
			}
			@Override
			public void onSuccess(BmObject result) {
				stopLoading();
				setFormAttempt(0);
				// The loaded record becomes the form's record, so populateFields and any
				// getBmObject caller see it from here on.
				setBmObject(result);
				
				setId(getBmObject().getId());
				saveButton.setText("GUARDAR");
				deleteButton.setVisible(true);
				msgPanel.setVisible(false);
				
				// The dialog is shown before the table is cleared and filled again with the loaded
				// record.
				formDialogBox.show();
				
				formFlexTable.clear();
				populateFields();	
				
				formFlexTable.addButtonPanel(buttonPanel);
				
			}
		};

		try {
			if (!isLoading()){
				startLoading();
				getUiParams().getBmObjectServiceAsync().get(this.getBmObject().getPmClass(),id, callback);
			}
		} catch (SFException e) {
			this.stopLoading();
			this.showErrorMessage(this.getClass().getName()+"-get() ERROR: "+e.toString());
		}		
			
		}
	}

	/**
	 * Opens an empty form for a new record without reloading the list; a reset error is shown but
	 * the form still opens.
	 */
	protected void newRecord() {
			
			try {
				this.getBmObject().reset();
			} catch (BmException e) {
				this.showFormMsg("Error en el Refrescado de la Forma",this.getClass()+"-reset() "+e.toString());
			}

			this.id = 0;

			formFlexTable.clear();
			populateFields();			

			this.formFlexTable.addButtonPanel(this.buttonPanel);
			
			this.saveButton.setText("AGREGAR");
			this.deleteButton.setVisible(false);

			this.formDialogBox.show();
			
	}
	
	/**
	 * Called after a save or delete succeeds: it puts the form back to a new record, rebuilds the
	 * list and hides the dialog.
	 */
	protected void reset() {
		
		this.saveButton.setText("AGREGAR");
		
		this.id = 0;
		this.deleteButton.setVisible(false);
		this.msgPanel.setVisible(false);

		try {
			this.getBmObject().reset();
		} catch (BmException e) {
			this.showFormMsg("Error en el Refrescado de la Forma",this.getClass()+"-reset() "+e.toString());
		}

		// Rows are removed here, and list() rebuilds them when its response arrives. As in
		// showList, listMsgPanel is added back first.
		this.listPanel.clear();
		this.listPanel.add(listMsgPanel);
		
		formFlexTable.clear();
		populateFields();		

		this.formFlexTable.addButtonPanel(this.buttonPanel);

		// list returns before its reply arrives, so the dialog is hidden while the rows are still
		// loading.
		list();

		this.formDialogBox.hide();
		
	}

	/**
	 * enable and disable change the flag and button visibility at once, but rows already shown
	 * keep their icons until displayList runs again.
	 */
	public void enable() {
		this.setEnabled(true);
		this.newRecordImage.setVisible(true);
		this.saveButton.setVisible(true);
		this.deleteButton.setVisible(true);
		
	}
	
	public void disable() {
		this.setEnabled(false);
		this.newRecordImage.setVisible(false);
		this.saveButton.setVisible(false);
		this.deleteButton.setVisible(false);
	}
	
	public void populateFields(){
	}

	public void postList(){
	}

	public boolean validate(BmObject bmObject) throws BmException {
		return true;
	}

	public void formValueChange(String value){
	}

	public void formTextChange(ValueChangeEvent<String> event){
		this.formValueChange(event.getValue());			
	}

	/**
	 * A Boolean reaches formValueChange as "true" or "false".
	 */
	public void formBooleanChange(ValueChangeEvent<Boolean> event){
		this.formValueChange(event.getValue().toString());			
	}

	/**
	 * A Date reaches formValueChange in the format of Date.toString().
	 */
	public void formDateChange(ValueChangeEvent<Date> event){
		this.formValueChange(event.getValue().toString());			
	}

	/**
	 * This passes the value of the list (or upload) that changed.
	 */
	public void formListChange(ChangeEvent event){
		this.formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));			
	}

	public void formSuggestionSelectionChange(UiSuggestBox uiSuggestBox) {
		
	}	

	@Override
	public BmObject getBmObject() {
		return this.bmObject;
	}
	
	@Override
	public void setBmObject(BmObject bmObject) {
		this.bmObject=bmObject;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void postShow(){
		
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getListAttempt() {
		return listAttempt;
	}

	public void setListAttempt(int listAttempt) {
		this.listAttempt = listAttempt;
	}

	public int getFormAttempt() {
		return formAttempt;
	}

	public void setFormAttempt(int formAttempt) {
		this.formAttempt = formAttempt;
	}

}
