/*
 * Binds BoCountryMeta to the DbObject base for country records: the constructor registers a
 * metadata instance, and populate hands a new BoCountryMeta to autoPopulate on each call.
 */
package com.calsatix.bo;

import com.calsatix.server.PmConn;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;

public class DbCountry 
extends DbObject {
	
	BoCountryMeta bmCountry = new BoCountryMeta();
	
	public DbCountry(SFParams sFParams) 
	throws SFPmException {
		super(sFParams);			
		bmCountry = new BoCountryMeta();
		setBoObjectMeta(bmCountry);		
	}
	
	@Override
	public BoObjectMeta populate(PmConn pmConn) 
	throws SFException {
		return autoPopulate(pmConn, new BoCountryMeta());	
	}
	
}
