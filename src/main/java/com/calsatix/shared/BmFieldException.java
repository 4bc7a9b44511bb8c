/*
 * Since both constructors add a prefix, a message x ends up as "BoException: BoFieldException: x".
 */
package com.calsatix.shared;

public class BmFieldException extends BmException {
	private static final long serialVersionUID = 8816127502927514405L;
    
	public BmFieldException() {
    }
	
	public BmFieldException(String msg) {
        
		super("BoFieldException: "+msg);
    }
	
}
