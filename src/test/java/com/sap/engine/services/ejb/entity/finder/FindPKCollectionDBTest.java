package com.sap.engine.services.ejb.entity.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A finder's key collection over a query of the database at CONFIG_DB_URL, read lazily as its
 * iterator walks the rows.
 */
public class FindPKCollectionDBTest {

	private Connection connection;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@Before
	public void connect() throws Exception {
		connection = DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
	}

	@After
	public void close() throws Exception {
		connection.close();
	}

	/** A lazy collection of the keys the query returns; each key is the row's first column. */
	private FindPKCollection lazyKeys(String query) throws Exception {
		PreparedStatement pst = connection.prepareStatement(query);
		ResultSet rs = pst.executeQuery();
		Persistent persistent = (Persistent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Persistent.class},
				(p, m, a) -> m.getName().equals("extractPrimaryKey") ? ((ResultSet) a[0]).getString(1) : null);
		return new FindPKCollection(rs, pst, persistent, null, new TransactionContext("tx", null, false, 0, 0), false, false, true);
	}

	private static final String THREE_KEYS = "SELECT x FROM (VALUES ('a'), ('b'), ('c')) AS t(x) ORDER BY x";

	@Test
	public void emptyResultIsEmpty() throws Exception {
		FindPKCollection keys = lazyKeys("SELECT x FROM (VALUES ('a')) AS t(x) WHERE x <> 'a'");
		assertTrue(keys.isEmpty());
	}

	@Test
	public void removeWhileReadingRows() throws Exception {
		FindPKCollection keys = lazyKeys(THREE_KEYS);
		List<Object> seen = new ArrayList<Object>();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			Object key = it.next();
			seen.add(key);
			if (key.equals("b")) {
				it.remove();
			}
		}
		assertEquals(Arrays.asList("a", "b", "c"), seen);
		assertEquals(2, keys.size());
		assertTrue(keys.contains("a") && !keys.contains("b") && keys.contains("c"));
	}

	@Test
	public void removeThenLoadAllWhileReading() throws Exception {
		FindPKCollection keys = lazyKeys(THREE_KEYS);
		Iterator it = keys.iterator();
		assertEquals("a", it.next());
		it.remove();
		// size needs every row, so the rows not read yet are loaded under the running iterator
		assertEquals(2, keys.size());
		List<Object> rest = new ArrayList<Object>();
		while (it.hasNext()) {
			rest.add(it.next());
		}
		assertEquals(Arrays.asList("b", "c"), rest);
	}

	@Test
	public void clearBeforeReadingRows() throws Exception {
		FindPKCollection keys = lazyKeys(THREE_KEYS);
		keys.clear();
		assertEquals(0, keys.size());
		assertFalse(keys.contains("a"));
	}

	@Test
	public void noKeyAgainAfterTheLastRow() throws Exception {
		FindPKCollection keys = lazyKeys(THREE_KEYS);
		Iterator it = keys.iterator();
		List<Object> seen = new ArrayList<Object>();
		while (it.hasNext()) {
			seen.add(it.next());
		}
		assertEquals(Arrays.asList("a", "b", "c"), seen);
		assertFalse(it.hasNext());
	}

	@Test
	public void removeMiddleKeyReadBeforeTheIterator() throws Exception {
		FindPKCollection keys = lazyKeys("SELECT x FROM (VALUES ('a'), ('b'), ('c'), ('d')) AS t(x) ORDER BY x");
		// contains reads rows up to the match, so a, b and c are in the array and d is not read yet
		assertTrue(keys.contains("c"));
		List<Object> seen = new ArrayList<Object>();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			Object key = it.next();
			seen.add(key);
			if (key.equals("b")) {
				it.remove();
			}
		}
		assertEquals(Arrays.asList("a", "b", "c", "d"), seen);
	}

	/** A read error while contains scans the rows leaves the unread rows to later loading. */
	@Test
	public void rowsAreLoadedAfterAReadError() throws Exception {
		PreparedStatement pst = connection.prepareStatement(THREE_KEYS);
		ResultSet rs = pst.executeQuery();
		boolean[] failed = {false};
		ResultSet flaky = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ResultSet.class}, (p, m, a) -> {
			if (m.getName().equals("next") && !failed[0]) {
				failed[0] = true;
				throw new SQLException("read failed");
			}
			return m.invoke(rs, a);
		});
		Persistent persistent = (Persistent) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Persistent.class},
				(p, m, a) -> m.getName().equals("extractPrimaryKey") ? ((ResultSet) a[0]).getString(1) : null);
		FindPKCollection keys = new FindPKCollection(flaky, pst, persistent, null, new TransactionContext("tx", null, false, 0, 0), false, false, true);
		assertFalse(keys.contains("b"));
		assertEquals(3, keys.size());
	}
}
