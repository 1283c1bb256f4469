package com.sap.engine.services.dsr.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.DSRComponent;
import com.sap.engine.services.dsr.DSRComponentManager;
import com.sap.engine.services.dsr.command.ListPluginsCommand;
import com.sap.engine.services.ejb.util.NoConnectionResourceSetImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Properties;

import org.junit.Test;

/**
 * The EJB and web container trace modules of a node component, initialized and handed to the
 * trace manager as the node's DSR handler does with each module: a tracing set naming both
 * switches both plugins on; the EJB module traces a bean's calls and, of its resource set context,
 * only the switches to an EJB component's resource set.
 */
public class PerfTraceHandlersTest {

	private static final String CONTEXT = "com.sap.engine.services.connector.jca.ResourceSetContextObject";
	private static final String REPLACE = "replaceCurrentResourceSet(Lcom/sap/engine/services/connector/resource/ResourceSet;)"
			+ "Lcom/sap/engine/services/connector/resource/ResourceSet;";

	private static PerfTraceHandler module(PerfTraceHandler handler, Properties patterns) throws Exception {
		TracingPlugin plugin = new TracingPlugin();
		handler.initialize(plugin, new PackageSystemPropertiesTree(patterns));
		TraceManager.addTracingPlugin(plugin);
		return handler;
	}

	private static String plugins() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ListPluginsCommand().exec(null, null, new PrintStream(out, true), new String[0]);
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void ejbAndWebModulesAreSwitchedOnAndTheEjbModuleFiltersResourceSetSwitches() throws Exception {
		DSRComponent node = DSRComponentManager.getComponent("SAPJ2ENode", "node1");
		Properties p = new Properties();
		p.setProperty("com/acme/OrderBean.place()V", "module=EJB Container");
		p.setProperty("com/acme/OrderServlet.service()V", "module=WEB Container");
		PerfTraceHandler ejb = module(new PerfTraceHandlerEJB(node), p);
		PerfTraceHandler web = module(new PerfTraceHandlerWEB(node), p);
		assertEquals("node1.EJB", ejb.getModuleName());
		assertEquals("node1.WEB", web.getModuleName());

		HashMap set = new HashMap();
		set.put("EJB Container", "alice");
		set.put("WEB Container", "alice");
		TraceManager.enableTracingSet(set);
		try {
			String out = plugins();
			assertTrue(out, out.contains("\tPLUGIN[Performance Trace: EJB Container]\n\t\tPerfTraceHandlerEJB\n"));
			assertTrue(out, out.contains("\tPLUGIN[Performance Trace: WEB Container]\n\t\tPerfTraceHandlerWEB\n"));
			assertEquals("alice", ejb.getUserId());
		} finally {
			TraceManager.disableTracingSet(set);
		}
		assertFalse(plugins().contains("Performance Trace: EJB Container"));

		assertTrue(ejb.isMehodRelevantForTrace("com.acme.OrderBean", "place()V", new Object[0]));
		assertTrue(ejb.isMehodRelevantForTrace(CONTEXT, REPLACE,
				new Object[] {new NoConnectionResourceSetImpl("shop", "ejb/OrderBean", "place")}));
		assertFalse(ejb.isMehodRelevantForTrace(CONTEXT, REPLACE,
				new Object[] {new NoConnectionResourceSetImpl("shop", "web/OrderServlet", "service")}));
		assertFalse(ejb.isMehodRelevantForTrace(CONTEXT, REPLACE,
				new Object[] {new NoConnectionResourceSetImpl("shop", null, "place")}));
		assertFalse(ejb.isMehodRelevantForTrace(CONTEXT, REPLACE, new Object[] {null}));
		assertFalse(ejb.isMehodRelevantForTrace(CONTEXT, "getCurrentResourceSet()Lcom/sap/engine/services/connector/resource/ResourceSet;", new Object[0]));
	}

	@Test
	public void theWebModuleTracesWebContainerCallsOfAWebComponent() throws Exception {
		PerfTraceHandler web = new PerfTraceHandlerWEB(DSRComponentManager.getComponent("SAPJ2ENode", "node1"));
		String handler = "com.sap.engine.services.servlets_jsp.server.HttpHandlerImpl";
		assertTrue(web.isMehodRelevantForTrace(handler, "handleRequest()V",
				new Object[] {new NoConnectionResourceSetImpl("shop", "web/OrderServlet", "service")}));
		assertFalse(web.isMehodRelevantForTrace(handler, "handleRequest()V",
				new Object[] {new NoConnectionResourceSetImpl("shop", "ejb/OrderBean", "place")}));
		assertFalse(web.isMehodRelevantForTrace(handler, "getJSessionIdDomain()Ljava/lang/String;", new Object[0]));
		assertFalse(web.isMehodRelevantForTrace(handler, "removeSession(Ljava/lang/String;)V", new Object[] {"0E3F"}));
	}
}
