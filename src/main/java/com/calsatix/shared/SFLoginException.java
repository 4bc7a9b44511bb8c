/*
 * Login error under SFException; a message "x" reads "SFException: SFLoginException: x" since each
 * constructor adds its prefix.
 */
package com.calsatix.shared;

import java.io.Serializable;

public class SFLoginException extends SFException implements Serializable {

	private static final long serialVersionUID = 8816127502927514405L;
	
	public SFLoginException() {
	}
	
	public SFLoginException(String msg) {
		super("SFLoginException: " + msg);
	}
}
