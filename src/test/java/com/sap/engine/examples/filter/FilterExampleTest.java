package com.sap.engine.examples.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The filter example as the web container runs it: a GET request passes the security, log and style
 * filters in turn and reaches ContentServlet (HttpServlet.service). The part has no web.xml, so the
 * test is the container: it chains the filters in that order and gives the request and response.
 */
public class FilterExampleTest {

	final ByteArrayOutputStream body = new ByteArrayOutputStream();
	final ByteArrayOutputStream console = new ByteArrayOutputStream();
	final List<Object> errors = new ArrayList<Object>();
	private PrintStream oldOut;

	@Before
	public void console() {
		oldOut = System.out;
		System.setOut(new PrintStream(console, true));
	}

	@After
	public void restore() {
		System.setOut(oldOut);
	}

	HttpServletRequest request(Principal user) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getMethod": return "GET";
			case "getContextPath": return "/filter";
			case "getUserPrincipal": return user;
			case "getDateHeader": return -1L;
			case "setAttribute": return attributes.put((String) a[0], a[1]);
			case "getAttribute": return attributes.get(a[0]);
			default: return null;
			}
		});
	}

	HttpServletResponse response() {
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class}, (p, m, a) -> {
			if ("getOutputStream".equals(m.getName())) {
				return out;
			}
			if ("sendError".equals(m.getName())) {
				errors.add(a[0]);
			}
			return null;
		});
	}

	/** The container's chain: each filter in turn, then the servlet. */
	void serve(HttpServletRequest req, HttpServletResponse res, HttpServlet servlet, Filter... filters) throws Exception {
		servlet.init();
		new FilterChain() {
			int next;

			public void doFilter(ServletRequest q, ServletResponse r) throws IOException, javax.servlet.ServletException {
				if (next < filters.length) {
					filters[next++].doFilter(q, r, this);
				} else {
					servlet.service(q, r);
				}
			}
		}.doFilter(req, res);
	}

	@Test
	public void requestPassesTheFiltersToTheServlet() throws Exception {
		HttpServletRequest req = request(null);
		serve(req, response(), new ContentServlet(), new SecurityFilter(), new LogFilter(), new StyleFilter());
		String page = body.toString("UTF-8").replace("\r\n", "\n");
		assertTrue(page, page.startsWith("<HTML>\n<HEAD>\n<link rel='stylesheet' type='text/css' href='/filter/style.css'>\n"
				+ "<TITLE>\nTitle from servlet: Content Servlet\n</TITLE>\n</HEAD>\n<BODY"));
		assertTrue(page, page.contains("<A href=\"/filter/sources.jsp?className=com.sap.engine.examples.filter.FilterOutputStream\">"));
		assertTrue(page, page.endsWith("</TABLE>\n<h1>Servlet Filter</h1>\n<TABLE border=\"1\">\n<TR>\n"
				+ "<TD>Message from security filter:</TD>\n<TD>Successfully authorized.</TD>\n</TR>\n<TR>\n"
				+ "<TD>Message from log filter:</TD>\n<TD>" + req.getAttribute("time") + "</TD>\n</TR>\n</TABLE>\n</BODY>\n</HTML>\n"));
		assertTrue(req.getAttribute("time") instanceof java.util.Date);
		String log = console.toString().replace("\r\n", "\n");
		assertTrue(log, log.matches("Security check.\nRequest serviced in \\d+ ms\n"));
		assertEquals("[]", errors.toString());
	}

	/** A principal the security filter refuses is answered 401; no other filter nor the servlet runs. */
	@Test
	public void refusedPrincipalGets401() throws Exception {
		SecurityFilter security = new SecurityFilter() {
			public boolean checkPrincipal(Principal principal) {
				return super.checkPrincipal(principal) && principal != null;
			}
		};
		HttpServletRequest req = request(null);
		serve(req, response(), new ContentServlet(), security, new LogFilter(), new StyleFilter());
		assertEquals(Arrays.asList(401), errors);
		assertEquals("", body.toString("UTF-8"));
		assertEquals(null, req.getAttribute("principal"));
		assertEquals(null, req.getAttribute("title"));
		assertEquals("Security check.", console.toString().trim());
	}
}
