/*
 * Shows a modal message dialog with a title, an icon chosen by message type, HTML text and a close
 * button. The constructor only stores the values, and show builds a new dialog each time it is
 * called. The close button's handler calls hideDialogBox, which hides the most recent dialog.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;

public class UiSystemMsg extends Ui {

	String msgTitle;
	String msgText;

	DialogBox dialogBox;

    Image defaultImage = new Image("./img/default.jpg");


	/**
	 * Only TYPE_ERROR changes the icon; any other char, including TYPE_SYSTEM, gets the system
	 * icon.
	 */
	public static char TYPE_SYSTEM = 'S';
	public static char TYPE_ERROR = 'E';
	
	char type;
	
	public UiSystemMsg(UiParams uiParams,char type, String msgTitle, String msgText) {
		super(uiParams);
		this.msgTitle = msgTitle;
		this.msgText = msgText;
		this.type = type;
	}

	@Override
	public void show() {
		// The field keeps only the latest dialog, and hideDialogBox throws a NullPointerException
		// if called before show.
		dialogBox = new DialogBox();
		dialogBox.setGlassEnabled(true);
		dialogBox.setText(msgTitle);

		// Center the Dialog
		HorizontalPanel hp = new HorizontalPanel();
		hp.setSize("100%", "100%");

		hp.setHorizontalAlignment(HorizontalPanel.ALIGN_CENTER);

		VerticalPanel vp = new VerticalPanel();
		vp.setVerticalAlignment(VerticalPanel.ALIGN_TOP);
		vp.setHorizontalAlignment(VerticalPanel.ALIGN_CENTER);
		vp.setWidth("80%");
		
		Image image = new Image("./icons/system.png");
		if(type==TYPE_ERROR)image = new Image("./icons/error.png");
		
		// msgText is read as HTML, so markup in it is rendered rather than shown as plain
		// characters.
		HTML errorText = new HTML(msgText);
		errorText.setStyleName("systemMsg");
		Button closeButton = new Button("CERRAR");
		closeButton.setStyleName("formCloseButton");

		closeButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				hideDialogBox();
			}
		});
		// Non-breaking-space HTML blocks act as vertical spacers above the icon and around the
		// button.
		vp.add(new HTML("&nbsp;"));
		vp.add(image);
		vp.add(errorText);
		vp.add(new HTML("&nbsp;"));
		vp.add(closeButton);
		vp.add(new HTML("&nbsp;"));
		hp.add(vp);

		dialogBox.add(hp);
		// center positions the dialog in the middle of the window.
		dialogBox.center();
		dialogBox.show();
	}
	public void hideDialogBox() {
		dialogBox.hide();
	}
}
