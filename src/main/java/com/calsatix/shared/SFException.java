/*
 * Base checked exception of this package; the message constructor prefixes "SFException: ", while
 * the empty one leaves the message null.
 */
package com.calsatix.shared;

import java.io.Serializable;

public class SFException extends Exception implements Serializable {

	private static final long serialVersionUID = 8816127502927514405L;
	
	public SFException() {
	}
	
	public SFException(String msg) {
		super("SFException: " + msg);
	}
}
