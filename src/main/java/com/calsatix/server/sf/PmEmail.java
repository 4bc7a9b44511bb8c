package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoEmail;

public class PmEmail extends PmObject {

	public PmEmail(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoEmail());
	}
}
