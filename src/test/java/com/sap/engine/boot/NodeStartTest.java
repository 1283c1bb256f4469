package com.sap.engine.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import standin.install.Installer;
import standin.ms.MessageServer;

/**
 * Starts a server node as the launcher does: a child JVM running com.sap.engine.boot.Start in
 * <cluster>/server0, with the build's class path, the instance profile, the kernel boot jar
 * (its manifest carries the version) and the managers' properties in ../kernelProperties.bin (the
 * installer's kernel sheets, written by the bootstrap's writer; see managerProperties).
 * The message server stand-in runs in the test; the configuration manager keeps its data in the
 * PostgreSQL database CONFIG_DB_URL (default jdbc:postgresql://localhost:55432/config, user
 * postgres; the tables of config-schema.sql are created when absent). Every manager of
 * kernel.properties must start; the node keeps running until the launcher's stop request
 * ("shutdown" on its control input) and then stops all managers and exits with 0. The node reads
 * kernelProperties.bin through the bootstrap's com.sap.engine.bootstrap.online.Manager; the test
 * is skipped while that class is not in the build.
 */
public class NodeStartTest {

	private static final long START_TIMEOUT = 180;

	private static final String BOOT_JAR = "bin/kernel/sap.com~tc~bl~jkernel_boot~impl.jar";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String DB_URL = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
	private static final String DB_USER = setting("CONFIG_DB_USER", "postgres");
	private static final String DB_PASSWORD = setting("CONFIG_DB_PASSWORD", "");

	private final StringBuffer output = new StringBuffer();

	private int msPort;

	/** Called by runNodeWithServices once the text was seen, while the node still runs (a test's client). */
	public java.util.concurrent.Callable<?> whileRunning;

	/** The cluster id of the node started. */
	private int clusterId = 1;

	/** The ClusterManager's element.type of the node started, and where addService stores services. */
	public String elementType = "server";

	/**
	 * What runNode types at the node's console once the awaited text is there: pairs of a text the
	 * output shows next and the line then typed; an odd last text is only waited for.
	 */
	public String[] console = new String[0];

	/** The profile's system/type, or null for none. */
	private String systemType;

	@Test
	public void nodeStartsItsManagersAndStopsOnShutdown() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		Process node = startNode();
		Thread reader = readOutput(node.getInputStream());
		try {
			boolean up = waitFor(node, "on host [localhost] started for [", START_TIMEOUT);
			assertTrue("the node did not start:\n" + output, up);
			String started = output.toString();
			for (String manager : managers()) {
				assertTrue(manager + " did not start:\n" + started,
						Pattern.compile("Loading \\[" + manager + "\\]\\.\\.\\. ((?!Loading \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(started).find());
			}
			Thread.sleep(2000);
			assertTrue("the node did not keep running:\n" + output, node.isAlive());

			Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
			control.write("shutdown\n");
			control.flush();
			assertTrue("the node did not stop:\n" + output, node.waitFor(120, TimeUnit.SECONDS));
			reader.join(10000);
			String all = output.toString();
			assertEquals("exit code of the node:\n" + all, 0, node.exitValue());
			for (String manager : managers()) {
				assertTrue(manager + " was not stopped:\n" + all,
						Pattern.compile("Stopping \\[" + manager + "\\]\\.\\.\\. ((?!Stopping \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(all).find());
			}
			assertTrue(all, all.contains("stopped for ["));
		} finally {
			node.destroyForcibly();
			messageServer.stop();
		}
	}

	/**
	 * A profile that names the system a double stack (system/type = DS) does not pass the licence
	 * check: the node with no valid licence checks it and announces its shutdown.
	 */
	@Test
	public void nodeOfADoubleStackProfileStillChecksItsLicence() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		systemType = "DS";
		String out = runNodeWithServices("The system will shutdown in 30 minutes", new String[0]);
		assertTrue(out, out.contains("The installed license is NOT valid. The system will shutdown in 30 minutes."));
	}

	/**
	 * The P4 service, deployed as its descriptor and properties (src/main/resources/services/p4),
	 * is started by the node's service container: the node listens on the service's P4 port and
	 * its broker answers a client's call there.
	 */
	@Test
	public void nodeStartsTheP4ServiceWhichAnswersOnItsPort() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		int p4Port = freePort();
		deployP4Service(p4Port);
		Process node = startNode();
		readOutput(node.getInputStream());
		try {
			assertTrue("the node did not start:\n" + output, waitFor(node, "on host [localhost] started for [", START_TIMEOUT));
			assertTrue("the P4 service was not found:\n" + output, output.indexOf("1 services found") >= 0);
			assertTrue("the P4 service did not start:\n" + output, output.indexOf("service p4 ===") < 0);
			try (Socket socket = new Socket("localhost", p4Port)) {
				assertTrue(socket.isConnected());
			}
			com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();
			try {
				broker.resolveInitialReference("no-such-object", "localhost", p4Port);
				fail("the node published no object of that name");
			} catch (com.sap.engine.services.rmi_p4.P4IOException e) {
				// the node's broker read the request and sent its own answer back
				assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof java.rmi.NoSuchObjectException);
				assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("no-such-object"));
			}
			Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
			control.write("shutdown\n");
			control.flush();
			assertTrue("the node did not stop:\n" + output, node.waitFor(120, TimeUnit.SECONDS));
			try (Socket socket = new Socket("localhost", p4Port)) {
				fail("the P4 port is still open after the stop");
			} catch (ConnectException e) {
				// closed with the service
			}
		} finally {
			node.destroyForcibly();
			messageServer.stop();
			removeServices();
		}
	}

	/**
	 * The shell service and its interface, deployed as their descriptors and properties
	 * (src/main/resources/services/shell, interfaces/shell), are started by the node's service
	 * container; the service's console shell reads the node's standard input (the lines that are
	 * not the launcher's stop request) and, with $NEEDSAUTHORIZATION, asks for a login that the
	 * security service checks: with none, every login is refused.
	 */
	@Test
	public void nodeStartsTheShellServiceWhoseConsoleAsksForALogin() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		deployShellService();
		Process node = startNode();
		Thread reader = readOutput(node.getInputStream());
		try {
			assertTrue("the node did not start:\n" + output, waitFor(node, "on host [localhost] started for [", START_TIMEOUT));
			assertTrue(output.toString(), output.indexOf("1 interfaces, 0 libraries and 1 services found") >= 0);
			Writer console = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
			assertTrue("no login asked for:\n" + output, waitFor(node, "Login :", 30));
			console.write("admin\n");
			console.flush();
			assertTrue("no password asked for:\n" + output, waitFor(node, "Password:", 30));
			console.write("secret\n");
			console.flush();
			assertTrue("the login was not refused:\n" + output, waitFor(node, "Access Denied!", 30));
			console.write("shutdown\n");
			console.flush();
			assertTrue("the node did not stop:\n" + output, node.waitFor(120, TimeUnit.SECONDS));
			assertEquals(0, node.exitValue());
			reader.join(10000);
			assertTrue(output.toString(), output.indexOf("Service shell stopped.") >= 0);
		} finally {
			node.destroyForcibly();
			messageServer.stop();
			removeServices();
		}
	}

	/**
	 * The JMX service, deployed with the services it needs (src/main/resources/services/p4, timeout,
	 * jmx_notification, jmx, and the security service stand-in), is started by the node's service
	 * container: it builds the node's MBean server on the platform one (javax.management.builder.initial
	 * names its chain builder) and registers its MBeans there through its authorization, as the
	 * node's system thread (in the role administrators). A management console connected to the node's
	 * JVM reaches that server, whose authorization refuses it: it is no user in that role.
	 */
	@Test
	public void nodeStartsTheJmxServiceWhoseMBeanServerRefusesAConsoleInNoRole() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		removeServices();
		Properties p4 = resourceProperties("p4");
		p4.setProperty("port", "0");
		addService("p4", "/services/p4/server/provider.xml", p4);
		addService("timeout", "/services/timeout/server/provider.xml", resourceProperties("timeout"));
		addService("jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties());
		addService("jmx", "/services/jmx/server/provider.xml", resourceProperties("jmx"));
		// the JMX service needs the interface security: the stand-in of the security service
		addService("security", "/standin/security/provider.xml", new Properties());
		addService("../interfaces/security", "/standin/security/interface.xml", null);
		int jmxPort = freePort();
		Process node = startNode("-Djavax.management.builder.initial=com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder",
				"-Dcom.sun.management.jmxremote.port=" + jmxPort, "-Dcom.sun.management.jmxremote.authenticate=false",
				"-Dcom.sun.management.jmxremote.ssl=false");
		readOutput(node.getInputStream());
		try {
			assertTrue("the node did not start:\n" + output, waitFor(node, "on host [localhost] started for [", START_TIMEOUT));
			assertTrue(output.toString(), output.indexOf("1 interfaces, 0 libraries and 5 services found") >= 0);
			assertTrue("the JMX service did not start:\n" + output, output.indexOf("service jmx ===") < 0);
			// a management console of the node's JVM reaches the service's MBean server, whose
			// authorization refuses a caller that is not in the role administrators (no user is known)
			javax.management.remote.JMXServiceURL url = new javax.management.remote.JMXServiceURL(
					"service:jmx:rmi:///jndi/rmi://localhost:" + jmxPort + "/jmxrmi");
			try (javax.management.remote.JMXConnector connector = javax.management.remote.JMXConnectorFactory.connect(url)) {
				fail("a caller in no role reached the MBean server");
			} catch (com.sap.engine.services.jmx.exception.JmxSecurityException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("jmx_1701") && e.getMessage().contains("administrators"));
			}
			Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
			control.write("shutdown\n");
			control.flush();
			assertTrue("the node did not stop:\n" + output, node.waitFor(120, TimeUnit.SECONDS));
			assertEquals(output.toString(), 0, node.exitValue());
		} finally {
			node.destroyForcibly();
			messageServer.stop();
			removeServices();
		}
	}

	/**
	 * The naming service, deployed as its descriptor (src/main/resources/services/naming), is started
	 * by the node's service container and makes its naming tree the default of the node's initial
	 * contexts: a service started after it (a probe of the tests) binds an object in a subcontext
	 * through one InitialContext and looks it up and lists it through another; an object that cannot be
	 * serialized is kept in the node, and its lookup gives the same object.
	 */
	@Test
	public void nodeStartsTheNamingServiceInWhoseTreeAServiceBindsAndLooksUp() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		removeServices();
		addService("naming", "/services/naming/server/provider.xml", new Properties());
		addService("naming_probe", "/com/sap/engine/services/jndi/probe-provider.xml", new Properties());
		Process node = startNode();
		readOutput(node.getInputStream());
		try {
			assertTrue("the node did not start:\n" + output, waitFor(node, "on host [localhost] started for [", START_TIMEOUT));
			assertTrue(output.toString(), output.indexOf("0 interfaces, 0 libraries and 2 services found") >= 0);
			assertTrue(output.toString(), output.indexOf("naming probe: [bound, on the node] (java.util.ArrayList) as list of java.util.ArrayList in probe; the same local object: true") >= 0);
			Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
			control.write("shutdown\n");
			control.flush();
			assertTrue("the node did not stop:\n" + output, node.waitFor(120, TimeUnit.SECONDS));
			assertEquals(output.toString(), 0, node.exitValue());
		} finally {
			node.destroyForcibly();
			messageServer.stop();
			removeServices();
		}
	}

	private Properties resourceProperties(String service) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/services/" + service + "/server/properties")) {
			properties.load(in);
		}
		return properties;
	}

	/**
	 * Stores one more service as deployService does, leaving the services deployed before (with the
	 * files of its persistent and descriptors folders beside the descriptor); a name
	 * ../interfaces/<name> with no properties stores the descriptor of an interface. The services
	 * of a dispatcher (elementType) go to cluster_data/dispatcher.
	 */
	public void addService(String name, String descriptor, Properties properties) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(databaseSettings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			Configuration cluster = Arrays.asList(handler.getAllRootNames()).contains("cluster_data")
					? handler.openConfiguration("cluster_data", ConfigurationHandler.WRITE_ACCESS) : handler.createRootConfiguration("cluster_data");
			if (!cluster.existsSubConfiguration(elementType)) {
				// with the node's own configuration, where the container keeps its local service properties
				cluster.createSubConfiguration(elementType).createSubConfiguration("ID1");
				Configuration cfg = cluster.getSubConfiguration(elementType).createSubConfiguration("cfg");
				cfg.createSubConfiguration("services");
				cfg.createSubConfiguration("interfaces");
			}
			Configuration services = cluster.getSubConfiguration(elementType + "/cfg/services");
			if (properties == null) {
				services = cluster.getSubConfiguration(elementType + "/cfg/interfaces");
				name = name.substring(name.lastIndexOf('/') + 1);
			}
			services.addFileAsStream(name + "-provider.xml", new ByteArrayInputStream(getClass().getResourceAsStream(descriptor).readAllBytes()));
			if (properties != null) {
				services.createSubConfiguration(name, 1).getPropertySheetInterface().createPropertyEntries(properties);
				services.createSubConfiguration(name + "-runtime", 1);
				// the archive's <type>/persistent and <type>/descriptors files, as the deploy stores them
				for (String folder : new String[] {"persistent", "descriptors"}) {
					java.net.URL files = getClass().getResource(descriptor.substring(0, descriptor.lastIndexOf('/') + 1) + folder);
					if (files != null && "file".equals(files.getProtocol()) && descriptor.startsWith("/services/")) {
						Configuration entries = cluster.getSubConfiguration(elementType).existsSubConfiguration(folder)
								? cluster.getSubConfiguration(elementType + "/" + folder) : cluster.getSubConfiguration(elementType).createSubConfiguration(folder);
						entries = entries.createSubConfiguration(name);
						for (File file : new File(files.toURI()).listFiles()) {
							entries.addFileAsStream(file.getName(), new ByteArrayInputStream(java.nio.file.Files.readAllBytes(file.toPath())));
						}
					}
				}
			}
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * Stores the shell service as a deploy does: its provider.xml and property sheet under
	 * cluster_data/server/cfg/services, the descriptor of its interface under .../cfg/interfaces.
	 */
	private void deployShellService() throws Exception {
		removeServices();
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
			properties.load(in);
		}
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(databaseSettings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			Configuration cfg = handler.createRootConfiguration("cluster_data").createSubConfiguration("server")
					.createSubConfiguration("cfg");
			Configuration services = cfg.createSubConfiguration("services");
			services.addFileAsStream("shell-provider.xml", new ByteArrayInputStream(
					getClass().getResourceAsStream("/services/shell/server/provider.xml").readAllBytes()));
			services.createSubConfiguration("shell", 1).getPropertySheetInterface().createPropertyEntries(properties);
			services.createSubConfiguration("shell-runtime", 1);
			cfg.createSubConfiguration("interfaces").addFileAsStream("shell-provider.xml", new ByteArrayInputStream(
					getClass().getResourceAsStream("/interfaces/shell/provider.xml").readAllBytes()));
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * For tests of several nodes, each started by an object of this class whose folder the caller
	 * creates: starts a node of the given cluster id against the message server on the given port,
	 * with the given JVM options, and reads its output (see waitFor, output).
	 */
	public Process startNode(int clusterId, int msPort, String... options) throws Exception {
		this.clusterId = clusterId;
		this.msPort = msPort;
		createTables();
		Process node = startNode(options);
		readOutput(node.getInputStream());
		return node;
	}

	public String output() {
		return output.toString();
	}

	/** A node in <cluster>/server0, with its instance set up as the bootstrap leaves it. */
	private Process startNode(String... options) throws Exception {
		File cluster = folder.newFolder("cluster");
		File server = new File(cluster, "server0");
		setUpInstance(cluster, server);

		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		// The kernel classes are on the class path, so the kernel boot jar that carries the
		// version is too.
		command.add(new File(cluster, BOOT_JAR).getPath() + File.pathSeparator + System.getProperty("java.class.path"));
		command.addAll(Arrays.asList(options));
		command.add("-Djstartup.nodeIndex=0");
		command.add("-Djstartup.control=stdin");
		command.add("com.sap.engine.boot.Start");
		return new ProcessBuilder(command).directory(server).redirectErrorStream(true).start();
	}

	/**
	 * Stores the P4 service as a deploy stores a service archive: server/provider.xml as
	 * cluster_data/server/cfg/services/p4-provider.xml, server/properties (here with the given
	 * port) as the property sheet p4, and an empty sheet of runtime properties p4-runtime.
	 */
	private void deployP4Service(int port) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/services/p4/server/properties")) {
			properties.load(in);
		}
		properties.setProperty("port", Integer.toString(port));
		deployService("p4", getClass().getResourceAsStream("/services/p4/server/provider.xml").readAllBytes(), properties);
	}

	/**
	 * Stores a service as a deploy stores it: its provider descriptor as
	 * cluster_data/server/cfg/services/<name>-provider.xml, its properties as the property sheet
	 * <name>, and an empty sheet of runtime properties <name>-runtime.
	 */
	private static void deployService(String name, byte[] provider, Properties properties) throws Exception {
		removeServices();
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(databaseSettings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			Configuration services = handler.createRootConfiguration("cluster_data").createSubConfiguration("server")
					.createSubConfiguration("cfg").createSubConfiguration("services");
			// the stream is read at the commit
			services.addFileAsStream(name + "-provider.xml", new ByteArrayInputStream(provider));
			services.createSubConfiguration(name, 1).getPropertySheetInterface().createPropertyEntries(properties);
			services.createSubConfiguration(name + "-runtime", 1);
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * Starts a node with one service deployed (see deployService), waits until its output shows
	 * the given text, stops it and gives its output. Used by the tests of services.
	 */
	public String runNodeWithService(String name, byte[] provider, Properties properties, String text) throws Exception {
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		deployService(name, provider, properties);
		return runNode(messageServer, startNode(), text);
	}

	/**
	 * Starts a node with the JVM options and the services given (each as addService stores it: a
	 * name, the resource of its descriptor, its properties), waits until its output shows the given
	 * text, stops it and gives its output.
	 */
	public String runNodeWithServices(String text, String[] options, Object... services) throws Exception {
		MessageServer messageServer = new MessageServer(0);
		messageServer.start();
		msPort = messageServer.getPort();
		createTables();
		removeServices();
		for (int i = 0; i < services.length; i += 3) {
			addService((String) services[i], (String) services[i + 1], (Properties) services[i + 2]);
		}
		return runNode(messageServer, startNode(options), text);
	}

	private String runNode(MessageServer messageServer, Process node, String text) throws Exception {
		Thread reader = readOutput(node.getInputStream());
		try {
			if (waitFor(node, text, START_TIMEOUT) && whileRunning != null) {
				whileRunning.call();
			}
			Writer control = new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8);
			int from = output.indexOf(text);
			for (int i = 0; i < console.length && from >= 0; i += 2) {
				from = waitAfter(node, console[i], from);
				if (from >= 0 && i + 1 < console.length) {
					control.write(console[i + 1] + "\n");
					control.flush();
				}
			}
			control.write("shutdown\n");
			control.flush();
			node.waitFor(120, TimeUnit.SECONDS);
			// the node's last lines (those of its stop) may still be in the pipe when it has exited
			reader.join(10000);
			return output.toString();
		} finally {
			node.destroyForcibly();
			messageServer.stop();
			removeServices();
		}
	}

	/** Deletes cluster_data, where the services are deployed. */
	public static void removeServices() throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(databaseSettings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			if (Arrays.asList(handler.getAllRootNames()).contains("cluster_data")) {
				handler.openConfiguration("cluster_data", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
				handler.commit();
			}
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	public static Properties databaseSettings() {
		return properties("rdbms.driver.name", "org.postgresql.Driver", "rdbms.url", DB_URL, "rdbms.user", DB_USER,
				"rdbms.password", DB_PASSWORD, "offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
	}

	/** The managers of the kernel list, in their order. */
	public static List<String> managers() throws IOException {
		return managers("kernel.properties");
	}

	/** The managers of the kernel list of that resource, in their order. */
	private static List<String> managers(String list) throws IOException {
		List<String> names = new ArrayList<String>();
		try (InputStream in = NodeStartTest.class.getClassLoader().getResourceAsStream(list)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (!line.startsWith("//") && line.indexOf('=') > 0) {
					names.add(line.substring(0, line.indexOf('=')).trim());
				}
			}
		}
		return names;
	}

	private static String setting(String name, String defaultValue) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? defaultValue : value;
	}

	/** The tables of the shipped schemas, as the installer creates them. */
	public static void createTables() throws Exception {
		Installer.createTables(databaseSettings());
	}

	private void setUpInstance(File cluster, File server) throws Exception {
		new File(cluster, "bin/system").mkdirs();
		new File(cluster, "bin/core_lib").mkdirs();
		File kernel = new File(cluster, "bin/kernel");
		kernel.mkdirs();
		new File(cluster, "global/security/lib/engine").mkdirs();
		server.mkdirs();

		// The kernel boot jar: Framework reads the version from its manifest.
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.0.0");
		new JarOutputStream(new FileOutputStream(new File(cluster, BOOT_JAR)), manifest).close();

		String driver = new File(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Properties profile = new Properties();
		profile.setProperty("j2ee/instance_id", "1");
		profile.setProperty("j2ee/dbdriver", driver);
		profile.setProperty("DIR_GLOBAL", "../global");
		profile.setProperty("SAPLOCALHOSTFULL", "localhost");
		profile.setProperty("INSTANCE_NAME", "J00");
		if (systemType != null) {
			profile.setProperty("system/type", systemType);
		}
		try (OutputStream out = new FileOutputStream(new File(server, "instance.profile"))) {
			profile.store(out, null);
		}

		writeKernelProperties(new File(cluster, "kernelProperties.bin"), managerProperties());
	}

	/**
	 * Each manager's properties as the installed instance has them: the sheets that the installer
	 * stand-in (Installer.deployKernel) deploys for the managers of the node's list (kernel.properties,
	 * a dispatcher's dispatcher/kernel.properties), i.e. the default template's cfg/kernel/<Name up to
	 * "Manager">/properties of the shipped install/configuration.txt, their ${...} replaced from the
	 * node's settings (node index 0, instance id, message and enqueue server); the bootstrap reads them
	 * from the database as they are. A test node differs only in its cluster id, element type, join
	 * port (a free one; the shipped one is computed from the node index) and database: those are set
	 * over the shipped values.
	 */
	private Properties managerProperties() throws IOException {
		Properties variables = properties("NODE_INDEX", "0", "INSTANCE_ID", "1",
				"j2ee/ms/host", "localhost", "j2ee/ms/port", Integer.toString(msPort),
				"j2ee/enq/host", "localhost", "j2ee/enq/port", "0");
		java.util.Map<String, Properties> sheets = new java.util.HashMap<String, Properties>();
		Pattern entry = Pattern.compile("cluster_config/templates/default/[^/]+/cfg/kernel/([^/]+)/properties/(\\S+) = \\S+ (.*)");
		Pattern variable = Pattern.compile("\\$\\{([^}]+)\\}");
		try (InputStream in = getClass().getResourceAsStream("/install/configuration.txt")) {
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				java.util.regex.Matcher m = entry.matcher(line);
				if (m.matches()) {
					java.util.regex.Matcher v = variable.matcher(m.group(3).trim());
					StringBuffer value = new StringBuffer();
					while (v.find()) {
						v.appendReplacement(value, java.util.regex.Matcher.quoteReplacement(variables.getProperty(v.group(1), v.group())));
					}
					v.appendTail(value);
					sheets.computeIfAbsent(m.group(1), name -> new Properties()).setProperty(m.group(2), value.toString());
				}
			}
		}
		Properties all = new Properties();
		for (String name : managers("dispatcher".equals(elementType) ? "dispatcher/kernel.properties" : "kernel.properties")) {
			Properties sheet = name.contains("Manager") ? sheets.get(name.substring(0, name.indexOf("Manager"))) : null;
			all.put(name, sheet != null ? sheet : new Properties());
		}
		// The shipped thread managers have no entries: their defaults start 100 threads each (50 to
		// 500). A test node keeps to 10 (5 to 50), as before: with the defaults the starts took
		// longer (NodeStartTest and four *NodeTest classes: 75 s against 65-68 s).
		((Properties) all.get("ThreadManager")).putAll(properties("InitialThreadCount", "10", "MinThreadCount", "5", "MaxThreadCount", "50"));
		((Properties) all.get("ApplicationThreadManager")).putAll(properties("InitialThreadCount", "10", "MinThreadCount", "5", "MaxThreadCount", "50"));
		Properties cluster = (Properties) all.get("ClusterManager");
		cluster.setProperty("element.clusterId", Integer.toString(clusterId));
		cluster.setProperty("element.type", elementType);
		cluster.setProperty("element.joinPort", Integer.toString(freePort()));
		Properties configuration = (Properties) all.get("ConfigurationManager");
		configuration.putAll(properties("rdbms.driver.name", "org.postgresql.Driver", "rdbms.url", DB_URL,
				"rdbms.user", DB_USER, "rdbms.password", DB_PASSWORD));
		return all;
	}

	/** The ports freePort has handed out in this JVM. */
	private static final Set<Integer> HANDED_OUT = new HashSet<>();

	/**
	 * A free port below the ephemeral range (32768 and up), so that no outgoing connection of the
	 * node takes it before the node listens on it. It is neither one handed out before in this JVM
	 * nor 5 from one: a test's ports are listened on only later, and the second node of an instance
	 * takes a drawn port + 5 (configuration.txt: ${join.port}+${NODE_INDEX}*5).
	 */
	public static synchronized int freePort() throws IOException {
		for (int i = 0; i < 100; i++) {
			int port = 20000 + (int) (Math.random() * 12000);
			if (HANDED_OUT.contains(port) || HANDED_OUT.contains(port - 5) || HANDED_OUT.contains(port + 5)) {
				continue;
			}
			try (ServerSocket socket = new ServerSocket(port)) {
				HANDED_OUT.add(port);
				return port;
			} catch (IOException taken) {
				// try another
			}
		}
		throw new IOException("no free port between 20000 and 32000");
	}

	private static Properties properties(String... pairs) {
		Properties properties = new Properties();
		for (int i = 0; i < pairs.length; i += 2) {
			properties.setProperty(pairs[i], pairs[i + 1]);
		}
		return properties;
	}

	/**
	 * Writes the file as the bootstrap writes it on the instance: through its node updater's writer
	 * (com.sap.engine.bootstrap.synch.NodeUpdater.saveProperties, version 4).
	 */
	private static void writeKernelProperties(File file, Properties properties) throws Exception {
		java.lang.reflect.Method save = com.sap.engine.bootstrap.synch.NodeUpdater.class.getDeclaredMethod("saveProperties",
				String.class, Properties.class, int.class);
		save.setAccessible(true);
		save.invoke(new com.sap.engine.bootstrap.synch.NodeUpdater(null), file.getPath(), properties, 4);
	}

	private Thread readOutput(final InputStream in) {
		Thread thread = new Thread() {
			public void run() {
				try {
					// as it comes, so that a prompt that ends in no line break is there too
					// (line ends as \n, as readLine would have them)
					InputStreamReader chars = new InputStreamReader(in);
					char[] buffer = new char[8192];
					boolean afterCR = false;
					for (int n; (n = chars.read(buffer)) != -1;) {
						synchronized (output) {
							for (int i = 0; i < n; i++) {
								if (buffer[i] != '\n' || !afterCR) {
									output.append(buffer[i] == '\r' ? '\n' : buffer[i]);
								}
								afterCR = buffer[i] == '\r';
							}
							output.notifyAll();
						}
					}
				} catch (IOException e) {
					// the node is gone
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** Waits for the text after the given offset of the output; gives the offset after it, -1 when it is not there. */
	private int waitAfter(Process node, String text, int from) throws InterruptedException {
		long end = System.currentTimeMillis() + START_TIMEOUT * 1000;
		synchronized (output) {
			while (output.indexOf(text, from) < 0 && System.currentTimeMillis() < end && node.isAlive()) {
				output.wait(1000);
			}
			int at = output.indexOf(text, from);
			return at < 0 ? -1 : at + text.length();
		}
	}

	public boolean waitFor(Process node, String text, long seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		synchronized (output) {
			while (output.indexOf(text) < 0) {
				long left = end - System.currentTimeMillis();
				if (left <= 0 || !node.isAlive() || output.indexOf("FATAL") >= 0) {
					return output.indexOf(text) >= 0;
				}
				output.wait(Math.min(left, 1000));
			}
		}
		return true;
	}
}
