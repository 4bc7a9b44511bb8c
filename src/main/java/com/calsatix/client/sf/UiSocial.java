/*
 * Lists social entries and edits each one in a dialog with name, description, link and icon
 * fields. The form stores the loaded record in the enclosing list's bmoSocial field in
 * populateFields and reuses that same object in populateBObject, so populateFields must run first.
 * The icon is saved as the upload box's blob key.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFileUploadBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoSocial;

public class UiSocial extends UiList {
	BmoSocial bmoSocial;
	
	public UiSocial(UiParams uiParams) {
		super(uiParams, new BmoSocial());
	}
	
	@Override
	public void create() {
		UiSocialForm uiSocialForm = new UiSocialForm(getUiParams(), 0);
		uiSocialForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiSocialForm uiSocialForm = new UiSocialForm(getUiParams(), bmObject.getId());
		uiSocialForm.show();		
	}

	public class UiSocialForm extends UiFormDialog {

		TextBox nameTextBox = new TextBox();
		TextArea descriptionTextArea = new TextArea();
		TextBox linkTextBox = new TextBox();
		UiFileUploadBox iconFileUploadBox = new UiFileUploadBox(getUiParams());

		public UiSocialForm(UiParams uiParams, int id) {
			super(uiParams, new BmoSocial(), id);
		}

		@Override
		public void populateFields() {
			bmoSocial = (BmoSocial) getBmObject();

			formFlexTable.addField(1, 0, nameTextBox, bmoSocial.getName());
			formFlexTable.addField(2, 0, descriptionTextArea, bmoSocial.getDescription());
			formFlexTable.addField(3, 0, linkTextBox, bmoSocial.getLink());
			formFlexTable.addField(4, 0, iconFileUploadBox, bmoSocial.getIcon());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// Writes the id the form was built with onto the record: 0 when it came from create,
			// the chosen record's id when it came from open.
			bmoSocial.setId(id);
			bmoSocial.getName().setValue(nameTextBox.getText());
			bmoSocial.getDescription().setValue(descriptionTextArea.getText());
			bmoSocial.getLink().setValue(linkTextBox.getText());
			bmoSocial.getIcon().setValue(iconFileUploadBox.getBlobKey());
			
			return bmoSocial;
		}

		@Override
		public void close() {
			// Closing builds and shows a fresh list instead of calling list() on the enclosing
			// instance.
			UiSocial uiSocialList =  new UiSocial(getUiParams());
			uiSocialList.show();
		}
	}

}
