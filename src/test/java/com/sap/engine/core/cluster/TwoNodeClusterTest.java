package com.sap.engine.core.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.engine.boot.NodeStartTest;

import standin.ms.MessageServer;

/**
 * Two server nodes of one instance (cluster ids 150 and 151) attach to one message server and
 * form a cluster: the node started second is confirmed by the first (no critical shutdown), the
 * console command LSC of the admin adapter lists on each node the other one running, and when the
 * second stops, the first no longer lists it and keeps running until its own stop.
 */
public class TwoNodeClusterTest {

	/** The cluster ids that mark the ends of the tables, all of three digits. */
	private int unknownId = 900;

	@Rule
	public TemporaryFolder firstFolder = new TemporaryFolder();

	@Rule
	public TemporaryFolder secondFolder = new TemporaryFolder();

	@Test
	public void twoNodesOfAnInstanceFormAClusterAndTheFirstSeesTheSecondLeave() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		NodeStartTest first = new NodeStartTest();
		first.folder = firstFolder;
		NodeStartTest second = new NodeStartTest();
		second.folder = secondFolder;
		deployServices(first);
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		Process a = null;
		Process b = null;
		try {
			a = first.startNode(150, messageServer.getPort());
			boolean started = first.waitFor(a, "on host [localhost] started for [", 180);
			assertTrue("the first node did not start:\n" + first.output(), started);
			b = second.startNode(151, messageServer.getPort());
			started = second.waitFor(b, "on host [localhost] started for [", 180);
			assertTrue("the second node did not start:\n" + second.output(), started);

			Predicate<String> both = table -> listed(table, 150) && listed(table, 151);
			String cluster = listCluster(first, a, both);
			assertTrue(cluster, both.test(cluster));
			cluster = listCluster(second, b, both);
			assertTrue(cluster, both.test(cluster));

			send(b, "shutdown");
			boolean stopped = b.waitFor(120, TimeUnit.SECONDS);
			assertTrue("the second node did not stop:\n" + second.output(), stopped);
			assertEquals(second.output(), 0, b.exitValue());
			assertFalse(second.output(), second.output().contains("Critical shutdown"));
			Predicate<String> alone = table -> listed(table, 150) && !table.matches("(?s).*\\s151\\s.*");
			cluster = listCluster(first, a, alone);
			assertTrue(cluster, alone.test(cluster));
			assertTrue(first.output(), a.isAlive());

			send(a, "shutdown");
			stopped = a.waitFor(120, TimeUnit.SECONDS);
			assertTrue("the first node did not stop:\n" + first.output(), stopped);
			assertEquals(first.output(), 0, a.exitValue());
			assertFalse(first.output(), first.output().contains("Critical shutdown"));
		} finally {
			if (a != null) {
				a.destroyForcibly();
			}
			if (b != null) {
				b.destroyForcibly();
			}
			messageServer.stop();
			NodeStartTest.removeServices();
		}
	}

	/**
	 * The shell's console (no login asked for) with the admin adapter's command LSC, and what it
	 * needs, as AdminAdapterNodeTest deploys them.
	 */
	private static void deployServices(NodeStartTest node) throws Exception {
		NodeStartTest.removeServices();
		Properties shell = properties("shell");
		shell.setProperty("$NEEDSAUTHORIZATION", "false");
		Properties p4 = properties("p4");
		p4.setProperty("port", "0");
		node.addService("security", "/standin/security/provider.xml", new Properties());
		node.addService("../interfaces/security", "/standin/security/interface.xml", null);
		node.addService("p4", "/services/p4/server/provider.xml", p4);
		node.addService("timeout", "/services/timeout/server/provider.xml", properties("timeout"));
		node.addService("jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties());
		node.addService("jmx", "/services/jmx/server/provider.xml", properties("jmx"));
		node.addService("basicadmin", "/services/basicadmin/server/provider.xml", new Properties());
		node.addService("shell", "/services/shell/server/provider.xml", shell);
		node.addService("../interfaces/shell", "/interfaces/shell/provider.xml", null);
		node.addService("adminadapter", "/services/adminadapter/server/provider.xml", new Properties());
	}

	/**
	 * Types LSC on the node's console, each time followed by LSS of an unknown cluster id whose
	 * answer marks the end, until the table LSC printed shows what is asked (the node learns of the
	 * other's changes from the message server while it runs on) or a minute has passed; gives the
	 * last table.
	 */
	private String listCluster(NodeStartTest node, Process process, Predicate<String> shows) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		String table;
		do {
			int from = node.output().length();
			int unknown = unknownId++;
			String marker = "There is no such cluster ID : " + unknown;
			send(process, "LSC\nLSS " + unknown);
			boolean answered = node.waitFor(process, marker, 60);
			assertTrue(node.output(), answered);
			String out = node.output();
			table = out.substring(from, out.indexOf(marker));
		} while (!shows.test(table) && System.currentTimeMillis() < end);
		return table;
	}

	/** Whether the LSC table has a row of the cluster id in the state running. */
	private static boolean listed(String table, int clusterId) {
		return Pattern.compile("(?m)^.*\\s" + clusterId + "\\s.*\\srunning\\s*$").matcher(table).find();
	}

	private static void send(Process node, String lines) throws IOException {
		Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
		control.write(lines + "\n");
		control.flush();
	}

	private static Properties properties(String service) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = TwoNodeClusterTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
			properties.load(in);
		}
		return properties;
	}
	/**
	 * The instance of the README's install, its server processes set to two (as the config tool's
	 * change.server.nodes does): the bootstrap gives each its own name, folder, debug and join port
	 * (server0 and server1, by the node index), the launcher starts both beside the dispatcher, each
	 * with its P4 service on its own port (the installed port + NODE_INDEX*5), and all three stop on
	 * shutdown.
	 */
	@Test
	public void installedInstanceRunsTwoServerProcessesBesideItsDispatcher() throws Exception {
		String url = com.sap.engine.configtool.batch.BatchInstallDBTest.createDatabase("_twonodes");
		java.io.File root = java.nio.file.Files.createTempDirectory("twonodes").toFile();
		java.io.File profile = com.sap.engine.configtool.batch.BatchInstallDBTest.install(root, url, NodeStartTest.freePort(), NodeStartTest.freePort());
		assertEquals(0, com.sap.engine.configtool.batch.BatchInstallDBTest.runBatchInstall(root));
		DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/telnet", "port", Integer.toString(NodeStartTest.freePort()));
		DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/p4", "port", Integer.toString(NodeStartTest.freePort()),
				"httptunneling", Integer.toString(NodeStartTest.freePort()));
		DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/http", "Ports", "(Port:" + NodeStartTest.freePort() + ",Type:http)");
		int p4 = NodeStartTest.freePort();
		DispatcherNodeTest.setProperties(url, "cluster_data/server/cfg/services/p4", "port", p4 + "+${NODE_INDEX}*5");
		com.sap.engine.configtool.batch.task.ChangeNumberOfNodesTask nodes = new com.sap.engine.configtool.batch.task.ChangeNumberOfNodesTask();
		nodes.setPath("ID112345");
		nodes.setServerNodesChange(true);
		nodes.setValue("2");
		com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl manager =
				new com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl(com.sap.engine.configtool.batch.BatchInstallDBTest.settings(url));
		try {
			nodes.go(manager);
		} finally {
			manager.shutdown();
		}

		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		java.io.File output = new java.io.File(root, "launcher.out");
		Process launcher = new ProcessBuilder(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", classPath, "-Djstartup.profile=" + profile.getPath(), com.sap.bc.proj.jstartup.Launcher.class.getName())
				.redirectErrorStream(true).redirectOutput(output).start();
		try {
			String log = "";
			for (long end = System.currentTimeMillis() + 300000; DispatcherNodeTest.count(log, "started") < 3 && launcher.isAlive()
					&& System.currentTimeMillis() < end; Thread.sleep(500)) {
				log = new String(java.nio.file.Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			}
			assertEquals(log, 3, DispatcherNodeTest.count(log, "started"));
			for (int i = 0; i < 2; i++) {
				new java.net.Socket("localhost", p4 + 5 * i).close();
			}
			Properties instance = new Properties();
			try (InputStream in = new java.io.FileInputStream(new java.io.File(root, "J00/j2ee/cluster/instance.properties"))) {
				instance.load(in);
			}
			for (int i = 0; i < 2; i++) {
				assertEquals("server" + i, instance.getProperty("ID15" + i + ".Name"));
				assertEquals("server" + i, instance.getProperty("ID15" + i + ".RootPath"));
				assertEquals("server" + i, instance.getProperty("ID15" + i + ".LogName"));
				assertEquals(Integer.toString(50021 + 5 * i), instance.getProperty("ID15" + i + ".DebugPort"));
			}
			launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
			launcher.getOutputStream().flush();
			assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
			log = new String(java.nio.file.Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			assertEquals(log, 0, launcher.exitValue());
			assertEquals(log, 3, DispatcherNodeTest.count(log, "stopped"));
			assertFalse(log, log.contains("could not be started") || log.contains("Critical shutdown") || log.contains("================= ERROR"));
		} finally {
			launcher.descendants().forEach(ProcessHandle::destroyForcibly);
			launcher.destroyForcibly();
		}
	}
}
