/*
 * Formatting toolbar for a RichTextArea: each button is built during field initialization, added
 * to the panel, and has this toolbar as its click handler. onClick identifies the button by
 * reference and calls the matching formatter operation.
 */
package com.calsatix.client.ui.fields;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.RichTextArea;

/**
 * A row of text buttons that apply formatting to a RichTextArea through its formatter.
 */
public class RichTextToolbar extends Composite implements ClickHandler {
	RichTextArea.Formatter formatter;
	/**
	 * Must be declared before the buttons: their initializers call addButton(), which adds to this
	 * panel, and would hit a null panel if it came later.
	 */
	HorizontalPanel panel = new HorizontalPanel();

	Button boldButton = addButton("N", "Negrita");
	Button italicButton = addButton("K", "Cursiva");
	Button underlineButton = addButton("S", "Subrayado");
	Button orderedListButton = addButton("1.", "Lista numerada");
	Button unorderedListButton = addButton("\u2022", "Lista con vi\u00f1etas");
	Button leftButton = addButton("Izq.", "Alinear a la izquierda");
	Button centerButton = addButton("Centro", "Centrar");
	Button rightButton = addButton("Der.", "Alinear a la derecha");
	Button linkButton = addButton("Liga", "Crear liga");
	Button removeFormatButton = addButton("Sin formato", "Quitar formato");

	public RichTextToolbar(RichTextArea richTextArea) {
		// The formatter is taken once, so every button acts on this one text area.
		formatter = richTextArea.getFormatter();
		initWidget(panel);
	}

	private Button addButton(String text, String title) {
		Button button = new Button(text, this);
		button.setTitle(title);
		panel.add(button);
		return button;
	}

	@Override
	public void onClick(ClickEvent event) {
		Object sender = event.getSource();
		// Sources are compared by reference, so each branch matches only its own button.
		if (sender == boldButton) {
			formatter.toggleBold();
		} else if (sender == italicButton) {
			formatter.toggleItalic();
		} else if (sender == underlineButton) {
			formatter.toggleUnderline();
		} else if (sender == orderedListButton) {
			formatter.insertOrderedList();
		} else if (sender == unorderedListButton) {
			formatter.insertUnorderedList();
		} else if (sender == leftButton) {
			formatter.setJustification(RichTextArea.Justification.LEFT);
		} else if (sender == centerButton) {
			formatter.setJustification(RichTextArea.Justification.CENTER);
		} else if (sender == rightButton) {
			formatter.setJustification(RichTextArea.Justification.RIGHT);
		} else if (sender == linkButton) {
			// Cancelling the prompt returns null and leaves the text unchanged.
			String url = Window.prompt("Direcci\u00f3n de la liga:", "http://");
			if (url != null)
				formatter.createLink(url);
		} else if (sender == removeFormatButton) {
			formatter.removeFormat();
		}
	}
}
