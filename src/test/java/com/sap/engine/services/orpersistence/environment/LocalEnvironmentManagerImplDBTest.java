package com.sap.engine.services.orpersistence.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.PersistenceException;
import javax.sql.DataSource;

import org.junit.Test;

/**
 * The environment manager of a resource-local unit: it hands out one connection of the unit's
 * data source, whose isolation level the unit checks.
 */
public class LocalEnvironmentManagerImplDBTest {

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	/** The unit's rule: its versioned entities need at least READ_COMMITTED. */
	private static final IsolationLevelChecker READ_COMMITTED = con -> {
		if (con.getTransactionIsolation() < Connection.TRANSACTION_READ_COMMITTED) {
			throw new PersistenceException("isolation level " + con.getTransactionIsolation());
		}
	};

	@Test
	public void aConnectionOfTooLowAnIsolationLevelIsRefusedAtEveryCall() throws Exception {
		final List<Connection> opened = new ArrayList<Connection>();
		// the data source's connections run at READ_UNCOMMITTED
		DataSource dataSource = (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(),
				new Class<?>[] {DataSource.class}, (proxy, method, args) -> {
					if (!method.getName().equals("getConnection")) {
						return null;
					}
					Connection con = DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
							setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
					con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
					opened.add(con);
					return con;
				});
		LocalEnvironmentManagerImpl manager = new LocalEnvironmentManagerImpl(dataSource, null, READ_COMMITTED);
		for (int call = 1; call <= 2; call++) {
			try {
				manager.getConnection();
				fail("call " + call + " handed out a connection at READ_UNCOMMITTED");
			} catch (PersistenceException expected) {
			}
		}
		assertEquals(2, opened.size());
		for (Connection con : opened) {
			assertTrue("a refused connection is closed", con.isClosed());
		}
	}
}
