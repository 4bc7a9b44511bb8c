/*
 * Wraps one JDBC connection plus a single current statement and result set. Callers construct it,
 * call open, then either run doFetch and walk rows with next and the getters, or run doUpdate or
 * doInsert. Each new statement closes the previous statement and cursor, so only one cursor is
 * live at a time. It is AutoCloseable and is used in try-with-resources, where close releases the
 * result set, statement and connection in that order.
 */
package com.calsatix.server;

import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Conexion JDBC con el cursor actual. Toma la base de produccion o de desarrollo segun SFParams.
 */
public class PmConn implements AutoCloseable {

	private SFParams sFParams;
	private Connection conn;
	/**
	 * Only the latest statement and result set are kept; prepare closes both before creating a new
	 * one.
	 */
	private PreparedStatement stmt;
	private ResultSet rs;

	public PmConn(SFParams sFParams) {
		this.sFParams = sFParams;
	}

	public void open() throws SFPmException {
		String dbClass, url, user, password;
		if (sFParams.isProduction()) {
			dbClass = sFParams.getProdDbClass();
			url = sFParams.getProdDbUrl();
			user = sFParams.getProdDbUser();
			password = sFParams.getProdDbPassword();
		} else {
			dbClass = sFParams.getDevDbClass();
			url = sFParams.getDevDbUrl();
			user = sFParams.getDevDbUser();
			password = sFParams.getDevDbPassword();
		}
		try {
			// An empty driver class skips explicit loading and relies on JDBC driver registration.
			if (dbClass != null && !dbClass.equals(""))
				Class.forName(dbClass);
			// Without a user only the URL is passed, so any credentials must be inside it. A
			// missing password becomes empty.
			if (user == null || user.equals(""))
				conn = DriverManager.getConnection(url);
			else
				conn = DriverManager.getConnection(url, user, password == null ? "" : password);
		} catch (ClassNotFoundException | SQLException e) {
			throw new SFPmException("PmConn-open(): No se pudo conectar a la base de datos: " + e.getMessage());
		}
	}

	/**
	 * Close errors are only logged, and all three fields are cleared anyway, so a second close
	 * does nothing.
	 */
	public void close() {
		try {
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
			if (conn != null) conn.close();
		} catch (SQLException e) {
			System.out.println("PmConn-close(): " + e.getMessage());
		}
		rs = null;
		stmt = null;
		conn = null;
	}

	/**
	 * Closing the old cursor here means rows from an earlier doFetch cannot be read once any other
	 * statement runs, for example a query inside a loop over rows. Parameters bind by position
	 * from 1 and must match the ? markers in order.
	 */
	private PreparedStatement prepare(String sql, int keys, Object... params) throws SQLException {
		if (rs != null) rs.close();
		if (stmt != null) stmt.close();
		rs = null;
		stmt = conn.prepareStatement(sql, keys);
		for (int i = 0; i < params.length; i++)
			stmt.setObject(i + 1, params[i]);
		return stmt;
	}

	/** Ejecuta un SELECT y deja su resultado como cursor actual. */
	public void doFetch(String sql, Object... params) throws SFPmException {
		try {
			rs = prepare(sql, Statement.NO_GENERATED_KEYS, params).executeQuery();
		} catch (SQLException e) {
			throw new SFPmException("PmConn-doFetch(): " + e.getMessage() + " SQL: " + sql);
		}
	}

	/** Ejecuta un INSERT, UPDATE o DELETE y regresa los renglones afectados. */
	public int doUpdate(String sql, Object... params) throws SFPmException {
		try {
			return prepare(sql, Statement.NO_GENERATED_KEYS, params).executeUpdate();
		} catch (SQLException e) {
			throw new SFPmException("PmConn-doUpdate(): " + e.getMessage());
		}
	}

	/** Ejecuta un INSERT y regresa el id generado. */
	public int doInsert(String sql, Object... params) throws SFPmException {
		try {
			PreparedStatement ps = prepare(sql, Statement.RETURN_GENERATED_KEYS, params);
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				// Returns the first generated key, or 0 when the driver reports none.
				return keys.next() ? keys.getInt(1) : 0;
			}
		} catch (SQLException e) {
			throw new SFPmException("PmConn-doInsert(): " + e.getMessage());
		}
	}

	public boolean next() throws SFPmException {
		try {
			// Returns false instead of failing when no SELECT has run yet.
			return rs != null && rs.next();
		} catch (SQLException e) {
			throw new SFPmException("PmConn-next(): " + e.getMessage());
		}
	}

	public String getString(String column) throws SFPmException {
		try {
			// The getters read the current row, so a call to next that returned true must come
			// first.
			return rs.getString(column);
		} catch (SQLException e) {
			throw new SFPmException("PmConn-getString(): " + e.getMessage());
		}
	}

	public String getString(int column) throws SFPmException {
		try {
			return rs.getString(column);
		} catch (SQLException e) {
			throw new SFPmException("PmConn-getString(): " + e.getMessage());
		}
	}

	public int getInt(String column) throws SFPmException {
		try {
			return rs.getInt(column);
		} catch (SQLException e) {
			throw new SFPmException("PmConn-getInt(): " + e.getMessage());
		}
	}

	public double getDouble(String column) throws SFPmException {
		try {
			return rs.getDouble(column);
		} catch (SQLException e) {
			throw new SFPmException("PmConn-getDouble(): " + e.getMessage());
		}
	}

	public ResultSetMetaData getResultSetMetaData() throws SFPmException {
		try {
			// Returns null when no result set is open.
			return rs == null ? null : rs.getMetaData();
		} catch (SQLException e) {
			throw new SFPmException("PmConn-getResultSetMetaData(): " + e.getMessage());
		}
	}
}
