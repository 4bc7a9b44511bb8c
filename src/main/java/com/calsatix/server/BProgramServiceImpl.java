/*
 * GWT RPC servlet for generic record operations: each method uses getPm() to get a Pm object for
 * the given class name, built from the session parameters of the current request. It then forwards
 * the call. The shorter overloads fill in defaults (no search fields, empty search text, no order,
 * offset 0) before calling the Pm. Update methods hand the Pm a new BmUpdateResult and return what
 * the Pm returns.
 */
package com.calsatix.server;

import com.calsatix.shared.BProgramService;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.google.gwt.user.server.rpc.jakarta.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Servicio RPC de los registros: cada llamada llega con el nombre de la clase Pm del Bmo.
 */
public class BProgramServiceImpl extends RemoteServiceServlet implements BProgramService {

	private static final long serialVersionUID = 1L;

	protected SFParams getSFParams() throws SFException {
		// The session comes from the thread-local request, so this only works while an RPC call is
		// being served.
		return SFServerUtil.getSessionParams(getThreadLocalRequest());
	}

	protected PmObject getPm(String bmClassName) throws SFException {
		return SFServerUtil.getPm(getSFParams(), bmClassName);
	}

	private static ArrayList<BmFilter> filterList(BmFilter filter) {
		// A null filter becomes an empty list, so callers can pass null for "no filter".
		ArrayList<BmFilter> filterList = new ArrayList<BmFilter>();
		if (filter != null) filterList.add(filter);
		return filterList;
	}

	@Override
	public ArrayList<BmObject> list(String bmClassName) throws SFException {
		return getPm(bmClassName).list();
	}

	@Override
	public ArrayList<BmObject> list(String bmClassName, BmFilter filter) throws SFException {
		return getPm(bmClassName).list(filterList(filter));
	}

	@Override
	public ArrayList<BmObject> list(String bmClassName, BmFilter filter, int limit) throws SFException {
		// The first page of at most limit rows, with no search and no explicit order.
		return getPm(bmClassName).list(filterList(filter), null, "", null, 0, limit);
	}

	@Override
	public ArrayList<BmObject> list(String bmClassName, ArrayList<BmFilter> filterArrayList) throws SFException {
		return getPm(bmClassName).list(filterArrayList);
	}

	@Override
	public ArrayList<BmObject> list(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList,
			String searchString, ArrayList<BmOrder> orderArrayList, int start, int limit) throws SFException {
		return getPm(bmClassName).list(filterArrayList, searchFieldArrayList, searchString, orderArrayList, start, limit);
	}

	@Override
	public ArrayList<BmObject> list(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList,
			String searchString, ArrayList<BmOrder> orderArrayList, int start, int limit, boolean showRoles) throws SFException {
		// Delegates to the seven-argument overload with the same values.
		return list(bmClassName, filterArrayList, searchFieldArrayList, searchString, orderArrayList, start, limit);
	}

	@Override
	public Integer count(String bmClassName, BmFilter filter) throws SFException {
		// Counts with the single filter only, with no search fields and empty search text.
		return getPm(bmClassName).count(filterList(filter), null, "");
	}

	@Override
	public Integer count(String bmClassName, ArrayList<BmFilter> filterArrayList, ArrayList<BmSearchField> searchFieldArrayList, String searchText) throws SFException {
		return getPm(bmClassName).count(filterArrayList, searchFieldArrayList, searchText);
	}

	@Override
	public BmObject get(String bmClassName, int id) throws SFException {
		return getPm(bmClassName).get(id);
	}

	@Override
	public BmObject getFirst(String bmClassName) throws SFException {
		return getPm(bmClassName).getFirst();
	}

	/** Las formas la llaman con el valor del id y el nombre del campo. */
	@Override
	public BmObject getBy(String bmClassName, int byFieldId, String byValue) throws SFException {
		return getPm(bmClassName).getBy(byFieldId, byValue);
	}

	@Override
	public BmUpdateResult save(String bmClassName, BmObject bmObject) throws SFException {
		return getPm(bmClassName).save(bmObject, new BmUpdateResult());
	}

	@Override
	public BmUpdateResult saveSimple(String bmClassName, BmObject bmObject) throws SFException {
		return getPm(bmClassName).saveSimple(bmObject, new BmUpdateResult());
	}

	@Override
	public BmUpdateResult delete(String bmClassName, BmObject bmObject) throws SFException {
		return getPm(bmClassName).delete(bmObject, new BmUpdateResult());
	}

	/** Las listas la llaman con dos pares campo-valor: (campo1, valor1, campo2, valor2). */
	@Override
	public BmUpdateResult deleteBy(String bmClassName, BmObject userBmObject, String byFieldName, int userId, String byValue, int byFieldSqlType) throws SFException {
		// The class name selects the Pm; the field name, id, value and SQL type are passed to its
		// deleteBy.
		return getPm(bmClassName).deleteBy(byFieldName, userId, byValue, byFieldSqlType, new BmUpdateResult());
	}

	@Override
	public BmUpdateResult deleteBatch(String bmClassName, ArrayList<BmObject> deleteSet) throws SFException {
		// Batch delete goes through the same actionBatch path as batch updates, using the delete
		// action code with no field or value.
		return getPm(bmClassName).actionBatch(deleteSet, BmObject.ACTIONBATCH_DELETE, null, "", new BmUpdateResult());
	}

	@Override
	public BmUpdateResult action(String bmClassName, BmObject bmUpdateable, String actionCode, String argumentValue) throws SFException {
		return getPm(bmClassName).action(bmUpdateable, actionCode, argumentValue, new BmUpdateResult());
	}

	@Override
	public BmUpdateResult actionBatch(String bmClassName, ArrayList<BmObject> bmSet, String actionCode, BmField argumentBmField, String argumentValue) throws SFException {
		// Used by the list's batch change, which sends the update action code, the field to change
		// and the new value.
		return getPm(bmClassName).actionBatch(bmSet, actionCode, argumentBmField, argumentValue, new BmUpdateResult());
	}

	@Override
	public ArrayList<BmObject> flexList(String bmClassName, String sql) throws SFException {
		// Uses a PmFlex built from the session parameters, not a Pm looked up by class name.
		return new PmFlex(getSFParams()).flexList(sql);
	}
}
