/*
 * Ties the shared PmObject machinery to BmoUserPhone records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserPhone;

public class PmUserPhone extends PmObject {

	public PmUserPhone(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserPhone());
	}
}
