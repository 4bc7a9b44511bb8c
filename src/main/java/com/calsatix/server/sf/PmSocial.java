/*
 * Ties the shared PmObject machinery to BmoSocial records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoSocial;

public class PmSocial extends PmObject {

	public PmSocial(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoSocial());
	}
}
