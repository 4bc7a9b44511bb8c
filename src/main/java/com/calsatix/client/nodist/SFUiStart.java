package com.calsatix.client.nodist;

import com.calsatix.client.ui.UiParams;

/**
 * Pantalla de inicio cuando no hay programa de inicio configurado.
 */
public class SFUiStart extends SFUiDefault {

	public SFUiStart(UiParams uiParams) {
		super(uiParams);
	}

	@Override
	public void show() {
		getUiParams().getUiTemplate().hideWestPanel();
		getUiParams().getUiTemplate().hideEastPanel();
		getUiParams().getUiTemplate().hideSouthPanel();
		super.show();
	}
}
