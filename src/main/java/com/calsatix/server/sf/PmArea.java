/*
 * Pm for area records: the constructor binds a new BmoArea, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoArea;

public class PmArea extends PmObject {

	public PmArea(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoArea());
	}
}
