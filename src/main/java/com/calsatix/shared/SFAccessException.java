/*
 * Access error under SFException; a message "x" reads "SFException: SFAccessException: x" because
 * both constructors add a prefix.
 */
package com.calsatix.shared;

import java.io.Serializable;

public class SFAccessException extends SFException implements Serializable {

	private static final long serialVersionUID = 8816127502927514405L;
	
	public SFAccessException() {
	}
	
	public SFAccessException(String msg) {
		super("SFAccessException: " + msg);
	}
}
