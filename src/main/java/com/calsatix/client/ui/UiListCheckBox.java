/*
 * Pairs one BmObject with one CheckBox, so code that draws a checkbox per object can read back
 * which object each checkbox stands for; both references are held as given and can be replaced.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.client.ui.CheckBox;
import com.calsatix.shared.BmObject;

public class UiListCheckBox{
	private BmObject bmObject;
	private CheckBox checkBox;
	public UiListCheckBox(BmObject bmObject, CheckBox checkBox){
		super();
		this.bmObject = bmObject;
		this.checkBox = checkBox;
	}
	public BmObject getBmObject() {
		return bmObject;
	}
	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}
	public CheckBox getCheckBox() {
		return checkBox;
	}
	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

}
