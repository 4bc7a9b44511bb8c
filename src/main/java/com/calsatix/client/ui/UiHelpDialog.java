/*
 * Shows a program's help in an auto-hiding dialog with a glass overlay, titled with the program
 * name. show builds the dialog on each call. A scroll panel sized from the browser window holds a
 * centered panel. That panel lists, top to bottom, a frame loading the program's help link, the
 * help text as HTML, and a button panel with a close button.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.shared.sf.BmoProgram;

public class UiHelpDialog extends Ui {	
	protected DialogBox formDialogBox;
	protected VerticalPanel formPanel = new VerticalPanel();	
	protected BmoProgram bmoProgram;
	protected HorizontalPanel buttonPanel = new HorizontalPanel(); 

	protected Button closeButton = new Button("CERRAR");
	
	public UiHelpDialog(UiParams uiParams, BmoProgram bmoProgram) {
		super(uiParams, bmoProgram);		
		this.bmoProgram = (BmoProgram)getBmObject();		
	}
		
	@Override
	public void show() {		
		formDialogBox = new DialogBox(true); //Auto hide
		formDialogBox.setGlassEnabled(true);
		formDialogBox.setText("Ayuda de " + bmoProgram.getName().toString());			
				
		HorizontalPanel hp = new HorizontalPanel();		
		hp.setSize("100%", "100%");
		hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			
		formPanel.setSize("90%", "100%");
		formPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		hp.add(formPanel);

		ScrollPanel scrollPanel = new ScrollPanel();
		if (getUiParams().isMobile()) {
			scrollPanel.setSize(Window.getClientWidth() + "px", Window.getClientHeight() + "px");
		} else {
			// On desktop the scroll area takes 80% of the window width and 60% of its height; a
			// 1000 by 800 window gives 800.0px by 480.0px, because the double values are
			// concatenated straight into the size strings.
			scrollPanel.setSize(Window.getClientWidth() * 0.8 + "px", Window.getClientHeight() * 0.6 + "px");
		}
		scrollPanel.setWidget(hp);
		
		formDialogBox.setWidget(scrollPanel);
			
		// The left offset is 10% of the window width, for example 100 for a 1000-pixel window. It
		// and the top offset of twice NORTHSIZE apply only on desktop; on mobile the dialog keeps
		// its default position.
		Double left = Window.getClientWidth() * 0.1;
		if (!getUiParams().isMobile())
			formDialogBox.setPopupPosition(left.intValue(), UiTemplate.NORTHSIZE * 2);		
		
		formDialogBox.show();
		
		buttonPanel.setStyleName("formButtonPanel");
		buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		closeButton.setStyleName("formCloseButton");
		closeButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Closing is refused while a load is in progress.
				if (!isLoading())
					formDialogBox.hide();				
			}
		});
		
		buttonPanel.add(closeButton);
		
		HTML html = new HTML(bmoProgram.getHelpText().toString());
		Frame frame = new Frame(bmoProgram.getHelpLink().toString());
		// The frame's height is half the window height, independent of the scroll panel's size.
		frame.setSize("100%", Window.getClientHeight() * 0.5 + "px");
		frame.setStyleName("helpLink");
		
        formPanel.add(frame);
		formPanel.add(new HTML("&nbsp"));
		formPanel.add(html);    		
		formPanel.add(buttonPanel);
		formPanel.add(new HTML("&nbsp"));
	}	
}
