/*
 * Ties the shared PmObject machinery to BmoProgramSpecial records and passes the session
 * parameters up to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProgramSpecial;

public class PmProgramSpecial extends PmObject {

	public PmProgramSpecial(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoProgramSpecial());
	}
}
