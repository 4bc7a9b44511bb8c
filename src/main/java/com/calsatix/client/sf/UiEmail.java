/*
 * Lists email records and opens each one, or a blank one for create, in a UiEmailForm whose close
 * reloads this list.
 */
package com.calsatix.client.sf;

import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.sf.BmoEmail;

public class UiEmail extends UiList {
	BmoEmail bmoEmail = (BmoEmail) getBmObject();
	
	public UiEmail(UiParams params) {
		super(params, new BmoEmail());
	}

	@Override
	public void create() {
		// Id 0 stands for a new record; open passes the selected row's id.
		UiEmailForm uiEmailForm = newUiEmailForm(0);
		uiEmailForm.show();
	}

	@Override
	public void open(BmObject bmObject) {
		UiEmailForm uiEmailForm = newUiEmailForm(bmObject.getId());
		uiEmailForm.show();
	}

	/**
	 * The form reloads this list when it closes.
	 */
	private UiEmailForm newUiEmailForm(int id) {
		return new UiEmailForm(getUiParams(), id) {
			@Override
			public void close() {
				UiEmail.this.list();
			}
		};
	}

}
