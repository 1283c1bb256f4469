package com.sap.engine.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The heartbeat application as a monitor reaches it: the monitor posts a GRMG scenario to
 * ServerGRMGApplication, which tests each named component of this server and answers the scenario
 * with the results. The part has no web.xml and the web container does not run in the build, so
 * the test is the container: an HTTP server on this machine that hands the heartbeat's two servlets
 * their requests (HttpServlet.service) under /GRMGHeartBeat, each in a thread of its own, and answers
 * 404 for anything else.
 */
public class ServerGRMGApplicationTest {

	private HttpServer server;

	@Before
	public void deploy() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mount("/GRMGHeartBeat/grmg", new ServerGRMGApplication());
		mount("/GRMGHeartBeat/TestServletEngine", new GRMGTestServlet());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@After
	public void undeploy() {
		server.stop(0);
	}

	void mount(String path, HttpServlet servlet) {
		server.createContext(path, exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				servlet.service(request(exchange), response(body));
				exchange.sendResponseHeaders(200, body.size());
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
			}
			try (OutputStream out = exchange.getResponseBody()) {
				body.writeTo(out);
			}
		});
	}

	HttpServletRequest request(HttpExchange exchange) {
		InputStream in = exchange.getRequestBody();
		ServletInputStream body = new ServletInputStream() {
			public int read() throws java.io.IOException {
				return in.read();
			}
		};
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getMethod": return exchange.getRequestMethod();
			case "getInputStream": return body;
			case "getRequestURL": return new StringBuffer("http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath());
			case "getLocalAddr": return exchange.getLocalAddress().getAddress().getHostAddress();
			case "getLocalPort": return exchange.getLocalAddress().getPort();
			case "getDateHeader": return -1L;
			default: return null;
			}
		});
	}

	HttpServletResponse response(ByteArrayOutputStream body) {
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class},
				(p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null);
	}

	/** Posts the text to the heartbeat, as the monitor addresses it (by the name localhost); the answer without the whitespace between tags. */
	String post(String text) throws Exception {
		URL url = new URL("http://localhost:" + server.getAddress().getPort() + "/GRMGHeartBeat/grmg");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(">\\s+<", "><");
		}
	}

	static String message(String alert, String severity, String number, String text) {
		return "<message><alert>" + alert + "</alert><severity>" + severity + "</severity><area>HEARTBEAT</area><number>" + number
				+ "</number><param1/><param2/><param3/><param4/><text>" + text + "</text></message>";
	}

	/**
	 * Each component of the scenario is tested and answered against the host the monitor named and
	 * the scenario's instance: the servlet engine by a request to the heartbeat's test servlet, HTTP
	 * by a request for the heartbeat's page (in no part, so not found), a name the heartbeat does not
	 * test and a component without a name get their errors.
	 */
	@Test
	public void aScenarioIsAnsweredWithEachComponentsResult() throws Exception {
		String answer = post("<scenario><instance>042</instance>"
				+ "<component><name>Servlets</name></component><component><name>HTTP</name></component>"
				+ "<component><name>JMS</name></component><component/></scenario>");
		assertTrue(answer, answer.contains("<scenario><instance>042</instance>"
				+ "<component><name>Servlets</name><host>localhost</host><inst>042</inst><messages>"
				+ message("OKAY", "000", "030", "Component OK") + "</messages></component>"
				+ "<component><name>HTTP</name><host>localhost</host><inst>042</inst><messages>"
				+ message("ERROR", "50", "019", "page not found") + "</messages></component>"
				+ "<component><name>JMS</name><host>localhost</host><inst>042</inst><messages>"
				+ message("ERROR", "50", "002", "No such component definded") + "</messages></component>"
				+ "<component><host>localhost</host><inst>042</inst><messages>"
				+ message("ERROR", "50", "001", "No such component definded") + "</messages></component></scenario>"));
	}

	/** A request that is no scenario is answered with an error document naming what is wrong. */
	@Test
	public void aRequestWithoutScenarioIsAnsweredWithAnError() throws Exception {
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><error>Error with scenario! root element is not <scenario></error>",
				post("<heartbeat/>"));
	}
}
