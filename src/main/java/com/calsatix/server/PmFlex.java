/*
 * Runs a free-form SQL query and turns each row into a BmoFlex whose fields mirror the result
 * columns. Column labels become field names and labels, and values are read as strings, with NULL
 * read as empty. sqlType reduces the JDBC column type to a small set of codes, and that code
 * decides between a string field and a number field.
 */
package com.calsatix.server;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmoFlex;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

/**
 * Consultas libres: cada renglon es un BmoFlex con un campo por columna, con el nombre de su
 * etiqueta.
 */
public class PmFlex extends PmObject {

	public PmFlex(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoFlex());
	}

	/** Los tipos que entienden las graficas: texto 12, entero 4, entero largo -5, logico 16. */
	private static int sqlType(int columnType) {
		switch (columnType) {
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: return 4;
			case Types.BIGINT: return -5;
			case Types.BIT: case Types.BOOLEAN: return 16;
			// Every other type, including decimals and dates, falls back to the text code 12.
			default: return 12;
		}
	}

	public ArrayList<BmObject> flexList(String sql) throws SFException {
		ArrayList<BmObject> list = new ArrayList<BmObject>();
		printDevLog("PmFlex-flexList(): " + sql);
		// Try-with-resources closes the connection even when reading fails.
		try (PmConn pmConn = new PmConn(getSFParams())) {
			pmConn.open();
			pmConn.doFetch(sql);
			// The metadata is read once after the fetch and reused for every row.
			ResultSetMetaData rsmd = pmConn.getResultSetMetaData();
			while (pmConn.next()) {
				BmoFlex bmoFlex = new BmoFlex();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					String label = rsmd.getColumnLabel(i);
					String value = pmConn.getString(i);
					if (value == null) value = "";
					int sqlType = sqlType(rsmd.getColumnType(i));
					// The size is the value's length with a minimum of 1, so an empty value still
					// gets size 1. Any code other than 12 makes a NUMBER field; for example, a
					// BIGINT column gets code -5 and a number type.
					bmoFlex.addField(new BmField(label, value, label, Math.max(value.length(), 1), sqlType, true,
							sqlType == 12 ? BmFieldType.STRING : BmFieldType.NUMBER, false));
				}
				list.add(bmoFlex);
			}
		} catch (SQLException e) {
			throw new SFPmException("PmFlex-flexList(): " + e.getMessage());
		}
		return list;
	}
}
