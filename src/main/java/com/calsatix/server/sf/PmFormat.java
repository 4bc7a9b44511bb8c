package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFormat;

public class PmFormat extends PmObject {

	public PmFormat(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoFormat());
	}
}
