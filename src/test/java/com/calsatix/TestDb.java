package com.calsatix;

import com.calsatix.server.SFServerUtil;
import com.calsatix.shared.SFParams;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Base de datos de pruebas: la crea de nuevo en MariaDB local a partir del esquema que se
 * entrega con la aplicacion, para no tocar la base de trabajo.
 */
public class TestDb {
	public static final String NAME = "exampledbtest";
	public static final String URL = "jdbc:mysql://127.0.0.1:3306/" + NAME + "?user=root";

	/** Carga la base de pruebas y firma al usuario inicial, como lo hace login.jsp. */
	public static SFParams login() throws Exception {
		load();
		return SFServerUtil.createParams("user@mail.example", "calsatix");
	}

	public static void load() throws Exception {
		System.setProperty("calsatix.devDbUrl", URL);
		String sql;
		try (InputStream in = TestDb.class.getResourceAsStream("/calsatix.sql")) {
			sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=root&allowMultiQueries=true");
				Statement st = conn.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + NAME);
			st.execute("CREATE DATABASE " + NAME + " CHARACTER SET utf8mb4");
			st.execute("USE " + NAME);
			st.execute(sql);
		}
	}
}
