package com.sap.engine.examples.javamail.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.examples.ejb.javamail.SendMail;
import com.sap.engine.examples.ejb.javamail.SendMailException;
import com.sap.engine.examples.ejb.javamail.SendMailHome;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Session;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The JavaMail example servlets as the web container runs them on a POST of their forms. SendNews takes
 * the session the mail service binds under java:comp/env/mail/MailSession (bound here as the service's
 * frame, JavaMailServerFrame, not in the build, makes it) and posts the article through the session's
 * "nntp_put" transport, the mail service's NNTPTransport, to the form's host. NNTPConnection dials port
 * 119 only, so the test's news server listens there on the loopback (skipped where it cannot).
 * SendMailUsingEJB hands the form to the SendMail bean of its environment and reports the bean's
 * answer; no bean class is in the tree, so the test's bean records the calls.
 */
public class JavaMailExampleTest {

	static final Map<String, Object> ENV = new HashMap<String, Object>();

	/** The web application's environment: java:comp/env names of ENV. */
	public static class EnvFactory implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(JavaMailExampleTest.class.getClassLoader(), new Class[] {Context.class}, (p, m, a) -> {
				if ("lookup".equals(m.getName()) && ENV.containsKey(String.valueOf(a[0]))) {
					return ENV.get(String.valueOf(a[0]));
				}
				if ("lookup".equals(m.getName())) {
					throw new NameNotFoundException(String.valueOf(a[0]));
				}
				return null;
			});
		}
	}

	final List<String> received = new CopyOnWriteArrayList<String>();
	final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private ServerSocket server;
	private String oldFactory;

	@Before
	public void environment() {
		oldFactory = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, EnvFactory.class.getName());
		ENV.clear();
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", "localhost");
		props.put("mail.from", "server@mail.example");
		ENV.put("java:comp/env/mail/MailSession", Session.getInstance(props));
	}

	@After
	public void restore() throws IOException {
		if (oldFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, oldFactory);
		}
		if (server != null) {
			server.close();
		}
	}

	/** A news server for one client: it greets, answers POST and the article's end, and records each line. */
	void newsServer(final String greeting, final String postAnswer) throws Exception {
		if (server != null) {
			server.close();
		}
		received.clear();
		try {
			server = new ServerSocket(119, 1, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			Assume.assumeNoException("port 119 cannot be taken here", e);
		}
		final ServerSocket listening = server;
		Thread thread = new Thread(() -> {
			try (Socket socket = listening.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				OutputStream out = socket.getOutputStream();
				out.write((greeting + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				String line;
				while ((line = in.readLine()) != null) {
					received.add(line);
					String answer = line.equals("post") ? postAnswer : line.equals(".") ? "240 article posted ok" : null;
					if (answer != null) {
						out.write((answer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
					}
				}
			} catch (IOException e) {
				// the client or the test closed the connection
			}
		}, "news-server");
		thread.setDaemon(true);
		thread.start();
	}

	/** POSTs the form to the servlet as the container does and gives the page, lines joined by \n. */
	String post(HttpServlet servlet, Map<String, String[]> form) throws Exception {
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getMethod": return "POST";
			case "getParameter": return form.containsKey(a[0]) ? form.get(a[0])[0] : null;
			case "getParameterValues": return form.get(a[0]);
			default: return null;
			}
		});
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}
		};
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class},
				(p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null);
		body.reset();
		servlet.init();
		servlet.service(request, response);
		return body.toString("UTF-8").replace("\r\n", "\n");
	}

	static Map<String, String[]> newsForm() {
		Map<String, String[]> form = new HashMap<String, String[]>();
		form.put("host", new String[] {" " + InetAddress.getLoopbackAddress().getHostName() + " "});
		form.put("group", new String[] {" misc.test "});
		form.put("from", new String[] {" poster@mail.example "});
		form.put("subject", new String[] {" Notice "});
		form.put("message", new String[] {" Hello news\r\n.dotted line\n"});
		return form;
	}

	@Test
	public void sendNewsPostsTheArticleToTheFormsServer() throws Exception {
		newsServer("200 news server ready, posting allowed", "340 send article");
		String page = post(new SendNews(), newsForm());
		assertTrue(page, page.contains("<CENTER><P> Your news was successfully sent.</P>\n</CENTER>\n</body></html>"));
		assertEquals("post", received.get(0));
		int blank = received.indexOf("");
		List<String> headers = received.subList(1, blank);
		assertTrue(headers.toString(), headers.containsAll(Arrays.asList("Subject: Notice", "From: poster@mail.example", "Newsgroups: misc.test")));
		assertTrue(headers.toString(), headers.stream().anyMatch(h -> h.startsWith("Content-Type: text/plain")));
		assertEquals("[Hello news, ..dotted line, .]", received.subList(blank + 1, received.size()).toString());
	}

	/** A server that allows no posting (201), or refuses the article, gets no news, and the page says so. */
	@Test
	public void sendNewsReportsARefusedPosting() throws Exception {
		newsServer("201 news server ready, no posting", "340 send article");
		String page = post(new SendNews(), newsForm());
		assertTrue(page, page.contains("<CENTER><P> Your news could not be sent.</P>"));
		assertEquals("[]", received.toString());

		newsServer("200 news server ready, posting allowed", "440 posting not allowed");
		page = post(new SendNews(), newsForm());
		assertTrue(page, page.contains("<CENTER><P> Your news could not be sent.</P>"));
		assertEquals("[post]", received.toString());
	}

	/** The form goes to a new bean, field by field and trimmed, then send(); a SendMailException is reported as an error. */
	@Test
	public void sendMailUsingEJBHandsTheFormToTheBean() throws Exception {
		List<String> calls = new ArrayList<String>();
		String[] failure = {null};
		SendMail bean = (SendMail) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SendMail.class}, (p, m, a) -> {
			calls.add(m.getName() + (a == null ? "" : Arrays.deepToString(a)));
			if ("send".equals(m.getName()) && failure[0] != null) {
				throw new SendMailException(failure[0]);
			}
			return null;
		});
		ENV.put("java:comp/env/SendMail", Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SendMailHome.class},
				(p, m, a) -> "create".equals(m.getName()) ? bean : null));
		Map<String, String[]> form = new HashMap<String, String[]>();
		form.put("SMTP", new String[] {" smtp.mail.example "});
		form.put("from", new String[] {" a@mail.example"});
		form.put("to", new String[] {"b@mail.example "});
		form.put("subject", new String[] {" Hi "});
		form.put("message", new String[] {"line 1", "line 2"});
		String page = post(new SendMailUsingEJB(), form);
		assertEquals("[setHost[smtp.mail.example], setFrom[a@mail.example], setTo[b@mail.example], setSubject[Hi], "
				+ "setMessages[[line 1, line 2]], setAttachedFileName[null], send]", calls.toString());
		assertTrue(page, page.contains("<CENTER><P>Trying to send your e-mail...</P></CENTER>"));
		assertTrue(page, page.contains("<CENTER><P>Your mail was successfully sent to all recipients.</P></CENTER>\n</body></html>"));

		failure[0] = "no such host";
		form.put("attachment", new String[] {" notes.txt "});
		page = post(new SendMailUsingEJB(), form);
		assertTrue(calls.toString(), calls.contains("setAttachedFileName[notes.txt]"));
		assertTrue(page, page.contains("<CENTER><P>Your mail could not be sent due to an error.</P></CENTER>"));
		assertTrue(page, !page.contains("successfully"));
	}
}
