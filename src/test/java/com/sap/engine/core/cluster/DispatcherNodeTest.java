package com.sap.engine.core.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.jndi.InitialContextFactoryImpl;

import standin.ms.MessageServer;

/**
 * A dispatcher node (element.type dispatcher, cluster id 100) beside a server node (150) of one
 * instance: the dispatcher starts the managers of its own list, dispatcher/kernel.properties (with
 * the connections manipulator and the communication service container), and the communication
 * frames of the services' dispatcher descriptors (src/main/resources/services/<name>/dispatcher):
 * the telnet gateway, the P4 transport and the HTTP dispatcher listen on their ports, and the P4
 * transport listens on one more port over the HTTP tunnel's transport. A telnet client is greeted and asked for a login, which the
 * server node checks: a wrong one is refused and asked again. A P4 client's lookup fails at once:
 * no node runs the P4 service, and the dispatcher closes its connection. Both nodes stop on shutdown.
 */
public class DispatcherNodeTest {

	@Rule
	public TemporaryFolder serverFolder = new TemporaryFolder();

	@Rule
	public TemporaryFolder dispatcherFolder = new TemporaryFolder();

	@Test
	public void dispatcherBesideAServerNodeListensForTelnetP4AndHttpClients() throws Exception {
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
		int telnetPort = NodeStartTest.freePort();
		int p4Port = NodeStartTest.freePort();
		int httpPort = NodeStartTest.freePort();
		int tunnelPort = NodeStartTest.freePort();
		deployServices(server, dispatcher, telnetPort, p4Port, httpPort, tunnelPort);
		try {
			s = server.startNode(150, messageServer.getPort());
			boolean started = server.waitFor(s, "on host [localhost] started for [", 180);
			assertTrue("the server node did not start:\n" + server.output(), started);
			d = dispatcher.startNode(100, messageServer.getPort());
			started = dispatcher.waitFor(d, "on host [localhost] started for [", 180);
			assertTrue("the dispatcher did not start:\n" + dispatcher.output(), started);
			String out = dispatcher.output();
			for (String manager : new String[] {"ConnectionsManipulator", "ClusterManager", "ServiceManager"}) {
				assertTrue(manager + " did not start:\n" + out, Pattern.compile("Loading \\[" + manager + "\\]\\.\\.\\. ((?!Loading \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(out).find());
			}
			assertTrue(out, out.contains("0 libraries and 5 services found"));
			assertFalse(out, out.contains("================= ERROR"));
			for (int port : new int[] {telnetPort, p4Port, httpPort, tunnelPort}) {
				assertTrue("nothing listens on " + port + ":\n" + dispatcher.output(), listens(port, d));
			}

			// the gateway asks for a login; a server node refuses a wrong password and it asks again
			try (Socket telnet = new Socket("localhost", telnetPort)) {
				telnet.setSoTimeout(60000);
				InputStream in = telnet.getInputStream();
				Writer client = new OutputStreamWriter(telnet.getOutputStream(), StandardCharsets.ISO_8859_1);
				String text = readUntil(in, "Login: ");
				assertTrue(text, text.contains("Telnet administration of the cluster"));
				client.write("Administrator\r\n");
				client.flush();
				readUntil(in, "Password: ");
				client.write("wrong\r\n");
				client.flush();
				text = readUntil(in, "Login: ");
				assertTrue(text, text.contains("Login failed") && text.endsWith("Login: "));
			}

			// no server node runs the P4 service: the dispatcher closes a P4 client's connection, whose lookup fails at once
			Hashtable<String, Object> env = new Hashtable<String, Object>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactoryImpl.class.getName());
			env.put(Context.PROVIDER_URL, "localhost:" + p4Port);
			long start = System.currentTimeMillis();
			try {
				new InitialContext(env);
				fail("a P4 client got a naming context from a cluster without the P4 service");
			} catch (javax.naming.CommunicationException e) {
				assertTrue(e.toString(), e.getMessage().contains("connection is lost") && System.currentTimeMillis() - start < 20000);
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

	/**
	 * The instance of the README's install and start: the bootstrap gives it the dispatcher process
	 * ID<instance>00 beside its server process, the launcher starts both, and the telnet port of the
	 * dispatcher (its ports set to free ones in the installed settings) logs in a user of the
	 * security stand-in's role telnet_login (a wrong password is asked again), who jumps from the
	 * dispatcher's shell to the server node's and runs LSS and ADD there. A P4 client of the
	 * dispatcher's P4 port logs in and calls the server node's admin adapter, which it looks up, through
	 * the dispatcher (the references name the dispatcher's port), and so does a client of the HTTP
	 * tunnel of the dispatcher's tunnelling port (provider URL P4HTTP://host:port). The dispatcher's
	 * HTTP port serves files of the default host's root directory (server0/htdocs) and of an alias
	 * set in the HTTP provider's properties, 404 for a missing one and 413 for headers over
	 * MaxRequestHeadersLength. The web administration's archive, which the installer built, deployed
	 * with DEPLOY in the server node's shell, answers an administrator who signs in (BASIC) with its
	 * start page and the cluster's page (the server node, and its type, host and port and its groups
	 * once selected), a group's page (the node's services, managers, interfaces), a service's page (its
	 * status and properties), a manager's (its properties) and an interface's; without a user it
	 * answers 401. The service page's forms, in the session of the page, set and save a property of
	 * the mail service (a new session's page reads it back from the node) and stop and start it. The
	 * example applications' web archives, which the installer built beside it, deploy the same way:
	 * the filter example's servlet answers through its filters, the JavaMail example's SendNews answers
	 * its news form. The hello, incrementor and shop examples' applications (hello.ear, incrementor.ear,
	 * shop.ear), deployed the same way, start their EJB 2.0 beans, whose remote homes the P4 client looks up and
	 * calls (the shop's catalogue reads its env entry). A user in no role of the web administration's
	 * security constraint gets 403. A user's archive of the heartbeat's servlets passes its HTTP and servlet
	 * checks; a web archive whose web.xml is not well formed is refused with the parser's message. The message-driven bean example's application
	 * (mdb.ear) deploys its beans, the message-driven one's endpoint activated on the node's JMS provider, and its JMS
	 * resources; a text its sender bean, called over P4, publishes is answered by the message-driven bean on its
	 * confirmation queue, which a JMS client receives through the broker's transport. On shutdown both nodes stop; on a
	 * restart the applications start again, javamail.ear's and mdb.ear's without an ERROR, and they answer.
	 */
	@Test
	public void installedInstanceRunsADispatcherWhoseTelnetLogsInAUser() throws Exception {
		String url = BatchInstallDBTest.createDatabase("_dispatcher");
		File root = Files.createTempDirectory("dispatcher").toFile();
		File cluster = new File(root, "J00/j2ee/cluster");
		File profile = BatchInstallDBTest.install(root, url, NodeStartTest.freePort(), NodeStartTest.freePort());
		assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
		int telnetPort = NodeStartTest.freePort();
		setProperties(url, "cluster_data/dispatcher/cfg/services/telnet", "port", Integer.toString(telnetPort));
		int p4Port = NodeStartTest.freePort();
		int tunnelPort = NodeStartTest.freePort();
		setProperties(url, "cluster_data/dispatcher/cfg/services/p4", "port", Integer.toString(p4Port),
				"httptunneling", Integer.toString(tunnelPort));
		int httpPort = NodeStartTest.freePort();
		setProperties(url, "cluster_data/dispatcher/cfg/services/http", "Ports", "(Port:" + httpPort + ",Type:http)");
		// an alias of the default host, as a user adds it: the HTTP provider's property Aliases
		File docs = new File(root, "docs");
		assertTrue(docs.mkdir());
		Files.write(new File(docs, "readme.txt").toPath(), "a file of the alias\n".getBytes(StandardCharsets.US_ASCII));
		setProperties(url, "cluster_data/server/cfg/services/http", "Aliases", "docs:" + docs.getAbsolutePath());
		setProperties(url, "cluster_data/server/cfg/services/p4", "port", Integer.toString(NodeStartTest.freePort()));
		// the JMS provider's broker open to JMS clients of other VMs (its property transport)
		int jmsPort = NodeStartTest.freePort();
		setProperties(url, "cluster_data/server/cfg/services/jms_provider", "transport", "tcp://localhost:" + jmsPort);
		Files.write(new File(cluster, "users.properties").toPath(),
				"user.Administrator = secret, admins\nuser.guest = guest1\nrole.administrators = admins\nrole.telnet_login = admins\n".getBytes(StandardCharsets.UTF_8));
		// a user's web archives: the heartbeat's servlets and page at GRMGHeartBeat, and one whose web.xml is not well formed
		zip(new File(cluster, "GRMGHeartBeat.war"), "WEB-INF/web.xml", "<web-app><servlet><servlet-name>grmg</servlet-name>"
				+ "<servlet-class>com.sap.engine.heartbeat.ServerGRMGApplication</servlet-class></servlet><servlet><servlet-name>test</servlet-name>"
				+ "<servlet-class>com.sap.engine.heartbeat.GRMGTestServlet</servlet-class></servlet><servlet-mapping><servlet-name>grmg</servlet-name>"
				+ "<url-pattern>/ServerGRMGApplication</url-pattern></servlet-mapping><servlet-mapping><servlet-name>test</servlet-name>"
				+ "<url-pattern>/TestServletEngine</url-pattern></servlet-mapping></web-app>", "HTTPGRMGTest.html", "<html>heartbeat</html>");
		zip(new File(cluster, "bad1.war"), "WEB-INF/web.xml", "<web-app><servlet></web-app>");
		// the applications an earlier run deployed in the database
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(BatchInstallDBTest.settings(url));
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			if (java.util.Arrays.asList(handler.getAllRootNames()).contains("apps")) {
				handler.openConfiguration("apps", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
				handler.commit();
			}
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}

		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		File output = new File(root, "launcher.out");
		Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
				.redirectErrorStream(true).redirectOutput(output).start();
		try {
			long end = System.currentTimeMillis() + 300000;
			String log = "";
			while (count(log, "started") < 2 && launcher.isAlive() && System.currentTimeMillis() < end) {
				Thread.sleep(500);
				log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			}
			assertEquals(log, 2, count(log, "started"));
			Properties instance = new Properties();
			try (InputStream in = new FileInputStream(new File(cluster, "instance.properties"))) {
				instance.load(in);
			}
			assertEquals("dispatcher", instance.getProperty("ID100.Type"));
			assertEquals("dispatcher", instance.getProperty("ID100.RootPath"));
			assertEquals("yes", instance.getProperty("ID100.Execute"));
			assertTrue("nothing listens on the telnet port:\n" + log, listens(telnetPort, launcher));

			String serverId;
			try (Socket telnet = new Socket("localhost", telnetPort)) {
				telnet.setSoTimeout(60000);
				InputStream in = telnet.getInputStream();
				Writer client = new OutputStreamWriter(telnet.getOutputStream(), StandardCharsets.ISO_8859_1);
				String text = readUntil(in, "Login: ");
				assertTrue(text, text.contains("Telnet administration of the cluster"));
				client.write("Administrator\r\nwrong\r\n");
				client.flush();
				text = readUntil(in, "Login: ");
				assertTrue(text, text.contains("Login failed"));
				client.write("Administrator\r\nsecret\r\n");
				client.flush();
				readUntil(in, ">");
				// on the dispatcher's shell: its groups, JUMP lists the server node and moves there
				text = command(in, client, "ADD");
				assertTrue(text, text.contains("TELNET"));
				command(in, client, "ADD TELNET");
				text = command(in, client, "JUMP");
				java.util.regex.Matcher server = Pattern.compile("elements:\\s+(\\d+)").matcher(text);
				assertTrue(text, server.find());
				// the node's welcome comes in its own message: the dispatcher's prompt and the node's may come before it
				text = command(in, client, "JUMP " + server.group(1));
				if (!text.contains("You jumped on node " + server.group(1))) {
					text += readUntil(in, "You jumped on node " + server.group(1));
				}
				if (text.indexOf('>') == text.lastIndexOf('>')) {
					readUntil(in, ">");
				}
				// the server node's shell: its services, its groups
				text = command(in, client, "LSS");
				assertTrue(text, Pattern.compile("\ntelnet +started").matcher(text).find());
				text = command(in, client, "ADD");
				assertTrue(text, text.contains("ADMIN"));
				// an administrator's command (a service's property set to its value), which runs as the user who logged in
				command(in, client, "ADD ADMIN");
				client.write("SETSP -p autorunFileName telnet.scr telnet\r\n");
				client.flush();
				readUntil(in, "Setting the properties of 'telnet' on cluster element '" + server.group(1) + "'!");
				readUntil(in, "SETSP]");
				readUntil(in, ">");
				// the web administration's archive, which the installer built beside the nodes' folders
				command(in, client, "ADD DEPLOY");
				text = command(in, client, "DEPLOY ../webadmin.war");
				assertTrue(text, text.contains("servlet_jsp"));
				// the example applications' web archives, which it built there too
				for (String example : new String[] {"filter.war", "GRMGHeartBeat.war"}) {
					text = command(in, client, "DEPLOY ../" + example);
					assertTrue(text, text.contains("servlet_jsp"));
				}
				// the EJB examples' applications: the EJB container deploys and starts their beans (javamail.ear's and
				// shop.ear's web modules too)
				for (String example : new String[] {"hello.ear", "incrementor.ear", "shop.ear", "javamail.ear"}) {
					text = command(in, client, "DEPLOY ../" + example);
					assertTrue(text, text.contains("EJBContainer") && !text.contains("ERROR"));
				}
				// the message-driven bean example: its bean listens on the node's JMS provider, whose factories and
				// destinations of the application's jms-resources.xml the JMS connector creates
				text = command(in, client, "DEPLOY ../mdb.ear");
				assertTrue(text, text.contains("EJBContainer") && text.contains("JMSConnector: SenderTopic") && !text.contains("ERROR"));
				// a web.xml that is not well formed is refused with the parser's message, and nothing of it stays (the
				// session's last command: its message holds the prompt's '>')
				text = command(in, client, "DEPLOY ../bad1.war");
				assertTrue(text, text.contains("The element type \"servlet\" must be terminated by the matching end-tag"));
				serverId = server.group(1);
			}

			// a P4 client of the dispatcher's port: the user logs in, looks up a server node's object and calls it
			Hashtable<String, Object> env = new Hashtable<String, Object>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactoryImpl.class.getName());
			env.put(Context.PROVIDER_URL, "localhost:" + p4Port);
			env.put(Context.SECURITY_PRINCIPAL, "Administrator");
			env.put(Context.SECURITY_CREDENTIALS, "secret");
			RemoteAdminInterface admin = (RemoteAdminInterface) new InitialContext(env).lookup("adminadapter");
			admin.ping();
			// the references it got name the dispatcher's port once the server node has learned the dispatcher's
			// addresses (the cluster organizer hears them after the start): its calls go through the dispatcher
			for (long learned = System.currentTimeMillis() + 60000; ((com.sap.engine.services.rmi_p4.RemoteRef) admin).getObjectInfo().port != p4Port
					&& System.currentTimeMillis() < learned; Thread.sleep(500)) {
				admin = (RemoteAdminInterface) new InitialContext(env).lookup("adminadapter");
			}
			assertEquals(p4Port, ((com.sap.engine.services.rmi_p4.RemoteRef) admin).getObjectInfo().port);
			// the hello example's remote home, bound by the EJB container, called from this VM over P4
			com.sap.engine.examples.ejb.hello.HelloHome hello = (com.sap.engine.examples.ejb.hello.HelloHome) new InitialContext(env).lookup("sap.com/hello/HelloBean");
			assertEquals("Hello World!", hello.create().getMessage());
			// the incrementor example's stateful bean: each created one counts on its own
			com.sap.engine.examples.ejb.incrementor.IncrementHome incrementor = (com.sap.engine.examples.ejb.incrementor.IncrementHome) new InitialContext(env).lookup("sap.com/incrementor/IncrementBean");
			com.sap.engine.examples.ejb.incrementor.Increment counter = incrementor.create();
			counter.incrementAmount();
			assertEquals(2, counter.incrementAmount());
			// the shop example's stateless bean reads its item file, which its env entry names, in java:comp/env
			com.sap.engine.examples.shop.ejb.ShopHome shop = (com.sap.engine.examples.shop.ejb.ShopHome) new InitialContext(env).lookup("sap.com/shop/ShopBean");
			assertFalse(shop.create().getProducts().isEmpty());
			assertEquals(1, incrementor.create().incrementAmount());
			// the message-driven bean example: its sender bean, called over P4, publishes the text on SenderTopic, and
			// MessageDisplayBean answers it on ConfirmationQueue, where a JMS client of the broker's transport receives it
			com.sap.engine.examples.mdb.sender.SenderHome sender = (com.sap.engine.examples.mdb.sender.SenderHome) new InitialContext(env).lookup("sap.com/mdb/SenderBean");
			sender.createSender().sendMessage("hello");
			javax.jms.Connection jms = new org.apache.activemq.ActiveMQConnectionFactory("tcp://localhost:" + jmsPort).createConnection();
			try {
				jms.start();
				javax.jms.Session session = jms.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
				javax.jms.TextMessage confirmation = (javax.jms.TextMessage) session.createConsumer(session.createQueue("ConfirmationQueue")).receive(60000);
				assertEquals("Message \"hello\" received.", confirmation == null ? null : confirmation.getText());
			} finally {
				jms.close();
			}
			// the root's names and class names, though some objects stay in the node; JMX over the P4 connector
			// through the dispatcher's port: its calls run as the user who logged in, the user in no role is refused
			java.util.List<String> names = new java.util.ArrayList<String>();
			for (javax.naming.NameClassPair pair : java.util.Collections.list(new InitialContext(env).list(""))) {
				names.add(pair.getName() + " " + pair.getClassName());
			}
			assertTrue(names.toString(), names.contains("jmx_p4_connector_server com.sap.engine.services.jmx.connector.p4.P4ConnectorServerImpl"));
			String jmx = "service:jmx:com.sap.engine.services.jmx.connector.p4:";
			// the data source pool's MBeans among them (its driver's), which the pool lists to a caller in administrators
			String mbeans = com.sap.jmx.remote.JmxConnectionFactory.getMBeanServerConnection(jmx, env).queryNames(null, null).toString();
			assertTrue(mbeans, mbeans.contains("cimclass=SAP_ITSAMJ2eeJDBCDriver,"));
			Hashtable<String, Object> guest = new Hashtable<String, Object>(env);
			guest.put(Context.SECURITY_PRINCIPAL, "guest");
			guest.put(Context.SECURITY_CREDENTIALS, "guest1");
			String refusal = "";
			try {
				refusal = "listed " + com.sap.jmx.remote.JmxConnectionFactory.getMBeanServerConnection(jmx, guest).queryNames(null, null);
			} catch (Exception e) {
				for (Throwable t = e; t != null; t = t.getCause()) {
					refusal += t + "\n";
				}
			}
			assertTrue(refusal, refusal.contains("JmxSecurityException: jmx_1701 "));
			// the same through the HTTP tunnel of the dispatcher's tunnelling port
			env.put(Context.PROVIDER_URL, "P4HTTP://localhost:" + tunnelPort);
			admin = (RemoteAdminInterface) new InitialContext(env).lookup("adminadapter");
			admin.ping();
			assertEquals(tunnelPort, ((com.sap.engine.services.rmi_p4.RemoteRef) admin).getObjectInfo().port);

			// the HTTP port: a file of the default host's root directory, server0/htdocs, which the
			// HTTP provider made, and of the alias; a missing file 404, headers over 4096 bytes 413
			File htdocs = new File(cluster, "server0/htdocs");
			assertTrue(htdocs.isDirectory());
			Files.write(new File(htdocs, "index.html").toPath(), "<html><body>root page</body></html>".getBytes(StandardCharsets.US_ASCII));
			String response = get(httpPort, "/", "");
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains("\r\nContent-Type: text/html\r\n"));
			assertTrue(response, response.contains("\r\nContent-Length: 35\r\n") && response.endsWith("\r\n\r\n<html><body>root page</body></html>"));
			response = get(httpPort, "/docs/readme.txt", "");
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains("\r\nContent-Type: text/plain\r\n"));
			assertTrue(response, response.contains("\r\nContent-Length: 20\r\n") && response.endsWith("\r\n\r\na file of the alias\n"));
			response = get(httpPort, "/missing.html", "");
			assertTrue(response, response.startsWith("HTTP/1.1 404 "));
			response = get(httpPort, "/index.html", "X-Long: " + new String(new char[4100]).replace('\0', 'a') + "\r\n");
			assertTrue(response, response.startsWith("HTTP/1.1 413 "));

			// the web administration's start page and its cluster page: the nodes of the admin adapter's tree, a node's
			// type and port from its MBean; for a user of the administrators, who signs in
			// the dispatcher hears of the deployed application's alias in a message from the server node: asked until it does
			response = com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest.until(httpPort, "/webadmin/dispatcher/", "HTTP/1.1 401 ");
			assertTrue(response, response.startsWith("HTTP/1.1 401 ") && response.contains("\r\nWWW-Authenticate: Basic realm=\"Web administration\"\r\n"));
			response = get(httpPort, "/webadmin/dispatcher/", "Authorization: Basic " + java.util.Base64.getEncoder().encodeToString("Administrator:wrong".getBytes(StandardCharsets.US_ASCII)) + "\r\n");
			assertTrue(response, response.startsWith("HTTP/1.1 401 "));
			String user = "Authorization: Basic " + java.util.Base64.getEncoder().encodeToString("Administrator:secret".getBytes(StandardCharsets.US_ASCII)) + "\r\n";
			response = get(httpPort, "/webadmin/dispatcher/", user);
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains("<h1>Web administration</h1>"));
			// a user in no role of the security constraint
			response = get(httpPort, "/webadmin/dispatcher/", "Authorization: Basic " + java.util.Base64.getEncoder().encodeToString("guest:guest1".getBytes(StandardCharsets.US_ASCII)) + "\r\n");
			assertTrue(response, response.startsWith("HTTP/1.1 403 "));
			response = get(httpPort, "/webadmin/dispatcher/main_cluster", user);
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains("(" + serverId + ")</li>"));
			response = get(httpPort, "/webadmin/dispatcher/main_cluster?clusterId=" + serverId, user);
			assertTrue(response, response.contains("type: Server, host: "));
			// its groups; its services, a service's page: its status, its properties; its managers, a manager's properties;
			// its interfaces, an interface's page
			assertTrue(response, response.contains("<a href=\"group_view?name=Services&amp;clusterId=" + serverId + "\">Services</a>"));
			response = get(httpPort, "/webadmin/dispatcher/group_view?name=Services&clusterId=" + serverId, user);
			assertTrue(response, response.contains("<a href=\"service_view?name=telnet&amp;clusterId=" + serverId + "\">Telnet</a>"));
			response = get(httpPort, "/webadmin/dispatcher/service_view?name=telnet&clusterId=" + serverId, user);
			assertTrue(response, response.contains("<h1>Service telnet</h1>") && response.contains("<p>Status: active</p>"));
			assertTrue(response, response.contains("<h2>Properties</h2>") && response.contains("<tr><td>autorunFileName</td><td>telnet.scr</td></tr>"));
			response = get(httpPort, "/webadmin/dispatcher/group_view?name=Kernel&clusterId=" + serverId, user);
			assertTrue(response, response.contains("<a href=\"manager_view?name=ThreadManager&amp;clusterId=" + serverId + "\">ThreadManager</a>"));
			response = get(httpPort, "/webadmin/dispatcher/manager_view?name=ThreadManager&clusterId=" + serverId, user);
			assertTrue(response, response.contains("<h1>Manager ThreadManager</h1>") && Pattern.compile("<tr><td>MaxThreadCount</td><td>\\d+</td></tr>").matcher(response).find());
			response = get(httpPort, "/webadmin/dispatcher/group_view?name=Interfaces&clusterId=" + serverId, user);
			java.util.regex.Matcher link = Pattern.compile("<a href=\"(component_view\\?name=\\w+&amp;clusterId=" + serverId + "&amp;type=interface)\">([^<]+)</a>").matcher(response);
			assertTrue(response, link.find());
			response = get(httpPort, "/webadmin/dispatcher/" + link.group(1).replace("&amp;", "&"), user);
			assertTrue(response, response.contains("<h1>interface:" + link.group(2) + "</h1>") && response.contains("<h2>References</h2>"));

			// a service's forms, in the session of its page (its cookie): the mail service's property Smtp (its mail
			// host, which it takes at its start) set in the page's copy to a host it did not have, and saved to the
			// service, which a new session's page reads back from the node; the service stopped (its status "loaded")
			// and started again, its page asked until it shows the status
			response = get(httpPort, "/webadmin/dispatcher/service_view?name=javamail&clusterId=" + serverId, user);
			assertTrue(response, response.contains("<h1>Service javamail</h1>") && response.contains("<p>Status: active</p>")
					&& response.contains("<form method=\"post\" action=\"service_service\">") && response.contains("<form method=\"post\" action=\"service_properties\">"));
			java.util.regex.Matcher cookie = Pattern.compile("\r\nSet-Cookie: ([^;\r\n]+)").matcher(response);
			assertTrue(response, cookie.find());
			String session = user + "Cookie: " + cookie.group(1) + "\r\n";
			String host = response.contains("<tr><td>Smtp</td><td>127.0.0.2</td></tr>") ? "127.0.0.3" : "127.0.0.2";
			String smtp = "<tr><td>Smtp</td><td>" + host + "</td></tr>";
			assertFalse(response, response.contains(smtp));
			response = post(httpPort, "/webadmin/dispatcher/service_properties", session,
					"property_key=Smtp&property_value=" + host + "&actions=current.node.properties.add");
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains(smtp));
			response = post(httpPort, "/webadmin/dispatcher/service_properties", session, "actions=current.node.properties.save");
			// saved as the node's own values, which the service takes through its container event listener
			assertTrue(response, response.contains(smtp) && !response.contains("class=\"error\""));
			response = get(httpPort, "/webadmin/dispatcher/service_view?name=javamail&clusterId=" + serverId, user);
			assertTrue(response, response.contains(smtp));
			response = post(httpPort, "/webadmin/dispatcher/service_service", session, "actions=STOP");
			for (long stopped = System.currentTimeMillis() + 60000; !response.contains("<p>Status: loaded</p>")
					&& !response.contains("class=\"error\"") && System.currentTimeMillis() < stopped; Thread.sleep(200)) {
				response = get(httpPort, "/webadmin/dispatcher/service_view", session);
			}
			assertTrue(response, response.contains("<p>Status: loaded</p>"));
			response = post(httpPort, "/webadmin/dispatcher/service_service", session, "actions=START");
			for (long started = System.currentTimeMillis() + 60000; !response.contains("<p>Status: active</p>")
					&& !response.contains("class=\"error\"") && System.currentTimeMillis() < started; Thread.sleep(200)) {
				response = get(httpPort, "/webadmin/dispatcher/service_view", session);
			}
			assertTrue(response, response.contains("<p>Status: active</p>") && response.contains(smtp));

			// the RFC engine's page, its runtime (the service's management interface) in the session of its page: a bundle
			// the form sets is added, its start refused by the RFC library stand-in, and listed; set again, changed; removed
			response = get(httpPort, "/webadmin/dispatcher/service_view?name=rfcengine&clusterId=" + serverId, user);
			assertTrue(response, response.contains("<h2>RFC bundles</h2>"));
			cookie = Pattern.compile("\r\nSet-Cookie: ([^;\r\n]+)").matcher(response);
			assertTrue(response, cookie.find());
			session = user + "Cookie: " + cookie.group(1) + "\r\n";
			String bundle = "actions=rfc.bundle.current.set&programId=JCO_ORDERS&gatewayServer=sapgw00&numProcessses=2&gatewayHost=";
			response = post(httpPort, "/webadmin/dispatcher/service_rfcengine", session, bundle + "gw1");
			assertTrue(response, response.contains("Bundle JCO_ORDERS could not be started: Connect to gateway failed")
					&& response.contains("<option>[stopped] JCO_ORDERS</option>") && response.contains("<input name=\"gatewayHost\" value=\"gw1\">"));
			response = post(httpPort, "/webadmin/dispatcher/service_rfcengine", session, bundle + "gw2");
			assertTrue(response, response.contains("<input name=\"gatewayHost\" value=\"gw2\">"));
			response = post(httpPort, "/webadmin/dispatcher/service_rfcengine", session, "actions=rfc.destination.current.remove");
			assertTrue(response, response.contains("<h2>RFC bundles</h2>") && !response.contains("JCO_ORDERS"));

			// the examples: the filter example's servlet through its filters; the JavaMail example's news form, which
			// SendNews answers (no news server on the loopback's port 119: not sent)
			response = com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest.until(httpPort, "/filter/servlet/ContentServlet", "HTTP/1.1 200 ");
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.replace("\r\n", "\n").contains("<TD>Message from security filter:</TD>\n<TD>Successfully authorized.</TD>\n"));
			response = post(httpPort, "/javamail/servlet/SendNews", "", "host=127.0.0.1&group=misc.test&from=poster%40mail.example&subject=Notice&message=Hello");
			assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains("<CENTER><P> Your news "));
			// its mail form, which SendMailUsingEJB hands to the SendMail bean: mailed to the SMTP server of the form's
			// host (the loopback's port 25, where it can be taken); an address the mail system refuses: the failure page
			StringBuffer mail = new StringBuffer();
			ServerSocket smtp25 = null;
			try {
				smtp25 = com.sap.engine.examples.ejb.javamail.SendMailBeanTest.smtpServer(25, mail);
			} catch (IOException taken) {
				System.out.println("port 25 cannot be taken: " + taken);
			}
			if (smtp25 != null) {
				try {
					response = post(httpPort, "/javamail/servlet/SendMailUsingEJB", "", "SMTP=localhost&from=a%40mail.example"
						+ "&to=b%40mail.example&subject=Hi&message=Hello+mail");
					assertTrue(response, response.contains("Your mail was successfully sent to all recipients."));
					assertTrue(mail.toString(), mail.toString().contains("RCPT TO:<b@mail.example>") && mail.toString().contains("Subject: Hi\n"));
				} finally {
					smtp25.close();
				}
			}
			response = post(httpPort, "/javamail/servlet/SendMailUsingEJB", "", "SMTP=localhost&from=a%40mail.example"
				+ "&to=b%40%40mail&subject=Hi&message=Hello+mail");
			assertTrue(response, response.contains("Your mail could not be sent due to an error."));
			// the heartbeat's checks of the HTTP port and the servlet engine, which ask this server at its local address
			response = post(httpPort, "/GRMGHeartBeat/ServerGRMGApplication", "", "<scenario><component><name>HTTP</name></component><component><name>Servlets</name></component></scenario>");
			assertEquals(response, 2, response.split("<text>Component OK</text>", -1).length - 1);
			assertTrue(get(httpPort, "/bad1/", "").startsWith("HTTP/1.1 404 "));

			launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
			launcher.getOutputStream().flush();
			assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
			log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			assertEquals(log, 0, launcher.exitValue());
			assertEquals(log, 2, count(log, "stopped"));
			assertFalse(log, log.contains("Critical shutdown"));

			// a restart: the deployed applications start with the node once their containers' services run,
			// javamail.ear's and mdb.ear's with no ERROR (its EJB container was asked before the ejb service had loaded
			// its beans; the JMS connector, before the JMS provider had come)
			File trace = new File(cluster, "server0/log/defaultTrace_0.0.trc");
			long traced = trace.length();
			launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
					.redirectErrorStream(true).redirectOutput(output).start();
			end = System.currentTimeMillis() + 300000;
			for (log = ""; count(log, "started") < 2 && launcher.isAlive() && System.currentTimeMillis() < end; Thread.sleep(500)) {
				log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			}
			assertEquals(log, 2, count(log, "started"));
			// started with the node, not by a first request (the deploy service's status over P4, before any request)
			env.put(Context.PROVIDER_URL, "localhost:" + p4Port);
			// mdb.ear too, once the JMS connector has its provider's deploy handler, and its sender bean answers as before
			for (String application : new String[] {"sap.com/javamail", "sap.com/mdb"}) {
				String status = "";
				for (; !status.equals("STARTED") && System.currentTimeMillis() < end; Thread.sleep(500)) {
					try {
						status = ((com.sap.engine.services.deploy.DeployService) new InitialContext(env).lookup("deploy")).getApplicationStatus(application);
					} catch (javax.naming.NamingException | java.rmi.RemoteException notYet) {
						status = notYet.toString();
					}
				}
				assertEquals(application, "STARTED", status);
			}
			((com.sap.engine.examples.mdb.sender.SenderHome) new InitialContext(env).lookup("sap.com/mdb/SenderBean")).createSender().sendMessage("again");
			jms = new org.apache.activemq.ActiveMQConnectionFactory("tcp://localhost:" + jmsPort).createConnection();
			try {
				jms.start();
				javax.jms.Session queue = jms.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
				javax.jms.TextMessage confirmation = (javax.jms.TextMessage) queue.createConsumer(queue.createQueue("ConfirmationQueue")).receive(60000);
				assertEquals("Message \"again\" received.", confirmation == null ? null : confirmation.getText());
			} finally {
				jms.close();
			}
			response = post(httpPort, "/javamail/servlet/SendMailUsingEJB", "", "SMTP=localhost&from=a%40mail.example&to=b%40%40mail&subject=Hi&message=Hello+mail");
			assertTrue(response, response.contains("Your mail could not be sent due to an error."));
			byte[] traces = Files.readAllBytes(trace.toPath());
			String restart = new String(traces, (int) traced, traces.length - (int) traced, StandardCharsets.UTF_8);
			assertFalse(restart, Pattern.compile("ERROR: .*(javamail|jmsconnector)").matcher(restart).find());
			launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
			launcher.getOutputStream().flush();
			assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
		} finally {
			// the nodes too, which outlive a launcher that is ended
			launcher.descendants().forEach(ProcessHandle::destroyForcibly);
			launcher.destroy();
			launcher.waitFor(60, TimeUnit.SECONDS);
			launcher.destroyForcibly();
		}
	}

	/** Writes a zip of the entries (name, text, ...). */
	private static void zip(File file, String... entries) throws IOException {
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new java.util.zip.ZipEntry(entries[i]));
				zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/** How many server processes (a node, dispatcher or server) tell that they have started or stopped. */
	public static int count(String log, String what) {
		int count = 0;
		for (java.util.regex.Matcher m = Pattern.compile("Server process \\[\\w+\\] on host \\[[^]]*\\] " + what + " for \\[").matcher(log); m.find();) {
			count++;
		}
		return count;
	}

	/** Sets the defaults of properties of a deployed service's property sheet in the database of the URL. */
	public static void setProperties(String url, String sheet, String... pairs) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(BatchInstallDBTest.settings(url));
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			com.sap.engine.frame.core.configuration.addons.PropertySheet properties = handler.openConfiguration(sheet, ConfigurationHandler.WRITE_ACCESS).getPropertySheetInterface();
			for (int i = 0; i < pairs.length; i += 2) {
				properties.getPropertyEntry(pairs[i]).setDefault(pairs[i + 1]);
			}
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * The server node gets the shell, the security stand-in and telnet's application frame; the
	 * dispatcher the dispatcher descriptors of shell, telnet, P4, HTTP and the HTTP tunnel.
	 */
	private static void deployServices(NodeStartTest server, NodeStartTest dispatcher, int telnetPort, int p4Port, int httpPort, int tunnelPort) throws Exception {
		server.addService("security", "/standin/security/provider.xml", new Properties());
		server.addService("../interfaces/security", "/standin/security/interface.xml", null);
		Properties shell = properties("shell", "server");
		shell.setProperty("$NEEDSAUTHORIZATION", "false");
		server.addService("shell", "/services/shell/server/provider.xml", shell);
		server.addService("../interfaces/shell", "/interfaces/shell/provider.xml", null);
		server.addService("telnet", "/services/telnet/server/provider.xml", properties("telnet", "server"));
		shell = properties("shell", "dispatcher");
		shell.setProperty("$NEEDSAUTHORIZATION", "false");
		dispatcher.addService("shell", "/services/shell/dispatcher/provider.xml", shell);
		dispatcher.addService("../interfaces/shell", "/interfaces/shell/provider.xml", null);
		Properties telnet = properties("telnet", "dispatcher");
		telnet.setProperty("port", Integer.toString(telnetPort));
		dispatcher.addService("telnet", "/services/telnet/dispatcher/provider.xml", telnet);
		Properties p4 = properties("p4", "dispatcher");
		p4.setProperty("port", Integer.toString(p4Port));
		p4.setProperty("httptunneling", Integer.toString(tunnelPort));
		dispatcher.addService("p4", "/services/p4/dispatcher/provider.xml", p4);
		Properties http = properties("http", "dispatcher");
		http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
		dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
		dispatcher.addService("httptunneling", "/services/httptunneling/dispatcher/provider.xml", properties("httptunneling", "dispatcher"));
	}

	private static Properties properties(String service, String type) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = DispatcherNodeTest.class.getResourceAsStream("/services/" + service + "/" + type + "/properties")) {
			properties.load(in);
		}
		return properties;
	}

	/** Whether the port takes a connection while the node runs, within a minute. */
	private static boolean listens(int port, Process node) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (node.isAlive() && System.currentTimeMillis() < end) {
			try (Socket socket = new Socket("localhost", port)) {
				return true;
			} catch (IOException notYet) {
				Thread.sleep(200);
			}
		}
		return false;
	}

	/** The whole response to a GET of the path (the connection closed after it). */
	private static String get(int port, String path, String headers) throws IOException {
		try (Socket socket = new Socket("localhost", port)) {
			socket.setSoTimeout(60000);
			socket.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			return new String(socket.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	/** The whole response to a POST of the form's fields (URL-encoded) to the path (the connection closed after it). */
	private static String post(int port, String path, String headers, String form) throws IOException {
		try (Socket socket = new Socket("localhost", port)) {
			socket.setSoTimeout(60000);
			socket.getOutputStream().write(("POST " + path + " HTTP/1.1\r\nHost: localhost\r\n" + headers
					+ "Content-Type: application/x-www-form-urlencoded\r\nContent-Length: " + form.length() + "\r\nConnection: close\r\n\r\n" + form)
					.getBytes(StandardCharsets.US_ASCII));
			return new String(socket.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	/** Sends a command line and reads up to the next prompt. */
	private static String command(InputStream in, Writer client, String line) throws IOException {
		client.write(line + "\r\n");
		client.flush();
		return readUntil(in, ">");
	}

	/** Reads the telnet client's input (its option bytes left out) up to and with the text. */
	private static String readUntil(InputStream in, String text) throws IOException {
		StringBuilder read = new StringBuilder();
		int b;
		while (read.indexOf(text) < 0 && (b = in.read()) != -1) {
			if (b < 128) {
				read.append((char) b);
			}
		}
		return read.toString();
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
