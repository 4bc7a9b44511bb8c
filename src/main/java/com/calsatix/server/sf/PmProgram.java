/*
 * Ties PmObject to BmoProgram and builds the full program catalogue keyed by program code. The
 * entries keep the order in which the menu shows them.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmObject;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class PmProgram extends PmObject {

	public PmProgram(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoProgram());
	}

	/** Todos los programas por clave, en el orden del menu. */
	public LinkedHashMap<String, BmoProgram> getProgramList() throws SFException {
		BmoProgram bmoProgram = (BmoProgram)getBmObject();
		// Rows are sorted by menu index and then by index within it. The LinkedHashMap keeps that
		// insertion order, so iterating the result walks the programs in menu order.
		ArrayList<BmOrder> orderList = new ArrayList<BmOrder>(Arrays.asList(
				new BmOrder(bmoProgram.getKind(), bmoProgram.getMenuIndex(), "ASC"),
				new BmOrder(bmoProgram.getKind(), bmoProgram.getIndex(), "ASC")));
		LinkedHashMap<String, BmoProgram> programList = new LinkedHashMap<String, BmoProgram>();
		// If two programs share a code, the later one in the sort replaces the earlier entry.
		for (BmObject bmObject : list(null, null, "", orderList, -1, -1))
			programList.put(((BmoProgram)bmObject).getCode().toString(), (BmoProgram)bmObject);
		return programList;
	}
}
