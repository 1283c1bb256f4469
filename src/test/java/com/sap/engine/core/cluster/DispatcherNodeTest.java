package com.sap.engine.core.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.engine.boot.NodeStartTest;

import standin.ms.MessageServer;

/**
 * A dispatcher node (element.type dispatcher, cluster id 100) beside a server node (150) of one
 * instance: the dispatcher starts the managers of its own list, dispatcher/kernel.properties (with
 * the connections manipulator and the communication service container), joins the server's cluster
 * and stops on shutdown, as the server does.
 */
public class DispatcherNodeTest {

	@Rule
	public TemporaryFolder serverFolder = new TemporaryFolder();

	@Rule
	public TemporaryFolder dispatcherFolder = new TemporaryFolder();

	@Test
	public void dispatcherStartsItsManagersBesideAServerNode() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		NodeStartTest server = new NodeStartTest();
		server.folder = serverFolder;
		NodeStartTest dispatcher = new NodeStartTest();
		dispatcher.folder = dispatcherFolder;
		dispatcher.elementType = "dispatcher";
		NodeStartTest.createTables();
		NodeStartTest.removeServices();
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		Process s = null;
		Process d = null;
		try {
			s = server.startNode(150, messageServer.getPort());
			assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "started for [", 180));
			d = dispatcher.startNode(100, messageServer.getPort());
			assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "started for [", 180));
			String out = dispatcher.output();
			for (String manager : new String[] {"ConnectionsManipulator", "ClusterManager", "ServiceManager"}) {
				assertTrue(manager + " did not start:\n" + out, Pattern.compile("Loading \\[" + manager + "\\]\\.\\.\\. ((?!Loading \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(out).find());
			}

			stop(dispatcher, d);
			stop(server, s);
		} finally {
			if (d != null) {
				d.destroyForcibly();
			}
			if (s != null) {
				s.destroyForcibly();
			}
			messageServer.stop();
			NodeStartTest.removeServices();
		}
	}

	private static void stop(NodeStartTest node, Process process) throws Exception {
		send(process, "shutdown");
		assertTrue("the node did not stop:\n" + node.output(), process.waitFor(120, TimeUnit.SECONDS));
		assertEquals(node.output(), 0, process.exitValue());
		assertFalse(node.output(), node.output().contains("Critical shutdown"));
	}

	private static void send(Process node, String lines) throws IOException {
		Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
		control.write(lines + "\n");
		control.flush();
	}
}
