/*
 * Pm for country records: the constructor binds a new BmoCountry, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoCountry;

public class PmCountry extends PmObject {

	public PmCountry(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoCountry());
	}
}
