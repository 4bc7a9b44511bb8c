/*
 * Ties the shared PmObject machinery to BmoSFLog records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoSFLog;

public class PmSFLog extends PmObject {

	public PmSFLog(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoSFLog());
	}
}
