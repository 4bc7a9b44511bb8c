package com.calsatix.client.ui;

/**
 * UiProgramFactory
 * Se encarga de instanciar un programa al hacer la llamada.
 *
 */
public class UiProgramFactory {
	/**
	 * UiMenuLateral.openProgram passes every program chosen in the menu to showProgram by its
	 * code.
	 */
	private UiParams uiParams;
	
	public UiProgramFactory(UiParams uiParams) {
		this.uiParams = uiParams; 
	}
	
	public void showProgram(String programCode) {
		
	}
	
	public UiParams getUiParams() {
		return uiParams;
	}

	public void setUiParams(UiParams uiParams) {
		this.uiParams = uiParams;
	}
}
