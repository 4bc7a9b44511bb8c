/*
 * Field-level exception whose message gets both prefixes: "bad size" becomes "BoException:
 * BoFieldException: bad size".
 */
package com.calsatix.bo;

public class BoFieldException extends BoException {
	private static final long serialVersionUID = 8816127502927514405L;

	public BoFieldException() {
		super();
	}
    public BoFieldException(String msg) {
		super("BoFieldException: "+msg);
	}
}
