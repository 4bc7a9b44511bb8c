/*
 * Holds the client state that UI classes share: the RPC service proxy, session parameters
 * (SFParams), the page template, the program factory, a mobile flag and a caller program code. It
 * also keeps a map of per-program UiProgramParams keyed by program code, created lazily.
 * getUiProgramParams, setForceFilter, setUiType and getUiType each create the map and a default
 * entry for the code on first use, so callers need not register a program first.
 * resetUiProgramParams is the exception: it needs an existing entry.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.calsatix.shared.BProgramService;
import com.calsatix.shared.BProgramServiceAsync;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.UiProgramParams;

import java.util.ArrayList;
import java.util.HashMap;

public class UiParams {
	
	/**
	 * GWT.create builds the client-side async proxy for the program service; a setter exists to
	 * swap it.
	 */
	protected BProgramServiceAsync bmObjectServiceAsync = GWT
			.create(BProgramService.class);

	private SFParams sFParams;
	private boolean isMobile = false;
	
	
	private UiTemplate uiTemplate;
	
	private HandlerRegistration windowClosingHandler;
	
	/**
	 * Single-character codes of the kind passed to setUiType and returned by getUiType.
	 */
	public static char MASTER='M';
	public static char DETAILFORM ='D';
	public static char SLAVE ='S';
	public static char SINGLE='I';
	public static char SINGLESLAVE='N';
	public static char MINIMALIST='T';
	public static char LOOKUPDIALOG='L';
	public static char VIEW='V';
		
	private HashMap<String, UiProgramParams> programParamsMap;
	private UiProgramFactory uiProgramFactory;
	
	private String callerProgramCode="";

	public SFParams getSFParams() {
		return sFParams;
	}

	public void setSFParams(SFParams sFParams) {
		this.sFParams = sFParams;
	}
	
	/**
	 * Setting a closing message makes the browser ask the user to confirm before leaving the page;
	 * the registration is kept so freeWindowClose can remove it.
	 */
	protected void blockWindowClose() {
		windowClosingHandler = Window.addWindowClosingHandler(new Window.ClosingHandler() {
			@Override
			public void onWindowClosing(Window.ClosingEvent event) {
				event.setMessage("FLEXwm: Cierre de Programa.");
			}
		});		
	}
	
	/**
	 * The null check covers a call made before any blockWindowClose.
	 */
	protected void freeWindowClose() {
		if (windowClosingHandler != null) {
			windowClosingHandler.removeHandler();
		}	
	}
	
	public void addUiProgramParams(String programCode, UiProgramParams uiProgramParams) {		
		if (programParamsMap == null) 	
			programParamsMap = new HashMap<String, UiProgramParams>();
		
		programParamsMap.put(programCode, uiProgramParams);
	}
	
	/**
	 * Throws NullPointerException if the map or the entry for programCode is missing. Filters are
	 * cleared and then the force filter alone is re-added, so a program with force filter F ends
	 * with exactly [F].
	 */
	public void resetUiProgramParams(String programCode) {
		UiProgramParams uiProgramParams = programParamsMap.get(programCode);
		uiProgramParams.setFilterList(new ArrayList<BmFilter>());
		BmFilter forceFilter = uiProgramParams.getForceFilter();
		if (forceFilter != null)
			uiProgramParams.addFilter(forceFilter);
				
	}
	
	/**
	 * Example: the first call for code "X" stores and returns a new UiProgramParams("X"); later
	 * calls return that same object.
	 */
	public UiProgramParams getUiProgramParams(String programCode) {
		if (programParamsMap == null) 	
			programParamsMap = new HashMap<String, UiProgramParams>();		

		UiProgramParams uiProgramParams = programParamsMap.get(programCode);
		if (uiProgramParams == null) {
			uiProgramParams = new UiProgramParams(programCode);
			programParamsMap.put(programCode, uiProgramParams);			
		}
		return uiProgramParams; 
	}
	
	public HashMap<String, UiProgramParams> getProgramParamsMap() {
		return programParamsMap;
	}

	/**
	 * Passing null is tolerated by the lazy methods, which recreate the map, but not by
	 * resetUiProgramParams.
	 */
	public void setProgramParamsMap(HashMap<String, UiProgramParams> programParamsMap) {
		this.programParamsMap = programParamsMap;
	}

	public void setForceFilter(String programCode, BmFilter forceFilter) {
		if (programParamsMap == null) 	
			programParamsMap = new HashMap<String, UiProgramParams>();		

		UiProgramParams uiProgramParams = programParamsMap.get(programCode);
		if (uiProgramParams == null) {
			uiProgramParams = new UiProgramParams(programCode);
			programParamsMap.put(programCode, uiProgramParams);			
		}
		uiProgramParams.setForceFilter(forceFilter);
	}
	
	public void setUiType(String programCode, char uiType) {
		if (programParamsMap == null) 	
			programParamsMap = new HashMap<String, UiProgramParams>();		

		UiProgramParams uiProgramParams = programParamsMap.get(programCode);
		if (uiProgramParams == null) {
			uiProgramParams = new UiProgramParams(programCode);
			programParamsMap.put(programCode, uiProgramParams);			
		}
		uiProgramParams.setUiType(uiType);		
	}
	
	/**
	 * Even a read creates and stores a default entry for an unknown code, so the returned type is
	 * that default's.
	 */
	public char getUiType(String programCode) {
		if (programParamsMap == null) 	
			programParamsMap = new HashMap<String, UiProgramParams>();		

		UiProgramParams uiProgramParams = programParamsMap.get(programCode);
		if (uiProgramParams == null) {
			uiProgramParams = new UiProgramParams(programCode);
			programParamsMap.put(programCode, uiProgramParams);			
		}
		return uiProgramParams.getUiType();
	}

	public boolean isMobile() {
		return isMobile;
	}

	public void setMobile(boolean isMobile) {
		this.isMobile = isMobile;
	}

	public UiProgramFactory getUiProgramFactory() {
		return uiProgramFactory;
	}

	public void setUiProgramFactory(UiProgramFactory uiProgramFactory) {
		this.uiProgramFactory = uiProgramFactory;
	}

	public String getCallerProgramCode() {
		return callerProgramCode;
	}

	public void setCallerProgramCode(String callerProgramCode) {
		this.callerProgramCode = callerProgramCode;
	}

	public UiTemplate getUiTemplate() {
		return uiTemplate;
	}

	public void setUiTemplate(UiTemplate uiTemplate) {
		this.uiTemplate = uiTemplate;
	}

	public BProgramServiceAsync getBmObjectServiceAsync() {
		return bmObjectServiceAsync;
	}

	public void setBmObjectServiceAsync(BProgramServiceAsync bmObjectServiceAsync) {
		this.bmObjectServiceAsync = bmObjectServiceAsync;
	}
}
