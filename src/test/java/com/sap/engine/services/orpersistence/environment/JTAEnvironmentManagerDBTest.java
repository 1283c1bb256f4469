package com.sap.engine.services.orpersistence.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.orpersistence.model.persistenceunit.impl.PersistenceUnitInfoImpl;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TransactionRequiredException;
import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;

import org.junit.After;
import org.junit.Test;

/**
 * A JTA persistence unit of a third-party container, as the container's persistence provider runs it
 * (createContainerEntityManagerFactory with the pluggable provider settings): its entity managers
 * follow the container's transactions through the TransactionSynchronizationRegistry it binds as
 * java:comp/TransactionSynchronizationRegistry, by the JTA environment manager. Inside a transaction
 * an entity manager joins it, writes through the JTA data source when the transaction completes,
 * and reads outside one through the non-JTA data source (PostgreSQL at CONFIG_DB_URL). The
 * registry and the naming context are the test's, as the container would give them.
 */
public class JTAEnvironmentManagerDBTest {

	private static final String ORM_XML = "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">"
			+ "<entity class=\"" + Item.class.getName() + "\" name=\"Item\" access=\"FIELD\" metadata-complete=\"true\"><table name=\"jta_item\"/>"
			+ "<attributes><id name=\"id\"><column name=\"id\"/></id><basic name=\"title\"><column name=\"title\"/></basic></attributes>"
			+ "</entity></entity-mappings>";

	/** The container's registry, bound in the naming context the unit looks it up in. */
	private static Registry registry;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
	}

	@After
	public void clear() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		registry = null;
	}

	@Test
	public void entityManagersFollowTheContainersTransactions() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS jta_item");
			st.execute("CREATE TABLE jta_item (id BIGINT PRIMARY KEY, title VARCHAR(40))");
		}
		registry = new Registry();
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		CountingDataSource jta = new CountingDataSource(true);
		CountingDataSource nonJta = new CountingDataSource(false);
		EntityManagerFactory emf = new PersistenceProviderImpl().createContainerEntityManagerFactory(unit(jta, nonJta),
				Collections.emptyMap());

		// (the factory checked the unit's tables through the non-JTA data source)
		int nonJtaConnections = nonJta.connections;
		// an entity manager made inside a transaction joins it; its changes are written when the
		// transaction completes, through the JTA data source
		registry.status = Status.STATUS_ACTIVE;
		EntityManager em = emf.createEntityManager();
		assertEquals(1, registry.synchronizations.size());
		em.joinTransaction();
		assertEquals("joined once", 1, registry.synchronizations.size());
		em.persist(new Item(5, "pen"));
		registry.complete(Status.STATUS_COMMITTED);
		assertEquals(1, rows());
		assertTrue(jta.connections > 0);
		assertEquals(nonJtaConnections, nonJta.connections);
		try {
			em.getTransaction();
			fail();
		} catch (IllegalStateException e) {
			assertEquals("EntityTransaction is not available in JTA environment", e.getMessage());
		}
		em.close();

		// outside a transaction it reads through the non-JTA data source and cannot join
		int jtaConnections = jta.connections;
		EntityManager reader = emf.createEntityManager();
		assertEquals("pen", reader.find(Item.class, Long.valueOf(5)).title);
		assertEquals(jtaConnections, jta.connections);
		assertTrue(nonJta.connections > nonJtaConnections);
		try {
			reader.joinTransaction();
			fail();
		} catch (TransactionRequiredException e) {
			assertEquals("There is no active transaction", e.getMessage());
		}
		reader.close();

		// a failing call marks the transaction for rollback; rolled back, nothing is written
		registry.status = Status.STATUS_ACTIVE;
		EntityManager failing = emf.createEntityManager();
		failing.persist(new Item(6, "ink"));
		try {
			failing.persist(null);
			fail();
		} catch (RuntimeException e) {
			assertEquals(Status.STATUS_MARKED_ROLLBACK, registry.status);
		}
		// a transaction marked for rollback is joined by no new entity manager
		EntityManager late = emf.createEntityManager();
		try {
			late.joinTransaction();
			fail();
		} catch (TransactionRequiredException e) {
			assertEquals("Cannot join EntityManager into transaction because transaction is not active.", e.getMessage());
		}
		assertEquals(1, registry.synchronizations.size());
		registry.rollback();
		assertEquals(1, rows());
		failing.close();
		emf.close();

		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE jta_item");
		}
	}

	private static int rows() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT count(*) FROM jta_item")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * The unit as a third-party container describes it: its root folder holds the entity's class
	 * and its mapping file; the pluggable provider settings make the provider build it itself.
	 */
	private static PersistenceUnitInfoImpl unit(final DataSource jta, final DataSource nonJta) throws Exception {
		Path root = Files.createTempDirectory("jtaunit");
		String classFile = Item.class.getName().replace('.', '/') + ".class";
		Files.createDirectories(root.resolve(classFile).getParent());
		try (InputStream in = Item.class.getClassLoader().getResourceAsStream(classFile)) {
			Files.write(root.resolve(classFile), in.readAllBytes());
		}
		Files.createDirectories(root.resolve("META-INF"));
		Files.write(root.resolve("META-INF/jta-orm.xml"), ORM_XML.getBytes(StandardCharsets.UTF_8));
		final URL rootUrl = root.toUri().toURL();
		final ClassLoader loader = new URLClassLoader(new URL[] {rootUrl}, JTAEnvironmentManagerDBTest.class.getClassLoader());
		final Properties properties = new Properties();
		properties.setProperty("com.sap.engine.services.orpersistence.experimentalmode", "true");
		properties.setProperty("com.sap.engine.services.orpersistence.provider.pluggable", "true");
		return new PersistenceUnitInfoImpl() {
			public String getPersistenceUnitName() {
				return "jtaunit";
			}

			public String getPersistenceProviderClassName() {
				return PersistenceProviderImpl.class.getName();
			}

			public PersistenceUnitTransactionType getTransactionType() {
				return PersistenceUnitTransactionType.JTA;
			}

			public DataSource getJtaDataSource() {
				return jta;
			}

			public DataSource getNonJtaDataSource() {
				return nonJta;
			}

			public List<String> getMappingFileNames() {
				return Collections.singletonList("META-INF/jta-orm.xml");
			}

			public List<URL> getJarFileUrls() {
				return new ArrayList<URL>();
			}

			public URL getPersistenceUnitRootUrl() {
				return rootUrl;
			}

			public List<String> getManagedClassNames() {
				return Collections.singletonList(Item.class.getName());
			}

			public boolean excludeUnlistedClasses() {
				return false;
			}

			public Properties getProperties() {
				return properties;
			}

			public ClassLoader getClassLoader() {
				return loader;
			}

			public void addTransformer(ClassTransformer transformer) {
			}

			public ClassLoader getNewTempClassLoader() {
				return loader;
			}
		};
	}

	/** The unit's entity. */
	public static class Item {
		long id;

		String title;

		public Item() {
		}

		Item(long id, String title) {
			this.id = id;
			this.title = title;
		}
	}

	/**
	 * The container's transaction synchronization registry: one transaction at a time, whose
	 * connection of the JTA data source it commits or rolls back when the transaction completes.
	 */
	static class Registry implements TransactionSynchronizationRegistry {
		int status = Status.STATUS_NO_TRANSACTION;

		Connection connection;

		final List<Synchronization> synchronizations = new ArrayList<Synchronization>();

		final Map<Object, Object> resources = new HashMap<Object, Object>();

		void complete(int outcome) {
			for (Synchronization sync : synchronizations) {
				sync.beforeCompletion();
			}
			finish(outcome);
		}

		void rollback() {
			finish(Status.STATUS_ROLLEDBACK);
		}

		private void finish(int outcome) {
			status = outcome;
			if (connection != null) {
				try {
					if (outcome == Status.STATUS_COMMITTED) {
						connection.commit();
					} else {
						connection.rollback();
					}
					connection.close();
				} catch (java.sql.SQLException e) {
					throw new IllegalStateException(e);
				}
				connection = null;
			}
			for (Synchronization sync : synchronizations) {
				sync.afterCompletion(outcome);
			}
			synchronizations.clear();
			resources.clear();
			status = Status.STATUS_NO_TRANSACTION;
		}

		public Object getTransactionKey() {
			return status == Status.STATUS_NO_TRANSACTION ? null : this;
		}

		public void putResource(Object key, Object value) {
			resources.put(key, value);
		}

		public Object getResource(Object key) {
			return resources.get(key);
		}

		public void registerInterposedSynchronization(Synchronization sync) {
			synchronizations.add(sync);
		}

		public int getTransactionStatus() {
			return status;
		}

		public void setRollbackOnly() {
			status = Status.STATUS_MARKED_ROLLBACK;
		}

		public boolean getRollbackOnly() {
			return status == Status.STATUS_MARKED_ROLLBACK;
		}
	}

	/** The container's naming context: it holds the registry. */
	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class<?>[] {Context.class}, (proxy, method, args) -> {
				if (method.getName().equals("lookup") && "java:comp/TransactionSynchronizationRegistry".equals(String.valueOf(args[0]))) {
					return registry;
				}
				if (method.getName().equals("close")) {
					return null;
				}
				throw new UnsupportedOperationException(method.getName());
			});
		}
	}

	/**
	 * A data source over the test database that counts the connections taken; a transactional one
	 * hands out the current transaction's connection, which the transaction ends.
	 */
	static class CountingDataSource implements DataSource {
		final boolean transactional;

		int connections;

		CountingDataSource(boolean transactional) {
			this.transactional = transactional;
		}

		public Connection getConnection() throws java.sql.SQLException {
			connections++;
			try {
				if (!transactional || registry.status == Status.STATUS_NO_TRANSACTION) {
					return connect();
				}
				if (registry.connection == null) {
					registry.connection = connect();
					registry.connection.setAutoCommit(false);
				}
				final Connection enlisted = registry.connection;
				return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
						(proxy, method, args) -> {
							if (method.getName().equals("close")) {
								return null;
							}
							try {
								return method.invoke(enlisted, args);
							} catch (java.lang.reflect.InvocationTargetException e) {
								throw e.getCause();
							}
						});
			} catch (java.sql.SQLException e) {
				throw e;
			} catch (Exception e) {
				throw new java.sql.SQLException(e);
			}
		}

		public Connection getConnection(String user, String password) throws java.sql.SQLException {
			return getConnection();
		}

		public PrintWriter getLogWriter() {
			return null;
		}

		public void setLogWriter(PrintWriter out) {
		}

		public void setLoginTimeout(int seconds) {
		}

		public int getLoginTimeout() {
			return 0;
		}

		public Logger getParentLogger() {
			return Logger.getGlobal();
		}

		public <T> T unwrap(Class<T> iface) {
			return null;
		}

		public boolean isWrapperFor(Class<?> iface) {
			return false;
		}
	}
}
