package com.sap.security.core.server.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

/**
 * The tunnel through an HTTP proxy that the secure connections open (Utils.getProxySocket): a
 * CONNECT request to a proxy on the loopback address, which asks for Basic authentication first.
 */
public class UtilsProxyTest {

	/** Answers each connection with the next reply and keeps the request lines it read. */
	private static Thread proxy(final ServerSocket server, final List<String> requests, final String... replies) {
		Thread thread = new Thread() {
			public void run() {
				try {
					for (String reply : replies) {
						try (Socket socket = server.accept()) {
							BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
							String line;
							while ((line = in.readLine()) != null && line.length() > 0) {
								synchronized (requests) {
									requests.add(line);
								}
							}
							OutputStream out = socket.getOutputStream();
							out.write(reply.getBytes(StandardCharsets.US_ASCII));
							out.flush();
						}
					}
				} catch (IOException e) {
					// the test's end closes the server
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	@Test
	public void tunnelIsOpenedAgainWithTheCredentialsTheProxyAsksFor() throws Exception {
		List<String> requests = new ArrayList<String>();
		try (ServerSocket server = new ServerSocket(0)) {
			Thread thread = proxy(server, requests,
					"HTTP/1.0 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"proxy\"\r\n\r\n",
					"HTTP/1.0 200 Connection established\r\n\r\n");
			try (Socket socket = Utils.getProxySocket("backend.example", 443, "localhost", server.getLocalPort(), "alice", "secret")) {
				assertTrue(socket.isConnected());
			}
			thread.join(5000);
		}
		assertEquals("CONNECT backend.example:443 HTTP/1.0", requests.get(0));
		assertEquals("CONNECT backend.example:443 HTTP/1.0", requests.get(1));
		assertEquals(3, requests.size());
		String authorization = requests.get(2);
		assertTrue(authorization, authorization.startsWith("Proxy-Authorization: BASIC "));
		assertEquals("alice:secret", new String(Base64.getMimeDecoder().decode(authorization.substring("Proxy-Authorization: BASIC ".length())), StandardCharsets.US_ASCII));
	}

	@Test
	public void refusedCredentialsAndOtherAnswersAreErrors() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			String refused = "HTTP/1.0 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"proxy\"\r\n\r\n";
			proxy(server, new ArrayList<String>(), refused, refused, "HTTP/1.1 403 Forbidden\r\n\r\n", "SSH-2.0\r\n\r\n");
			expectFailure(server, "Proxy authentication failed. Wrong user or password.");
			expectFailure(server, "Proxy responded: HTTP/1.1 403 Forbidden");
			expectFailure(server, "Invalid response from proxy: SSH-2.0");
		}
	}

	private static void expectFailure(ServerSocket server, String message) throws Exception {
		try {
			Utils.getProxySocket("backend.example", 443, "localhost", server.getLocalPort(), "alice", "wrong").close();
			fail("the tunnel was opened");
		} catch (IOException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
