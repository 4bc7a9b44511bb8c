/*
 * Menu command holding the parameters and the menu item it belongs to; execute() is empty, so
 * subclasses supply the action run on selection.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.client.Command;
import com.calsatix.shared.SFParams;

public class UiCommand implements Command
{
	public final UiMenuItem uiMenuItem;
	public final SFParams sfParams;
	
	public UiCommand(SFParams sfParams, UiMenuItem uiMenuItem)
	{
		super();
		this.sfParams = sfParams;
		this.uiMenuItem = uiMenuItem;
	}

	@Override
	public void execute()
	{
		/* Se debe sobrecargar. */
	}
}
