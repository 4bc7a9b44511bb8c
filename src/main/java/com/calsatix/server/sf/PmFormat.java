package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.server.SFServerUtil;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFormat;

public class PmFormat extends PmObject {

	public PmFormat(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoFormat());
	}

	/**
	 * PUBLISHVALIDATE: sin clase de validacion el formato se puede publicar; con clase, esa clase
	 * Pm recibe la misma accion (con el id del registro) y sus errores impiden publicar.
	 */
	@Override
	public BmUpdateResult action(BmObject bmObject, String actionCode, String argumentValue, BmUpdateResult bmUpdateResult) throws SFException {
		if (!actionCode.equals(BmoFormat.ACTION_PUBLISHVALIDATE))
			return super.action(bmObject, actionCode, argumentValue, bmUpdateResult);
		BmoFormat bmoFormat = (BmoFormat)get(bmObject.getId());
		String validateClass = bmoFormat.getPublishValidateClass().toString();
		if (validateClass.equals(""))
			return bmUpdateResult;
		try {
			return SFServerUtil.getPm(getSFParams(), validateClass).action(bmoFormat, actionCode, argumentValue, bmUpdateResult);
		} catch (SFException e) {
			bmUpdateResult.addMsg(e.getMessage());
			return bmUpdateResult;
		}
	}
}
