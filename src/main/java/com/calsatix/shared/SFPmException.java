package com.calsatix.shared;

/**
 * Excepcion que antepone "SFPmException: " al mensaje.
 */
public class SFPmException extends SFException {

	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument constructor adds no prefix. Only the message constructor prepends it.
	 */
	public  SFPmException() {
		super();
	}

	public SFPmException(String msg) {
		super("SFPmException: " + msg);
	}
}
