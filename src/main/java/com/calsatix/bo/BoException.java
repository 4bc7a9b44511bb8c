/*
 * Exception for the business-object layer; the message constructor prefixes any given text with
 * "BoException: " before passing it to SFException.
 */
package com.calsatix.bo;

import com.calsatix.shared.SFException;

import java.io.Serializable;

public class BoException extends SFException implements Serializable {
	private static final long serialVersionUID = 8816127502927514405L;

	public BoException() {
		super();
	}

    public BoException(String msg) {
		super("BoException: "+msg);
	}
}
