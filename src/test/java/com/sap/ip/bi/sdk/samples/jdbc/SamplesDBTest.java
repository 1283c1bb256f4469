package com.sap.ip.bi.sdk.samples.jdbc;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.samples.Helpers;
import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The BI SDK's JDBC sample data (Samples, with its Samples.properties under the samples' common
 * Helpers.jdbc.properties), on PostgreSQL at CONFIG_DB_URL in a schema of the test: a run creates
 * the flight tables and fills them with the configured client and table prefix, and a second run
 * drops and refills them.
 */
public class SamplesDBTest {

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@Test
	public void setupCreatesAndFillsTheFlightTables() throws Exception {
		String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
		String user = setting("CONFIG_DB_USER", "postgres");
		String password = setting("CONFIG_DB_PASSWORD", "");
		try (Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS bi_samples_test CASCADE");
			st.execute("CREATE SCHEMA bi_samples_test");
		}
		// the database of the test in place of the shipped one, as a user overrides it
		Properties p = new Properties();
		p.setProperty("URL", url + (url.contains("?") ? "&" : "?") + "currentSchema=bi_samples_test&stringtype=unspecified");
		p.setProperty("UserName", user);
		p.setProperty("Password", password);
		p.setProperty("prefix", "SK_");
		File file = File.createTempFile("Helpers.jdbc", ".properties");
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		}
		BIResourceProperties.setFile(Helpers.class, file.getPath());
		try {
			Samples.setup();
			Samples.setup();
			assertEquals("SK_", Samples.getJDBCTablePrefix());
			try (Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT MANDT, CARRID, CARRNAME FROM bi_samples_test.SK_CARRIERS ORDER BY CARRID")) {
				List rows = new ArrayList();
				while (rs.next()) {
					rows.add(rs.getString(1) + " " + rs.getString(2).trim() + " " + rs.getString(3));
				}
				assertEquals(Arrays.asList("000 ABC ABC Airlines", "000 AL ALITALIA", "000 XYZ XYZ Flights"), rows);
			}
			try (Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT COUNT(*), SUM(SEATSOCC) FROM bi_samples_test.SK_ACTFLI")) {
				rs.next();
				assertEquals(5, rs.getInt(1));
				assertEquals(448, rs.getInt(2));
			}
		} finally {
			BIResourceProperties.setFile(Helpers.class, null);
			file.delete();
			try (Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement()) {
				st.execute("DROP SCHEMA IF EXISTS bi_samples_test CASCADE");
			}
		}
	}
}
