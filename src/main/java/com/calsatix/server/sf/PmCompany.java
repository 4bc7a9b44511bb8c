/*
 * Pm for company records: the constructor binds a new BmoCompany, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCompany;

public class PmCompany extends PmObject {

	public PmCompany(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoCompany());
	}
}
