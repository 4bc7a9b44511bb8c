/*
 * Pm for file records: the constructor binds a new BmoFile, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFile;

public class PmFile extends PmObject {

	public PmFile(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoFile());
	}
}
