/*
 * Builds database-specific SQL fragments: bracketed schema-qualified table names for SQL Server,
 * left joins to a foreign table, and paging clauses. Each method reads either the production or
 * the development settings, depending on the same SFParams flag.
 */
package com.calsatix.shared;

import com.calsatix.server.PmJoin;

public class SQLUtil {

	public static String formatKind(SFParams sFParams, String kind) {
		if (sFParams.isProduction()) {
			// With schema dbo and kind areas this gives [dbo].[areas]; on other databases the kind
			// is returned unchanged.
			if (sFParams.getProdDb().equalsIgnoreCase(SFParams.MSSQLDB))
			kind = "[" + sFParams.getProdDbSchema() +"].[" + kind + "]";
		} else {
			if (sFParams.getDevDb().equalsIgnoreCase(SFParams.MSSQLDB))
			kind = "[" + sFParams.getDevDbSchema() + "].[" + kind + "]";
		}
		return kind;
	}
	
	public static String formatJoinSql(SFParams sFParams, PmJoin pmJoin) {
		String kind = pmJoin.getForeignKind();
		if (sFParams.isProduction()) {
			if (sFParams.getProdDb().equalsIgnoreCase(SFParams.MSSQLDB))
			if (!sFParams.getProdDbSchema().equals(""))
			kind = "[" + sFParams.getProdDbSchema() +"].[" + pmJoin.getForeignKind() + "]";
		} else {
			if (sFParams.getDevDb().equalsIgnoreCase(SFParams.MSSQLDB))
			if (!sFParams.getDevDbSchema().equals(""))
			kind = "[" + sFParams.getDevDbSchema() + "].[" + pmJoin.getForeignKind() + "]";
		}
		
		String sql = "";
		// With alias a this yields " left join [dbo].[areas] as a on (local = foreign)"; the
		// leading space lets callers append it directly.
		if (pmJoin.getForeignAlias() != null && !pmJoin.getForeignAlias().equals(""))
			sql = " left join " + kind + " as " + pmJoin.getForeignAlias() + " on (" +
				pmJoin.getLocalField() + " = " + pmJoin.getForeignField() + ")";
		else
			sql = " left join " + kind + " on (" +
					pmJoin.getLocalField() + " = " + pmJoin.getForeignField() + ")"; 
		return sql;
	}
	
	public static String formatPaging(SFParams sFParams, int offset, int listPageSize) {
		String sql = "";
		if ((sFParams.isProduction() ? sFParams.getProdDb() : sFParams.getDevDb()).equalsIgnoreCase(SFParams.MSSQLDB)) {
			// Offset 20 and page size 10 give " OFFSET 20 ROWS FETCH NEXT 10 ROWS ONLY" here, and
			// " LIMIT 10 OFFSET 20" otherwise.
			sql += " OFFSET " + offset + " ROWS FETCH NEXT " + listPageSize + " ROWS ONLY";
		} else {
			sql += " LIMIT " + listPageSize + " OFFSET " + offset;
		}					
		return sql;
	}
}
