/*
 * Lists UI color records and edits one in a dialog with name, css and color text boxes. create and
 * open each build and show a new UiColorForm for id 0 or the chosen record's id; the outer list
 * keeps no reference to the form.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoUiColor;

public class UiColor extends UiList {

	public UiColor(UiParams params) {
		super(params, new BmoUiColor());
	}

	public UiColor(UiParams params, Panel defaultPanel) {
		super(params, defaultPanel ,new BmoUiColor());
	}	
	
	@Override
	public void create() {
		UiColorForm uiColorForm = new UiColorForm(getUiParams(), 0);
		uiColorForm.show();
	}	
	@Override
	public void open(BmObject bmObject) {
		UiColorForm uiColorForm = new UiColorForm(getUiParams(), bmObject.getId());
		uiColorForm.show();   
	}	
	

	public class UiColorForm extends UiFormDialog {
		TextBox cssTextBox = new TextBox();
		TextBox nameTextBox = new TextBox();
		TextBox colorTextBox = new TextBox();	    
		/**
		 * The form holds this record itself rather than the outer list; populateFields sets it and
		 * populateBObject reuses it, so populateFields must run first.
		 */
		BmoUiColor bmoUiColor;

		public UiColorForm(UiParams uiParams, int id) {
			super(uiParams, new BmoUiColor(), id);
		}

		@Override
		public void populateFields() {
			bmoUiColor = (BmoUiColor) getBmObject();
			formFlexTable.addField(1, 0, nameTextBox, bmoUiColor.getName());
			formFlexTable.addField(2, 0, cssTextBox, bmoUiColor.getCss());
			formFlexTable.addField(3, 0, colorTextBox, bmoUiColor.getColor());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// The id comes from the form's constructor, so a form opened with 0 saves with id 0.
			bmoUiColor.setId(id);
			bmoUiColor.getName().setValue(nameTextBox.getText());
			bmoUiColor.getCss().setValue(cssTextBox.getText());
			bmoUiColor.getColor().setValue(colorTextBox.getText());
			return bmoUiColor;
		}

		@Override
		public void close() {
			list();
		}

	}
}
