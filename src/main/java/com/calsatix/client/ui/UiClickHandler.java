/*
 * Click handler holding either a record or a field, with the other left null; onClick does
 * nothing, so subclasses supply the behavior using whichever value was set.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;

public class UiClickHandler implements ClickHandler
{
	public BmObject bmObject;
	public BmField bmField;

	public UiClickHandler(BmObject bmObject)
	{
		this.bmObject = bmObject;
		this.bmField = null;
	}

	public UiClickHandler(BmField bmField)
	{
		this.bmObject = null;
		this.bmField = bmField;
	}

	@Override
	public void onClick(ClickEvent event)
	{

	}
}
