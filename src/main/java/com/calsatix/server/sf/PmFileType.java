/*
 * Pm for file type records: the constructor binds a new BmoFileType, using the session's SFParams.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFileType;

public class PmFileType extends PmObject {

	public PmFileType(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoFileType());
	}
}
