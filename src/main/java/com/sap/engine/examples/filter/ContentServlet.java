/*
 * Renders an HTML fragment showing the "principal" and "time" request attributes that
 * SecurityFilter and LogFilter put on the request. It also sets a "title" attribute for
 * StyleFilter to read once this servlet returns. POST requests get the same output as GET.
 */
package com.sap.engine.examples.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is an example for writing application servlets.
 * 
 * 
 */
public class ContentServlet extends HttpServlet {
	public void init() throws ServletException {

	}

	protected void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		// The title goes on the request instead of into the output, because StyleFilter reads it
		// after the chain returns to fill the page's TITLE element.
		req.setAttribute("title", "Content Servlet");

		PrintWriter out = res.getWriter();
		out.println("<h1>Servlet Filter</h1>");
		out.println("<TABLE border=\"1\">");
		out.println("<TR>");
		out.println("<TD>Message from security filter:</TD>");
		// If the attribute was never set, string concatenation prints the text "null" in this
		// cell.
		out.println("<TD>" + req.getAttribute("principal") + "</TD>");
		out.println("</TR>");
		out.println("<TR>");
		out.println("<TD>Message from log filter:</TD>");
		out.println("<TD>" + req.getAttribute("time") + "</TD>");
		out.println("</TR>");
		out.println("</TABLE>");
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		// Delegating means POST produces exactly the GET page.
		doGet(req, res);
	}
}
