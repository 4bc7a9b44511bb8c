/*
 * Ties the shared PmObject machinery to BmoUserContact records and passes the session parameters
 * up to the base class.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUserContact;

public class PmUserContact extends PmObject {

	public PmUserContact(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUserContact());
	}
}
