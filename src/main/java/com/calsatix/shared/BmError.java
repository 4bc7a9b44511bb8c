package com.calsatix.shared;

import java.io.Serializable;

/**
 * Error de una operacion: el codigo es el nombre del campo (BmField) al que se refiere el mensaje.
 */
public class BmError implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code = "";
	private String msg = "";

	public BmError() {
	}

	public BmError(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
