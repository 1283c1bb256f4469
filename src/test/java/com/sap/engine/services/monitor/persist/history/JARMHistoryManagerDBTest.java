package com.sap.engine.services.monitor.persist.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.util.monitor.jarm.ConfMonitor;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The monitor service's JARM history (PostgreSQL at CONFIG_DB_URL, the JARM tables of
 * monitor-history-schema.sql, reached as jdbc/SAP/BC_MON): started for a cluster node as the service
 * frame starts it, its thread writes the requests, components and users the JARM overview monitor has
 * seen, which are read back by name and period and cleaned; the collection settings fall back to
 * their defaults.
 */
public class JARMHistoryManagerDBTest {

	private static PGSimpleDataSource dataSource;
	private static String previousFactory;

	/** The naming service of the test: the monitoring data source, whose connections do not commit by themselves, as the pool's. */
	public static final class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						if (m.getName().equals("lookup") && "jdbc/SAP/BC_MON".equals(String.valueOf(args[0]))) {
							return pool();
						}
						throw new javax.naming.NameNotFoundException(String.valueOf(args == null ? m.getName() : args[0]));
					}
				});
		}
	}

	private static DataSource pool() {
		return (DataSource) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {DataSource.class},
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
					try {
						Object result = m.invoke(dataSource, args);
						if (result instanceof Connection) {
							((Connection) result).setAutoCommit(false);
						}
						return result;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
			});
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void schema() throws Exception {
		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = JARMHistoryManagerDBTest.class.getResourceAsStream("/monitor-history-schema.sql")) {
			in.transferTo(schema);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(schema.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
		previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
	}

	@AfterClass
	public static void restoreNaming() {
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
	}

	@After
	public void stopHistory() {
		JARMHistoryManager.destroy();
		JARMHistoryManager.instance().setDefaultParams();
	}

	private static void request(String user, String name, int outData) {
		IMonitor monitor = TaskMonitor.getRequestMonitor(user, name);
		monitor.startComponent("shop.cart");
		monitor.endComponent("shop.cart");
		monitor.endRequest(name, outData);
	}

	private static String[] sorted(String[] names) {
		assertNotNull(names);
		Arrays.sort(names);
		return names;
	}

	@Test
	public void theRequestsOfTheNodeAreWrittenByTheHistoryThreadReadBackAndCleaned() throws Exception {
		ConfMonitor.setMonitorOn();
		OverviewMonitor.resetMonitorData(1);
		OverviewMonitor.resetMonitorData(2);
		request("alice", "/shop/index", 2000);
		request("alice", "/shop/index", 1000);
		request("bob", "/shop/cart", 0);

		// a node of its own, so that rows of other runs are not read
		long node = System.nanoTime();
		JARMHistoryManager.initialize(node);
		JARMHistoryManager manager = JARMHistoryManager.instance();
		// the collection settings of the history's test mode: records are written at the first update
		manager.setTestParams();
		manager.startHistory();
		String[] requests = null;
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			requests = manager.getRequests();
			if (requests != null && requests.length == 2 && manager.getUsers() != null && manager.getUsers().length == 2) {
				break;
			}
		}
		assertEquals("[/shop/cart, /shop/index]", Arrays.toString(sorted(requests)));
		assertTrue(manager.isHistoryStarted());
		assertEquals("[alice, bob]", Arrays.toString(sorted(manager.getUsers())));
		assertEquals("[shop.cart]", Arrays.toString(sorted(manager.getComponents())));

		ReqHistoryData[] index = manager.getRequestHistory("/shop/index", Constants.HISTORY_TYPE_REAL, 0, Long.MAX_VALUE);
		assertEquals(1, index.length);
		assertEquals(2, index[0].getReqCount());
		assertEquals(3000, index[0].getDataAccum());
		assertEquals(1000, index[0].getDataMin());
		assertEquals(2000, index[0].getDataMax());
		assertEquals(2, index[0].getCompCount());
		assertEquals(2, manager.getAllRequestsHistory(Constants.HISTORY_TYPE_REAL, 0, Long.MAX_VALUE).length);
		// nothing aggregated yet, and nothing before the records
		assertEquals(0, manager.getAllRequestsHistory(Constants.HISTORY_TYPE_AGGREGATED, 0, Long.MAX_VALUE).length);
		assertEquals(0, manager.getAllRequestsHistory(Constants.HISTORY_TYPE_REAL, 0, index[0].getTime()).length);
		UserHistoryData[] alice = manager.getUserHistory("alice", Constants.HISTORY_TYPE_REAL, 0, Long.MAX_VALUE);
		assertEquals(1, alice.length);
		assertEquals(2, alice[0].getReqNum());
		CompHistoryData[] cart = manager.getComponentHistory("shop.cart", Constants.HISTORY_TYPE_REAL, 0, Long.MAX_VALUE);
		assertEquals(1, cart.length);
		assertEquals(3, cart[0].getCalls());

		// a second initialization keeps the node
		JARMHistoryManager.initialize(node + 1);
		assertEquals(2, manager.getRequests().length);

		manager.clean();
		assertEquals(0, manager.getRequests().length);
		assertEquals(0, manager.getUsers().length);
		assertEquals(0, manager.getComponents().length);

		JARMHistoryManager.destroy();
		assertFalse(manager.isHistoryStarted());
		// a manager that is not initialized has no history to give
		assertEquals(null, JARMHistoryManager.instance().getRequests());
	}

	/** A node started before its data source is bound gets its history once the data source is there. */
	@Test
	public void anInitializationThatFailedIsTriedAgain() throws Exception {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		try {
			JARMHistoryManager.initialize(System.nanoTime());
			fail("initialized without a data source");
		} catch (SQLException e) {
			// jdbc/SAP/BC_MON is not bound
		} finally {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		}
		JARMHistoryManager.initialize(System.nanoTime());
		assertNotNull(JARMHistoryManager.instance().getRequests());
	}

	@Test
	public void collectionSettingsThatDoNotFitFallBackToTheirDefaults() {
		JARMHistoryManager manager = JARMHistoryManager.instance();
		manager.setParams(15, 4, 10);
		assertEquals(Arrays.asList(15, 4, 4, 10), Arrays.asList(Constants.COLLECTION_PERIOD, Constants.AGGREGATE_PERIOD,
				Constants.NUMBER_REAL_RECORDS, Constants.NUMBER_AGGREGATE_RECORDS));
		// fewer real records than one hour of periods, and no aggregated records
		manager.setParams(15, 3, 0);
		assertEquals(Arrays.asList(15, 4, 24, 48), Arrays.asList(Constants.COLLECTION_PERIOD, Constants.AGGREGATE_PERIOD,
				Constants.NUMBER_REAL_RECORDS, Constants.NUMBER_AGGREGATE_RECORDS));
		// a period that does not divide the hour: five minutes, twelve periods an hour
		manager.setParams(7, 12, 1);
		assertEquals(Arrays.asList(5, 12, 12, 1), Arrays.asList(Constants.COLLECTION_PERIOD, Constants.AGGREGATE_PERIOD,
				Constants.NUMBER_REAL_RECORDS, Constants.NUMBER_AGGREGATE_RECORDS));
		assertFalse(Constants.TEST_MODE);
	}
}
