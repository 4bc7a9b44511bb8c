/*
 * Ties the shared PmObject machinery to BmoState records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoState;

public class PmState extends PmObject {

	public PmState(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoState());
	}
}
