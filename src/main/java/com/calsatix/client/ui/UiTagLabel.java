/*
 * Label that also holds a tag id and a separate copy of its text; setLabel changes only the copy,
 * not what is displayed.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.client.ui.Label;

public class UiTagLabel extends Label {

	private int tagId;
	private String label;
	
	public UiTagLabel(String text) {
		super(text);
		this.label = text;
	}
	
	public int getTagId() {
		return tagId;
	}
	
	public void setTagId(int id) {
		this.tagId = id;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
}
