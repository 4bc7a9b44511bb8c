/*
 * A text box that places itself in a vertical panel between a title label and an error label, so
 * callers put the panel from getVp on the page rather than the box itself.
 */
package com.calsatix.client.ui.fields;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

public class UiTextBox extends TextBox {
	VerticalPanel vp = new VerticalPanel();
	Label titleLabel = new Label();
	Label errorLabel = new Label();
	
	public UiTextBox() {
		titleLabel.setStyleName("formLabelField");
		errorLabel.setStyleName("formErrorLabel");
		vp.setWidth("100%");
		vp.add(titleLabel);
		// Adding this box to its own panel makes the panel its parent, between the two labels.
		vp.add(this);
		vp.add(errorLabel);
	}

	public VerticalPanel getVp() {
		return vp;
	}

	public void setVp(VerticalPanel vp) {
		this.vp = vp;
	}

	public Label getErrorLabel() {
		return errorLabel;
	}

	public void setErrorLabel(Label errorLabel) {
		this.errorLabel = errorLabel;
	}

	public Label getTitleLabel() {
		return titleLabel;
	}

	public void setTitleLabel(Label titleLabel) {
		this.titleLabel = titleLabel;
	}



}
