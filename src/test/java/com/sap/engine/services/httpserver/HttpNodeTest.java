package com.sap.engine.services.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sap.engine.boot.NodeStartTest;

import standin.ms.MessageServer;

/**
 * A dispatcher with the HTTP provider's dispatcher frame beside a server node with its server
 * frame (the shipped descriptors and properties, the root directory and one alias pointed at
 * folders of the test): a GET on the dispatcher's port gets a file of the root directory and one
 * of the alias with their content type and length (and, on a kept connection, a second one), a
 * missing file or one above the directory 404, and a request whose headers are longer than
 * MaxRequestHeadersLength 413.
 */
public class HttpNodeTest {

	@Rule
	public TemporaryFolder serverFolder = new TemporaryFolder();

	@Rule
	public TemporaryFolder dispatcherFolder = new TemporaryFolder();

	@Rule
	public TemporaryFolder files = new TemporaryFolder();

	@Test
	public void serverNodeAnswersTheDispatchersRequestsWithFilesOfTheRootAndOfAnAlias() throws Exception {
		Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
				getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
		File root = files.newFolder("root");
		File docs = files.newFolder("docs");
		Files.write(new File(root, "index.html").toPath(), "<html><body>root page</body></html>".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(docs, "readme.txt").toPath(), "a file of the alias\n".getBytes(StandardCharsets.US_ASCII));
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
		int httpPort = NodeStartTest.freePort();
		Properties http = properties("server");
		http.setProperty("RootDir", root.getAbsolutePath());
		http.setProperty("Aliases", "docs:" + docs.getAbsolutePath());
		server.addService("http", "/services/http/server/provider.xml", http);
		http = properties("dispatcher");
		http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
		http.setProperty("MaxRequestHeadersLength", "2048");
		dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
		try {
			s = server.startNode(150, messageServer.getPort());
			assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "on host [localhost] started for [", 180));
			d = dispatcher.startNode(100, messageServer.getPort());
			assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));

			assertFalse(server.output(), server.output().contains("================= ERROR"));
			// the dispatcher answers 503 until it knows a server node, and nothing before it listens
			String response = null;
			for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(200)) {
				try {
					response = get(httpPort, "/", "");
					if (!response.startsWith("HTTP/1.1 503 ")) {
						break;
					}
				} catch (IOException notYet) {
					response = notYet.toString();
				}
			}
			assertTrue(response, response.startsWith("HTTP/1.1 200 "));
			assertTrue(response, response.contains("\r\nContent-Type: text/html\r\n"));
			assertTrue(response, response.contains("\r\nContent-Length: 35\r\n"));
			assertTrue(response, response.endsWith("\r\n\r\n<html><body>root page</body></html>"));

			response = get(httpPort, "/docs/readme.txt", "");
			assertTrue(response, response.startsWith("HTTP/1.1 200 "));
			assertTrue(response, response.contains("\r\nContent-Type: text/plain\r\n"));
			assertTrue(response, response.contains("\r\nContent-Length: 20\r\n"));
			assertTrue(response, response.endsWith("\r\n\r\na file of the alias\n"));

			// HTTP/1.1 keeps the connection: a second request on it is answered too
			try (Socket socket = new Socket("localhost", httpPort)) {
				socket.setSoTimeout(60000);
				for (int i = 0; i < 2; i++) {
					socket.getOutputStream().write("GET /docs/readme.txt HTTP/1.1\r\nHost: localhost\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					byte[] read = new byte[4096];
					response = new String(read, 0, socket.getInputStream().read(read), StandardCharsets.ISO_8859_1);
					assertTrue(response, response.startsWith("HTTP/1.1 200 ") && response.contains("\r\nConnection: keep-alive\r\n"));
				}
			}
			response = get(httpPort, "/docs/missing.txt", "");
			assertTrue(response, response.startsWith("HTTP/1.1 404 "));
			// an escaped ".." does not reach above the alias's directory
			Files.write(new File(files.getRoot(), "secret.txt").toPath(), "secret".getBytes(StandardCharsets.US_ASCII));
			response = get(httpPort, "/docs/%2E%2e/secret.txt", "");
			assertTrue(response, response.startsWith("HTTP/1.1 404 ") && !response.endsWith("secret"));

			StringBuilder longHeader = new StringBuilder("X-Long: ");
			while (longHeader.length() < 3000) {
				longHeader.append("abcdefghij");
			}
			response = get(httpPort, "/index.html", longHeader + "\r\n");
			assertTrue(response, response.startsWith("HTTP/1.1 413 "));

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

	private static Properties properties(String type) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = HttpNodeTest.class.getResourceAsStream("/services/http/" + type + "/properties")) {
			properties.load(in);
		}
		return properties;
	}

	/** The whole response to a GET of the path (the connection closed after it). */
	private static String get(int port, String path, String headers) throws IOException {
		try (Socket socket = new Socket("localhost", port)) {
			socket.setSoTimeout(60000);
			socket.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: localhost\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			ByteArrayOutputStream read = new ByteArrayOutputStream();
			InputStream in = socket.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				read.write(buffer, 0, n);
			}
			return new String(read.toByteArray(), StandardCharsets.ISO_8859_1);
		}
	}

	private static void stop(NodeStartTest node, Process process) throws Exception {
		Writer control = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		control.write("shutdown\n");
		control.flush();
		assertTrue("the node did not stop:\n" + node.output(), process.waitFor(120, TimeUnit.SECONDS));
		assertEquals(node.output(), 0, process.exitValue());
	}
}
