/*
 * Ties the shared PmObject machinery to BmoUserSocial records and passes the session parameters up
 * to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserSocial;

public class PmUserSocial extends PmObject {

	public PmUserSocial(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserSocial());
	}
}
