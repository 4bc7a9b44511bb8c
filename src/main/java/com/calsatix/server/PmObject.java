/*
 * Generic persistence for BmObject subclasses. Reads build a SELECT from the prototype's kind,
 * left joins found by reflection over getBmo getters, filters, search text and order, with every
 * value bound as a parameter through PmConn; each row is then copied into a fresh object,
 * including its nested objects. A save runs prepareSave, validate, audit stamping, the INSERT or
 * UPDATE, the optional log entry and a re-read, all on one connection. Protected hooks let
 * subclasses change join columns, saved fields, preparation, validation and actions.
 */
package com.calsatix.server;

import com.calsatix.server.sf.PmSFLog;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmFieldValidator;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;
import com.calsatix.shared.SQLUtil;
import com.calsatix.shared.sf.BmoProgram;
import com.calsatix.shared.sf.BmoSFLog;

import java.lang.reflect.Method;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Persistencia generica de un BmObject: arma el SQL a partir de su kind, su campo id, su lista de
 * campos y los Bmo anidados que se llenan con left joins.
 */
public class PmObject {

	private SFParams sFParams;
	/**
	 * The prototype: its kind, id field, field list and nested getters drive every statement and
	 * the class of every object created.
	 */
	private BmObject bmObject;

	public PmObject(SFParams sFParams) {
		this.sFParams = sFParams;
	}

	public SFParams getSFParams() {
		return sFParams;
	}

	public BmObject getBmObject() {
		return bmObject;
	}

	public void setBmObject(BmObject bmObject) {
		this.bmObject = bmObject;
	}

	protected void printDevLog(String log) {
		// Logging is suppressed in production.
		if (!sFParams.isProduction())
			System.out.println(log);
	}

	/** Un nombre de campo o tabla que se arma dentro del SQL: solo letras, numeros, _ y punto. */
	protected static String column(String name) throws SFPmException {
		// Names are concatenated into SQL because they cannot be bound as parameters, so anything
		// beyond letters, digits, _ and dot is rejected. The dot allows table-qualified names.
		if (name == null || !name.matches("[A-Za-z0-9_.]+"))
			throw new SFPmException("Nombre de campo no valido: " + name);
		return name;
	}

	// ---------------------------------------------------------------------------------------
	// Joins
	// ---------------------------------------------------------------------------------------

	private static ArrayList<Method> nestedGetters(BmObject bmo) {
		ArrayList<Method> getters = new ArrayList<Method>();
		// Any public getter with no arguments whose name starts with getBmo and that returns a
		// BmObject counts as a nested object.
		for (Method m : bmo.getClass().getMethods()) {
			if (m.getName().startsWith("getBmo") && m.getParameterCount() == 0
					&& BmObject.class.isAssignableFrom(m.getReturnType()))
				getters.add(m);
		}
		// getMethods returns methods in no fixed order, so sorting by name keeps the join order,
		// and the SQL, the same between runs.
		getters.sort(Comparator.comparing(Method::getName));
		return getters;
	}

	private static BmObject nested(Method getter, BmObject owner) throws SFPmException {
		try {
			return (BmObject)getter.invoke(owner);
		} catch (ReflectiveOperationException e) {
			throw new SFPmException("PmObject-nested(): " + e.toString());
		}
	}

	/**
	 * La columna local que apunta al Bmo anidado: el codigo del dueño mas el id del anidado, p. ej.
	 * user_areaid para area_areaid. Las clases Pm la cambian donde no sigue esa regla.
	 */
	protected String getJoinField(BmObject owner, String getterName, BmObject nested) {
		String idName = nested.getIdFieldName();
		// Takes the id field name from its first underscore onward and prefixes the owner's
		// lower-cased program code. For id name area_areaid and owner code USER, this gives
		// user_areaid.
		return owner.getProgramCode().toLowerCase() + idName.substring(idName.indexOf("_"));
	}

	public ArrayList<PmJoin> getJoinList() throws SFPmException {
		ArrayList<PmJoin> joinList = new ArrayList<PmJoin>();
		Set<String> kinds = new HashSet<String>();
		// The root kind is added first so that a nested object of the root's own kind is not
		// joined back onto it.
		kinds.add(bmObject.getKind());
		addJoins(bmObject, joinList, kinds);
		return joinList;
	}

	private void addJoins(BmObject owner, ArrayList<PmJoin> joinList, Set<String> kinds) throws SFPmException {
		for (Method getter : nestedGetters(owner)) {
			BmObject nested = nested(getter, owner);
			// Set.add returns false for a kind already joined, so each kind is joined at most once
			// in the whole tree. This also ends cycles between objects that nest each other.
			if (!kinds.add(nested.getKind())) continue;
			// The alias is left empty. The walk is depth-first, so a nested object's own joins
			// follow its join directly.
			joinList.add(new PmJoin(getJoinField(owner, getter.getName(), nested), nested.getIdFieldName(), nested.getKind(), ""));
			addJoins(nested, joinList, kinds);
		}
	}

	protected String getFromSql() throws SFPmException {
		String sql = " FROM " + SQLUtil.formatKind(sFParams, bmObject.getKind());
		for (PmJoin pmJoin : getJoinList())
			sql += SQLUtil.formatJoinSql(sFParams, pmJoin);
		return sql;
	}

	// ---------------------------------------------------------------------------------------
	// Filtros, busqueda y orden
	// ---------------------------------------------------------------------------------------

	private static String operator(String operator) throws SFPmException {
		if (Arrays.asList("=", "<", ">", "<>", "<=", ">=").contains(operator))
			return operator;
		throw new SFPmException("Operador no valido: " + operator);
	}

	/**
	 * Values are appended to params in the same order as the ? markers in the returned text,
	 * because the caller binds them by position after joining all conditions.
	 */
	protected String filterSql(BmFilter filter, ArrayList<Object> params) throws SFPmException {
		char type = filter.getFilterType();
		// Day-month and month filters use their own month and day fields, so the general field is
		// neither read nor checked for them.
		String field = (type == BmFilter.DAY_MONTH || type == BmFilter.MONTH) ? "" : column(filter.getField());
		if (type == BmFilter.VALUE) {
			params.add(filter.getValue());
			return field + " " + operator(filter.getOperator()) + " ?";
		} else if (type == BmFilter.VALUEOR) {
			params.addAll(Arrays.asList(filter.getValue(), filter.getValueOr()));
			return "(" + field + " = ? OR " + field + " = ?)";
		} else if (type == BmFilter.VALUEOROR) {
			params.addAll(Arrays.asList(filter.getValue(), filter.getValueOr(), filter.getValueOrOr()));
			return "(" + field + " = ? OR " + field + " = ? OR " + field + " = ?)";
		} else if (type == BmFilter.RANGE) {
			params.addAll(Arrays.asList(filter.getMinValue(), filter.getMaxValue()));
			// Un maximo que solo es fecha incluye todo ese dia.
			if (filter.getMaxValue().matches("\\d{4}-\\d{2}-\\d{2}"))
				return "(" + field + " >= ? AND " + field + " < DATE_ADD(?, INTERVAL 1 DAY))";
			return "(" + field + " >= ? AND " + field + " <= ?)";
		} else if (type == BmFilter.CONTAINS) {
			params.add("%" + filter.getValue() + "%");
			return field + " LIKE ?";
		} else if (type == BmFilter.NOTCONTAINS) {
			params.add("%" + filter.getValue() + "%");
			// COALESCE makes NULL columns count as not containing the text; NOT LIKE on a NULL
			// yields NULL, which WHERE treats as false.
			return "COALESCE(" + field + ", '') NOT LIKE ?";
		} else if (type == BmFilter.IN || type == BmFilter.NOT_IN) {
			params.add(filter.getValue());
			// Compares against a subquery on another table: the foreign field's values where the
			// foreign filter field equals the bound value.
			return field + (type == BmFilter.NOT_IN ? " NOT IN" : " IN") + " (SELECT " + column(filter.getForeignField())
					+ " FROM " + SQLUtil.formatKind(sFParams, column(filter.getKind()))
					+ " WHERE " + column(filter.getForeignFilterField()) + " = ?)";
		} else if (type == BmFilter.DAY_MONTH) {
			params.addAll(Arrays.asList(filter.getMonth(), filter.getDay()));
			return "(MONTH(" + column(filter.getMonthField()) + ") = ? AND DAY(" + column(filter.getDayField()) + ") = ?)";
		} else if (type == BmFilter.MONTH) {
			params.add(filter.getMonth());
			return "MONTH(" + column(filter.getMonthField()) + ") = ?";
		} else if (type == BmFilter.NULL) {
			// NULL filters bind nothing. The operator must be one of the two constants and is
			// inserted as text.
			if (filter.getOperator().equals(BmFilter.ISNULL) || filter.getOperator().equals(BmFilter.ISNOTNULL))
				return field + " " + filter.getOperator();
			throw new SFPmException("Operador no valido: " + filter.getOperator());
		}
		throw new SFPmException("Tipo de filtro no valido: " + type);
	}

	protected String getWhereSql(ArrayList<BmFilter> filterList, ArrayList<BmSearchField> searchFields, String searchText, ArrayList<Object> params) throws SFPmException {
		ArrayList<String> conditions = new ArrayList<String>();
		if (filterList != null) {
			// Filters are joined with AND, and null entries are skipped.
			for (BmFilter filter : filterList) {
				if (filter != null)
					conditions.add(filterSql(filter, params));
			}
		}
		// The search applies only with non-empty text and at least one search field. It becomes
		// one OR group with one bound copy of the text per field, so two fields give (a LIKE ? OR
		// b LIKE ?) with two params.
		if (searchText != null && !searchText.equals("") && searchFields != null && searchFields.size() > 0) {
			ArrayList<String> likes = new ArrayList<String>();
			for (BmSearchField searchField : searchFields) {
				likes.add(column(searchField.getField()) + " LIKE ?");
				params.add("%" + searchText + "%");
			}
			conditions.add("(" + String.join(" OR ", likes) + ")");
		}
		// With no conditions, no WHERE clause is emitted at all.
		return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
	}

	protected String getOrderSql(ArrayList<BmOrder> orderList) throws SFPmException {
		if (orderList == null || orderList.isEmpty())
			orderList = bmObject.getOrderFields();
		String sql = " ORDER BY ";
		if (orderList != null) {
			for (BmOrder bmOrder : orderList)
				sql += column(bmOrder.getField()) + ("DESC".equalsIgnoreCase(bmOrder.getOrder()) ? " DESC, " : " ASC, ");
		}
		// The id is always the last sort key, so rows with equal sort values come back in a fixed
		// order from page to page. With no orders at all the result is just ORDER BY id ASC.
		return sql + bmObject.getIdFieldName() + " ASC";
	}

	// ---------------------------------------------------------------------------------------
	// Lectura
	// ---------------------------------------------------------------------------------------

	public ArrayList<BmObject> list() throws SFException {
		return list(null, null, "", null, -1, -1);
	}

	public ArrayList<BmObject> list(ArrayList<BmFilter> filterList) throws SFException {
		return list(filterList, null, "", null, -1, -1);
	}

	/** Un renglon por registro; start y limit en -1 no paginan. */
	public ArrayList<BmObject> list(ArrayList<BmFilter> filterList, ArrayList<BmSearchField> searchFields, String searchText,
			ArrayList<BmOrder> orderList, int start, int limit) throws SFException {
		// Opens a connection just for this call; the PmConn overload lets callers reuse one they
		// already hold.
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			return list(pmConn, filterList, searchFields, searchText, orderList, start, limit);
		}
	}

	public ArrayList<BmObject> list(PmConn pmConn, ArrayList<BmFilter> filterList, ArrayList<BmSearchField> searchFields, String searchText,
			ArrayList<BmOrder> orderList, int start, int limit) throws SFException {
		ArrayList<Object> params = new ArrayList<Object>();
		String sql = "SELECT *" + getFromSql() + getWhereSql(filterList, searchFields, searchText, params) + getOrderSql(orderList);
		// Paging applies only when start is 0 or more and limit is positive; -1 for either returns
		// every row.
		if (start >= 0 && limit > 0)
			sql += SQLUtil.formatPaging(sFParams, start, limit);
		return listBySql(pmConn, sql, params.toArray());
	}

	public ArrayList<BmObject> listBySql(PmConn pmConn, String sql, Object... params) throws SFException {
		printDevLog("PmObject-list(): " + sql);
		pmConn.doFetch(sql, params);
		// The column labels are collected once, lower-cased, so fill can skip fields that the
		// joined result does not contain.
		Set<String> columns = columns(pmConn);
		ArrayList<BmObject> list = new ArrayList<BmObject>();
		while (pmConn.next())
			list.add(populate(pmConn, columns));
		return list;
	}

	public int count(ArrayList<BmFilter> filterList, ArrayList<BmSearchField> searchFields, String searchText) throws SFException {
		ArrayList<Object> params = new ArrayList<Object>();
		String sql = "SELECT COUNT(*) AS total" + getFromSql() + getWhereSql(filterList, searchFields, searchText, params);
		printDevLog("PmObject-count(): " + sql);
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			pmConn.doFetch(sql, params.toArray());
			// COUNT(*) always returns exactly one row, so the result of next is not checked.
			pmConn.next();
			return pmConn.getInt("total");
		}
	}

	public BmObject get(int id) throws SFException {
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			return get(pmConn, id);
		}
	}

	public BmObject get(PmConn pmConn, int id) throws SFException {
		// With no match this throws instead of returning an empty object, unlike getBy.
		ArrayList<BmObject> list = listBySql(pmConn, "SELECT *" + getFromSql() + " WHERE " + bmObject.getIdFieldName() + " = ?", id);
		if (list.isEmpty())
			throw new SFException("Registro no encontrado de tabla " + bmObject.getKind() + " id= " + id);
		return list.get(0);
	}

	/** El primer registro por id, o uno vacio si no hay. */
	public BmObject getFirst() throws SFException {
		return getBy(null, null);
	}

	/** El primer registro cuyo campo byField vale value, o uno vacio si no hay. */
	public BmObject getBy(Object value, String byField) throws SFException {
		ArrayList<Object> params = new ArrayList<Object>();
		String where = "";
		// With no field there is no WHERE, so the lowest id in the table is returned.
		if (byField != null) {
			where = " WHERE " + column(byField) + " = ?";
			params.add(value);
		}
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			ArrayList<BmObject> list = listBySql(pmConn, "SELECT *" + getFromSql() + where
					+ " ORDER BY " + bmObject.getIdFieldName() + " ASC LIMIT 1", params.toArray());
			// An empty new instance comes back when nothing matches.
			return list.isEmpty() ? newBmObject() : list.get(0);
		}
	}

	protected BmObject newBmObject() throws SFPmException {
		try {
			// Uses the prototype's runtime class, which needs an accessible constructor with no
			// arguments, so subclass fields exist on the new object.
			return bmObject.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new SFPmException("PmObject-newBmObject(): " + e.toString());
		}
	}

	private static Set<String> columns(PmConn pmConn) throws SFPmException {
		Set<String> columns = new HashSet<String>();
		try {
			ResultSetMetaData rsmd = pmConn.getResultSetMetaData();
			// Labels are lower-cased so matching them against field names ignores case.
			for (int i = 1; i <= rsmd.getColumnCount(); i++)
				columns.add(rsmd.getColumnLabel(i).toLowerCase());
		} catch (SQLException e) {
			throw new SFPmException("PmObject-columns(): " + e.getMessage());
		}
		return columns;
	}

	/** Un Bmo nuevo con los valores del renglon actual, incluidos los de sus Bmo anidados. */
	protected BmObject populate(PmConn pmConn, Set<String> columns) throws SFException {
		BmObject bmo = newBmObject();
		fill(pmConn, columns, bmo);
		return bmo;
	}

	private void fill(PmConn pmConn, Set<String> columns, BmObject bmo) throws SFException {
		// The id field is added to a copy of the field list, so the id is also read from the row.
		ArrayList<BmField> fields = new ArrayList<BmField>(bmo.getFieldList());
		fields.add(bmo.getIdField());
		for (BmField bmField : fields) {
			if (columns.contains(bmField.getName().toLowerCase()))
				setValue(bmField, pmConn.getString(bmField.getName()));
		}
		// Recurses into each nested object and reads its columns from the same joined row that
		// getFromSql produced.
		for (Method getter : nestedGetters(bmo))
			fill(pmConn, columns, nested(getter, bmo));
	}

	/** Fechas hora sin segundos (dateTimeFormat) y valores recortados al tamaño del campo. */
	protected static void setValue(BmField bmField, String value) throws BmException {
		if (value == null) value = "";
		// Datetime values are cut to 16 characters, so a value with seconds keeps only year
		// through minutes.
		if (bmField.getFieldType() == BmFieldType.DATETIME && value.length() > 16)
			value = value.substring(0, 16);
		try {
			bmField.setValue(value);
		} catch (BmException e) {
			// If the field rejects the value, it is retried cut to the field's size.
			bmField.setValue(value.substring(0, bmField.getSize()));
		}
	}

	// ---------------------------------------------------------------------------------------
	// Escritura
	// ---------------------------------------------------------------------------------------

	/** Si el campo se escribe en la tabla al guardar. */
	protected boolean isSaved(BmObject bmo, BmField bmField) {
		// By default every non-internal field is written and validated.
		return !bmField.isInternal();
	}

	/** Lo que cada clase Pm hace antes de validar y guardar. */
	protected void prepareSave(PmConn pmConn, BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
	}

	/** Valida cada campo (tamaño, requerido, tipo) y que los campos unicos no se repitan. */
	protected void validate(PmConn pmConn, BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
		// The unique check runs only for fields that passed the basic checks and are not empty.
		for (BmField bmField : bmo.getFieldList()) {
			if (!isSaved(bmo, bmField)) continue;
			String errors = BmFieldValidator.validateBmField(bmField);
			if (!errors.equals("")) {
				bmUpdateResult.addError(bmField.getName(), errors);
			} else if (bmField.isUnique() && !bmField.toString().equals("")) {
				pmConn.doFetch("SELECT COUNT(*) AS total FROM " + SQLUtil.formatKind(sFParams, bmObject.getKind())
						+ " WHERE " + column(bmField.getName()) + " = ? AND " + bmObject.getIdFieldName() + " <> ?", bmField.toString(), bmo.getId());
				// The count query always returns one row.
				pmConn.next();
				if (pmConn.getInt("total") > 0)
					bmUpdateResult.addError(bmField.getName(), "Ya existe un registro con " + bmField.getLabel() + " = " + bmField.toString() + ".");
			}
		}
	}

	public BmUpdateResult save(BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			return save(pmConn, bmo, bmUpdateResult);
		}
	}

	public BmUpdateResult save(PmConn pmConn, BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
		// prepareSave runs first so subclasses can set or fix values before validation. Any error
		// it adds skips validation.
		prepareSave(pmConn, bmo, bmUpdateResult);
		if (!bmUpdateResult.hasErrors())
			validate(pmConn, bmo, bmUpdateResult);
		if (bmUpdateResult.hasErrors())
			return bmUpdateResult;

		String now = SFServerUtil.now(sFParams);
		int userId = sFParams.getLoginInfo().getUserId();
		// An id of zero or less means a new record.
		boolean insert = bmo.getId() <= 0;
		if (insert) {
			bmo.getUserCreateId().setValue(userId);
			bmo.getDateCreate().setValue(now);
		} else {
			bmo.getUserModifyId().setValue(userId);
			bmo.getDateModify().setValue(now);
		}
		// Only the audit pair for the current operation is written, so an update leaves the
		// creation user and date unchanged.
		write(pmConn, bmo, insert ? bmo.getUserCreateId() : bmo.getUserModifyId(), insert ? bmo.getDateCreate() : bmo.getDateModify());
		// The log is written after write, so the log for an insert carries the newly generated id.
		writeLog(pmConn, bmo, insert ? BmoSFLog.ACTION_INSERT : BmoSFLog.ACTION_UPDATE);

		bmUpdateResult.setId(bmo.getId());
		// Re-reads the row on the same connection so the result includes joined values and
		// database defaults.
		bmUpdateResult.setBmObject(get(pmConn, bmo.getId()));
		return bmUpdateResult;
	}

	/** Actualiza el registro tal como llega, sin validar ni auditar. */
	public BmUpdateResult saveSimple(BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			// With no audit fields, write still inserts when the id is zero or less.
			write(pmConn, bmo);
			bmUpdateResult.setId(bmo.getId());
			bmUpdateResult.setBmObject(get(pmConn, bmo.getId()));
		}
		return bmUpdateResult;
	}

	/** INSERT cuando el id es 0, si no UPDATE; un valor vacio se guarda como NULL. */
	private void write(PmConn pmConn, BmObject bmo, BmField... auditFields) throws SFException {
		ArrayList<BmField> fields = new ArrayList<BmField>(Arrays.asList(auditFields));
		for (BmField bmField : bmo.getFieldList()) {
			if (isSaved(bmo, bmField)) fields.add(bmField);
		}
		ArrayList<Object> params = new ArrayList<Object>();
		ArrayList<String> names = new ArrayList<String>();
		for (BmField bmField : fields) {
			names.add(column(bmField.getName()));
			// Empty strings are sent as NULL, so a cleared field is stored as NULL, not as ''.
			params.add(bmField.toString().equals("") ? null : bmField.toString());
		}
		String kind = SQLUtil.formatKind(sFParams, bmObject.getKind());
		if (bmo.getId() <= 0) {
			String sql = "INSERT INTO " + kind + " (" + String.join(", ", names) + ") VALUES ("
					+ String.join(", ", java.util.Collections.nCopies(names.size(), "?")) + ")";
			printDevLog("PmObject-insert(): " + sql);
			// The generated id is stored back into bmo, and save then uses it for the log and the
			// re-read.
			bmo.setId(pmConn.doInsert(sql, params.toArray()));
		} else {
			// Joining with " = ?, " and ending with " = ?" gives a = ?, b = ?, c = ?. The id is
			// appended last to match the WHERE marker.
			String sql = "UPDATE " + kind + " SET " + String.join(" = ?, ", names) + " = ? WHERE " + bmObject.getIdFieldName() + " = ?";
			params.add(bmo.getId());
			printDevLog("PmObject-update(): " + sql);
			pmConn.doUpdate(sql, params.toArray());
		}
	}

	/** Registra la operacion en sflogs cuando el programa tiene habilitada la auditoria. */
	protected void writeLog(PmConn pmConn, BmObject bmo, char action) throws SFException {
		BmoProgram bmoProgram = sFParams.getProgramsHashMap() == null ? null : sFParams.getProgramsHashMap().get(bmo.getProgramCode());
		// Nothing is logged when there is no program map, no entry for the program, or auditing is
		// off.
		if (bmoProgram == null || !bmoProgram.getEnableAudit().toBoolean()) return;

		BmoSFLog bmoSFLog = new BmoSFLog();
		bmoSFLog.getAction().setValue(action);
		bmoSFLog.getTimestamp().setValue(SFServerUtil.now(sFParams));
		// setValue cuts the header and data to the size of the log fields.
		setValue(bmoSFLog.getHeader(), bmo.listBoxFieldsToString());
		setValue(bmoSFLog.getData(), bmo.auditString());
		bmoSFLog.getRecordId().setValue(bmo.getId());
		setValue(bmoSFLog.getUsername(), sFParams.getLoginInfo().getBmoUser().getCode().toString());
		bmoSFLog.getUserId().setValue(sFParams.getLoginInfo().getUserId());
		bmoSFLog.getProgramId().setValue(bmoProgram.getId());
		// The log row is saved on the same connection through PmSFLog. If that save has errors,
		// this throws after the record itself has already been written.
		BmUpdateResult logResult = new PmSFLog(sFParams).save(pmConn, bmoSFLog, new BmUpdateResult());
		if (logResult.hasErrors())
			throw new SFException("PmObject-writeLog(): " + logResult.errorsToString());
	}

	public BmUpdateResult delete(BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			return delete(pmConn, bmo, bmUpdateResult);
		}
	}

	public BmUpdateResult delete(PmConn pmConn, BmObject bmo, BmUpdateResult bmUpdateResult) throws SFException {
		try {
			// The stored record is read before deleting so the log describes the row as it was. A
			// missing id throws here and ends up as a message.
			BmObject stored = get(pmConn, bmo.getId());
			pmConn.doUpdate("DELETE FROM " + SQLUtil.formatKind(sFParams, bmObject.getKind()) + " WHERE " + bmObject.getIdFieldName() + " = ?", bmo.getId());
			writeLog(pmConn, stored, BmoSFLog.ACTION_DELETE);
			bmUpdateResult.setId(bmo.getId());
		} catch (SFException e) {
			// Errors are recorded as messages in the result, not thrown, so callers must inspect
			// the result.
			bmUpdateResult.addMsg(e.getMessage());
		}
		return bmUpdateResult;
	}

	/** Borra los registros cuyo campo field1 vale value1 y field2 vale value2. */
	public BmUpdateResult deleteBy(String field1, int value1, String field2, int value2, BmUpdateResult bmUpdateResult) throws SFException {
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			pmConn.doUpdate("DELETE FROM " + SQLUtil.formatKind(sFParams, bmObject.getKind()) + " WHERE "
					+ column(field1) + " = ? AND " + column(field2) + " = ?", value1, value2);
		} catch (SFPmException e) {
			bmUpdateResult.addMsg(e.getMessage());
		}
		return bmUpdateResult;
	}

	public BmUpdateResult action(BmObject bmo, String actionCode, String argumentValue, BmUpdateResult bmUpdateResult) throws SFException {
		// By default any action code only adds a message.
		bmUpdateResult.addMsg("Acción no definida para " + bmObject.getProgramLabel() + ": " + actionCode);
		return bmUpdateResult;
	}

	/** U: pone argumentValue en el campo de cada registro; D: borra cada registro. */
	public BmUpdateResult actionBatch(ArrayList<BmObject> bmObjectList, String actionCode, BmField argumentBmField, String argumentValue,
			BmUpdateResult bmUpdateResult) throws SFException {
		try (PmConn pmConn = new PmConn(sFParams)) {
			pmConn.open();
			for (BmObject bmo : bmObjectList) {
				// All records share one connection. delete turns its failures into messages, so
				// the loop goes on to the next record.
				if (actionCode.equals(BmObject.ACTIONBATCH_DELETE)) {
					delete(pmConn, bmo, bmUpdateResult);
				} else if (actionCode.equals(BmObject.ACTIONBATCH_UPDATE)) {
					// The value is bound as given, with no validation and no log entry.
					pmConn.doUpdate("UPDATE " + SQLUtil.formatKind(sFParams, bmObject.getKind()) + " SET " + column(argumentBmField.getName())
							+ " = ? WHERE " + bmObject.getIdFieldName() + " = ?", argumentValue, bmo.getId());
				} else {
					// Any other code calls action for the first record only and returns at once,
					// so the remaining records are not processed.
					return action(bmo, actionCode, argumentValue, bmUpdateResult);
				}
			}
		}
		return bmUpdateResult;
	}
}
