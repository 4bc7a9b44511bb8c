/*
 * Provides the base dialog for editing one BmObject record, with hooks that subclasses fill in.
 * The constructor builds the buttons, the message panel and the change handlers, and routes each
 * field change to an overridable form*Change method. show() opens the DialogBox and calls get(id).
 * get fetches the record over RPC, or resets it when the id is not positive, and then renderForm
 * rebuilds the table through populateFields, the files and formats section, setButtons and
 * postShow. Save, delete and update first build an object with populateBObject, send it through
 * the async service, and then either mark server errors on the fields or go on to close. One
 * loading flag, set by startLoading and cleared by stopLoading, stops a second RPC from starting
 * while one is pending.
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
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.calsatix.client.sf.UiFileLabelList;
import com.calsatix.client.sf.UiFormatDisplayLabelList;
import com.calsatix.shared.BmError;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldValidator;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoProgram;

import java.util.Date;
import java.util.Iterator;

/** 
 This is responsible for 
 - CRUD Process Calls. 
 - Populate User Interface for loading data. 
 - Save data from user forms.
 - Triggers Custom Ui Fields and Behavior.
 - serves as the interface between display and methods. 
 */

public class UiFormDialog extends Ui {

	/**
	 * Record id being edited; get(id) fetches only when it is above 0, otherwise it renders a
	 * blank form for a new record.
	 */
	protected int id;
	private String sFLog;
	/**
	 * True between startLoading and stopLoading; the button handlers and every RPC method do
	 * nothing while it is set.
	 */
	private boolean loading = false;
	/**
	 * Number of get requests made for the current load; it is reset to 0 on success and read by
	 * the failure callback to decide whether to retry.
	 */
	private int attempt = 0;
	protected Button saveButton = new Button("GUARDAR");
	protected Button deleteButton = new Button("ELIMINAR");
	protected Button closeButton = new Button("CERRAR");
	protected FlowPanel formPanel = new FlowPanel();
	protected UiFormFlexTable formFlexTable;
	protected HorizontalPanel buttonPanel = new HorizontalPanel();
	protected HorizontalPanel programEnabledPanel = new HorizontalPanel();
	protected HorizontalPanel msgPanel = new HorizontalPanel();
	protected Label msgLabel = new Label();
	/**
	 * At construction foreignField is still empty, so the constructor always sets this pair to the
	 * id and the object's id field name.
	 */
	protected int foreignId = 0;
	protected String foreignField = "";
	protected DialogBox formDialogBox;
	protected UiSuggestBox callerSuggestBox;
	protected ValueChangeHandler<String> textChangeHandler;
	protected ValueChangeHandler<Boolean> booleanChangeHandler;
	protected ValueChangeHandler<Date> dateChangeHandler;
	protected ValueChangeHandler<String> suggestionTextChangeHandler;
	protected ChangeHandler listChangeHandler;
	/**
	 * HTML list items shown in full when msgLabel is clicked; autoValidate clears it, displayError
	 * appends to it and showFormMsg replaces it.
	 */
	String formErrors = "";
	/**
	 * Stays null until setProgramFiles runs, which happens only for a saved record whose program
	 * enables files.
	 */
	private UiFileLabelList uiFileLabelList;
	private boolean enableFiles = true;
	protected boolean newRecord = true;
	protected boolean deleted = false;
	/**
	 * Stays null until setProgramFormats runs; setFormatEmailTo checks for this.
	 */
	UiFormatDisplayLabelList uiFormatDisplayList;
	
	/**
	 * Builds the widgets and handlers without showing anything; show() must be called to open the
	 * dialog and load the record.
	 */
	public UiFormDialog(UiParams params, BmObject bmObject, int id) {
		super(params, bmObject);
		this.id = id;
		formFlexTable = new UiFormFlexTable(params);

		formPanel.setStyleName("form");
		msgPanel.setSize("100%", "35px");
		msgPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		msgPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		msgPanel.setVisible(false);
		msgPanel.setStyleName("formErrorPanel");
		msgLabel.setSize("100%", "100%");
		msgLabel.setStyleName("formErrorTitleLabel");
		msgPanel.add(msgLabel);
		// The label holds only the short message; a click shows the longer text kept in
		// formErrors.
		msgLabel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				getUiParams().getUiTemplate().showSystemMessage(formErrors);
			}
		});

		// prevent refresh and dataloss
		getUiParams().blockWindowClose();

		// Field initializers have already set foreignId to 0 here, so in practice only id decides
		// newRecord.
		if (id > 0 || foreignId > 0) {
			newRecord = false;
		} else {
			newRecord = true;
		}
		
		if (foreignField.length() > 0) {
			// don't change ids
		} else {
			foreignId = id;
			foreignField = this.getBmObject().getIdFieldName();
		}
		
		buttonPanel.setStyleName("formButtonPanel");
		buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		// Change Handlers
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

		UiSuggestBoxAction uiSuggestBoxAction = new UiSuggestBoxAction() {
			@Override
			public void onSelect(UiSuggestBox uiSuggestBox) {
				formSuggestionSelectionChange(uiSuggestBox);
			}
		};

		// formFlexTable attaches these handlers to the fields it creates, so every input reports
		// back to this dialog.
		formFlexTable.setTextChangeHandler(textChangeHandler);
		formFlexTable.setBooleanChangeHandler(booleanChangeHandler);
		formFlexTable.setDateChangeHandler(dateChangeHandler);
		formFlexTable.setListChangeHandler(listChangeHandler);
		formFlexTable.setUiSuggestBoxAction(uiSuggestBoxAction);

		// Set Buttons
		// save button
		saveButton.setStyleName("formSaveButton");
		saveButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// A click during a pending RPC is ignored, which prevents a double save.
				if (!isLoading()) {
					save();
				}
			}
		});

		deleteButton.setStyleName("formDeleteButton");
		deleteButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (!isLoading()) {
					// Window.confirm blocks until the user answers; delete runs only if the user
					// accepts.
					if (Window.confirm("Desea eliminar el registro?")) {
						delete();
					}
				}
			}
		});

		closeButton.setStyleName("formCloseButton");
		closeButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (!isLoading()) {
					dialogClose();
				}
			}
		});

	}

	/**
	 * Loading state is shared by all RPC methods of this dialog and controls the template's
	 * loading panel.
	 */
	@Override
	public boolean isLoading() {
		return loading;
	}
	@Override
	public void startLoading() {
		loading = true;
		getUiParams().getUiTemplate().getLoadingPanel().show();
	}
	@Override
	public void stopLoading() {
		// The panel is hidden before the flag clears; the retry in get relies on the flag being
		// false after stopLoading.
		getUiParams().getUiTemplate().getLoadingPanel().hide();
		loading = false;
	}// --- loading functionality ---//

	
	
	
	@Override
	public void show() {
		
		// With the modal setting the box is modal and not auto-hiding; otherwise it auto-hides
		// when the user clicks outside it.
		if (getSFParams().getBmoSFConfig().getModalForm().toBoolean())
			formDialogBox = new DialogBox(false, true);
		else
			formDialogBox = new DialogBox(true);
		formDialogBox.setGlassEnabled(true);

		formDialogBox.setText("Editar " + getSFParams().getProgramTitle(getBmObject()));

		ScrollPanel scrollPanel = new ScrollPanel();
		if (this.getUiParams().isMobile()) {
			scrollPanel.setSize(Window.getClientWidth() + "px", Window.getClientHeight() + "px");
		} else {
			// For example, a 1000 by 800 window gives a scroll area of 800px by 480px.
			scrollPanel.setSize((Window.getClientWidth() * .8) + "px", (Window.getClientHeight() * .6) + "px");
		}

		scrollPanel.setWidget(formPanel);
		formDialogBox.setWidget(scrollPanel);

		// For example, a 1000px window places the box at left 100px and twice NORTHSIZE from the
		// top; on mobile no position is set.
		Double left = (Window.getClientWidth() * .1);
		if (!this.getUiParams().isMobile()) {
			// away from the top
			formDialogBox.setPopupPosition(left.intValue(), (UiTemplate.NORTHSIZE * 2));
		}
		formPanel.setSize("99%", "100%");

		formDialogBox.show();
		// A lookup dialog always opens a new record, so get renders an empty form without an RPC.
		if (this.isLookupDialog()) {
			id = 0;
		}
		// If an RPC is already running, no load starts and the form stays empty.
		if (!this.isLoading())
			get(id);
	}

	/**
	 * Clearing rows and sections first lets renderForm run after every get without duplicating
	 * fields. populateFields runs first, so the files and formats rows go after the subclass
	 * fields, and postShow runs once all fields exist.
	 */
	public void renderForm() {
		formPanel.clear();
		formFlexTable.removeAllRows();
		formFlexTable.clearSections();
		populateFields();
		setProgramEnabled();
		setButtons();
		postShow();
		formPanel.add(formFlexTable);
	}

	/**
	 * Adds the files and formats section after the current last row, only for saved records. For
	 * example, with 10 rows and both options on, the label goes in row 10, files in row 11 and
	 * formats in row 12. With only formats on, formats go in row 11. The section is then
	 * collapsed.
	 */
	private void setProgramEnabled() {
		BmoProgram bmoProgramObject = new BmoProgram();

		try {
			if (id > 0) {
				
				bmoProgramObject = getUiParams().getSFParams().getBmoProgram(this.getBmObject().getProgramCode());

				int row = formFlexTable.getRowCount();
				int col = 0;
				String sectionName = "";
				if (bmoProgramObject.getEnableFiles().toBoolean() && bmoProgramObject.getEnableFormats().toBoolean())
					sectionName = "Archivos y Formatos";
				else if (bmoProgramObject.getEnableFiles().toBoolean())
					sectionName = "Archivos";
				else if (bmoProgramObject.getEnableFormats().toBoolean())
					sectionName = "Formatos";

				if (!sectionName.equals(""))
					formFlexTable.addSectionLabel(row++, col, sectionName, 2);

				if (bmoProgramObject.getEnableFiles().toBoolean())
					setProgramFiles(row++, col);
				if (bmoProgramObject.getEnableFormats().toBoolean())
					setProgramFormats(row, col);

				// hide
				if (!sectionName.equals(""))
					formFlexTable.hideSection(sectionName);

			} else {
				programEnabledPanel.setVisible(false);
			}
		} catch (SFException e) {
			// When the program cannot be loaded, a message is shown and the form renders without
			// this section.
			getUiParams().getUiTemplate().showSystemMessage(this.getClass().getName() + "-setProgramEnabled(): No se pudo obtener el Modulo: " + getBmObject().getProgramCode());
		}

	}

	private void setProgramFormats(int row, int col) {
		// Built from the program id of the bound object, so it lists the formats for that program.
		uiFormatDisplayList = new UiFormatDisplayLabelList(getUiParams(), getBmObjectBmoProgram().getId(), this.getBmObject());
		formFlexTable.addField(row, col, uiFormatDisplayList);
	}
	
	protected void setFormatEmailTo(String formatEmailDefaultTo, String formatEmailDefaultToName) {
		if (uiFormatDisplayList != null) {
			uiFormatDisplayList.setDefaultTo(formatEmailDefaultTo);
			uiFormatDisplayList.setDefaultToName(formatEmailDefaultToName);			
		}
	}

	private void setProgramFiles(int row, int col) {
		// enableFiles is read here, so setEnableFiles only takes effect if it is called before
		// renderForm.
		uiFileLabelList = new UiFileLabelList(getUiParams(), getBmObjectBmoProgram().getId(), this.getBmObject(), enableFiles);
		formFlexTable.addField(row, col, uiFileLabelList);
	}

	public void enableFiles() {
		// Precondition: renderForm must already have created the file list (saved record with
		// files enabled), otherwise uiFileLabelList is null.
		uiFileLabelList.enable();
	}

	public void disableFiles() {
		uiFileLabelList.disable();
	}

	/**
	 * Save shows only with write permission; delete shows only for an existing id with delete
	 * permission; close always shows. msgPanel goes last so errors appear beside the buttons.
	 */
	public void setButtons() {
		// Set Buttons
		// save button
		saveButton.setVisible(false);
		if (this.getUiParams().getSFParams().hasWrite(this.getBmObject().getProgramCode())) {
			saveButton.setVisible(true);
		}
		// delete button
		deleteButton.setVisible(false);
		if (id > 0) { // Not a new record
			if (this.getUiParams().getSFParams().hasDelete(this.getBmObject().getProgramCode())) {
				deleteButton.setVisible(true);
			}
		}

		closeButton.setVisible(false);
		closeButton.setVisible(true);

		buttonPanel.add(saveButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(msgPanel);
		formFlexTable.addButtonPanel(buttonPanel);
	}

	/** Manages lifecycle of saving an object */
	public void save() {
		// Builds the object from the subclass fields and sends it only if autoValidate passes; a
		// BmException is shown in the form message instead of being thrown.
		try {
			BmObject saveBmObject = populateBObject();
			if (autoValidate(saveBmObject)) {
				save(saveBmObject);
			}
		} catch (BmException e) {
			showFormMsg("Error al Guardar.", "UiBoDialogForm.save Error: " + e.toString());
		}
	}

	public void delete() {
		try {			
			// No validation here; the button handler has already asked the user to confirm.
			delete(populateBObject());
		} catch (BmException e) {
			showFormMsg("Error al Borrar", "UiBoDialogForm.delete Error: " + e.toString());
		}
	}

	public void showFormMsg(String shortMsg, String largeMsg) {
		// The long text is kept for the msgLabel click handler, and the short text is what appears
		// in the panel.
		formErrors = largeMsg;
		msgLabel.setText(shortMsg);
		msgPanel.setVisible(true);
	}

	/**
	 * Runs BmFieldValidator on each non-internal field and passes every result to the table,
	 * including empty ones. Subclass validate runs only when all field checks pass. For example,
	 * two failing fields give two list items and validate is skipped. Errors added by validate
	 * through displayError come before the field errors in the message.
	 */
	public boolean autoValidate(BmObject saveObject) throws BmException {
		boolean dataOk = true;
		formErrors = "";
		Iterator<BmField> fieldIterator = saveObject.getFieldList().iterator();
		String allErrors = "";

		while (fieldIterator.hasNext()) {
			BmField bmField = fieldIterator.next();

			// filter non input fields
			if (!bmField.isInternal()) {
				String errors = BmFieldValidator.validateBmField(bmField);
				formFlexTable.displayError(bmField.getName(), errors);
				if (errors.length() > 0) {
					allErrors += "<li>" + bmField.getLabel() + ": " + errors + "</li>";
					dataOk = false;
				}
			}
		}
		// do bo validation
		if (dataOk) {
			dataOk = validate(saveObject);
		}
		// show errors
		if (!dataOk) {
			showFormMsg("Errores de Captura", "Errores de captura: <br>" + formErrors + "<br>" + allErrors);
		}

		return dataOk;
	}

	/** Display custom error for form field */
	public void displayError(BmField bmField, String error) {
		// These items appear in autoValidate's message only when validate returns false; the next
		// showFormMsg overwrites them.
		formErrors += "<li>" + bmField.getLabel() + ": " + error + "</li>";
		formFlexTable.displayError(bmField, error);
	}

	/*******************************************************/
	public void setId(int id) {
		// Keeps the dialog's id and the bound object's id equal; a failure is shown rather than
		// thrown.
		this.id = id;
		try {
			this.getBmObject().setId(id);
		} catch (BmException err) {
			getUiParams().getUiTemplate().showErrorMessage(this.getClass().getName() + "-setId() ERROR: " + err.toString());
		}
	}

	/**
	 * Each new load starts counting retries from 0.
	 */
	public void get(int id) {
		get(id, 0);
	}

	/**
	 * Allows up to five requests per load. Starting from attempt 0, each call stores attempt+1 and
	 * each failure retries with the stored count, giving requests 1 to 5; the failure of the fifth
	 * goes to handleRPCFailure. stopLoading runs before a retry so the retry's isLoading check
	 * passes.
	 */
	public void get(int id, int attempt) {
		final int attempts = 5;
		if (attempt < attempts) {
			setAttempt(attempt + 1);

			AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
				@Override
				public void onFailure(Throwable caught) {
					stopLoading();
					if (getAttempt() < attempts) {
						get(getId(), getAttempt());
					} else {
						handleRPCFailure(this.getClass().getName() + "-get()", caught);
					}
				}

				@Override
				public void onSuccess(BmObject result) {
					stopLoading();
					setAttempt(0);
					setBmObject(result);

					// The id comes from the returned object, so the dialog follows whatever record
					// the server sent back.
					setId(getBmObject().getId());
					if (getBmObject().getId() > 0) {
						newRecord = false;
					}
					renderForm();
				}
			};

			try {
				// A load requested while another RPC is pending is dropped. For an id of 0 or less
				// no RPC is made: loading starts and stops at once, the object is reset and an
				// empty form is rendered.
				if (!isLoading()) {
					startLoading();
					if (id > 0)
						getUiParams().getBmObjectServiceAsync().get(this.getBmObject().getPmClass(), id, callback);
					else {
						this.stopLoading();
						this.getBmObject().reset();
						this.renderForm();
					}
				}
			} catch (SFException e) {
				stopLoading();
				handleRPCException(this.getClass().getName() + "-get()", e);
			}
		} // if attempt
	}

	public void save(final BmObject saveBmObject) {
		// The object is bound first so processSaveResult and any hooks see the values that were
		// sent.
		setBmObject(saveBmObject);

		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(this.getClass().getName() + "-save()", caught);
			}

			@Override
			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				processSaveResult(result); 
			}
		};
		try {
			if (!isLoading()) {
				startLoading();
				// Hides the previous error message before sending a new request.
				msgPanel.setVisible(false);
				getUiParams().getBmObjectServiceAsync().save(this.getBmObject().getPmClass(), this.getBmObject(), callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-save()", e);
		}

	} // save();

	/**
	 * The save counts as failed if hasErrors is true or the error list is not empty. Each error
	 * code is passed as the field name to mark. On success the server id replaces the local one,
	 * so a new record gets its assigned id, and the returned object, if any, replaces the bound
	 * one.
	 */
	private void processSaveResult(BmUpdateResult bmUpdateResult) {
		if (bmUpdateResult.hasErrors() || ((bmUpdateResult.getBmErrorList() != null) && (bmUpdateResult.getBmErrorList().size() >= 1))) {
			Iterator<BmError> bmErrorIterator = bmUpdateResult.getBmErrorList().iterator();
			while (bmErrorIterator.hasNext()) {
				BmError bmError = bmErrorIterator.next();
				formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
			}
			showFormMsg("Errores de Captura", "Errores de captura: <br>" + bmUpdateResult.errorsToString());
		} else {
			setId(bmUpdateResult.getId());
			if (bmUpdateResult.getBmObject() != null) {
				this.setBmObject(bmUpdateResult.getBmObject());
			}
			saveSuccess();
		}
	}

	// process the closing
	private void saveSuccess() {
		// A normal dialog hides and continues with saveNext. A lookup dialog writes the new id and
		// list text into the calling suggest box and hides without calling close().
		if (!isLookupDialog()) {
			formDialogBox.hide();
			saveNext();
		} else {
			// this is a lookup dialog call.. dont call any callback methods
			if (callerSuggestBox != null) {
				// load form return values
				// select this
				callerSuggestBox.setSelectedId(id);
				callerSuggestBox.getValueBox().setText(getBmObject().listBoxFieldsToString());
			}
			formDialogBox.hide();
		}
	}

	/** Save after actions */
	public void saveNext() {
		// Hook for actions after a save; by default it goes on to prepareClose.
		prepareClose();
	}

	/**
	 * startLoading runs before the confirm prompt so button clicks are ignored while it is open.
	 * stopLoading runs before update(saveObject) because that method skips when loading. Answering
	 * no reloads the record and discards the edits.
	 */
	public void update(final String confirmMessage) {
		try {
			if (!isLoading()) {
				startLoading();
				if (Window.confirm(confirmMessage)) {
					BmObject saveObject = populateBObject();
					if (autoValidate(saveObject)) {
						stopLoading();
						update(saveObject);
					} else
						stopLoading(); // form is not valid
				} else {
					// user selected no
					stopLoading();
					get(id);
				}
			}
		} catch (BmException err) {
			stopLoading();
			showFormMsg("Error al Guardar.", "UiForm-update(): " + err.toString());
		}
	}

	/**
	 * Same save RPC as save(BmObject), but the result goes to processUpdateResult, which keeps the
	 * dialog open.
	 */
	public void update(final BmObject saveBmObject) {
		setBmObject(saveBmObject);

		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(this.getClass().getName() + "-update()", caught);
			}

			@Override
			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				processUpdateResult(result);
			}
		};
		// attempt save
		try {
			if (!isLoading()) {
				startLoading();
				msgPanel.setVisible(false);
				getUiParams().getBmObjectServiceAsync().save(this.getBmObject().getPmClass(), this.getBmObject(), callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-update()", e);
		}

	}

	/**
	 * Error handling matches processSaveResult; on success the dialog reloads instead of closing.
	 */
	private void processUpdateResult(BmUpdateResult bmUpdateResult) {
		if (bmUpdateResult.hasErrors() || ((bmUpdateResult.getBmErrorList() != null) && (bmUpdateResult.getBmErrorList().size() >= 1))) {
			Iterator<BmError> bmErrorIterator = bmUpdateResult.getBmErrorList().iterator();
			while (bmErrorIterator.hasNext()) {
				BmError bmError = bmErrorIterator.next();
				formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
			}
			showFormMsg("Existen errores de Captura.", "Errores de captura: <br>" + bmUpdateResult.errorsToString());
		} else {
			setId(bmUpdateResult.getId());
			if (bmUpdateResult.getBmObject() != null) {
				this.setBmObject(bmUpdateResult.getBmObject());
			}
			updateSuccess();
		}
	}

	/** Update after actions */
	private void updateSuccess() {
		// Delegates to the overridable updateNext hook.
		updateNext();
	}

	/**
	 * Refetching by id redraws the form with the values the server stored.
	 */
	public void updateNext() {
		// fill form with updated data..
		get(id);
	}

	/*****************************************************************/
	public void delete(BmObject deleteObject) {
		// Unlike save, the object is not bound to the dialog before sending.
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				stopLoading();
				handleRPCFailure(this.getClass().getName() + "-delete()", caught);
			}

			@Override
			public void onSuccess(BmUpdateResult bmUpdateResult) {
				stopLoading();
				processDeleteResult(bmUpdateResult);
			}
		};
		// attempt delete
		try {
			if (!isLoading()) {
				startLoading();
				getUiParams().getBmObjectServiceAsync().delete(deleteObject.getPmClass(), deleteObject, callback);
			}
		} catch (SFException e) {
			stopLoading();
			handleRPCException(getClass().getName() + "-delete()", e);
		}

	}

	/**
	 * deleted is set before prepareClose, so an overriding close() can tell that the record was
	 * deleted.
	 */
	private void processDeleteResult(BmUpdateResult bmUpdateResult) {
		if (bmUpdateResult.hasErrors() || ((bmUpdateResult.getBmErrorList() != null) && (bmUpdateResult.getBmErrorList().size() >= 1))) {
			Iterator<BmError> bmErrorIterator = bmUpdateResult.getBmErrorList().iterator();
			while (bmErrorIterator.hasNext()) {
				BmError bmError = bmErrorIterator.next();
				formFlexTable.displayError(bmError.getCode(), bmError.getMsg());
			}
			showFormMsg("El Registro no se puede Eliminar.", "Errores de captura: <br>" + bmUpdateResult.errorsToString());
		} else {
			deleted = true;
			prepareClose();
		}
	}

	/**
	 * Hook for record-level checks; autoValidate calls it only after all field checks pass, and
	 * returning false shows formErrors.
	 */
	public boolean validate(BmObject recordset) throws BmException {
		return true;
	}

	public String getSFLog() {
		return sFLog;
	}

	public void setSFLog(String sFLog) {
		this.sFLog = sFLog;
	}

	/** Closes the form */
	protected void dialogClose() {
		// Resets newRecord before hiding so the dialog returns to the new-record state.
		newRecord = true;
		formDialogBox.hide();
		close();
	}

	/** Closes the form and hides the dialog. */
	protected void prepareClose() {
		// close() runs before the dialog hides.
		close();
		if (!isLookupDialog()) {
			formDialogBox.hide();
		} else {
			// close the form
			formDialogBox.hide();
		}
	}

	public void close() {
		// The default only shows an error asking for an override, so subclasses supply their own
		// closing behavior.
		getUiParams().getUiTemplate().showErrorMessage(this.getClass().getName() + "-close() ERROR: Este m\u00e9todo debe ser sobrecargado. ");
	}

	public void setCallerSuggestBox(UiSuggestBox CallerSuggestBox) {
		this.callerSuggestBox = CallerSuggestBox;
	}

	/**
	 * First step of renderForm; subclasses add their fields to formFlexTable here.
	 */
	public void populateFields() {
		// Overwrite this..
	}

	/**
	 * Subclasses return the object to send, built from the field values; save, delete and update
	 * all start from it.
	 */
	public BmObject populateBObject() throws BmException {
		// Overwrite this..
		return null; 
	}

	public void formValueChange(String stringValue) {
		// Overwrite this..
	}

	/**
	 * Every change hook except the suggestion one forwards a string to formValueChange.
	 */
	public void formTextChange(ValueChangeEvent<String> event) {
		// Overwrite this..
		formValueChange(event.getValue());
	}

	/**
	 * The value is passed as text, "true" or "false".
	 */
	public void formBooleanChange(ValueChangeEvent<Boolean> event) {
		// Overwrite this..
		formValueChange(event.getValue().toString());
	}

	/**
	 * The value is passed as the text of Date.toString.
	 */
	public void formDateChange(ValueChangeEvent<Date> event) {
		// Overwrite this..
		formValueChange(event.getValue().toString());
	}

	/**
	 * Reads the DOM "value" property of the widget that fired the event.
	 */
	public void formListChange(ChangeEvent event) {
		// Overwrite this..
		formValueChange(((Widget)event.getSource()).getElement().getPropertyString("value"));
	}

	/**
	 * Not forwarded to formValueChange; it runs only when the subclass overrides it.
	 */
	public void formSuggestionSelectionChange(UiSuggestBox uiSuggestBox) {
		// Overwrite this..
	}

	/**
	 * Last step of renderForm before the table is attached; it runs once all fields and buttons
	 * are in place.
	 */
	public void postShow() {
		// Overwrite this..
	}

	public boolean isEnableFiles() {
		return enableFiles;
	}

	/**
	 * Read when setProgramFiles creates the file list, so it must be set before renderForm.
	 */
	public void setEnableFiles(boolean enableFiles) {
		this.enableFiles = enableFiles;
	}

	public int getId() {
		return id;
	}
	/**
	 * Read by the failure callback in get to decide whether to retry.
	 */
	public int getAttempt() {
		return attempt;
	}

	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}
}
