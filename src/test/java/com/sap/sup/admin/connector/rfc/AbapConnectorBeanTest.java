package com.sap.sup.admin.connector.rfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;
import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAbapConnectorView;
import com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapConnectorView;
import com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapsystemSetupApp;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ABAP connector bean as the console's "Setup Local Connectivity" view (UI framework stand-in)
 * calls it: the view finds the bean's home under sap.com/abapconnector_ejb, the bean reaches the RFC
 * engine's runtime under rfcengine, and the listener it sets up is the engine's bundle WEBADMIN. The
 * test acts as the EJB container (a home whose create gives a remote object that forwards to a new
 * AbapConnectorBean) and stands in for the RFC engine's runtime (its frame is in no part) with bundles
 * kept by name; both are bound in a shared in-memory JNDI tree.
 */
public class AbapConnectorBeanTest {

	public static final Map<String, BundleConfiguration> bundles = new LinkedHashMap<String, BundleConfiguration>();
	public static final List<String> calls = new ArrayList<String>();

	public static final RFCRuntimeInterface runtime = new RFCRuntimeInterface() {
		public boolean startBundle(String name) {
			return running("start", name, true);
		}
		public boolean stopBundle(String name) {
			return running("stop", name, false);
		}
		private boolean running(String call, String name, boolean running) {
			calls.add(call + " " + name);
			if (!bundles.containsKey(name)) return false;
			bundles.get(name).setRunningState(running);
			return true;
		}
		public boolean addBundle(BundleConfiguration configuration) {
			calls.add("add " + configuration.getProgramId());
			return bundles.put(configuration.getProgramId(), configuration) == null;
		}
		public boolean removeBundle(String name) {
			calls.add("remove " + name);
			return bundles.remove(name) != null;
		}
		public boolean changeBundleConfiguration(BundleConfiguration configuration) {
			calls.add("change " + configuration.getProgramId());
			return bundles.put(configuration.getProgramId(), configuration) != null;
		}
		public BundleConfiguration getConfiguration(String name) {
			return bundles.get(name);
		}
		public BundleConfiguration[] getConfigurations() {
			return bundles.values().toArray(new BundleConfiguration[0]);
		}
		public int getMaxProcesses() {
			return 20;
		}
		public int getMaxConnections() {
			return 10;
		}
		public void registerFunction(String functionName, String functionCode) {
		}
		public void unregisterFunction(String functionName) {
		}
		public void registerManagementListener(ManagementListener listener) {
		}
	};

	/** The container's home: each create gives a remote object over a new bean instance. */
	public static final AbapConnectorHome home = (AbapConnectorHome) Proxy.newProxyInstance(AbapConnectorBeanTest.class.getClassLoader(),
			new Class[] {AbapConnectorHome.class}, (proxy, method, args) -> {
				AbapConnectorBean bean = new AbapConnectorBean();
				bean.ejbCreate();
				return Proxy.newProxyInstance(AbapConnectorBeanTest.class.getClassLoader(), new Class[] {AbapConnector.class},
						(remote, call, callArgs) -> {
							try {
								return AbapConnectorBean.class.getMethod(call.getName(), call.getParameterTypes()).invoke(bean, callArgs);
							} catch (InvocationTargetException e) {
								throw e.getCause();
							}
						});
			});

	private static boolean bound;

	/** Binds both once in the JVM: the bean's proxy keeps the runtime it found first. */
	@BeforeClass
	public static synchronized void bind() throws Exception {
		if (bound) {
			return;
		}
		bound = true;
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.memory.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		System.setProperty("jndi.syntax.direction", "left_to_right");
		System.setProperty("jndi.syntax.separator", "/");
		InitialContext ctx = new InitialContext();
		ctx.bind("rfcengine", runtime);
		ctx.createSubcontext("sap.com");
		ctx.bind("sap.com/abapconnector_ejb", home);
	}

	@Before
	public void clear() {
		bundles.clear();
		calls.clear();
	}

	/**
	 * Start Connection on a system with its login: the listener is saved as the bundle WEBADMIN
	 * (gateway on the system's host, service 33 and the system number, logon in English, one
	 * process, not local) and started, and the view shows it running; Close Connection stops it,
	 * Delete Connection removes it.
	 */
	@Test
	public void setupLocalConnectivityStartsStopsAndDeletesTheListener() throws Exception {
		GCIComponent gci = new GCIComponent("AbapsystemSetupApp", null);
		try {
			gci.createComponentController(InternalAbapsystemSetupApp.class);
		} catch (SecurityException e) {
			// the component's wdDoInit refuses an unknown user; its controller is made
		}
		InternalAbapsystemSetupApp app = (InternalAbapsystemSetupApp) gci.getDelegate();
		app.addSystem("hosta", "00", "true", "000");
		app.getElement("hosta").setLogin("admin");
		app.getElement("hosta").setPassword("secret");
		MessageManager messages = (MessageManager) gci.getMessageManager();
		ComponentResource.initialize(gci, messages);
		GCIView view = gci.createView("AbapConnectorView", InternalAbapConnectorView.class);
		view.render();
		IPrivateAbapConnectorView.IContextNode ctx = ((InternalAbapConnectorView) view.getDelegate()).wdGetContext();

		((GCIAction) view.getAction("StartConnection")).fire(Collections.EMPTY_MAP);
		BundleConfiguration bundle = bundles.get("WEBADMIN");
		assertEquals("hosta 3300 hosta 00 000 admin secret EN 1 false true", bundle.getGatewayHost() + " " + bundle.getGatewayServer() + " "
				+ bundle.getApplicationServerHost() + " " + bundle.getSystemNumber() + " " + bundle.getLogonClient() + " " + bundle.getLogonUser()
				+ " " + bundle.getLogonPassword() + " " + bundle.getLogonLanguage() + " " + bundle.getProcessesNumber() + " " + bundle.isLocal()
				+ " " + bundle.isRunning());
		assertEquals("[add WEBADMIN, start WEBADMIN]", calls.toString());
		assertEquals("WEBADMIN [hosta]", ctx.currentListenerElement().getName());
		assertEquals("false true true", ctx.currentActionElement().getStart() + " " + ctx.currentActionElement().getStop() + " "
				+ ctx.currentActionElement().getDelete());

		((GCIAction) view.getAction("CloseConnection")).fire(Collections.EMPTY_MAP);
		assertFalse(bundle.isRunning());
		assertEquals("true false true", ctx.currentActionElement().getStart() + " " + ctx.currentActionElement().getStop() + " "
				+ ctx.currentActionElement().getDelete());

		((GCIAction) view.getAction("DeleteConnection")).fire(Collections.EMPTY_MAP);
		assertTrue(bundles.isEmpty());
		assertEquals("true false false", ctx.currentActionElement().getStart() + " " + ctx.currentActionElement().getStop() + " "
				+ ctx.currentActionElement().getDelete());
		assertEquals("[standard: abap_connector_saved, standard: connection_started, standard: connection_stopped, standard: connection_deleted]",
				messages.getMessageItems().toString());
	}

	/**
	 * Without a bundle WEBADMIN nothing is started, stopped or removed and the listener has no name;
	 * setting it again changes the bundle; starting a running or stopping a stopped listener reports
	 * true without asking the engine again.
	 */
	@Test
	public void listenerRules() throws Exception {
		AbapConnector connector = home.create();
		assertFalse(connector.startListener());
		assertFalse(connector.stopListener());
		assertFalse(connector.removeListener());
		assertFalse(connector.isListenerRunning());
		assertNull(connector.getListenerName());
		assertNull(connector.getSystemName());
		assertEquals("[]", calls.toString());

		assertTrue(connector.setListener("gw1", "3301", "as1", "01", "100", "u", "p"));
		assertTrue(connector.setListener("gw2", "3302", "as2", "02", "200", "u", "p"));
		assertEquals("as2", connector.getSystemName());
		assertTrue(connector.stopListener());
		assertTrue(connector.startListener());
		assertTrue(connector.startListener());
		assertTrue(connector.isListenerRunning());
		assertEquals("[add WEBADMIN, change WEBADMIN, start WEBADMIN]", calls.toString());
	}
}
