package com.sap.sup.admin.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.sup.admin.connector.rfc.AbapConnectorBeanTest;

import java.lang.reflect.Proxy;

import javax.naming.InitialContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * The ABAP connector launcher as the console application's web container runs it (the test acts as
 * that container; no descriptor of the application is in the tree): built at the application's
 * start, it finds the connector bean under sap.com/abapconnector_ejb, starts the listener set up in
 * Setup Local Connectivity when the application starts and stops it when the application stops.
 * The bean's home and the RFC engine's runtime are AbapConnectorBeanTest's.
 */
public class AbapConnectorLauncherTest {

	private final ServletContextEvent event = new ServletContextEvent((ServletContext) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class[] {ServletContext.class}, (proxy, method, args) -> null));

	@Before
	public void bind() throws Exception {
		AbapConnectorBeanTest.bind();
		AbapConnectorBeanTest.bundles.clear();
		AbapConnectorBeanTest.calls.clear();
	}

	@Test
	public void applicationStartStartsTheListenerAndStopStopsIt() throws Exception {
		AbapConnectorBeanTest.home.create().setListener("hosta", "3300", "hosta", "00", "000", "admin", "secret");
		BundleConfiguration bundle = AbapConnectorBeanTest.bundles.get("WEBADMIN");
		assertFalse(bundle.isRunning());

		AbapConnectorLauncher launcher = new AbapConnectorLauncher();
		launcher.contextInitialized(event);
		assertTrue(bundle.isRunning());
		launcher.contextDestroyed(event);
		assertFalse(bundle.isRunning());
		assertEquals("[add WEBADMIN, start WEBADMIN, stop WEBADMIN]", AbapConnectorBeanTest.calls.toString());
	}

	/**
	 * The application starts and stops all the same when no listener is set up (nothing is started)
	 * and when the bean is not deployed (the failure is logged).
	 */
	@Test
	public void applicationStartsWithoutListenerOrBean() throws Exception {
		AbapConnectorLauncher launcher = new AbapConnectorLauncher();
		launcher.contextInitialized(event);
		launcher.contextDestroyed(event);
		assertTrue(AbapConnectorBeanTest.bundles.isEmpty());
		assertEquals("[]", AbapConnectorBeanTest.calls.toString());

		InitialContext ctx = new InitialContext();
		ctx.unbind("sap.com/abapconnector_ejb");
		try {
			launcher = new AbapConnectorLauncher();
			launcher.contextInitialized(event);
			launcher.contextDestroyed(event);
		} finally {
			ctx.bind("sap.com/abapconnector_ejb", AbapConnectorBeanTest.home);
		}
		assertEquals("[]", AbapConnectorBeanTest.calls.toString());
	}
}
