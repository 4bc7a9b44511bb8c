/*
 * Ties the shared PmObject machinery to BmoMenu records and passes the session parameters to the
 * base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoMenu;

public class PmMenu extends PmObject {

	public PmMenu(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoMenu());
	}
}
