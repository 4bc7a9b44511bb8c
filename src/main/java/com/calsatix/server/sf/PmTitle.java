/*
 * Ties the shared PmObject machinery to BmoTitle records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoTitle;

public class PmTitle extends PmObject {

	public PmTitle(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoTitle());
	}
}
