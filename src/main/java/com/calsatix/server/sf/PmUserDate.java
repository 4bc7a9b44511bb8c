/*
 * Ties the shared PmObject machinery to BmoUserDate records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserDate;

public class PmUserDate extends PmObject {

	public PmUserDate(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserDate());
	}
}
