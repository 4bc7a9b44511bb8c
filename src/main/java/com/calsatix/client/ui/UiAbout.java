/*
 * Shows a modal about dialog. It holds the configured application title and about text, credit
 * images and a close button, and it is animated and has a glass layer behind it. Each call to show
 * creates a new dialog and stores it in dialogBox. hideDialogBox hides only the most recent one
 * and needs show to have run first.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

public class UiAbout extends Ui {
	DialogBox dialogBox;

	Image appEngineImage = new Image(
			"https://developers.google.com/appengine/images/appengine-noborder-120x30.gif");

	public UiAbout(UiParams uiParams) {
		// The base constructor restyles the template's program panel. The dialog itself is not
		// added to that panel.
		super(uiParams);
	}

	@Override
	public void show() {
		dialogBox = new DialogBox();
		dialogBox.setGlassEnabled(true);
		dialogBox.setAnimationEnabled(true);
		dialogBox.setText("Symetria Framework");

		VerticalPanel contents = new VerticalPanel();
		contents.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		contents.setSize("100%", "100%");

		// The title and the about text come from the SF configuration through getSFParams, so
		// uiParams must hold SFParams when show runs.
		Label titleLabel = new Label(getSFParams().getBmoSFConfig().getAppTitle().toString());
		titleLabel.setStyleName("programTitle");
		contents.add(titleLabel);
		
		contents.add(new HTML("<br>"));

		Label aboutText = new Label(getSFParams().getBmoSFConfig().getAbout().toString());
		aboutText.setStyleName("systemMsg");
		contents.add(aboutText);

		contents.add(new HTML("<hr>"));
		
		Label byText = new Label("Desarrollado por:");
		byText.setStyleName("systemMsg");
		contents.add(byText);
		
		contents.add(new Image("./img/symetria.png"));
		
		contents.add(appEngineImage);
		
		Button closeButton = new Button("Cerrar");
		closeButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Closing goes through hideDialogBox, which hides the dialog stored in the field.
				hideDialogBox();
			}
		});
		contents.add(closeButton);

		dialogBox.add(contents);
		dialogBox.center();
		dialogBox.show();
	}

	public void hideDialogBox() {
		dialogBox.hide();
	}
}
