/*
 * Ties the shared PmObject machinery to BmoUiColor records and passes the session parameters up.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUiColor;

public class PmUiColor extends PmObject {

	public PmUiColor(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUiColor());
	}
}
