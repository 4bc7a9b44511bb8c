/*
 * Shows one default image: show clears the template's program panel and adds a new vertical panel
 * holding the image field created with the instance.
 */
package com.calsatix.client.nodist;

import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.client.ui.Ui;
import com.calsatix.client.ui.UiParams;

public class SFUiDefault extends Ui {
	
    Image defaultImage = new Image("./img/default.jpg");

	public SFUiDefault(UiParams uiParams) {
		super(uiParams);
	} 
  
	@Override
	public void show() {
		getUiParams().getUiTemplate().getProgramPanel().clear();

    	VerticalPanel dp = new VerticalPanel();
    	dp.add(defaultImage);
    	getUiParams().getUiTemplate().getProgramPanel().add(dp);
	}
}
