/*
 * Binds BoAreaMeta to the DbObject base for area records: the constructor registers a metadata
 * instance, and populate hands a new BoAreaMeta to autoPopulate on each call.
 */
package com.calsatix.bo;

import com.calsatix.server.PmConn;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;

public class DbArea 
extends DbObject {
	
	BoAreaMeta bmArea = new BoAreaMeta();
	
	public DbArea(SFParams sFParams) 
	throws SFPmException {
		super(sFParams);			
		bmArea = new BoAreaMeta();
		setBoObjectMeta(bmArea);		
	}
	
	@Override
	public BoObjectMeta populate(PmConn pmConn) 
	throws SFException {
		return autoPopulate(pmConn, new BoAreaMeta());	
	}
	
}
