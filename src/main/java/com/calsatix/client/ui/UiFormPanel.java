/*
 * Builds a vertical form of section headings and text-box fields bound to BmField values, styled
 * as "form" at full width. addTextBoxField renders a field only when the SF parameters report it
 * enabled. It copies the field's name, size, current value and form title into the box, and
 * attaches the shared text change handler if one was set beforehand. Each added field's error
 * label is kept by field name, so displayError can later write a message beside it. Handlers must
 * be set before fields are added, because addTextBoxField reads them at that moment.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.client.ui.fields.UiTextBox;
import com.calsatix.shared.BmField;

import java.util.Date;
import java.util.HashMap;

public class UiFormPanel extends VerticalPanel {

	/**
	 * Maps field name to that field's error label; a later field with the same name replaces the
	 * earlier entry, so displayError reaches only the last one.
	 */
	HashMap<String, Label> errorLabelMap = new HashMap<String, Label>();
	
	UiParams uiParams = new UiParams();

	int columnCount = 0;

	private ValueChangeHandler<String> textChangeHandler;	
	private ValueChangeHandler<Boolean> booleanChangeHandler;
	private ValueChangeHandler<Date> dateChangeHandler;	
	private ChangeHandler listChangeHandler;
	private UiSuggestBoxAction uiSuggestBoxAction;
	
	public UiFormPanel(UiParams uiParams) {
		super();
		this.uiParams = uiParams;
		this.setStyleName("form");
		this.setWidth("100%");
	}
	
	/**
	 * Codes with no registered label, such as fields skipped because they were disabled, are
	 * ignored without any message.
	 */
	public void displayError(String code, String error) {
		Label errorLabel = errorLabelMap.get(code);
		if (errorLabel != null) {
			errorLabel.setText(error);
		}
	}
	
	public void addSectionLabel(String label) {
		HTML labelHtml = new HTML(label);
		labelHtml.setStyleName("formSectionLabel");
		add(labelHtml);
	}
	
	public void addTextBoxField(UiTextBox textBox, BmField bmField) {
		if (uiParams.getSFParams().isFieldEnabled(bmField)) { 
			textBox.setStyleName("formTextBoxField");
			textBox.setName(bmField.getName());		
			// The field size caps how many characters the user can type.
			textBox.setMaxLength(bmField.getSize());
			textBox.setText(bmField.toString());
			textBox.setEnabled(true);
			// Only the text handler current at this call is attached; setting a new one later does
			// not affect boxes already added.
			if (textChangeHandler != null) {
				textBox.addValueChangeHandler(textChangeHandler);
			}
			textBox.getTitleLabel().setTitle(uiParams.getSFParams().getFieldFormTitle(bmField));
			textBox.getTitleLabel().setText(uiParams.getSFParams().getFieldFormTitle(bmField));		
			errorLabelMap.put(bmField.getName(), textBox.getErrorLabel());
			add(textBox.getVp());
		}
	}
	
	public ValueChangeHandler<String> getTextChangeHandler() {
		return textChangeHandler;
	}

	public void setTextChangeHandler(
			ValueChangeHandler<String> textChangeHandler) {
		this.textChangeHandler = textChangeHandler;
	}

	public ValueChangeHandler<Boolean> getBooleanChangeHandler() {
		return booleanChangeHandler;
	}

	public void setBooleanChangeHandler(
			ValueChangeHandler<Boolean> booleanChangeHandler) {
		this.booleanChangeHandler = booleanChangeHandler;
	}

	public ValueChangeHandler<Date> getDateChangeHandler() {
		return dateChangeHandler;
	}

	public void setDateChangeHandler(ValueChangeHandler<Date> dateChangeHandler) {
		this.dateChangeHandler = dateChangeHandler;
	}

	public ChangeHandler getListChangeHandler() {
		return listChangeHandler;
	}

	public void setListChangeHandler(ChangeHandler listChangeHandler) {
		this.listChangeHandler = listChangeHandler;
	}

	public UiSuggestBoxAction getUiSuggestBoxAction() {
		return uiSuggestBoxAction;
	}

	public void setUiSuggestBoxAction(UiSuggestBoxAction uiSuggestBoxAction) {
		this.uiSuggestBoxAction = uiSuggestBoxAction;
	}

}
