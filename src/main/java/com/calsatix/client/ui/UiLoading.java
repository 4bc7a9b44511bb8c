/*
 * Replaces the default panel's content with a loading placeholder. The placeholder is a 300px-high
 * panel holding a spacer, an animated image, the title given to the constructor and the shared
 * loading text.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.shared.SFParams;

public class UiLoading extends Ui {
	String title;

	public UiLoading(UiParams uiParams, Panel defaultPanel, String title) {
		super(uiParams, defaultPanel);
		this.title = title;
	}

	@Override
	public void show() {
		clearDP();

		FlowPanel dp = new FlowPanel();
		dp.setSize("100%", "300px");
		dp.setStyleName("loadingData");
		dp.add(new HTML("<pre> </pre>"));

		Image defaultImage = new Image("./img/loading.gif");
		defaultImage.setSize("30px", "30px");
		defaultImage.setStyleName("loadingDataText");
		dp.add(defaultImage);
		// The title is parsed as HTML markup, not set as plain text.
		HTML loadingTitle = new HTML(title);
		loadingTitle.setStyleName("loadingDataTitle");
		dp.add(loadingTitle);
		HTML loadingText = new HTML(" " + SFParams.LOADING);
		loadingText.setStyleName("loadingDataText");
		dp.add(loadingText);

		addToDP(dp);

	}

}
