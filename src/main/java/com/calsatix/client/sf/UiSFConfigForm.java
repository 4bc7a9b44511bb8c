/*
 * Edits the application's configuration record in a single form covering general settings, date
 * and time-zone handling, time clocks, and Google integration values. populateFields keeps the
 * loaded record and lays out each widget against its field in numbered rows. populateBObject later
 * copies every widget back into that same object, so it depends on populateFields having run.
 * Text, suggest, list, date and upload widgets each supply their value in their own way: as text,
 * as a selected id, or as a blob key.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiDateBox;
import com.calsatix.client.ui.UiFileUploadBox;
import com.calsatix.client.ui.UiForm;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiSuggestBox;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoCompany;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoSFConfig;
import com.calsatix.shared.sf.BmoUser;

public class UiSFConfigForm extends UiForm {
	
	TextBox appTitleTextBox = new TextBox();
	TextBox emailTextBox = new TextBox();
	TextBox printDateFormatTextBox = new TextBox();
	TextBox printDateTimeFormatTextBox = new TextBox();
	TextArea aboutTextArea = new TextArea();
	TextArea clientSecretsTextArea = new TextArea();
	UiSuggestBox startProgramSuggestBox = new UiSuggestBox(new BmoProgram());
	/**
	 * Field initializers run after the super constructor, so getUiParams() here already returns
	 * the params that were passed to UiForm.
	 */
	UiListBox defaultCompanyListBox = new UiListBox(getUiParams(), new BmoCompany());
	/**
	 * Holds the uploaded logo. Its blob key, not a file name, is what gets saved to the logo
	 * field.
	 */
	UiFileUploadBox logoUploadField = new UiFileUploadBox(getUiParams());
	CheckBox modalFormCheckBox = new CheckBox();
	UiSuggestBox wFlowCalendarUserSuggestBox = new UiSuggestBox(new BmoUser());
	CheckBox enableUserTimeClockCheckBox = new CheckBox();
	CheckBox enableGpsTimeClockCheckBox = new CheckBox();
	TextBox maxRecordsTextBox = new TextBox();
	TextBox maxUsersTextBox = new TextBox();
	TextBox maxCompaniesTextBox = new TextBox();
	TextBox stdTimeZoneTextBox = new TextBox();
	UiDateBox stdStartDateBox = new UiDateBox();
	TextBox dayTimeZoneTextBox = new TextBox();
	UiDateBox dayStartDateBox = new UiDateBox();
	TextBox mailServerAPITextBox = new TextBox();
	
	BmoSFConfig bmoSFConfig;
	
	public UiSFConfigForm(UiParams uiParams, int id) {
		super(uiParams, new BmoSFConfig(), id);
		
		// Marks this form as a SINGLE-type UI, unlike the list and dialog screens in this package.
		setUiType(UiParams.SINGLE);
	}

	@Override
	public void populateFields() {
		bmoSFConfig = (BmoSFConfig)getBmObject();
		
		// The rows are placed by explicit index, so a new field needs a free row number. Moving a
		// row also moves everything shown after it in the table.
		formFlexTable.addField(1, 0, appTitleTextBox, bmoSFConfig.getAppTitle());
		formFlexTable.addField(2, 0, emailTextBox, bmoSFConfig.getEmail());
		formFlexTable.addField(3, 0, startProgramSuggestBox, bmoSFConfig.getStartProgramId());
		formFlexTable.addField(4, 0, logoUploadField, bmoSFConfig.getLogo());
		formFlexTable.addField(5, 0, defaultCompanyListBox, bmoSFConfig.getDefaultCompanyId());
		formFlexTable.addField(7, 0, aboutTextArea, bmoSFConfig.getAbout());
		formFlexTable.addField(8, 0, maxRecordsTextBox, bmoSFConfig.getMaxRecords());
		formFlexTable.addField(9, 0, maxUsersTextBox, bmoSFConfig.getMaxUsers());
		formFlexTable.addField(10, 0, maxCompaniesTextBox, bmoSFConfig.getMaxCompanies());
		formFlexTable.addField(11, 0, modalFormCheckBox, bmoSFConfig.getModalForm());

		
		// A section heading occupies row 12 by itself. Column 0 and the final argument of 2 match
		// the other section label at row 21.
		formFlexTable.addSectionLabel(12, 0, "Manejo de Fechas", 2);
		formFlexTable.addField(13, 0, printDateFormatTextBox, bmoSFConfig.getPrintDateFormat());
		formFlexTable.addField(14, 0, printDateTimeFormatTextBox, bmoSFConfig.getPrintDateTimeFormat());
		formFlexTable.addField(15, 0, stdTimeZoneTextBox, bmoSFConfig.getStdTimeZone());
		formFlexTable.addField(16, 0, stdStartDateBox, bmoSFConfig.getStdStart());
		formFlexTable.addField(17, 0, dayTimeZoneTextBox, bmoSFConfig.getDayTimeZone());
		formFlexTable.addField(18, 0, dayStartDateBox, bmoSFConfig.getDayStart());
		formFlexTable.addField(19, 0, enableUserTimeClockCheckBox, bmoSFConfig.getEnableUserTimeClock());
		formFlexTable.addField(20, 0, enableGpsTimeClockCheckBox, bmoSFConfig.getEnableGpsTimeClock());
		
		formFlexTable.addSectionLabel(21, 0, "Integracion Google Apps", 2);
		formFlexTable.addField(22, 0, wFlowCalendarUserSuggestBox, bmoSFConfig.getwFlowCalendarUserId());
		formFlexTable.addField(23, 0, clientSecretsTextArea, bmoSFConfig.getClientSecrets());
		formFlexTable.addField(24, 0, mailServerAPITextBox, bmoSFConfig.getMailServerAPI());	
	}

	@Override
	public BmObject populateBObject() throws BmException {

		// Writes into the object cast in populateFields instead of a new one, so any fields of the
		// loaded record not handled below keep their stored values.
		bmoSFConfig.setId(id);
		bmoSFConfig.getAppTitle().setValue(appTitleTextBox.getText());
		bmoSFConfig.getEmail().setValue(emailTextBox.getText());
		bmoSFConfig.getPrintDateFormat().setValue(printDateFormatTextBox.getText());
		bmoSFConfig.getPrintDateTimeFormat().setValue(printDateTimeFormatTextBox.getText());
		bmoSFConfig.getAbout().setValue(aboutTextArea.getText());
		// The record limits are passed as raw text with no parsing here. Any check on their
		// numeric form lies outside this form.
		bmoSFConfig.getMaxRecords().setValue(maxRecordsTextBox.getText());
		bmoSFConfig.getMaxUsers().setValue(maxUsersTextBox.getText());
		bmoSFConfig.getMaxCompanies().setValue(maxCompaniesTextBox.getText());
		bmoSFConfig.getModalForm().setValue(modalFormCheckBox.getValue());
		// Suggest and list boxes supply the selected record's id, not the text that is shown, for
		// the start program, the default company and the calendar user.
		bmoSFConfig.getStartProgramId().setValue(startProgramSuggestBox.getSelectedId());
		bmoSFConfig.getDefaultCompanyId().setValue(defaultCompanyListBox.getSelectedId());
		bmoSFConfig.getwFlowCalendarUserId().setValue(wFlowCalendarUserSuggestBox.getSelectedId());
		bmoSFConfig.getStdTimeZone().setValue(stdTimeZoneTextBox.getText());
		// Dates are taken from the date box's inner text box, so the stored value is exactly the
		// text as displayed or typed.
		bmoSFConfig.getStdStart().setValue(stdStartDateBox.getTextBox().getText());
		bmoSFConfig.getDayTimeZone().setValue(dayTimeZoneTextBox.getText());
		bmoSFConfig.getDayStart().setValue(dayStartDateBox.getTextBox().getText());
		bmoSFConfig.getClientSecrets().setValue(clientSecretsTextArea.getText());
		bmoSFConfig.getEnableUserTimeClock().setValue(enableUserTimeClockCheckBox.getValue());
		bmoSFConfig.getEnableGpsTimeClock().setValue(enableGpsTimeClockCheckBox.getValue());
		bmoSFConfig.getLogo().setValue(logoUploadField.getBlobKey());
		bmoSFConfig.getMailServerAPI().setValue(mailServerAPITextBox.getText());
		
		return bmoSFConfig;
	}
}
