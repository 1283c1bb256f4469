package com.sap.jms.configuration.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.interfaces.security.AuthorizationContext;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.server.exception.JMSServerException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JMS provider's configuration on the configuration manager over PostgreSQL (CONFIG_DB_URL):
 * the provider hands the manager's handler factory to {@link JMSConfigurationManager}; the service
 * root (jms_provider/DEFAULT) then keeps the virtual providers (server instances) with their
 * settings, connection factories and destinations, each destination getting a unique id and a
 * resource in the instance's policy configuration of the security service (looked up as
 * "security" in the naming system; here a naming context of the test records the calls).
 */
public class JMSConfigurationDBTest {

	/** The calls made on the security service. */
	static final List<String> SECURITY = new ArrayList<String>();

	/** A naming context that offers the security service under "security". */
	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
					(proxy, method, args) -> {
						if (method.getName().equals("lookup") && "security".equals(String.valueOf(args[0]))) {
							return security(SecurityContext.class, null);
						}
						if (method.getName().equals("close")) {
							return null;
						}
						throw new UnsupportedOperationException(method.getName());
					});
		}

		private static Object security(Class<?> type, String policy) {
			return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
				switch (method.getName()) {
					case "getPolicyConfigurationContext": return security(SecurityContext.class, (String) args[0]);
					case "getAuthorizationContext": return security(AuthorizationContext.class, policy);
					case "getSecurityResourceContext": return security(ResourceContext.class, policy);
					default:
						SECURITY.add((policy == null ? "" : policy + ": ") + method.getName() + " " + args[0]);
						return null;
				}
			});
		}
	}

	private static ConfigurationManagerBootstrapImpl manager;
	private static String naming;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void openConfigurationManager() throws Exception {
		String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
		String user = setting("CONFIG_DB_USER", "postgres");
		String password = setting("CONFIG_DB_PASSWORD", "");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = JMSConfigurationDBTest.class.getResourceAsStream("/config-schema.sql")) {
			in.transferTo(buf);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
		Properties props = new Properties();
		props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
		props.setProperty("rdbms.url", url);
		props.setProperty("rdbms.user", user);
		props.setProperty("rdbms.password", password);
		props.setProperty("rdbms.initial_connections", "1");
		props.setProperty("rdbms.maximum_connections", "5");
		props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
		manager = new ConfigurationManagerBootstrapImpl(props);
		naming = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
	}

	@AfterClass
	public static void close() throws Exception {
		JMSConfigurationManager.setConfigFactory(null);
		if (naming == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, naming);
		}
		manager.shutdown();
	}

	@Test
	public void virtualProvidersKeepTheirSettingsFactoriesAndDestinations() throws Exception {
		JMSConfigurationManager.setConfigFactory(manager);
		JMSServiceImpl service = new JMSServiceImpl(false);
		String name = "vp" + System.currentTimeMillis();
		SECURITY.clear();
		JMSServerInstanceMBean created = service.createServerInstance(name, false, 0L);
		try {
			byte id = created.getInstanceID();
			assertTrue("instance id " + id, id >= 1 && id <= 126);
			assertTrue(Arrays.asList(service.getServerInstanceNames()).contains(name));
			assertEquals(Arrays.asList("registerPolicyConfiguration jms_provider." + name), SECURITY);

			// the instance is read back through a new object: name, defaults, a changed setting
			JMSServerInstanceMBean instance = service.getServerInstance(name);
			assertEquals(name, instance.getInstanceName());
			assertEquals(id, instance.getInstanceID());
			assertEquals(10, instance.getAgentsThreadCount());
			assertEquals(600000L, instance.getMessageExpirationDelta());
			instance.setAgentsThreadCount(20);
			assertEquals(20, service.getServerInstance(name).getAgentsThreadCount());
			// a change in a transaction is seen by its thread only until it is committed
			JMSServerInstanceImpl impl = (JMSServerInstanceImpl) instance;
			impl.beginTransaction();
			instance.setAgentsThreadCount(5);
			assertEquals(5, instance.getAgentsThreadCount());
			assertEquals(20, service.getServerInstance(name).getAgentsThreadCount());
			impl.commitTransaction();
			assertEquals(5, service.getServerInstance(name).getAgentsThreadCount());

			ConnectionFactoryMBean factory = instance.createConnectionFactory("jms/QueueConnectionFactory",
					ConnectionFactoryImpl.QUEUECONNECTIONFACTORY, "jmsuser");
			assertNotNull(factory);
			ConnectionFactoryMBean read = instance.getConnectionFactory("jms/QueueConnectionFactory");
			assertEquals(ConnectionFactoryImpl.QUEUECONNECTIONFACTORY, read.getType());
			assertEquals("jmsuser", read.getUserName());
			assertEquals(Arrays.asList("jms\u0005QueueConnectionFactory"), Arrays.asList(instance.getConnectionFactories()));
			try {
				instance.createConnectionFactory("jms/QueueConnectionFactory", ConnectionFactoryImpl.CONNECTIONFACTORY, "x");
				fail("a second factory of the same name");
			} catch (JMSServerException e) {
				// expected
			}

			// destinations: ids carry the instance id in the upper byte and a counter below it
			SECURITY.clear();
			QueueMBean queue = instance.createQueue("orders/in", false);
			TopicMBean topic = instance.createTopic("news", false);
			QueueMBean temporary = instance.createQueue("$$$SAPTMPQUEUE1", true);
			assertEquals(id << 24, queue.getID());
			assertEquals((id << 24) | 1, topic.getID());
			assertEquals(-((id << 24) | 1), temporary.getID());
			assertTrue(temporary.isTemporary());
			assertEquals(Arrays.asList("jms_provider." + name + ": createResource queue orders\u0005in",
					"jms_provider." + name + ": createResource topic news",
					"jms_provider." + name + ": createResource temporary queue $$$SAPTMPQUEUE1"), SECURITY);
			assertEquals(queue.getID(), instance.getQueue("orders/in").getID());
			assertNull(instance.getTopic("orders/in"));
			assertEquals("news", instance.getDestination("news").getName());
			assertEquals("orders\u0005in", instance.getQueuesIDName().get(queue.getID()));
			assertEquals(name, service.getInstanceNamesByTopicId().get(topic.getID()));
			try {
				instance.createTopic("news", false);
				fail("a second topic of the same name");
			} catch (JMSServerException e) {
				// expected
			}

			instance.removeDestination("orders/in");
			assertNull(instance.getQueue("orders/in"));
			instance.removeConnectionFactory("jms/QueueConnectionFactory");
			assertNull(instance.getConnectionFactory("jms/QueueConnectionFactory"));
		} finally {
			service.removeServerInstance(name);
		}
		assertNull(service.getServerInstance(name));
		assertTrue(SECURITY.toString(), SECURITY.contains("unregisterPolicyConfiguration jms_provider." + name));
	}

	@Test
	public void theServiceIsNotifiedOfInstancesCreatedAndDeleted() throws Exception {
		JMSConfigurationManager.setConfigFactory(manager);
		JMSServiceImpl service = new JMSServiceImpl(false);
		List<JMSNotification> seen = new CopyOnWriteArrayList<JMSNotification>();
		service.addNotificationListener(seen::add);
		String name = "vn" + System.currentTimeMillis();
		try {
			service.createServerInstance(name, false, 0L);
			service.removeServerInstance(name);
			long end = System.currentTimeMillis() + 5000;
			while (seen.size() < 2 && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
		} finally {
			service.removeNotificationListener();
		}
		assertEquals(seen.toString(), 2, seen.size());
		assertTrue(seen.get(0) instanceof ConfigurationObjectCreated);
		assertEquals(name, seen.get(0).getName());
		assertEquals(JMSNotification.TYPE_INSTANCE, seen.get(0).getType());
		assertEquals("jms_provider/DEFAULT/" + name, ((JMSServerInstanceImpl) seen.get(0).getResource()).getConfigPath());
		assertTrue(seen.get(1) instanceof ConfigurationObjectDeleted);
		assertEquals(name, seen.get(1).getName());
		assertEquals("jms_provider/DEFAULT", seen.get(1).getPath());
	}

	@Test
	public void withoutAFactoryTheConfigurationCannotBeReached() throws Exception {
		JMSConfigurationManager.setConfigFactory(null);
		try {
			new JMSServiceImpl(false);
			fail("no configuration factory");
		} catch (JMSServerException e) {
			// expected
		} finally {
			JMSConfigurationManager.setConfigFactory(manager);
		}
	}
}
