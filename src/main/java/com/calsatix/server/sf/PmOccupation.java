/*
 * Ties the shared PmObject machinery to BmoOccupation records and passes the session parameters up
 * to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoOccupation;

public class PmOccupation extends PmObject {

	public PmOccupation(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoOccupation());
	}
}
