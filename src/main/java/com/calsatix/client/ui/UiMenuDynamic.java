/*
 * Builds the application's top menu bar from menu records fetched over RPC and from the programs
 * the user may read. `show` stores the target panel and starts the fetch, and the success callback
 * then runs `prepareMenu`, which adds the whole bar to that panel, so `show` must be the entry
 * point. `prepareMenuBar` and the recursive `prepareSubMenu` place `addPrograms` output under each
 * menu node and leave out nodes that have no reachable program.
 */
package com.calsatix.client.ui;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.MenuItem;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoMenu;
import com.calsatix.shared.sf.BmoProgram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class UiMenuDynamic {
	
	/**
	 * Replaced wholesale by the RPC result, so it stays empty until the list arrives.
	 */
	protected ArrayList<BmObject> menuList = new ArrayList<BmObject>();
	protected UiParams uiParams;
	/**
	 * Used only to supply the persistence class for the list call; `prepareMenuBar` shadows it
	 * with a local of the same name.
	 */
	protected BmoMenu bmoMenu = new BmoMenu();
	protected Panel defaultPanel;
	
	/** Constructor.
	 * 
	 * @param uiParams
	 */
	public UiMenuDynamic(UiParams uiParams) {
		this.uiParams = uiParams;		
	}

	public void show(Panel defaultPanel) {
		 // Stored before the fetch because the asynchronous callback adds the finished menu to
		 // this panel.
		 this.defaultPanel = defaultPanel;
		 getMenuList();
	}

	public void getMenuList() {
		final AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
			public void onFailure(Throwable caught) {
				// Failures reporting HTTP status 0 are dropped silently, and every other failure
				// raises an alert.
				if (!((caught instanceof StatusCodeException) &&
						(((StatusCodeException)caught).getStatusCode() == 0))) {
					Window.alert(this.getClass().getName() + "-getMenuList() ERROR: " + caught.toString());
				}
			}

			public void onSuccess(ArrayList<BmObject> result) {
				menuList = result;
				prepareMenu();
			}
		};

		try {
			uiParams.getBmObjectServiceAsync().list(bmoMenu.getPmClass(), callback);
		} catch (SFException e) {
			Window.alert(this.getClass().getName() + "-getMenuList() ERROR: " + e.toString());
		}
	}

	public void prepareMenu() {
		MenuBar menu = new MenuBar();
		menu.setAnimationEnabled(true);

		// menu de inicio
		Command startBtn = new Command() {
			public void execute() {
				// "Inicio" reloads the whole page rather than opening a program.
				Window.Location.reload();
			}
		};
		menu.addItem("Inicio", startBtn);
		
		// generar items de menu
		prepareMenuBar(menu);
		
		// menu de usuario
		MenuBar userMenu = new MenuBar(true);
		
		// opcion Acerca de
		MenuItem aboutItem = new MenuItem("Acerca de", new Command() {
			public void execute() {
				UiAbout aboutDialog = new UiAbout(uiParams);
				aboutDialog.show();
			}
		});
		userMenu.addItem(aboutItem);
		
		// opcion activar google
		MenuItem googleItem = new MenuItem("Activar Google", new Command() {
			public void execute() {
				Window.open("/gservlet", "Activar Google", "_blank");				
			}
		});
		userMenu.addItem(googleItem);

		// opcion salida
		MenuItem logoutItem = new MenuItem("Logout", new Command() {
			public void execute() {
				Window.alert("Logout");
				Window.Location.replace(uiParams.getSFParams().getLoginInfo().getLogoutUrl());				
			}
		});
		userMenu.addItem(logoutItem);
		
		// The user submenu is titled with the logged-in email address.
		menu.addItem(uiParams.getSFParams().getLoginInfo().getEmailAddress(), userMenu);
		
		defaultPanel.add(menu);
	}
	
	public void prepareMenuBar(MenuBar menu) {
		
		int itemCount = 0;
		
		for (Iterator<BmObject> it = menuList.iterator(); it.hasNext(); ) {
			
			BmoMenu bmoMenu = (BmoMenu)it.next();
					
			// Reset for each top-level entry, so every root menu is judged only by its own
			// subtree.
			itemCount = 0;
			
			// Root menus are those whose parent id is zero or negative.
			if ( bmoMenu.getParentId().toInteger() <= 0) {
				MenuBar newMenuBar = new MenuBar(true);
				MenuItem newMenuItem = new MenuItem(bmoMenu.getName().toString(), newMenuBar);
				itemCount += addPrograms(newMenuBar, bmoMenu.getId());
				itemCount += prepareSubMenu(menu, newMenuBar, bmoMenu.getId());	
				
				// A root with no programs anywhere below it is left off the bar.
				if (itemCount == 0) {
					menu.removeItem(newMenuItem);
				} else {
					menu.addItem(newMenuItem);
				}
			}						
		}
	}
	
	/**
	 * Scans the whole menu list for children of `parentId` and recurses into each child. It
	 * returns the number of programs in that subtree. For example, if child B holds 2 programs and
	 * grandchild C holds 1, the call for B's parent returns 3. Children whose subtree count is 0
	 * are not added.
	 */
	protected int prepareSubMenu(MenuBar menu, MenuBar subMenu, int parentId) {
		
		Iterator<BmObject> it = menuList.iterator();
		BmoMenu bmoMenu;
		
		int itemCount = 0;
		
		for ( ; it.hasNext(); ) {
			bmoMenu = (BmoMenu) it.next();
			if ( bmoMenu.getParentId().toInteger() == parentId) {
				MenuBar newMenuBar = new MenuBar(true);
				MenuItem newMenuItem = new MenuItem(bmoMenu.getName().toString(), newMenuBar);
				int childCount = addPrograms(newMenuBar, bmoMenu.getId());
				childCount += prepareSubMenu(subMenu, newMenuBar, bmoMenu.getId());	
				itemCount += childCount;
				
				if (childCount == 0) {
					newMenuBar.setVisible(false);
				} else {
					subMenu.addItem(newMenuItem);
				}
			}						
		}
		return itemCount;
	}
		
	/**
	 * Adds a menu item for each program whose menu id equals `parentId` and which has both read
	 * and menu permission. Items follow the map's iteration order, and the return value is how
	 * many were added.
	 */
	protected int addPrograms(MenuBar subMenu, int parentId) {
		
		Iterator<Map.Entry<String, BmoProgram>> it = uiParams.getSFParams().getProgramsHashMap().entrySet().iterator();		
		BmoProgram bmoProgram;
		MenuItem menuItem;
		UiMenuItem uiMenuItem;
		String title;
		
		int itemCount = 0;
				
		while (it.hasNext()) {
			Map.Entry<String, BmoProgram> entry = it.next();
			bmoProgram = entry.getValue();			
			if ( (bmoProgram.getMenuId().toInteger() == parentId) 
					&& (uiParams.getSFParams().hasRead( bmoProgram.getCode().toString() )) 
					&& (uiParams.getSFParams().hasMenu( bmoProgram.getCode().toString() )) ) {						
				title = uiParams.getSFParams().getProgramTitle(bmoProgram.getCode().toString());
				uiMenuItem = new UiMenuItem(bmoProgram.getCode().toString());				
				// The program code travels in the `UiMenuItem` handed to `UiCommand`, and
				// `execute` reads it back through `this.uiMenuItem` when clicked.
				menuItem = new MenuItem(title, new UiCommand(uiParams.getSFParams(), uiMenuItem) {
					@Override
					public void execute() {
						openProgram(this.uiMenuItem.getCode());
					}
				});
				subMenu.addItem(menuItem);				
				itemCount++;
			}
		}				
		return itemCount; 
	}
	
	public void openProgram(String programCode) {
		uiParams.getUiProgramFactory().showProgram(programCode);
	}
}
