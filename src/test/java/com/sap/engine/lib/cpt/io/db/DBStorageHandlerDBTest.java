package com.sap.engine.lib.cpt.io.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.cpt.CPTAction;
import com.sap.engine.lib.cpt.CPTConfigException;
import com.sap.engine.lib.cpt.CPTCorrelator;
import com.sap.engine.lib.cpt.CPTCorrelatorDefinition;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadata;
import com.sap.engine.lib.cpt.CPTMetric;
import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTModule;
import com.sap.engine.lib.cpt.CPTOrigin;
import com.sap.engine.lib.cpt.CPTProvider;
import com.sap.engine.lib.cpt.CPTRecord;
import com.sap.engine.lib.cpt.CPTThread;
import com.sap.engine.lib.cpt.CPTWriter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CPT database storage (PostgreSQL at CONFIG_DB_URL, tables of cpt-schema.sql): metadata and
 * trace records with their metrics and correlators written through DBStorageHandler's writers, and
 * the metadata read back through its reader.
 */
public class DBStorageHandlerDBTest {

	static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	static final String URL = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
	static final String USER = setting("CONFIG_DB_USER", "postgres");
	static final String PASSWORD = setting("CONFIG_DB_PASSWORD", "");

	/** Creates the tables of cpt-schema.sql if they are missing. */
	public static void createTables() throws Exception {
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = DBStorageHandlerDBTest.class.getResourceAsStream("/cpt-schema.sql")) {
			in.transferTo(schema);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(schema.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = conn.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
	}

	static Properties connectionProperties() {
		Properties p = new Properties();
		p.setProperty("driver", "org.postgresql.Driver");
		p.setProperty("url", URL);
		p.setProperty("user", USER);
		p.setProperty("password", PASSWORD);
		return p;
	}

	private static DBStorageHandler handler;

	@BeforeClass
	public static void setUp() throws Exception {
		createTables();
		handler = new DBStorageHandler();
		handler.init(connectionProperties());
	}

	private static String unique(String prefix) {
		return prefix + "_" + System.nanoTime();
	}

	@Test
	public void recordsWithMetricsAndCorrelatorsAreStoredAndMetadataReadBack() throws Exception {
		DBCPTMetadataWriter meta = (DBCPTMetadataWriter) handler.getMetadataWriter();
		CPTOrigin origin = new CPTOrigin(unique("origin"), "test origin");
		meta.storeOrigin(origin);
		CPTProvider provider = new CPTProvider(unique("provider"), "test provider");
		meta.storeProvider(provider);
		CPTModule module = new CPTModule(unique("JMS"), "messaging");
		meta.storeModule(module);
		CPTAction action = new CPTAction(module, "send", "send a message");
		meta.storeAction(action);
		CPTThread thread = new CPTThread(unique("worker"), "");
		meta.storeThread(thread);
		CPTMetricDefinition duration = new CPTMetricDefinition(false, CPTMetricDefinition.TYPE_LONG,
				CPTMetricDefinition.SEMANTIC_DURATION, unique("duration"), "duration in ms");
		meta.storeMetricDef(duration);
		CPTMetricDefinition text = new CPTMetricDefinition(false, CPTMetricDefinition.TYPE_STRING,
				CPTMetricDefinition.SEMANTIC_STRING, unique("text"), "a text");
		meta.storeMetricDef(text);
		CPTCorrelatorDefinition corrDef = new CPTCorrelatorDefinition((int) Math.floorMod(System.nanoTime(), 1000000L) + 1000,
				unique("corr"), "request id");
		meta.storeCorrelatorDef(corrDef);

		CPTWriter writer = handler.getWriter();
		CPTRecord parent = new CPTRecord(origin, provider, action, thread, 1000L, 5000L, null);
		parent.addMetric(new CPTMetric(duration, parent, 4000L, 0d, null));
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 5000; i++) {
			longText.append((char) ('a' + i % 26));
		}
		parent.addMetric(new CPTMetric(text, parent, 0L, 0d, longText.toString()));
		CPTCorrelator correlator = new CPTCorrelator(corrDef, 1, new byte[] {1, 2, 3});
		parent.addCorrelator(correlator);
		writer.write(parent);
		writer.flush();
		CPTRecord child = new CPTRecord(origin, provider, action, thread, 2000L, 3000L, parent);
		child.addMetric(new CPTMetric(text, child, 0L, 0d, "short"));
		child.addCorrelator(correlator);
		writer.write(child);
		// Records are buffered until the flush count is reached or the writer is flushed.
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD)) {
			assertEquals(0, count(conn, "SELECT COUNT(*) FROM BC_CPT_RECORD WHERE ID = ?", child.getID()));
			writer.flush();

			PreparedStatement ps = conn.prepareStatement(
					"SELECT ID_ORIGIN, ID_ACTION, ID_PROVIDER, ID_THREAD, START_TS, END_TS, ID_PARENT FROM BC_CPT_RECORD WHERE ID = ?");
			ps.setInt(1, child.getID());
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(origin.getID(), rs.getInt(1));
			assertEquals(action.getID(), rs.getInt(2));
			assertEquals(provider.getID(), rs.getInt(3));
			assertEquals(thread.getID(), rs.getInt(4));
			assertEquals(2000L, rs.getLong(5));
			assertEquals(3000L, rs.getLong(6));
			assertEquals(parent.getID(), rs.getInt(7));

			ps = conn.prepareStatement("SELECT ID_METRIC_DEF, VALUE_LONG, VALUE_STRING, VALUE_LONG_STRING FROM BC_CPT_METRIC WHERE ID_RECORD = ? ORDER BY ID");
			ps.setInt(1, parent.getID());
			rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(duration.getID(), rs.getInt(1));
			assertEquals(4000L, rs.getLong(2));
			assertTrue(rs.next());
			assertEquals(text.getID(), rs.getInt(1));
			rs.getLong(2);
			assertTrue(rs.wasNull());
			assertNull(rs.getString(3));
			// a string longer than 1000 characters goes to the long column, cut to 4096 characters
			assertEquals(longText.substring(0, 4096), rs.getString(4));
			assertFalse(rs.next());

			ps = conn.prepareStatement("SELECT VALUE_STRING FROM BC_CPT_METRIC WHERE ID_RECORD = ?");
			ps.setInt(1, child.getID());
			rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("short", rs.getString(1));

			// the correlator is stored once and related to both records
			ps = conn.prepareStatement("SELECT ID_CORRELATOR_DEF, FLAGS, BYTES FROM BC_CPT_CORRELATOR WHERE ID = ?");
			ps.setInt(1, correlator.getID());
			rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(corrDef.getType(), rs.getInt(1));
			assertEquals(1, rs.getInt(2));
			assertEquals(3, rs.getBytes(3).length);
			assertEquals(2, count(conn, "SELECT COUNT(*) FROM BC_CPT_RECORD_CORR WHERE ID_CORRELATOR = ?", correlator.getID()));
		}

		CPTMetadata read = handler.getMetadataReader().loadMetadata();
		assertEquals(origin.getID(), read.getOrigin(origin.getName()).getID());
		assertEquals("messaging", read.getModule(module.getName()).getDescription());
		CPTAction readAction = read.getAction(module.getName(), "send");
		assertEquals(action.getID(), readAction.getID());
		assertEquals(module.getID(), readAction.getModule().getID());
		CPTMetricDefinition readText = read.getMetricDefinition(text.getName());
		assertEquals(CPTMetricDefinition.TYPE_STRING, readText.getDataType());
		assertEquals(CPTMetricDefinition.SEMANTIC_STRING, readText.getSemantics());
		assertEquals(corrDef.getType(), read.getCorrelatorDefinition(corrDef.getName()).getType());
		assertTrue(contains(read.getAllProviders().iterator(), provider.getName()));
		assertTrue(contains(read.getAllThreads().iterator(), thread.getName()));
	}

	@Test
	public void aFailedFlushRollsBackItsRecordsAndTheWriterGoesOn() throws Exception {
		DBCPTMetadataWriter meta = (DBCPTMetadataWriter) handler.getMetadataWriter();
		CPTOrigin origin = new CPTOrigin(unique("origin"), "");
		meta.storeOrigin(origin);
		CPTProvider provider = new CPTProvider(unique("provider"), "");
		meta.storeProvider(provider);
		CPTModule module = new CPTModule(unique("EJB"), "");
		meta.storeModule(module);
		CPTAction action = new CPTAction(module, "call", "");
		meta.storeAction(action);
		CPTThread thread = new CPTThread(unique("worker"), "");
		meta.storeThread(thread);

		CPTWriter writer = handler.getWriter();
		CPTRecord good = new CPTRecord(origin, provider, action, thread, 1L, 2L, null);
		CPTRecord bad = new CPTRecord(origin, provider, action, thread, 3L, 4L, null);
		bad.addMetric(new CPTMetric(null, bad, 1L, 0d, null));
		writer.write(good);
		writer.write(bad);
		try {
			writer.flush();
			fail("a metric without definition is refused");
		} catch (CPTIOException e) {
			assertEquals("Invalid metric object - no definition", e.getMessage());
		}
		CPTRecord next = new CPTRecord(origin, provider, action, thread, 5L, 6L, null);
		writer.write(next);
		writer.flush();
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD)) {
			assertEquals(0, count(conn, "SELECT COUNT(*) FROM BC_CPT_RECORD WHERE ID = ?", good.getID()));
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_RECORD WHERE ID = ?", next.getID()));
		}
	}

	@Test
	public void aStoredModuleIsCommitted() throws Exception {
		CPTModule module = new CPTModule(unique("JCA"), "");
		((DBCPTMetadataWriter) handler.getMetadataWriter()).storeModule(module);
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD)) {
			assertEquals(1, count(conn, "SELECT COUNT(*) FROM BC_CPT_MODULE WHERE ID = ?", module.getID()));
		}
	}

	@Test
	public void incompleteConnectionSettingsAreRefused() throws Exception {
		assertRefused(new Properties(), "Invalid database storage configuration. Missing datasource name");
		Properties p = connectionProperties();
		p.remove("driver");
		assertRefused(p, "Invalid database storage configuration. Missing driver");
		p = connectionProperties();
		p.setProperty("driver", "no.such.Driver");
		assertRefused(p, "Invalid database storage configuration. Invalid driver: no.such.Driver");
		p = connectionProperties();
		p.remove("url");
		assertRefused(p, "Invalid database storage configuration. Missing url");
		p = connectionProperties();
		p.remove("user");
		assertRefused(p, "Invalid database storage configuration. Missing user");
		try {
			new DBStorageHandler().getWriter();
			fail("an uninitialized storage gives no writer");
		} catch (CPTIOException e) {
			assertEquals("CPT storage not initialized", e.getMessage());
		}
	}

	private static void assertRefused(Properties p, String message) {
		try {
			new DBStorageHandler().init(p);
			fail(message);
		} catch (CPTConfigException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private static boolean contains(Iterator it, String name) {
		while (it.hasNext()) {
			Object o = it.next();
			String n = (o instanceof CPTProvider) ? ((CPTProvider) o).getName() : ((CPTThread) o).getName();
			if (name.equals(n)) {
				return true;
			}
		}
		return false;
	}

	private static int count(Connection conn, String sql, int id) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}
}
