/*
 * Base class for screens. It holds the UiParams, the business object shown and the panel drawn
 * into, and it resolves the object's program id and program record from its program code at
 * construction. Subclasses override show and reuse the helpers: error and system message dialogs,
 * RPC failure handling that can offer to reload the application, the loading indicator, and
 * ui-type checks keyed by the object's program code.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFLoginException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProgram;

import java.util.Date;

public class Ui {

	private BmObject  	bmObject;
	private UiParams 	uiParams;
	private Panel 		defaultPanel;

	/**
	 * Stays 0 unless a lookup succeeds for a non-empty program code.
	 */
	protected int bmObjectProgramId;
	private BmoProgram bmObjectBmoProgram; 
	private boolean loading = false;

	/**
	 * Leaves uiParams, the panel and the object null, so setUiParams and setDP are needed before
	 * the helpers that use them.
	 */
	public Ui() {

	}

	public Ui(UiParams uiParams) {
		this.uiParams = uiParams;

		// Takes the template's program panel and restyles it without clearing it, unlike the
		// constructors that receive a panel.
		defaultPanel = uiParams.getUiTemplate().getProgramPanel();
		defaultPanel.setStyleName("defaultProgramPanel");
	}

	public Ui(UiParams uiParams, Panel defaultPanel) {
		this.uiParams = uiParams;
		this.defaultPanel = defaultPanel;

		// A panel passed in is emptied before the screen uses it.
		defaultPanel.clear();
		defaultPanel.setStyleName("defaultProgramPanel");
	}

	public Ui(UiParams uiParams, BmObject bmObject) {
		this.uiParams		= uiParams;
		this.bmObject		= bmObject;

		defaultPanel = uiParams.getUiTemplate().getProgramPanel();
		defaultPanel.setStyleName("defaultProgramPanel");

		// Runs after uiParams is assigned, because the lookup reads SFParams through getUiParams.
		initializeProgramId(bmObject.getProgramCode());
	}

	public Ui(UiParams uiParams, BmObject bmObject, Panel defaultPanel) {
		this.uiParams		= uiParams;
		this.bmObject		= bmObject;
		this.defaultPanel	= defaultPanel;

		defaultPanel.clear();
		defaultPanel.setStyleName("defaultProgramPanel");

		initializeProgramId(bmObject.getProgramCode());
	}

	public void initializeProgramId(String programCode) {

		try {
			// A null or empty code skips the lookup, and both fields keep their previous values. A
			// lookup error is shown in an error dialog rather than thrown.
			if (programCode != null && programCode.length() > 0) {
				bmObjectProgramId 			= getSFParams().getProgramId(programCode);
				bmObjectBmoProgram 			= getSFParams().getBmoProgram(programCode);
			}
		} catch (SFException e) {
			showErrorMessage(e.toString());
		}
	}

	public void show() {

	}

	public void showErrorMessage(String errorMsg) {

		UiSystemMsg uiErrorMsg = new UiSystemMsg(uiParams, UiSystemMsg.TYPE_ERROR, "Error de sistema", errorMsg);
		uiErrorMsg.show();
	}

	public void showSystemMessage(String systemMsg) {

		UiSystemMsg uiSystemMsg = new UiSystemMsg(uiParams, UiSystemMsg.TYPE_SYSTEM, "Mensaje de sistema", systemMsg);
		uiSystemMsg.show();
	}

	/**
	 * Handles a failure according to its type: a status code of 0 is only logged, a service
	 * mismatch or an expired login asks whether to reload, and anything else opens an error
	 * dialog.
	 */
	protected void handleRPCFailure(String RequestMethodSender, Throwable caught) {

		if (caught instanceof StatusCodeException && ((StatusCodeException) caught).getStatusCode() == 0) {
			GWT.log(RequestMethodSender + ": " + caught.toString());

		} else if (caught instanceof IncompatibleRemoteServiceException) {
			if (Window.confirm("Al parecer el Sistema fue Actualizado, desea recargar la Aplicación?")) {
				// Reload without the query string, adding a cache-busting parameter
				String url = Window.Location.getHref();
				int queryIndex = url.indexOf("?");
				// When the URL has no '?', the whole URL is kept as the base.
				String booterUrl = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
				Window.Location.replace(booterUrl + "?v=" + (new Date().getTime() * 2.2432253444373244E08));
			} else {
				// If the user declines the reload, the failure is shown as an error dialog
				// instead.
				showErrorMessage(RequestMethodSender + ": " + caught.toString());
			}

		} else if (caught instanceof SFLoginException) {
			if (Window.confirm("Al parecer la sesión expiró. Desea recargar la Aplicación?")) {
				String url = Window.Location.getHref();
				int queryIndex = url.indexOf("?");
				String booterUrl = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
				Window.Location.replace(booterUrl + "?v=" + (new Date().getTime() * 2.23223444313244E06));
			} else {
				showErrorMessage(RequestMethodSender + ": " + caught.toString());
			}

		} else {
			showErrorMessage(RequestMethodSender + ": " + caught.toString());
		}
	}

	protected void logRPCFailure(String RequestMethodSender, Throwable caught) {
		GWT.log(RequestMethodSender + ": " + caught.toString());
	}

	/**
	 * Same reload-or-report choice for an SFException returned by a call. Only a login exception
	 * offers a reload, and every other type goes to the error dialog.
	 */
	protected void handleRPCException(String RequestMethodSender, SFException sfExceptionCaught) {
		if (sfExceptionCaught instanceof SFLoginException) {
			if (Window.confirm("Al parecer la sesión expiró. Desea recargar la Aplicación?")) {
				String url = Window.Location.getHref();
				int queryIndex = url.indexOf("?");
				String booterUrl = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
				Window.Location.replace(booterUrl + "?v=" + (new Date().getTime() * 2.23225344433244E07));
			} else {
				showErrorMessage(RequestMethodSender + ": " + sfExceptionCaught.toString());
			}
		} else {
			showErrorMessage(RequestMethodSender + ": " + sfExceptionCaught.toString());
		}
	}

	/* Getters y Setters */
	public UiParams getUiParams() {
		return uiParams;
	}

	public void setUiParams(UiParams uiParams) {
		this.uiParams = uiParams;
	}

	/**
	 * Reads through getUiParams, so uiParams must be set before this is called.
	 */
	public SFParams getSFParams() {
		return getUiParams().getSFParams();
	}

	public void setDP(Panel defaultPanel) {
		this.defaultPanel = defaultPanel;
	}

	public Panel getDP() {
		return defaultPanel;
	}

	public void clearDP() {
		defaultPanel.clear();
	}

	public void addToDP(Label l) {
		defaultPanel.add(l);
	}

	public void addToDP(Panel p) {
		defaultPanel.add(p);
	}

	public void addToDP(Widget w) {
		defaultPanel.add(w);
	}

	public void clearMT() {
		uiParams.getUiTemplate().getProgramTitlePanel().clear();
	}

	public void addToMT(Panel p) {
		uiParams.getUiTemplate().getProgramTitlePanel().add(p);
	}

	/**
	 * This getter and the isX checks look up the ui type by the object's program code, so they
	 * need bmObject set. The constructors without a BmObject leave it null.
	 */
	public char getUiType() {
		return getUiParams().getUiType(bmObject.getProgramCode());		
	}

	public void setUiType(char uiType) {
		getUiParams().setUiType(bmObject.getProgramCode(), uiType);
	}

	public void setUiType(String programCode, char uiType) {
		getUiParams().setUiType(programCode, uiType);
	}

	/**
	 * Each check compares the ui type stored for this program code against one UiParams constant.
	 */
	public boolean isMaster() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.MASTER)
			return true;
		else
			return false;
	}

	public boolean isSlave() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.SLAVE)
			return true;
		else
			return false;
	}

	public boolean isSingle() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.SINGLE)
			return true;
		else
			return false;
	}
	
	public boolean isSingleSlave() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.SINGLESLAVE)
			return true;
		else
			return false;
	}

	public boolean isDetailForm() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.DETAILFORM)
			return true;
		else
			return false;
	}
	
	public boolean isLookupDialog() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.LOOKUPDIALOG)
			return true;
		else
			return false;
	}

	public boolean isView() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.VIEW)
			return true;
		else
			return false;
	}
	
	public boolean isMinimalist() {
		if(getUiParams().getUiType(bmObject.getProgramCode()) == UiParams.MINIMALIST)
			return true;
		else
			return false;
	}

	public BmObject getBmObject() {
		return bmObject;
	}

	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}

	public int getBmObjectProgramId() {
		return bmObjectProgramId;
	}

	public void setBmObjectProgramId(int bmObjectProgramId) {
		this.bmObjectProgramId = bmObjectProgramId;
	}
	
	/**
	 * Sets the flag before showing the loading panel. stopLoading hides the panel first and then
	 * clears the flag.
	 */
	public void startLoading() {
		loading = true;
		getUiParams().getUiTemplate().getLoadingPanel().show();
	}
	
	public void stopLoading() {
		getUiParams().getUiTemplate().getLoadingPanel().hide();
		loading = false;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isMobile() {
		return uiParams.isMobile();
	}

	public BmoProgram getBmObjectBmoProgram() {
		return bmObjectBmoProgram;
	}

	public void setBmObjectBmoProgram(BmoProgram bmObjectBmoProgram) {
		this.bmObjectBmoProgram = bmObjectBmoProgram;
	}
	
}
