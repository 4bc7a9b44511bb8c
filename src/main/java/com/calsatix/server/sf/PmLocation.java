/*
 * Pm for location records: the constructor binds a new BmoLocation, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoLocation;

public class PmLocation extends PmObject {

	public PmLocation(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoLocation());
	}
}
