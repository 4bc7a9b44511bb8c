/*
 * Loads the test database and finds every compiled Bmo class in com.calsatix.shared.sf. Each class
 * is created through its no-argument constructor, and its table's column names are read through
 * JDBC metadata. Every field, plus the id field, without a matching column is collected, so one
 * run reports all gaps at once.
 */
package com.calsatix.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calsatix.TestDb;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class SchemaTest {

	/** Cada campo de cada Bmo tiene su columna en la tabla de su kind. */
	@Test
	public void everyBmoFieldHasItsColumn() throws Exception {
		TestDb.load();
		// new File(URI) only accepts file: URIs, so this works when the classes are in a folder,
		// not in a jar.
		File dir = new File(SchemaTest.class.getResource("/com/calsatix/shared/sf").toURI());
		List<String> missing = new ArrayList<>();
		int bmos = 0;
		try (Connection conn = DriverManager.getConnection(TestDb.URL)) {
			for (String file : dir.list()) {
				// Skips non-Bmo files and nested or anonymous classes, whose names contain '$'.
				if (!file.startsWith("Bmo") || file.contains("$")) continue;
				BmObject bmo = (BmObject) Class.forName("com.calsatix.shared.sf." + file.replace(".class", ""))
						.getDeclaredConstructor().newInstance();
				Set<String> columns = new HashSet<>();
				// The table is looked up by getKind in catalog TestDb.NAME; names are lowercased
				// on both sides because the database may report another case.
				try (ResultSet rs = conn.getMetaData().getColumns(TestDb.NAME, null, bmo.getKind(), null)) {
					while (rs.next()) columns.add(rs.getString("COLUMN_NAME").toLowerCase());
				}
				List<BmField> fields = new ArrayList<>(bmo.getFieldList());
				fields.add(bmo.getIdField());
				for (BmField field : fields) {
					if (!columns.contains(field.getName().toLowerCase()))
						missing.add(bmo.getKind() + "." + field.getName());
				}
				bmos++;
			}
		}
		// The minimum count stops a wrong folder that yields no classes from passing with an empty
		// missing list.
		assertTrue(bmos >= 39, "Bmo classes found: " + bmos);
		assertEquals(new ArrayList<String>(), missing);
	}
}
