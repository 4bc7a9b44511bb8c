/*
 * Builds the side navigation menu of the client: a scroll panel holding a stack panel whose
 * sections are filled from menu records fetched over RPC. show attaches the panels and starts
 * getMenuList, which retries the request up to five times, counting in the shared attempt field,
 * before giving up. On success the records are stored in menuList, and prepareMenu adds the fixed
 * "Principal" section and then one section per visible top-level menu and per sub-menu. Program
 * entries come from the program map in SFParams, filtered by read and menu permissions. A click on
 * an entry goes to openProgram, which hands the code to the program factory.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.StackPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.client.sf.UiUser;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoMenu;
import com.calsatix.shared.sf.BmoProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class UiMenuLateral {
	/**
	 * Serves only as a template whose getPmClass names what the list request fetches; the loop
	 * variables of the same name in prepareMenuStack and prepareSubMenu shadow it.
	 */
	protected BmoMenu bmoMenu = new BmoMenu();
	
	/**
	 * Replaced wholesale by each successful list response; prepareMenuStack and prepareSubMenu
	 * both scan it in full.
	 */
	protected ArrayList<BmObject> menuList = new ArrayList<BmObject>();
	
	protected UiParams uiParams;
	protected Panel defaultPanel;
	
	ScrollPanel scrollPanel = new ScrollPanel();
	StackPanel stackPanel = new StackPanel();
	
	/**
	 * Counts requests made in the current load cycle; it is reset to 0 on success so a later
	 * getMenuList starts fresh.
	 */
	private int attempt = 0;

	public UiMenuLateral(UiParams uiParams) {
		this.uiParams = uiParams;

		scrollPanel.setSize("100%", "100%");
		stackPanel.setSize("100%", "100%");
	}

	/**
	 * The menu fills in only after the asynchronous response arrives, so the panels are attached
	 * first and appear empty until then.
	 */
	public void show(Panel defaultPanel) {
		this.defaultPanel = defaultPanel;
		scrollPanel.setStyleName("menuLateralScroll");
		scrollPanel.setWidget(stackPanel);
		defaultPanel.add(scrollPanel);
		getMenuList();
	}

	public void getMenuList() {
		getMenuList(0);
	}

	/**
	 * Trace: getMenuList(0) sets attempt to 1 and sends a request; each failure calls
	 * getMenuList(getAttempt()) with 1, 2, 3 and then 4, so at most five requests go out, and the
	 * fifth failure sees attempt 5 and reports instead of retrying.
	 */
	public void getMenuList(final int attempt) {
		if (attempt < 5) {
			setAttempt(attempt + 1);
			AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
				@Override
				public void onFailure(Throwable caught) {
					if (getAttempt() < 5) {
						getMenuList(getAttempt());						
					} else {
						// Status 0 means the server did not answer; no alert in that case
						if (!(caught instanceof StatusCodeException)
								|| ((StatusCodeException) caught).getStatusCode() != 0) {
							// Inside the callback, this is the anonymous callback, so the alert
							// shows that class's name and not this menu's.
							Window.alert(this.getClass().getName()
									+ "getMenuList() ERROR"
									+ caught.toString());
						}
					}
				}
				@Override
				public void onSuccess(ArrayList<BmObject> result) {
					menuList = result;
					// Resetting before building the menu lets a later reload get the full five
					// tries.
					setAttempt(0);
					prepareMenu();
				}

			};
			// An SFException thrown while sending is alerted at once and is not retried.
			try {
				uiParams.getBmObjectServiceAsync().list(bmoMenu.getPmClass(), callback);
			} catch (SFException e) {
				Window.alert(getClass().getName() + "-getMenuList() ERROR: "
						+ e.toString());
			}
		}
	}

	/**
	 * Adds a new section each time it runs, so it expects to run once per loaded menuList.
	 */
	public void prepareMenu() {
		VerticalPanel mainVerticalPanel = new VerticalPanel();
		stackPanel.add(mainVerticalPanel, SafeHtmlUtils.fromString("Principal"));
		
		Image startIcon = new Image("./icons/start.png");
		startIcon.setSize("16px", "16px");
		startIcon.setStyleName("menuLateralIcon");
		// The handler drops any query string and loads the same page with a "v" parameter derived
		// from the current time, so each click yields a different URL; replace also swaps the
		// current history entry rather than adding one.
		startIcon.addClickHandler(new UiBmFieldClickHandler("") {
			@Override
			public void onClick(ClickEvent event) {
				String location = Window.Location.getHref();
				int queryIndex = location.indexOf("?");
				if (queryIndex < 0)
					queryIndex = location.length();
				Window.Location.replace(location.substring(0, queryIndex) + "?v="+ new Date().getTime()*22334.434343);
			}
		});
		
		Label startLabel = new Label("Inicio");
		startLabel.setStyleName("menuLateralItem");
		startLabel.addClickHandler(new UiBmFieldClickHandler("") {
			@Override
			public void onClick(ClickEvent event) {
				String location = Window.Location.getHref();
				int queryIndex = location.indexOf("?");
				if (queryIndex < 0)
					queryIndex = location.length();
				Window.Location.replace(location.substring(0, queryIndex) + "?v="+ new Date().getTime()*223534.433244);
			}
		});
		
		HorizontalPanel startPanel = new HorizontalPanel();
		startPanel.setHeight("30px");
		
		startPanel.add(startIcon);
		startPanel.add(new HTML("&nbsp;"));
		startPanel.add(new HTML("&nbsp;"));		
		startPanel.add(startLabel);
		
		mainVerticalPanel.add(startPanel);
		
		Image userIcon = new Image("./icons/user.png");
		userIcon.setSize("16px", "16px");
		userIcon.setStyleName("menuLateralIcon");
		// Opens the user editor on the logged-in user's own record.
		userIcon.addClickHandler(new UiBmFieldClickHandler(uiParams,"") {
			@Override
			public void onClick(ClickEvent event) {
				UiUser uiUser = new UiUser(uiParams);
				uiUser.show();
				uiUser.open(uiParams.getSFParams().getLoginInfo().getBmoUser());
			}
		});
		
		// Needs login info with a user already present in SFParams before the menu is built.
		Label userLabel = new Label(uiParams.getSFParams().getLoginInfo().getBmoUser().getFirstname().toString()
				+ " "
				+ uiParams.getSFParams().getLoginInfo().getBmoUser().getFatherlastname().toString());
		userLabel.setStyleName("menuLateralItem");
		userLabel.addClickHandler(new UiBmFieldClickHandler(uiParams,"") {
			@Override
			public void onClick(ClickEvent event) {
				UiUser uiUser = new UiUser(uiParams);
				uiUser.show();
				uiUser.open(uiParams.getSFParams().getLoginInfo().getBmoUser());
			}
		});
		
		HorizontalPanel userPanel = new HorizontalPanel();
		userPanel.setHeight("30px");
		
		userPanel.add(userIcon);
		userPanel.add(new HTML("&nbsp;"));
		userPanel.add(new HTML("&nbsp;"));		
		userPanel.add(userLabel);
		
		
		mainVerticalPanel.add(userPanel);
		
		Image logoutIcon = new Image("./icons/close.png");
		logoutIcon.setSize("16px", "16px");
		logoutIcon.setStyleName("menuLateralIcon");
		logoutIcon.addClickHandler(new UiBmFieldClickHandler(uiParams, "") {
			@Override
			public void onClick(ClickEvent event) {
				Window.Location.replace(uiParams.getSFParams().getLoginInfo().getLogoutUrl());
			}
		});
		
		Label logoutLabel = new Label("Salir");
		logoutLabel.setStyleName("menuLateralItem");
		logoutLabel.addClickHandler(new UiBmFieldClickHandler(uiParams, "") {
			@Override
			public void onClick(ClickEvent event) {
				Window.Location.replace(uiParams.getSFParams().getLoginInfo().getLogoutUrl());				
			}
		});
		
		HorizontalPanel logoutPanel = new HorizontalPanel();
		logoutPanel.setHeight("30px");
		
		logoutPanel.add(logoutIcon);
		logoutPanel.add(new HTML("&nbsp;"));
		logoutPanel.add(new HTML("&nbsp;"));		
		logoutPanel.add(logoutLabel);
		
		mainVerticalPanel.add(logoutPanel);
		
		prepareMenuStack();
		// On mobile the menu panel is hidden once built, so content gets the screen.
		if (uiParams.isMobile())
			uiParams.getUiTemplate().hideMenuPanel();
	}

	/**
	 * Top-level means a visible record with parentId 0 or below; its sub-menu sections follow it
	 * as sibling sections, since the stack panel has no nesting.
	 */
	public void prepareMenuStack() {
		int itemCount = 0;
		Iterator<BmObject> it = menuList.iterator();
		while (it.hasNext()) {
			BmoMenu bmoMenu = (BmoMenu) it.next();
			// Only top-level records are checked for visibility here; prepareSubMenu matches
			// children on parent id alone.
			if (bmoMenu.getVisible().toBoolean()) {
				if (bmoMenu.getParentId().toInteger() <= 0) {
					itemCount = 0;
					VerticalPanel stackMenuVP = new VerticalPanel();
					// The name is HTML-escaped because the header is added as HTML next to the
					// fixed icon markup.
					stackPanel.add(stackMenuVP,"<img src=\"./icons/next.png\">&nbsp;"  + SafeHtmlUtils.htmlEscape(bmoMenu.getName().toString()), true);
					// Menu sin parent
					// aqui se muestran los hijos de ese menu
					itemCount += addPrograms(stackMenuVP, bmoMenu.getId());
					// Example: menu 7 with no programs of its own and one sub-menu holding 2
					// programs gives 0 + 2 = 2, so section 7 stays as a header before the
					// sub-menu's section.
					itemCount += prepareSubMenu(bmoMenu.getId());
					if (itemCount == 0)
						stackPanel.remove(stackMenuVP);
				}
			}
		}
	}

	/**
	 * Walks only one level below parentId; records whose parent is itself a sub-menu are not
	 * reached.
	 */
	protected int prepareSubMenu(int parentId) {
		Iterator<BmObject> it = menuList.iterator();
		int itemCount = 0;
		while (it.hasNext()) {
			BmoMenu bmoMenu = (BmoMenu) it.next();
			if (bmoMenu.getParentId().toInteger() == parentId) {
				VerticalPanel stackMenuVP = new VerticalPanel();
				stackPanel.add(stackMenuVP, "<img src=\"./icons/next.png\">&nbsp;"  + SafeHtmlUtils.htmlEscape(bmoMenu.getName().toString()), true);
				int childCount = addPrograms(stackMenuVP, bmoMenu.getId());
				itemCount += childCount;
				// A sub-menu section with no permitted program is dropped right away.
				if (childCount == 0)
					stackPanel.remove(stackMenuVP);
			}
		}
		// The caller uses this count, of all the child menus, to decide whether to keep the parent
		// section.
		return itemCount;
	}

	/**
	 * A program is listed only when its menu id matches and SFParams grants both read and menu
	 * rights for its code; the return value is the number of entries added.
	 */
	protected int addPrograms(VerticalPanel stackVP, int parentId) {
		Iterator<Map.Entry<String, BmoProgram>> it;
		it = uiParams.getSFParams().getProgramsHashMap().entrySet().iterator();
		
		int itemCount = 0;
		while (it.hasNext()) {
			Map.Entry<String, BmoProgram> entry = it.next();
			BmoProgram bmoProgram = entry.getValue();
			if (bmoProgram.getMenuId().toInteger() == parentId
					&& uiParams.getSFParams().hasRead(bmoProgram.getCode().toString()) 
					&& uiParams.getSFParams().hasMenu(bmoProgram.getCode().toString())) {
				String title = uiParams.getSFParams().getProgramTitle(bmoProgram.getCode().toString());
				// A program without a configured title is shown by its code.
				if (title.equals(""))
					title = bmoProgram.getCode().toString();

				// The icon file name is the program code in lower case, for example
				// "./icons/abc.png" for code ABC.
				Image itemIcon = new Image("./icons/" + bmoProgram.getCode().toString().toLowerCase() + ".png");
				itemIcon.setSize("16px", "16px");
				itemIcon.setStyleName("menuLateralIcon");
				itemIcon.addClickHandler(new UiBmFieldClickHandler(bmoProgram.getCode().toString()) {
					@Override
					public void onClick(ClickEvent event) {
						openProgram(parameter);							
					}											
				});
				
				Label itemLabel = new Label(title);
				itemLabel.setStyleName("menuLateralItem");
				itemLabel.addClickHandler(new UiBmFieldClickHandler(bmoProgram.getCode().toString()) {
					@Override
					public void onClick(ClickEvent event) {
						openProgram(parameter);
					}											
				});
				
				HorizontalPanel itemPanel = new HorizontalPanel();
				itemPanel.setHeight("30px");
				
				itemPanel.add(itemIcon);
				itemPanel.add(new HTML("&nbsp;"));
				itemPanel.add(new HTML("&nbsp;"));		
				itemPanel.add(itemLabel);
				
				stackVP.add(itemPanel);

				itemCount++;
			}
		}
		return itemCount;
	}

	public void openProgram(String programCode) {		
		uiParams.getUiProgramFactory().showProgram(programCode);
		// On windows narrower than 1000 pixels the menu is hidden after opening a program.
		if (Window.getClientWidth()<1000)
			uiParams.getUiTemplate().hideMenuPanel();
	}

	public int getAttempt() {
		return attempt;
	}

	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}
}
