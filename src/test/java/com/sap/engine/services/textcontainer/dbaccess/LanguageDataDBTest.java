package com.sap.engine.services.textcontainer.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * The text container's languages table through its SQLJ access classes against PostgreSQL
 * (CONFIG_DB_URL), on a temporary table of the connection.
 */
public class LanguageDataDBTest {

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@Test
	public void languagesAreWrittenReadAndRolledBack() throws Exception {
		Connection conn = DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
		try {
			Statement st = conn.createStatement();
			st.execute("create temporary table BC_TXV_LANGUAGE (LOCALE varchar(40) not null, SECONDARYLOCALE smallint not null)");
			st.close();
			conn.setAutoCommit(false);
			Ctx ctx = new Ctx(conn);
			LanguageData.insert(ctx, new LanguageData("de_DE", true));
			LanguageData.insert(ctx, new LanguageData("", false));
			DbFunctions.commit(ctx);

			LanguageData[] rows = LanguageData.select(ctx);
			assertEquals(2, rows.length);
			LanguageData de = rows[0].getLocale().equals("de_DE") ? rows[0] : rows[1];
			LanguageData empty = rows[0] == de ? rows[1] : rows[0];
			assertTrue(de.getIsSecondaryLocale());
			assertEquals("", empty.getLocale());
			assertFalse(empty.getIsSecondaryLocale());

			LanguageData.delete(ctx);
			assertEquals(0, LanguageData.select(ctx).length);
			DbFunctions.rollback(ctx);
			assertEquals(2, LanguageData.select(ctx).length);
		} finally {
			conn.close();
		}
	}
}
