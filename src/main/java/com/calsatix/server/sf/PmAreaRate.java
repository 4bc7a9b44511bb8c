/*
 * Pm for area-rate records, binding a new BmoAreaRate and changing which field nested objects join
 * on.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoAreaRate;

public class PmAreaRate extends PmObject {

	public PmAreaRate(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoAreaRate());
	}

	/** El departamento que se muestra es el hijo (arrt_childid). */
	@Override
	protected String getJoinField(BmObject owner, String getterName, BmObject nested) {
		// For an area-rate owner, nested objects join on the child id field instead of the
		// inherited choice.
		if (owner instanceof BmoAreaRate)
			return ((BmoAreaRate)owner).getChildId().getName();
		// Any other owner keeps the superclass's join field.
		return super.getJoinField(owner, getterName, nested);
	}
}
