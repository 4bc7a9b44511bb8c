/*
 * Ties the shared PmObject machinery to BmoUserRelative records and passes the session parameters
 * up to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserRelative;

public class PmUserRelative extends PmObject {

	public PmUserRelative(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserRelative());
	}
}
