/*
 * Ties the shared PmObject machinery to BmoProfileUser records and passes the session parameters
 * up to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProfileUser;

public class PmProfileUser extends PmObject {

	public PmProfileUser(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoProfileUser());
	}
}
