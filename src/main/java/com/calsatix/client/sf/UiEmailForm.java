/*
 * Binds one BmoEmail to text widgets and sends it on save. populateFields copies the record into
 * the widgets and, when the sender is empty, fills it from the session's configuration. It also
 * resolves the user, program and workflow ids, which have no widgets. populateBObject later writes
 * the widgets and those ids back into the same record. get decides whether that record is loaded
 * from the server or taken as given.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiDateTimeBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoEmail;
import com.calsatix.shared.sf.BmoProgram;

/**
 * Composes and sends a single email; saving the record is what sends it. UiEmail opens it for its
 * list, and the format lists open it with a pre-filled BmoEmail.
 */
public class UiEmailForm extends UiFormDialog {
	TextBox toTextBox = new TextBox();
	TextBox toNameTextBox = new TextBox();
	TextBox cpTextBox = new TextBox();
	TextBox fromTextBox = new TextBox();
	TextBox fromNameTextBox = new TextBox();
	TextBox replyToTextBox = new TextBox();
	TextBox subjectTextBox = new TextBox();
	TextArea bodyTextArea = new TextArea();
	TextArea fixedBodyTextArea = new TextArea();
	
	UiDateTimeBox sentDateTimeBox = new UiDateTimeBox();
	
	UiSuggestBox programSuggestBox = new UiSuggestBox(new BmoProgram());
	
	/**
	 * populateFields reassigns this from getBmObject, so populateBObject writes into the record
	 * that was actually rendered.
	 */
	BmoEmail bmoEmail = (BmoEmail) getBmObject();
	
	/**
	 * Kept from populateFields until populateBObject, because no widget holds them and the user
	 * cannot edit them.
	 */
	int userId, programId, wFlowId;

	/**
	 * Set only by the constructor that takes a BmoEmail, and read only in get.
	 */
	boolean prefilled = false;
	
	public UiEmailForm(UiParams uiParams, int id) {
		super(uiParams, new BmoEmail(), id);
	}

	public UiEmailForm(UiParams uiParams, int id, BmoEmail bmoEmail) {
		super(uiParams, bmoEmail, id);
		prefilled = true;
	}

	/**
	 * get(0) would reset the pre-filled email to empty values, so it is rendered as given instead.
	 */
	@Override
	public void get(int id) {
		if (prefilled && id == 0)
			renderForm();
		else
			super.get(id);
	}

	@Override
	public void populateFields() {
		bmoEmail = (BmoEmail) getBmObject();

		formFlexTable.addField(1, 0, toTextBox, bmoEmail.getTo());
		formFlexTable.addField(2, 0, toNameTextBox, bmoEmail.getToName());
		formFlexTable.addField(3, 0, cpTextBox, bmoEmail.getCp());
		formFlexTable.addField(4, 0, replyToTextBox, bmoEmail.getReplyTo());

		// Only an empty sender is replaced, with the configured address and the application title.
		// A BmException is shown as an error, and the form still renders whatever the fields hold.
		if (bmoEmail.getFrom().toString().equals("")) {
			try {
				bmoEmail.getFrom().setValue(getUiParams().getSFParams().getBmoSFConfig().getEmail().toString());
				bmoEmail.getFromName().setValue(getUiParams().getSFParams().getMainAppTitle());

			} catch (BmException ex) {
				showErrorMessage(this.getClass().getName() + "-populateFields() ERROR: " + ex.toString());
				
			}
		}
		
		formFlexTable.addField(5, 0, fromTextBox, bmoEmail.getFrom());
		formFlexTable.addField(6, 0, fromNameTextBox, bmoEmail.getFromName());
		formFlexTable.addField(7, 0, subjectTextBox, bmoEmail.getSubject());
		formFlexTable.addField(8, 0, bodyTextArea, bmoEmail.getBody());
		formFlexTable.addField(9, 0, fixedBodyTextArea, bmoEmail.getFixedBody());
		
		userId = bmoEmail.getUserId().toInteger();
		
		// A user id of zero or less falls back to the logged-in user. For example, a new email
		// with userId 0 is saved under the session's user id.
		if (userId <= 0)
			userId = getUiParams().getSFParams().getLoginInfo().getUserId();
		
		programId = bmoEmail.getProgramId().toInteger();
		
		// The program id falls back the same way, to the form's own program.
		if (programId <= 0)
			programId = getBmObjectProgramId();
		
		wFlowId = bmoEmail.getWFlowId().toInteger();
	}
	
	@Override
	public void postShow() {
		// Runs after the form is shown, so the save button reads as a send action.
		saveButton.setText("ENVIAR");
	}
	
	@Override
	public BmObject populateBObject() throws BmException {
		bmoEmail.setId(id);
		bmoEmail.getTo().setValue(toTextBox.getText());
		bmoEmail.getToName().setValue(toNameTextBox.getText());
		bmoEmail.getCp().setValue(cpTextBox.getText());
		bmoEmail.getFrom().setValue(fromTextBox.getText());
		bmoEmail.getFromName().setValue(fromNameTextBox.getText());
		bmoEmail.getReplyTo().setValue(replyToTextBox.getText());
		bmoEmail.getSubject().setValue(subjectTextBox.getText());
		bmoEmail.getBody().setValue(bodyTextArea.getText());
		bmoEmail.getFixedBody().setValue(fixedBodyTextArea.getText());
		bmoEmail.getUserId().setValue(userId);
		bmoEmail.getProgramId().setValue(programId);
		
		// Only a positive workflow id is written; otherwise the field keeps the value it was
		// loaded with.
		if (wFlowId > 0)
			bmoEmail.getWFlowId().setValue(wFlowId);
		
		return bmoEmail;
	}

	/**
	 * Nothing to refresh here; UiEmail overrides this to reload its list.
	 */
	@Override
	public void close() {
	}
}
