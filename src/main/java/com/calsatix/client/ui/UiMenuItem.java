package com.calsatix.client.ui;

import com.calsatix.shared.BmObject;

/** Guarda la informacion extra del programa para un MenuItem.
 */
public class UiMenuItem {

	private String label = "";
	private String code = "";
	private BmObject bmObject;
	
	/** Constructor para <MenuItem> dinamicos
	 * 
	 * @param code
	 */
	public UiMenuItem(String code) {
		this.code = code;
	}
	
	/** Constructor para <MenuItem> dinamicos
	 * 
	 * @param label
	 * @param code
	 */
	public UiMenuItem(String label, String code) {
		this.label = label;
		this.code = code;
	}
	
	/** Constructor para <MenuItem> de programas
	 * 
	 * @param bmObject
	 */
	public UiMenuItem(BmObject bmObject) {
		this.label = bmObject.getProgramLabel();
		this.code = bmObject.getProgramCode();
		this.bmObject = bmObject;
	}

	// GETTERS & SETTERS
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public BmObject getBmObject() {
		return bmObject;
	}

	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}
}
