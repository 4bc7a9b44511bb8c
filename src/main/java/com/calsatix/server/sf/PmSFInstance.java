/*
 * Ties the shared PmObject machinery to BmoSFInstance records and passes the session parameters up
 * to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoSFInstance;

public class PmSFInstance extends PmObject {

	public PmSFInstance(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoSFInstance());
	}
}
