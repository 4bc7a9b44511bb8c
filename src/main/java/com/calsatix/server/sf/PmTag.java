package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.BmObject;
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
}
