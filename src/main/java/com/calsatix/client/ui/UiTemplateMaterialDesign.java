/*
 * Builds the application's main screen in GWT as a pixel-based dock layout that fills the browser
 * window. The regions are a top bar, a one-pixel separator, a lateral menu, program title, button
 * and extras strips, west and east scroll panels, a south strip and a central scrolling program
 * area. The constructor registers the panels with the inherited template through setters, builds
 * each region, then docks them in a fixed order. The show and hide methods change both widget
 * visibility and the dock slot, so a hidden region gives its space to the center. A window resize
 * handler hides the menu when the window is narrower than 1000 pixels.
 */
package com.calsatix.client.ui;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCompany;

public class UiTemplateMaterialDesign extends UiTemplate {
	
	HorizontalPanel topPanel = new HorizontalPanel();
	HorizontalPanel topEastPanel = new HorizontalPanel();
	HorizontalPanel topPanelSeparator = new HorizontalPanel();
	
	FlowPanel menuPanel = new FlowPanel();
	
	FlowPanel westPanel = new FlowPanel();
	/**
	 * The dock holds this scroll panel rather than westPanel itself, so show and hide act on the
	 * scroll panel while content goes into westPanel; the east pair works the same way.
	 */
	ScrollPanel westScrollPanel = new ScrollPanel();	
		
	FlowPanel eastPanel = new FlowPanel();
	ScrollPanel eastScrollPanel = new ScrollPanel();
	
	HorizontalPanel southPanel = new HorizontalPanel();
	
	FlowPanel programTitlePanel = new FlowPanel();
	FlowPanel programButtonPanel = new FlowPanel();
	FlowPanel programExtrasPanel = new FlowPanel();	
	FlowPanel programPanel = new FlowPanel();
	ScrollPanel programScrollPanel = new ScrollPanel();
	
	/**
	 * Uses pixel units, so every size passed to addNorth, addWest, addEast, addSouth and
	 * setWidgetSize is in pixels.
	 */
	DockLayoutPanel mainDockPanel = new DockLayoutPanel(Style.Unit.PX);
	
	MenuBar uiMenuBar = new MenuBar();
	UiMenuLateral uiMenuLateral;

	public UiTemplateMaterialDesign(UiParams uiParams) {
		super(uiParams);
	
	    uiMenuLateral = new UiMenuLateral(uiParams);
	    
		mainDockPanel.setSize("100%", "100%");	
		
		// Clearing the root layout first leaves this dock as its only child, so it alone fills the
		// window.
		RootLayoutPanel.get().clear();
		RootLayoutPanel.get().add(mainDockPanel);
		
		setMainDockPanel(mainDockPanel);
		setMenuPanel(menuPanel);
		setWestPanel(westPanel);
		setEastPanel(eastPanel);
		
		setProgramTitlePanel(programTitlePanel);
		setProgramButtonPanel(programButtonPanel);
		setProgramExtrasPanel(programExtrasPanel);

		setProgramPanel(programPanel);
		setEastScrollPanel(eastScrollPanel);
		setWestScrollPanel(westScrollPanel);
		
		setProgramScrollPanel(programScrollPanel);		
		
		setSouthPanel(southPanel);

		topPanelSeparator.setStyleName("topPanelSeparator");
		westScrollPanel.setStyleName("westPanel");
		programScrollPanel.setStyleName("programPanel");
		eastScrollPanel.setStyleName("eastPanel");
		southPanel.setStyleName("southPanel");
		
		programTitlePanel.setStyleName("programTitlePanel");
		programButtonPanel.setStyleName("programButtonPanel");
		programExtrasPanel.setStyleName("programExtrasPanel");
		
		uiParams.setUiTemplate(this);		
		// The create methods size the panels and wrap the inner ones in their scroll panels before
		// anything is docked.
		createTopPanel();
		createMenuPanel();
		createEastPanel();
		createWestPanel();
		createProgramPanel();
		
		// A DockLayoutPanel lays out edges in the order they are added. The top bar and separator
		// take the full width (60 + 1 pixels), and the 220-pixel menu then fills the left below
		// them. The title, button and extras strips stack north only to the right of the menu. The
		// center widget must be added last.
		mainDockPanel.addNorth(topPanel, 60); // Top bar
		mainDockPanel.addNorth(topPanelSeparator, 1); 
		mainDockPanel.addWest(menuPanel, 220);
		mainDockPanel.addNorth(programTitlePanel, 40);
		mainDockPanel.addNorth(programButtonPanel, 35);
		mainDockPanel.addNorth(programExtrasPanel, 35);
		mainDockPanel.addWest(westScrollPanel, UiTemplate.WESTSIZE);
		mainDockPanel.addEast(eastScrollPanel, UiTemplate.EASTSIZE);		
		mainDockPanel.addSouth(southPanel, 40);
		mainDockPanel.add(programScrollPanel);
		
		// Runs on every browser resize, not only once at startup.
		Window.addResizeHandler(new ResizeHandler() {
				
			@Override
			public void onResize(ResizeEvent event) {
				resizeProgramPanel();						
			}
		});
	}

	@Override
	public void show() {
		
		// Delegates display to the start view from the inherited template.
		getUiStart().show();
	}
		
	private void createTopPanel() {

		// Captured so the anonymous click handler can reach this template's toggleMenu.
		final UiTemplateMaterialDesign thisTemplate = this;

		HorizontalPanel hp = new HorizontalPanel();
		hp.setHeight("100%");
		hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		hp.setStyleName("topBar");
		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		VerticalPanel vp = new VerticalPanel();
		vp.setWidth("100%");
		vp.setHeight("60px");
		vp.setStyleName("topBar");
		vp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);				
		vp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		
		//// Company list box only with read access to companies ////
		BmoCompany bmoCompany = new BmoCompany();
		
		// Shows the company selector only when the user has read permission on the company program
		// code. Otherwise it shows an icon whose tooltip names the form the user cannot view.
		if(getUiParams().getSFParams().hasRead(bmoCompany.getProgramCode())) {
			this.prepareCompanyListBox(vp);			
		} else {
			Image noAccessImage = new Image("./icons/system.png");			
			noAccessImage.setTitle("No tiene Acceso a Visualizar: " + getUiParams().getSFParams().getProgramFormTitle(bmoCompany));
			vp.add(noAccessImage);
		}
		
		Image menuImage = new Image("./icons/menu.png");
		
		menuImage.setTitle("Mostrar / Ocultar Menú.");
		menuImage.setStyleName("menuToggleButton");
		
		menuImage.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				thisTemplate.toggleMenu();												
			}
		});
		
		// Assigns the inherited mainImage field, sized from the SFParams logo constants.
		mainImage = new Image(getUiParams().getSFParams().getMainImageUrl());
		mainImage.setWidth(SFParams.LOGO_WIDTH + "px");
		mainImage.setHeight(SFParams.LOGO_HEIGHT + "px");
		mainImage.setStyleName("topBarTitle");
			
		Label label = new Label(getUiParams().getSFParams().getBmoSFConfig().getAppTitle().toString());			
		label.setStyleName("topBarTitle");
		
		topPanel.setSize("100%", "60px");			
		topPanel.setStyleName("topBar");
		topPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);		
			
		hp.add(menuImage);
		hp.add(new HTML("&nbsp"));
		hp.add(new HTML("&nbsp"));		
		// On mobile the logo is created but never added, leaving only the menu button, spacers and
		// title.
		if(!getUiParams().isMobile())
			hp.add(mainImage);
		hp.add(label);
		
		topPanel.add(hp);
		
		topPanel.add(vp);

		topPanel.add(new HTML("&nbsp;"));
		
		topPanel.add(topEastPanel);		

		setTopEastPanel(topEastPanel);
		
		getLoadingPanel().setGlassEnabled(true);
		getLoadingPanel().setStyleName("loadingPanel");
		getLoadingPanel().setWidget(new Label(" " + SFParams.LOADING));
		getLoadingPanel().setSize("230px","40px");
		// Placed 30 pixels from the left and 70 above the bottom, computed once at build time. For
		// example, a window 800 pixels high puts it at top 730.
		getLoadingPanel().setPopupPosition(30, Window.getClientHeight() - 70);
		
		getActionPopupPanel().setStyleName("newPopupPanel");
		getActionPopupPanel().setSize("48px", "48px");
		// Places a 48-pixel square 50 pixels from the right and bottom edges. For example, a 1280
		// by 800 window puts it at 1230, 750.
		getActionPopupPanel().setPopupPosition(Window.getClientWidth() - 50, Window.getClientHeight() - 50);		
	}
	
	@Override
	public void showEastPanel() {
		// Clears any previous content on each show, so callers add content after calling this.
		getEastPanel().clear();
		getEastPanel().setVisible(true);	
		mainDockPanel.setWidgetHidden(getEastScrollPanel(), false);
	}
	
	@Override
	public void hideEastPanel() {
		getEastPanel().clear();
		getEastPanel().setVisible(false);
		mainDockPanel.setWidgetHidden(getEastScrollPanel(), true);
	}
	
	@Override
	public void showWestPanel() {
		getWestPanel().clear();
		getWestPanel().setVisible(true);		
		mainDockPanel.setWidgetHidden(getWestScrollPanel(), false);
	}
	
	@Override
	public void hideWestPanel() {
		getWestPanel().clear();
		getWestPanel().setVisible(false);
		mainDockPanel.setWidgetHidden(getWestScrollPanel(), true);
	}

	private void createMenuPanel() {
		menuPanel.setSize("100%", "100%");
		menuPanel.setStyleName("menuLateralPanel");
		
		uiMenuLateral.show(menuPanel);		
	}
	
	private void createEastPanel() {
		eastPanel.setSize("100%", "100%");
		eastScrollPanel.setSize("100%", "100%");		
		eastScrollPanel.setWidget(eastPanel);		
	}
	
	private void createWestPanel() {
		westPanel.setSize("100%", "100%");
		westScrollPanel.setSize("100%", "100%");
		westScrollPanel.setWidget(westPanel);		
	}	
	
	private void createProgramPanel() {
		programTitlePanel.setSize("100%", "100%");
		programButtonPanel.setSize("100%", "100%");	
		programExtrasPanel.setSize("100%", "100%");
		
		programPanel.setSize("100%", "100%");
		
		programScrollPanel.setSize("100%", "100%");
		programScrollPanel.setWidget(programPanel);
	}
	
	@Override
	public void showSouthPanel() {
		// The south panel is docked directly without a scroll wrapper, so the same widget is
		// cleared and hidden in the dock.
		getSouthPanel().clear();
		getSouthPanel().setVisible(true);		
		mainDockPanel.setWidgetHidden(getSouthPanel(), false);
	}

	@Override
	public void hideSouthPanel() {
		getSouthPanel().clear();
		getSouthPanel().setVisible(false);
		mainDockPanel.setWidgetHidden(getSouthPanel(), true);
	}
	
	@Override
	public void showProgramButtonPanel() {
		// Unlike hide, this does not clear content, so anything already added stays visible.
		getProgramButtonPanel().setVisible(true);
		mainDockPanel.setWidgetHidden(getProgramButtonPanel(), false);
	}

	@Override
	public void hideProgramButtonPanel() {
		getProgramButtonPanel().clear();
		getProgramButtonPanel().setVisible(false);
		mainDockPanel.setWidgetHidden(getProgramButtonPanel(), true);
	}

	@Override
	public void resetProgramButtonPanel() {
		// Hiding clears the strip and showing makes it visible again, leaving an empty but visible
		// button strip.
		hideProgramButtonPanel();
		showProgramButtonPanel();
	}
	
	@Override
	public void showProgramExtrasPanel() {
		getProgramExtrasPanel().setVisible(true);
		mainDockPanel.setWidgetHidden(getProgramExtrasPanel(), false);
	}

	@Override
	public void hideProgramExtrasPanel() {
		getProgramExtrasPanel().clear();
		getProgramExtrasPanel().setVisible(false);
		mainDockPanel.setWidgetHidden(getProgramExtrasPanel(), true);
	}

	@Override
	public void resetProgramExtrasPanel() {
		hideProgramExtrasPanel();
		showProgramExtrasPanel();
	}
	
	@Override
	public void resizePanelWidth(Panel panel, int width) {
		// The panel must be one of the dock's children, such as a scroll panel, and width is in
		// pixels.
		mainDockPanel.setWidgetSize(panel, width);		
	}	
	

	// Hides the side menu on narrow windows
	public void resizeProgramPanel() {
		
		// Only hides and never shows the menu again when the window widens. A 900-pixel window
		// hides the menu, while a 1200-pixel window leaves it as it is.
		if(Window.getClientWidth() < 1000)
			hideMenuPanel();
				
	}

	public void toggleMenu() {		
		// Chooses the action from menuPanel's current visibility, where menuPanel is the widget
		// docked west at 220 pixels.
		if(menuPanel.isVisible())
			hideMenuPanel();
		else 
			showMenuPanel();
	}	
}
