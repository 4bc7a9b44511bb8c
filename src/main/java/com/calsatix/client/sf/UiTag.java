/*
 * Lists tags and edits each one in a dialog with a code box and a color list box filled from UI
 * color records. The form keeps the record in its own bmoTag field, which populateFields sets and
 * populateBObject reuses, so each form instance works on its own object. Closing re-lists on the
 * enclosing instance.
 */
package com.calsatix.client.sf;

import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.calsatix.client.ui.UiFormDialog;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoTag;
import com.calsatix.shared.sf.BmoUiColor;

public class UiTag extends UiList {

	public UiTag(UiParams uiParams) {
		super(uiParams, new BmoTag());
	}
	
	public UiTag(UiParams uiParams, Panel defaultPanel) {
		super(uiParams, defaultPanel, new BmoTag());
	}
	
	@Override
	public void create() {
		UiTagForm uiTagForm = new UiTagForm(getUiParams(), 0);
		uiTagForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiTagForm uiTagForm = new UiTagForm(getUiParams(), bmObject.getId());
		uiTagForm.show();		
	}

	public class UiTagForm extends UiFormDialog {

		TextBox codeTextBox = new TextBox();
		UiListBox uiColorListBox = new UiListBox(getUiParams(), new BmoUiColor());
		
		BmoTag bmoTag;

		public UiTagForm(UiParams uiParams, int id) {
			super(uiParams, new BmoTag(), id);
		}

		@Override
		public void populateFields() {
			bmoTag = (BmoTag) getBmObject();

			formFlexTable.addField(1, 0, codeTextBox, bmoTag.getCode());
			formFlexTable.addField(2, 0, uiColorListBox, bmoTag.getUiColorId());
		}

		@Override
		public BmObject populateBObject() throws BmException {
			// Copies the form's id onto the record before the widget values, so the returned tag
			// keeps the id the form was created with.
			bmoTag.setId(id);
			bmoTag.getCode().setValue(codeTextBox.getText());	
			bmoTag.getUiColorId().setValue(uiColorListBox.getSelectedId());
			
			return bmoTag;
		}

		@Override
		public void close() {
			UiTag.this.list();
		}
	}
	
}
