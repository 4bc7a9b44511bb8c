/*
 * Pm for city records: the constructor binds a new BmoCity, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCity;

public class PmCity extends PmObject {

	public PmCity(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoCity());
	}
}
