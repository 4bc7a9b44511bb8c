/*
 * Ties PmObject to BmoSFConfig. It changes the join rule so that, for a BmoSFConfig owner, each
 * nested object is joined through the start program id column whatever getter is followed. Other
 * owners keep the base rule.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoSFConfig;

public class PmSFConfig extends PmObject {

	public PmSFConfig(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoSFConfig());
	}

	/** El programa de inicio se liga por sfcf_startprogramid. */
	@Override
	protected String getJoinField(BmObject owner, String getterName, BmObject nested) {
		if (owner instanceof BmoSFConfig)
			return ((BmoSFConfig)owner).getStartProgramId().getName();
		return super.getJoinField(owner, getterName, nested);
	}
}
