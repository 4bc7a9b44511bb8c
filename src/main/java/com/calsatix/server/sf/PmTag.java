/*
 * Ties PmObject to BmoTag. It offers a full id-keyed map of tags and keeps the session's tag map
 * up to date whenever a tag is saved, so later lookups see the new tag without a reload.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmObject;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoTag;

import java.util.HashMap;

public class PmTag extends PmObject {

	public PmTag(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoTag());
	}

	/** Todas las etiquetas con su color, por id. */
	public HashMap<String, BmoTag> getTagsHashMap() throws SFException {
		HashMap<String, BmoTag> tagsMap = new HashMap<String, BmoTag>();
		for (BmObject bmObject : list())
			tagsMap.put("" + bmObject.getId(), (BmoTag)bmObject);
		return tagsMap;
	}

	/** La etiqueta guardada queda tambien en las de la sesion. */
	@Override
	public BmUpdateResult save(PmConn pmConn, BmObject bmObject, BmUpdateResult bmUpdateResult) throws SFException {
		super.save(pmConn, bmObject, bmUpdateResult);
		// The session map is updated only after a save with no errors, and only if the session has
		// already loaded one. A null map is left alone for a later full load.
		if (!bmUpdateResult.hasErrors() && getSFParams().getTagsHashMap() != null)
			getSFParams().getTagsHashMap().put("" + bmUpdateResult.getId(), (BmoTag)bmUpdateResult.getBmObject());
		return bmUpdateResult;
	}
}
