package com.sap.jmx.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptorChain;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptorChainMBean;

import java.util.Hashtable;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * A provider registered with the provider interceptor of an MBean server's chain, as the basic
 * administration service registers its providers: its connection's startup MBean is registered in
 * the server, the MBean of another of its names is made when first asked for, and unregistering
 * the provider closes the connection.
 */
public class ProviderInterceptorTest {

	public interface GreetingMBean {
		String getText();
	}

	public static class Greeting implements GreetingMBean {
		private final String text;

		Greeting(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	/** Registers a greeting named start at its start and makes one of each other name asked for. */
	static class Connection implements ProviderConnection {
		ProviderContext context;
		ObjectName start;
		int made;
		boolean alive;

		public void init(ProviderContext context) throws JMException {
			this.context = context;
			alive = true;
			Hashtable<String, String> keys = new Hashtable<String, String>();
			keys.put("name", "start");
			start = context.createObjectName(keys);
			context.registerMBeanOnStartup(start, new Greeting("started"));
		}

		public Object instantiateMBean(ObjectName name) {
			made++;
			return "none".equals(name.getKeyProperty("name")) ? null : new Greeting("hello " + name.getKeyProperty("name"));
		}

		public ObjectName[] getConnected(ObjectName name, Object mBean) {
			return null;
		}

		public boolean isAlive() {
			return alive;
		}

		public void disconnect() {
			alive = false;
			try {
				context.unregisterMBean(start);
			} catch (JMException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void providerConnectionAnswersThroughTheServer() throws Exception {
		InterceptorChainBuilder builder = new InterceptorChainBuilder();
		MBeanServer server = builder.newMBeanServer("test", null, builder.newMBeanServerDelegate());
		MBeanServerInterceptorChainMBean chain = MBeanServerInvocationHandler.newProxyInstance(server,
				new ObjectName(MBeanServerInterceptorChain.MBEAN_SERVER_INTERCEPTOR_CHAIN_NAME), MBeanServerInterceptorChainMBean.class, false);
		ObjectName interceptor = new ObjectName("test:type=interceptor,name=ProviderInterceptor");
		chain.addInterceptor(new ProviderInterceptor("test"), interceptor);
		chain.start();

		final Connection connection = new Connection();
		Provider provider = (properties, available) -> available.length > 0 ? available[0] : connection;
		server.invoke(interceptor, "registerProvider", new Object[] {"Greetings", provider}, new String[] {String.class.getName(), Provider.class.getName()});
		String[] connect = {String.class.getName(), Properties.class.getName()};
		String id = (String) server.invoke(interceptor, "createConnection", new Object[] {"Greetings", new Properties()}, connect);
		assertEquals(id, server.invoke(interceptor, "createConnection", new Object[] {"Greetings", new Properties()}, connect));

		assertEquals("started", server.getAttribute(new ObjectName("test:name=start,ext_conn=" + id), "Text"));
		ObjectName world = new ObjectName("test:name=world,ext_conn=" + id);
		assertEquals("hello world", server.getAttribute(world, "Text"));
		assertEquals("hello world", server.getAttribute(world, "Text"));
		assertEquals(1, connection.made);
		assertEquals(2, server.queryNames(new ObjectName("test:ext_conn=" + id + ",*"), null).size());
		try {
			server.getAttribute(new ObjectName("test:name=none,ext_conn=" + id), "Text");
			fail("a name the connection makes nothing for");
		} catch (InstanceNotFoundException e) {
			// expected
		}
		try {
			server.invoke(interceptor, "createConnection", new Object[] {"Unknown", new Properties()}, connect);
			fail("no provider of that name");
		} catch (MBeanException e) {
			assertTrue(e.getCause() instanceof ProviderException);
		}

		server.invoke(interceptor, "unregisterProvider", new Object[] {"Greetings"}, new String[] {String.class.getName()});
		assertFalse(connection.alive);
		assertFalse(server.isRegistered(world));
		assertTrue(server.queryNames(new ObjectName("test:ext_conn=" + id + ",*"), null).isEmpty());
	}
}
