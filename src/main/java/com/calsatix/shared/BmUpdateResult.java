/*
 * Collects the outcome of an update: coded errors, a free-text message, the affected id and
 * object, and a flag. addError and addMsg both raise the flag, and errorsToString flattens
 * everything into one multi-line text.
 */
package com.calsatix.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class BmUpdateResult implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<BmError> bmErrorList = new ArrayList<BmError>();
	private int id;
	private String msg = "";
	private boolean hasErrors = false;
	private BmObject bmObject;
	
	public BmUpdateResult() {
	}

	public ArrayList<BmError> getBmErrorList() {
		return bmErrorList;
	}

	public void setBmErrorList(ArrayList<BmError> bmErrorList) {
		this.bmErrorList = bmErrorList;
	}
	
	/**
	 * Needs a non-null bmErrorList, which setBmErrorList can replace.
	 */
	public void addError(String code, String msg) {
		this.getBmErrorList().add(new BmError(code, msg));
		hasErrors = true;
	}
	/**
	 * Prepends, so the newest message comes first: addMsg("a") then addMsg("b") leaves "b\na\n".
	 */
	public void addMsg(String msg) {
		hasErrors = true;
		this.msg = msg + "\n" + this.msg;
	}
	/**
	 * The header depends only on the flag, so hasErrors(true) alone prints it. Coded errors come
	 * one per line, followed by msg.
	 */
	public String errorsToString() {
		String errors = "";

		if (this.hasErrors()) {
			errors += "Existen errores: \n";
		}		
		if (bmErrorList != null && bmErrorList.size() > 0) {
			Iterator<BmError> i = bmErrorList.iterator();
			while (i.hasNext()) {
				BmError bmError = i.next();
				errors += bmError.getCode() + ": " + bmError.getMsg() + "\n";
			}
		}
		errors += this.getMsg();
		
		return errors;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean hasErrors() {
		return hasErrors;
	}

	public void hasErrors(boolean hasErrors) {
		this.hasErrors = hasErrors;
	}

	public BmObject getBmObject() {
		return bmObject;
	}

	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}

}
