package com.sap.engine.services.failover.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.failover.exceptions.PersistentStorageException;
import com.sap.engine.services.failover.serialization.ObjectSerializator;
import com.sap.sql.connect.OpenSQLDataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ejb.SessionContext;
import javax.sql.DataSource;
import javax.sql.PooledConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The session failover's storage on its database (PostgreSQL at CONFIG_DB_URL, table BC_SESSIONFAILOVER of
 * failover-schema.sql), over connections of the SQL layer (as a pool's data source hands them out): a stateful
 * bean's state written as the failover does (ObjectSerializator, its session context replaced by a marker) is
 * stored under its application and session id, read back and restored, and gone once deleted.
 */
public class SessionPersistentStorageDBTest {

	private static final String APP = "sap.com/failoverTestApp";

	private final List<PooledConnection> pooled = new ArrayList<PooledConnection>();
	private DataSource dataSource;
	private SessionPersistentStorageImpl storage;

	/** The state of a cart bean: its items, its owner and the session context it keeps. */
	public static class CartState implements Serializable {
		HashMap<String, Integer> items = new HashMap<String, Integer>();
		String owner;
		Object context;
	}

	@Test
	public void statefulSessionStoredReadAndDeleted() throws Exception {
		CartState cart = new CartState();
		cart.items.put("b1", 2);
		cart.owner = "alice";
		cart.context = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SessionContext.class}, (p, m, a) -> null);
		ObjectSerializator serializator = new ObjectSerializator();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		serializator.serializeObjectGraph(out, cart);

		storage.writeSession(APP, "4711_-9223372036854775808", out.toByteArray(), 0);
		byte[] read = storage.readSession(APP, "4711_-9223372036854775808");
		CartState restored = (CartState) serializator.deserializeObjectGraph(new ByteArrayInputStream(read), getClass().getClassLoader());

		assertEquals("{b1=2}", restored.items.toString());
		assertEquals("alice", restored.owner);
		assertNull(restored.context);
		storage.deleteSession(APP, "4711_-9223372036854775808");
		try {
			storage.readSession(APP, "4711_-9223372036854775808");
			fail();
		} catch (PersistentStorageException e) {
			assertTrue(e.getMessage().contains("failover_0214"));
		}
	}

	/**
	 * Up to 2000 bytes go to the short column, more to the long one; a write of long data clears the short
	 * data that would hide it, and an update of short data is read before the long data left behind.
	 */
	@Test
	public void shortAndLongData() throws Exception {
		byte[] small = bytes(2000, 1);
		byte[] large = bytes(2001, 2);
		storage.writeSession(APP, "s1", small, 0);
		assertEquals("short", column("s1"));
		storage.writeSession(APP, "s1", large, 0);
		assertEquals("long", column("s1"));
		assertArrayEquals(large, storage.readSession(APP, "s1"));

		storage.updateSession(APP, "s1", small, 0);
		assertEquals("short+long", column("s1"));
		assertArrayEquals(small, storage.readSession(APP, "s1"));
		storage.updateSession(APP, "s1", large, 0);
		assertEquals("long", column("s1"));
		assertArrayEquals(large, storage.readSession(APP, "s1"));
	}

	/**
	 * A session is created once (a second create fails), an update writes no missing row, a delete of the
	 * application's sessions leaves other applications' sessions.
	 */
	@Test
	public void createUpdateAndDeleteAll() throws Exception {
		storage.createSession(APP, "c1", bytes(10, 3), 0);
		try {
			storage.createSession(APP, "c1", bytes(10, 4), 0);
			fail();
		} catch (PersistentStorageException e) {
			assertTrue(e.getMessage().contains("failover_0212"));
		}
		storage.updateSession(APP, "missing", bytes(10, 5), 0);
		assertEquals("none", column("missing"));
		storage.createSession("otherApp", "c1", bytes(10, 6), 0);

		storage.deleteAllSessions(APP);
		assertEquals("none", column("c1"));
		assertArrayEquals(bytes(10, 6), storage.readSession("otherApp", "c1"));
		storage.deleteAllSessions("otherApp");
	}

	/** The cleaner deletes the sessions whose expiration has passed; a session without expiration stays. */
	@Test
	public void cleanerRemovesExpiredSessions() throws Exception {
		storage.writeSession(APP, "expired", bytes(10, 7), 1);
		storage.writeSession(APP, "later", bytes(10, 8), 3600000);
		storage.writeSession(APP, "never", bytes(10, 9), 0);
		Thread.sleep(20);
		DBCleaner cleaner = new DBCleaner();
		cleaner.setDataSource(dataSource);
		cleaner.timeout();
		assertEquals("none", column("expired"));
		assertEquals("short", column("later"));
		assertEquals("short", column("never"));
	}

	@Test
	public void noDataSource() throws Exception {
		try {
			new SessionPersistentStorageImpl(null).readSession(APP, "s1");
			fail();
		} catch (PersistentStorageException e) {
			assertTrue(e.getMessage().contains("failover_0210"));
		}
	}

	private static byte[] bytes(int length, int value) {
		byte[] b = new byte[length];
		java.util.Arrays.fill(b, (byte) value);
		return b;
	}

	/** Which data columns of the session's row are set: short, long, short+long, or none (no row). */
	private String column(String sessionId) throws Exception {
		try (Connection conn = dataSource.getConnection(); PreparedStatement ps = conn.prepareStatement(
				"SELECT \"SESSION_DATA\" IS NOT NULL, \"LONG_SESSION_DATA\" IS NOT NULL FROM \"BC_SESSIONFAILOVER\" WHERE \"APP_NAME\" = ? AND \"SESSION_ID\" = ?")) {
			ps.setString(1, APP);
			ps.setString(2, sessionId);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return "none";
				}
				return rs.getBoolean(1) ? (rs.getBoolean(2) ? "short+long" : "short") : "long";
			}
		}
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@Before
	public void setUp() throws Exception {
		OpenSQLDataSource sql = OpenSQLDataSource.newInstance();
		sql.setDriverProperties("org.postgresql.Driver", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
		// a pool's data source: each connection a handle of the SQL layer
		dataSource = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DataSource.class}, (p, m, a) -> {
			if (!m.getName().equals("getConnection")) {
				throw new UnsupportedOperationException(m.getName());
			}
			PooledConnection connection = sql.getPooledConnection();
			pooled.add(connection);
			return connection.getConnection();
		});
		StringBuilder schema = new StringBuilder();
		try (InputStream in = getClass().getResourceAsStream("/failover-schema.sql")) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.trim().startsWith("--")) {
					schema.append(line).append('\n');
				}
			}
		}
		try (Connection conn = dataSource.getConnection(); Statement st = conn.createStatement()) {
			st.execute(schema.toString());
			st.execute("DELETE FROM \"BC_SESSIONFAILOVER\"");
		}
		storage = new SessionPersistentStorageImpl(dataSource);
	}

	@After
	public void tearDown() throws Exception {
		for (PooledConnection connection : pooled) {
			connection.close();
		}
	}
}
