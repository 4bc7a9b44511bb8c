package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserTimeClock;

public class PmUserTimeClock extends PmObject {

	public PmUserTimeClock(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserTimeClock());
	}
}
