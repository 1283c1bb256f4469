package com.sap.engine.component.info.per;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sql.connect.OpenSQLDataSource;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The class to component map on its database (PostgreSQL at CONFIG_DB_URL, tables of
 * component-info-schema.sql), over connections of the SQL layer: the classes written for a component
 * under the caller's transaction (its ID from the sequence, over the auto-commit connection) are found
 * by class name once committed, are replaced by the next write, and are gone with the component; a
 * handler without an auto-commit connection only reads.
 */
public class ClassToComponentMapHandlerDBTest {

	private Connection conn;
	private Connection connAutoCommit;
	private ClassToComponentMapHandler handler;

	@Test
	public void classesOfComponentsFoundReplacedAndRemoved() throws Exception {
		PersistentComponentInfo service = new PersistentComponentInfo(" tc~test~service ", null,
				PersistentComponentInfo.TYPE_SERVICE, PersistentComponentInfo.INFO_SOURCE_CLASSLIST);
		PersistentComponentInfo library = new PersistentComponentInfo("tc~test~lib", "example.org",
				PersistentComponentInfo.TYPE_LIBRARY, PersistentComponentInfo.INFO_SOURCE_SCAN_ZIP);
		handler.setClassesForComponent(service, set("com.example.svc.Frame", "com.example.util.Strings"));
		handler.setClassesForComponent(library, set("com.example.util.Strings", "org.example.Lib"));
		conn.commit();

		assertEquals("[Component: name [tc~test~lib], vendor [example.org], type [3 library], infoSource [2 Class files scan],"
				+ " Component: name [tc~test~service], vendor [sap.com], type [2 service], infoSource [1 Class files list]]",
				names(handler.getComponentsWithClass("com.example.util.Strings")));
		assertEquals("[Component: name [tc~test~service], vendor [sap.com], type [2 service], infoSource [1 Class files list]]",
				names(handler.getComponentsWithClass("com.example.svc.Frame")));
		assertTrue(handler.getComponentsWithClass("com.example.Unknown").isEmpty());
		assertEquals(Integer.valueOf(2), handler.getClassCount("tc~test~service", "sap.com"));
		assertEquals(2, handler.getTotalComponentCount());
		assertEquals(4, handler.getTotalClassCount());

		// a second write of the service replaces its classes, type and info source under the same ID
		handler.setClassesForComponent(new PersistentComponentInfo("tc~test~service", "sap.com",
				PersistentComponentInfo.TYPE_KERNEL, PersistentComponentInfo.INFO_SOURCE_SRC_ZIP), set("com.example.svc.Frame2"));
		conn.commit();
		assertTrue(handler.getComponentsWithClass("com.example.svc.Frame").isEmpty());
		assertEquals("[Component: name [tc~test~service], vendor [sap.com], type [1 kernel], infoSource [3 Source files scan]]",
				names(handler.getComponentsWithClass("com.example.svc.Frame2")));
		assertEquals(Integer.valueOf(1), handler.getClassCount("tc~test~service", "sap.com"));
		assertEquals(2, handler.getTotalComponentCount());

		// the library goes with its classes; the other component keeps the shared class
		handler.removeClassesForComponent(library);
		conn.commit();
		assertNull(handler.getComponentInfo("tc~test~lib", "example.org"));
		assertNull(handler.getClassCount("tc~test~lib", "example.org"));
		assertEquals("[]", names(handler.getComponentsWithClass("org.example.Lib")));
		assertEquals(1, handler.getTotalComponentCount());
		assertEquals(1, handler.getTotalClassCount());
	}

	@Test
	public void idsComeFromTheSequenceAndWritesNeedTheAutoCommitConnection() throws Exception {
		PersistentComponentInfo app = new PersistentComponentInfo("tc~app", null, PersistentComponentInfo.TYPE_APPLICATION, 0);
		handler.setClassesForComponent(app, set("com.example.A"));
		conn.rollback();
		assertEquals(0, handler.getTotalComponentCount());
		handler.setClassesForComponent(app, null);
		conn.commit();
		assertEquals(Integer.valueOf(0), handler.getClassCount("tc~app", "sap.com"));
		// the ID the rolled back write claimed is not given again
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT CID FROM BC_COMP_INFO")) {
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
		}

		ClassToComponentMapHandler reader = new ClassToComponentMapHandler(conn, null);
		try {
			assertEquals(Integer.valueOf(0), reader.getClassCount("tc~app", "sap.com"));
			reader.removeClassesForComponent(app);
			fail();
		} catch (RepositoryException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("write access is not possible"));
		} finally {
			reader.close();
		}
		assertEquals(1, handler.getTotalComponentCount());
		try {
			new ClassToComponentMapHandler(conn, conn);
			fail();
		} catch (RepositoryException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("auto-commit mode"));
		}
	}

	private static Set<String> set(String... names) {
		return new HashSet<String>(Arrays.asList(names));
	}

	private static String names(Set<PersistentComponentInfo> components) {
		Set<String> sorted = new TreeSet<String>();
		for (PersistentComponentInfo ci : components) {
			sorted.add(String.valueOf(ci));
		}
		return sorted.toString();
	}

	@Before
	public void setUp() throws Exception {
		OpenSQLDataSource sql = OpenSQLDataSource.newInstance();
		sql.setDriverProperties("org.postgresql.Driver", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
		StringBuilder schema = new StringBuilder();
		try (InputStream in = getClass().getResourceAsStream("/component-info-schema.sql")) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.trim().startsWith("--")) {
					schema.append(line).append('\n');
				}
			}
		}
		connAutoCommit = sql.getConnection();
		try (Statement st = connAutoCommit.createStatement()) {
			st.execute(schema.toString());
			st.execute("DELETE FROM BC_COMP_CLS; DELETE FROM BC_COMP_INFO; DELETE FROM BC_COMP_SEQ");
		}
		conn = sql.getConnection();
		conn.setAutoCommit(false);
		handler = new ClassToComponentMapHandler(conn, connAutoCommit);
	}

	@After
	public void tearDown() throws Exception {
		handler.close();
		conn.rollback();
		conn.close();
		connAutoCommit.close();
	}

	private static String setting(String name, String defaultValue) {
		String value = System.getenv(name);
		return value == null || value.length() == 0 ? defaultValue : value;
	}
}
