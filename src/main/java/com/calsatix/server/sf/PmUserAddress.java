/*
 * Ties the shared PmObject machinery to BmoUserAddress records and passes the session parameters
 * up to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserAddress;

public class PmUserAddress extends PmObject {

	public PmUserAddress(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserAddress());
	}
}
