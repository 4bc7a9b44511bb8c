// Local stand-in for the third-party WYSIWYG editor widget, which no package registry serves.
package com.gc.gwt.wysiwyg.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.RichTextArea;

/**
 * A plain rich text area with only the members the application calls; setWidth and setHeight
 * come from Widget.
 */
public class Editor extends Composite {
	RichTextArea richTextArea = new RichTextArea();

	public Editor() {
		initWidget(richTextArea);
	}

	public void setHTML(String html) {
		richTextArea.setHTML(html);
	}
}
