/*
 * Points DbObject's generic reads at a BoStateMeta; populate answers each fetched row with a new
 * BoStateMeta passed through autoPopulate, which returns it unchanged.
 */
package com.calsatix.bo;

import com.calsatix.server.PmConn;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;

public class DbState extends DbObject {

	BoStateMeta bmState = new BoStateMeta();
	
	public DbState(SFParams sfParams) throws SFPmException {
		super(sfParams);
		bmState = new BoStateMeta();
		// Must run before any get call, because get builds its SELECT from this meta's kind and id
		// field name.
		setBoObjectMeta(bmState);
	}

	
	@Override
	public BoObjectMeta populate(PmConn pmConn) throws SFException{

		// Obtenemos los campos especificos
		return autoPopulate(pmConn, new BoStateMeta());
	}

}
