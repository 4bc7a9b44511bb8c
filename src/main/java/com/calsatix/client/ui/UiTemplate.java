/*
 * Holds the main screen's layout panels, which outside code installs through the setters, and
 * offers show, hide and reset helpers for them. It also builds a company selector.
 * prepareCompanyListBox asks the server how many companies exist, retrying on failure, and
 * addCompanyListBox then fills companyListBox and adds it to the remembered panel. Picking a
 * company stores it in the shared params and sends it to the server. setSFParams then takes the
 * returned params, opens a start program and refreshes the main image. The attempt counter and
 * companyListPanel are shared across these asynchronous calls.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFParamsService;
import com.calsatix.shared.SFParamsServiceAsync;
import com.calsatix.shared.sf.BmoCompany;
import com.calsatix.shared.sf.BmoProgram;

public class UiTemplate {
	/**
	 * Proxy created through GWT deferred binding; pushSelectedCompany uses it to send the chosen
	 * company to the server.
	 */
	protected SFParamsServiceAsync sfParamsServiceAsync = GWT.create(SFParamsService.class);
	private Panel mainDockPanel;
	private Panel menuPanel;
	private Panel westPanel;
	private Panel eastPanel;
	private Panel programTitlePanel;
	private Panel programButtonPanel;
	private Panel programExtrasPanel;
	private Panel programPanel;
	private Panel programScrollPanel;
	private Panel eastScrollPanel;
	private Panel westScrollPanel;
	private Panel southPanel;
	private Panel topEastPanel;
	private PopupPanel loadingPanel = new PopupPanel();
	private DialogBox dialogForm;
	/**
	 * Both constructors create this list before calling initialize, because initialize attaches
	 * the change handler to it.
	 */
	UiListBox companyListBox;
	private PopupPanel actionPopupPanel = new PopupPanel();
	/**
	 * Counts count() requests made in the current round of prepareCompanyListBox; a success resets
	 * it to 0 and a failure compares it against the limit of 5.
	 */
	int attempt = 0;
	
	private Ui uiStart;
	private UiParams uiParams;
	
	protected Image mainImage;
	private Panel companyListPanel;
	
	public static int WESTSIZE = 170;
	public static int EASTSIZE = 220;
	public static int NORTHSIZE = 40;
  
	public UiTemplate(UiParams uiParams) {		
		this.uiParams = uiParams;
		
		companyListBox = new UiListBox(uiParams, new BmoCompany());

		// Must run after companyListBox is assigned, or the handler registration would dereference
		// null.
		initialize();		
		
	}

	public UiTemplate(UiParams uiParams, Ui uiStart) {		
		this.uiParams = uiParams;
		this.uiStart = uiStart;
		
		companyListBox = new UiListBox(uiParams, new BmoCompany());
		
		initialize();		
	}

	/**
	 * Routes every selection change in the company list to changeSelectedCompany.
	 */
	public void initialize() {
		companyListBox.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				UiTemplate.this.changeSelectedCompany();
			}
		});
	}

	public void show() {
	}

	public Ui getUiStart() {
		return uiStart;
	}

	public void setUiStart(Ui uiStart) {
		this.uiStart = uiStart;
	}

	public Panel getProgramPanel() {
		return programPanel;
	}

	public void setProgramPanel(Panel defaultPanel) {
		this.programPanel = defaultPanel;
	}


	public Panel getMenuPanel() {
		return menuPanel;
	}

	public void setMenuPanel(Panel menuPanel) {
		this.menuPanel = menuPanel;
	}

	public DialogBox getDialogForm() {
		return dialogForm;
	}

	public void setDialogForm(DialogBox dialogForm) {
		this.dialogForm = dialogForm;
	}

	public Panel getWestPanel() {
		return westPanel;
	}

	public void setWestPanel(Panel westPanel) {
		this.westPanel = westPanel;
	}

	public Panel getEastPanel() {
		return eastPanel;
	}

	public void setEastPanel(Panel eastPanel) {
		this.eastPanel = eastPanel;
	}

	public Panel getMainDockPanel() {
		return mainDockPanel;
	}

	public void setMainDockPanel(Panel mainDockPanel) {
		this.mainDockPanel = mainDockPanel;
	}

	/**
	 * Needs the menu and main dock panels to be set. With a DockLayoutPanel, setVisible alone
	 * would still keep the menu's region in the layout, so the slot is also un-hidden.
	 */
	public void showMenuPanel(){
		getMenuPanel().setVisible(true);
		if (getMainDockPanel() instanceof DockLayoutPanel)
			((DockLayoutPanel) getMainDockPanel()).setWidgetHidden(getMenuPanel(), false);
	}
	
	/**
	 * Mirror of showMenuPanel: with a DockLayoutPanel, hiding the slot as well lets the other
	 * regions take over its space.
	 */
	public void hideMenuPanel(){
		getMenuPanel().setVisible(false);
		if (getMainDockPanel() instanceof DockLayoutPanel)
			((DockLayoutPanel) getMainDockPanel()).setWidgetHidden(getMenuPanel(), true);
	}

	public Panel getProgramTitlePanel() {
		return programTitlePanel;
	}

	public void setProgramTitlePanel(Panel programTitlePanel) {
		this.programTitlePanel = programTitlePanel;
	}

	public Panel getProgramButtonPanel() {
		return programButtonPanel;
	}

	public void setProgramButtonPanel(Panel programButtonPanel) {
		this.programButtonPanel = programButtonPanel;
	}

	public Panel getProgramExtrasPanel() {
		return programExtrasPanel;
	}

	public void setProgramExtrasPanel(Panel programExtrasPanel) {
		this.programExtrasPanel = programExtrasPanel;
	}

	public Panel getProgramScrollPanel() {
		return programScrollPanel;
	}

	public void setProgramScrollPanel(Panel programScrollPanel) {
		this.programScrollPanel = programScrollPanel;
	}

	public Panel getEastScrollPanel() {
		return eastScrollPanel;
	}

	public void setEastScrollPanel(Panel eastScrollPanel) {
		this.eastScrollPanel = eastScrollPanel;
	}

	public Panel getWestScrollPanel() {
		return westScrollPanel;
	}

	public void setWestScrollPanel(Panel westScrollPanel) {
		this.westScrollPanel = westScrollPanel;
	}

	public PopupPanel getLoadingPanel() {
		return loadingPanel;
	}

	public void setLoadingPanel(PopupPanel loadingPanel) {
		this.loadingPanel = loadingPanel;
	}

	public Panel getSouthPanel() {
		return southPanel;
	}

	public void setSouthPanel(Panel southPanel) {
		this.southPanel = southPanel;
	}

	public void showEastPanel(){ getEastPanel().setVisible(true);}
	/**
	 * Clearing before hiding drops the east content, so a later showEastPanel shows an empty
	 * panel.
	 */
	public void hideEastPanel(){
		getEastPanel().clear();
		getEastPanel().setVisible(false);
	}
	/**
	 * Same steps as hideEastPanel, so unlike the other reset methods it leaves the east panel
	 * hidden.
	 */
	public void resetEastPanel(){
		getEastPanel().clear();
		getEastPanel().setVisible(false);
	}
	
	public void showWestPanel(){ getWestPanel().setVisible(true);}

	public void hideWestPanel(){
		getWestPanel().clear();
		getWestPanel().setVisible(false);
	}
	
	/**
	 * Hide then show leaves the west panel empty but visible; the other visible resets follow the
	 * same pattern.
	 */
	public void resetWestPanel(){hideWestPanel();showWestPanel();}
	
	
	public void showProgramButtonPanel(){ 
		getProgramButtonPanel().setVisible(true);
	}
	
	public void hideProgramButtonPanel(){
		getProgramButtonPanel().clear();
		getProgramButtonPanel().setVisible(false);
	}
	
	public void resetProgramButtonPanel(){ hideProgramButtonPanel(); showProgramButtonPanel(); }
	
	
	public void showProgramExtrasPanel(){ getProgramExtrasPanel().setVisible(true);}
	public void hideProgramExtrasPanel(){ getProgramExtrasPanel().clear();
		getProgramExtrasPanel().setVisible(false);
	}
	
	public void resetProgramExtrasPanel(){hideProgramExtrasPanel(); showProgramExtrasPanel();}
	
	
	public void showSouthPanel(){ getSouthPanel().setVisible(true);}
	
	public void hideSouthPanel(){ 
		getSouthPanel().clear();
		getSouthPanel().setVisible(false);
	}
	
	public void resetSouthPanel(){hideSouthPanel();showSouthPanel();}

	public UiParams getUiParams() {
		return uiParams;
	}

	public void setUiParams(UiParams uiParams) {
		this.uiParams = uiParams;
	}

	public Panel getTopEastPanel() {
		return topEastPanel;
	}

	public void setTopEastPanel(Panel topEastPanel) {
		this.topEastPanel = topEastPanel;
	}

	
	
	
	//Creando lista de compañias
	
	public void prepareCompanyListBox(Panel panel) {
		// Starts a fresh round with attempt 0, allowing up to five count requests.
		prepareCompanyListBox(panel, 0);
	}
	
	
	//Creando lista de compañias, reintentando hasta 5 veces si falla la llamada
	
	public void prepareCompanyListBox(Panel panel, int attempt) {
		// Trace: a call with 0 sets attempt to 1. Each failure retries with the stored value, 1,
		// 2, 3 and then 4. The call with 4 sets attempt to 5, so its failure skips the retry and
		// alerts. That makes five requests at most.
		if (attempt < 5) {
			//Incrementa el contador del intento
			setAttempt(attempt + 1);
			
			//Llamada asíncrona al servidor
			AsyncCallback<Integer> callback = new AsyncCallback<Integer>() {
				//En caso de error, se reintenta o se muestra el error
				public void onFailure(Throwable caught) {
					//Si el número de intentos es menor a 5
					if (getAttempt() < 5) {
						//Manda llamar el método para intentarlo de nuevo
						prepareCompanyListBox(getCompanyListPanel(), getAttempt());
					//SINO se agotaron los intentos
					} else {
						//Manda un mensaje de error final
						if (!(caught instanceof StatusCodeException) || ((StatusCodeException)caught).getStatusCode() != 0) {
							// Inside the anonymous callback, getClass() gives the callback's own
							// class name, not UiTemplate. A StatusCodeException with status 0 gets
							// no alert.
							Window.alert(this.getClass().getName() + "-prepareCompanyListBox() ERROR: " + caught.toString());
						}
					}
				}

				//En caso de Ok llena la lista para mostrar las compañias
				public void onSuccess(Integer result) {
					//Reinicia los intentos y empieza el proceso de llenado
					setAttempt(0);
					// The counter returns to 0 before filling the list, so a later
					// prepareCompanyListBox round again gets five tries.
					addCompanyListBox(result);
				}
			};
			
			//Cuenta las compañías registradas
			try {
				// Stored before the request so the retry in onFailure and addCompanyListBox both
				// find the target panel.
				companyListPanel = panel;
				// The result arrives asynchronously in the callback above; only an SFException
				// thrown while issuing the request lands in the catch below.
				getUiParams().getBmObjectServiceAsync().count(new BmoCompany().getPmClass(), null, callback);
			} catch (SFException e) {
				// This path does not retry, and the attempt counter keeps the value it was just
				// given.
				Window.alert(this.getClass().getName() + "-count() ERROR: " + e.toString());
			}
		}
	}
	
	/**
	 * Needs companyListPanel set by prepareCompanyListBox. A count of exactly 1 uses the
	 * two-argument populate with false; any other count, including 0, uses the one-argument form.
	 * Each call adds the list box to the panel again.
	 */
	protected void addCompanyListBox(int companyCount) {
		if (companyCount == 1) {
			companyListBox.populate("0", false);
		} else {
			companyListBox.populate("0");
		}
		//Estilo
		companyListBox.setStyleName("companyListBox");
		
		//Añade la lista al panel de la plantilla
		companyListPanel.add(companyListBox);
	}
	
	/**
	 * When nothing is selected, an empty BmoCompany is used, so the shared params and the server
	 * call never receive null.
	 */
	public void changeSelectedCompany() {
		BmoCompany bmoSelectedCompany = new BmoCompany();
		if (companyListBox.getSelectedBmObject() != null) {
			bmoSelectedCompany = (BmoCompany)companyListBox.getSelectedBmObject();
		}
		getUiParams().getSFParams().setBmoSelectedCompany(bmoSelectedCompany);
		pushSelectedCompany(bmoSelectedCompany);
	}
	
	private void pushSelectedCompany(BmoCompany bmoCompany) {
		//Llamada asíncrona al servidor
		AsyncCallback<SFParams> callback = new AsyncCallback<SFParams>() {
			//En caso de error, manda un texto con el error
			public void onFailure(Throwable caught) {
				// The popup is reached through uiParams rather than this, matching how
				// pushSelectedCompany shows it.
				getUiParams().getUiTemplate().getLoadingPanel().hide();
				if (!(caught instanceof StatusCodeException) || ((StatusCodeException)caught).getStatusCode() != 0) {
					Window.alert("SYMGF-getProgramAccess(): ERROR " + caught.toString());
				}
			}
			@Override
			public void onSuccess(SFParams result) {
				// Goes through the outer instance, because setSFParams would otherwise resolve
				// against the callback.
				UiTemplate.this.setSFParams(result);
			}
		};
		try {
			// The loading popup is hidden again in setSFParams when the call succeeds, and in
			// onFailure when it fails.
			getUiParams().getUiTemplate().getLoadingPanel().show();
			// The reply replaces the shared SFParams in setSFParams; until then, the params hold
			// the company set in changeSelectedCompany.
			sfParamsServiceAsync.setSelectedCompany(bmoCompany, callback);
		} catch (SFException e) {
			Window.alert("LIST Error: " + e.toString());
		}
	}

	/**
	 * Needs mainImage to be set, since it is updated whichever program branch runs.
	 */
	public void setSFParams(SFParams sFParams) {
		getUiParams().setSFParams(sFParams);
		getUiParams().getUiTemplate().getLoadingPanel().hide();
		BmoProgram bmoProgram = uiParams.getSFParams().getStartProgram();
		// The user's start program is tried first. Only if it is null or has an empty code does
		// the configured start program apply; if both fail, no program opens.
		if (bmoProgram != null && !bmoProgram.getCode().toString().equals("")) {
			getUiParams().getUiProgramFactory().showProgram(bmoProgram.getCode().toString());
		} else {
			bmoProgram = uiParams.getSFParams().getBmoSFConfig().getBmoStartProgram();
			if (bmoProgram != null && !bmoProgram.getCode().toString().equals("")) {
				getUiParams().getUiProgramFactory().showProgram(bmoProgram.getCode().toString());
			}
		}
		mainImage.setUrl(getUiParams().getSFParams().getMainImageUrl());
	}
	
	/**
	 * The width is taken as pixels, so 170 becomes "170px".
	 */
	public void resizePanelWidth(Panel panel, int width) {
		panel.setWidth(width + "px");
	}
	
	public void showErrorMessage(String errorMsg) {
		// Each call builds and shows a new message dialog with a fixed error title.
		UiSystemMsg uiErrorMsg = new UiSystemMsg(uiParams, UiSystemMsg.TYPE_ERROR, "Error de sistema", errorMsg);
		uiErrorMsg.show();
	}
	
	public void showSystemMessage(String systemMsg) {
		// Same as showErrorMessage but uses the system type and title.
		UiSystemMsg uiSystemMsg = new UiSystemMsg(uiParams, UiSystemMsg.TYPE_SYSTEM, "Mensaje de sistema", systemMsg);
		uiSystemMsg.show();
	}

	public PopupPanel getActionPopupPanel() {
		return actionPopupPanel;
	}

	public void setActionPopupPanel(PopupPanel actionPopupPanel) {
		this.actionPopupPanel = actionPopupPanel;
	}

	/**
	 * Read by the retry callback to decide between another attempt and the final alert.
	 */
	public int getAttempt() {
		return attempt;
	}

	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}

	public Panel getCompanyListPanel() {
		return companyListPanel;
	}

	public void setCompanyListPanel(Panel companyListPanel) {
		this.companyListPanel = companyListPanel;
	}

}
