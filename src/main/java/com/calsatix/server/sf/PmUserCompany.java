/*
 * Ties the shared PmObject machinery to BmoUserCompany records and passes the session parameters
 * up to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserCompany;

public class PmUserCompany extends PmObject {

	public PmUserCompany(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserCompany());
	}
}
