/*
 * Checked, serializable exception whose message gets the prefix "BoException: " before reaching
 * SFException.
 */
package com.calsatix.shared;

import java.io.Serializable;

public class BmException extends SFException implements Serializable {
	private static final long serialVersionUID = 8816127502927514405L;
    
	public BmException() {
    }
	
	public BmException(String msg) {
        
		super("BoException: "+msg);
    }
	
}
