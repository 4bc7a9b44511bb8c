/*
 * Ties PmObject to BmoSFCaption and loads every caption into a map, so field details can be looked
 * up by field code.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoSFCaption;

import java.util.HashMap;

public class PmSFCaption extends PmObject {

	public PmSFCaption(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoSFCaption());
	}

	/** Los detalles de campos por clave de campo (el nombre del BmField). */
	public HashMap<String, BmoSFCaption> getSFCaptionHashMap() throws SFException {
		HashMap<String, BmoSFCaption> captionMap = new HashMap<String, BmoSFCaption>();
		// Nothing is filtered, so every caption row is loaded. If two rows share a field code, the
		// one listed later replaces the earlier one.
		for (BmObject bmObject : list())
			captionMap.put(((BmoSFCaption)bmObject).getFieldCode().toString(), (BmoSFCaption)bmObject);
		return captionMap;
	}
}
