/*
 * Shows the file records of one program and one foreign record as floating label boxes, followed
 * by a box for adding a new one. Clicking a name opens the file link in a new window, and the edit
 * icon loads that record into the inherited form. The constructor sets a forced equals filter on
 * the program id. postShow adds value filters for the program id and the foreign record's id, and
 * hides the save and delete buttons when the list is disabled or permission is missing.
 * populateFields binds a name box and an upload box, and populateBObject builds a new BmoFile from
 * them.
 */
package com.calsatix.client.sf;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.calsatix.client.ui.UiClickHandler;
import com.calsatix.client.ui.UiFileUploadBox;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListFlexTable;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.fields.UiTextBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.sf.BmoFile;

public class UiFileLabelList extends UiFormLabelList {
	BmoFile bmoFile;
	
	int programId;
	/**
	 * Supplies the foreign id for filters and saves, and its program code decides the write and
	 * delete permissions.
	 */
	BmObject foreignBmObject;
			
	UiTextBox nameTextBox = new UiTextBox();
	/**
	 * Field initializers run after super(...) returns, so getUiParams() here sees what the
	 * superclass constructor set up.
	 */
	UiFileUploadBox blobkeyUploadBox = new UiFileUploadBox(getUiParams());

	String fileKeyRaw = "";

	public UiFileLabelList(UiParams uiParams, int programId, 
			BmObject foreignBmObject, boolean enabled) {
		super(uiParams, new BmoFile());
		bmoFile = (BmoFile)getBmObject();

		this.foreignBmObject = foreignBmObject;
		this.programId = programId;
				
		forceFilter = new BmFilter();
		// Forces the list to records whose program id equals the given program id.
		forceFilter.setValueLabelFilter(bmoFile.getKind(), 
				bmoFile.getProgramId().getName(), 
				bmoFile.getProgramId().getLabel(), 
				BmFilter.EQUALS, programId, 
				bmoFile.getProgramId().getName());				
		
		setEnabled(enabled);		
	}
	@Override
	public void displayList() {
		while (iterator.hasNext()) {
			final BmoFile bmoFile = (BmoFile)iterator.next();

			HorizontalPanel hp = new HorizontalPanel();
			hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			hp.setStyleName("fileLabelBox");
			// The box tooltip lists all of the record's fields.
			hp.setTitle(bmoFile.fieldsToString());

			Label label = new Label(bmoFile.getName().toString());
			label.setStyleName("listCellLink");
			label.addClickHandler(new UiClickHandler(bmoFile) {
				@Override
				public void onClick(ClickEvent event) {
					// The link is built from the blob key by GwtUtil.parseImageLink and opened in
					// a new window.
					String link = GwtUtil.parseImageLink(getUiParams().getSFParams(), ((BmoFile)bmObject).getBlobkey());
					Window.open(link, "_blank", "");					
				}							
			});
			hp.add(label);
			UiListFlexTable.prepareListLabel(getUiParams(), bmoFile.getBlobkey(), hp);

			// The edit icon needs the list to be enabled and delete permission, not write
			// permission.
			if (isEnabled() && getUiParams().getSFParams().hasDelete(foreignBmObject.getProgramCode())) {
				Image editImage = new Image("./icons/edit.png");  
				editImage.setStyleName("formLabelImage");
				editImage.setTitle("Editar Registro.");
				editImage.addClickHandler(new UiClickHandler(bmoFile) {
					@Override
					public void onClick(ClickEvent event) {
						get(bmObject.getId());
					}
				});
				hp.add(editImage);
			}

			// Floating every box left puts the labels side by side in a row that wraps.
			hp.getElement().getStyle().setFloat(Style.Float.LEFT);

			listPanel.add(hp);
		}

		// The new-record box is added last, and only when enabled with write permission.
		if (isEnabled() && getUiParams().getSFParams().hasWrite(foreignBmObject.getProgramCode())) {
			HorizontalPanel hp = new HorizontalPanel();
			hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			hp.setStyleName("formLabelBoxNew");
					
			hp.add(newRecordImage);
	
			hp.getElement().getStyle().setFloat(Style.Float.LEFT);
	
			listPanel.add(hp);
		}
	}	
	@Override
	public void postShow() {
		BmFilter filterPrograms = new BmFilter();
		filterPrograms.setValueFilter(bmoFile.getKind(), bmoFile.getProgramId().getName(), programId);
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(filterPrograms);
		
		BmFilter filterForeign = new BmFilter();
		filterForeign.setValueFilter(bmoFile.getKind(), bmoFile.getForeignId().getName(), foreignBmObject.getId());
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(filterForeign);

		// Disabled lists and users without permission get no save or delete button in the form.
		if (!isEnabled() || !getUiParams().getSFParams().hasWrite(foreignBmObject.getProgramCode()))
			saveButton.setVisible(false);
		if (!isEnabled() || !getUiParams().getSFParams().hasDelete(foreignBmObject.getProgramCode()))
			deleteButton.setVisible(false);		
	}	
	@Override
	public void populateFields() {
		bmoFile = (BmoFile)getBmObject();
		
		formFlexTable.addField(1, 0, nameTextBox, bmoFile.getName());
		formFlexTable.addField(2, 0, blobkeyUploadBox, bmoFile.getBlobkey());
	}
	@Override
	public BmObject populateBObject() throws BmException {
		// A new object is built on each save, and it takes the inherited id, so the same path
		// serves both create and update; size is always 1.
		bmoFile = new BmoFile();
		bmoFile.setId(id);
		bmoFile.getSize().setValue(1);
		bmoFile.getName().setValue(nameTextBox.getText());
		bmoFile.getBlobkey().setValue(blobkeyUploadBox.getBlobKey());

		bmoFile.getProgramId().setValue(programId);
		bmoFile.getForeignId().setValue(foreignBmObject.getId());
		
		return bmoFile;
	}
}
