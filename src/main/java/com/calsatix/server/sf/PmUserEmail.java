/*
 * Ties the shared PmObject machinery to BmoUserEmail records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserEmail;

public class PmUserEmail extends PmObject {

	public PmUserEmail(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserEmail());
	}
}
