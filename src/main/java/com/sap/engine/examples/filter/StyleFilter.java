/*
 * Builds a full HTML page around the servlet's output. It writes the page head straight to the
 * real response, then runs the chain against a FilterResponseWrapper that holds the servlet's
 * bytes. After the chain returns, it completes the title from the servlet's "title" attribute,
 * writes a table of links to sources.jsp, and appends the held bytes as the body. This order is
 * required because the title is only known after the servlet has run, yet the head must come
 * first. The Class objects used for the links are loaded once and cached in static fields.
 */
package com.sap.engine.examples.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is an example for writing filters.
 * 
 * 
 */
public class StyleFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse response, FilterChain chain) throws IOException,
			ServletException {

		HttpServletRequest request = (HttpServletRequest) servletRequest;
		// This is the real response stream; everything this filter writes goes here, around the
		// servlet's captured output.
		ServletOutputStream out = response.getOutputStream();
		String contextRoot = request.getContextPath();

		out.println("<HTML>");
		out.println("<HEAD>");
		out.println("<link rel='stylesheet' type='text/css' href='"
				+ contextRoot + "/" + "style.css'>");
		// TITLE is opened before the chain runs, and its text is written only after the servlet
		// has set the "title" attribute.
		out.println("<TITLE>");

		FilterResponseWrapper wrapper = new FilterResponseWrapper(
				(HttpServletResponse) response);
		// Downstream output lands in the wrapper rather than reaching the client, so it can be
		// placed inside BODY after the head is finished.
		chain.doFilter(request, wrapper);

		// If nothing downstream sets "title", this prints "Title from servlet: null".
		out.println("Title from servlet: "
				+ request.getAttribute("title"));
		out.println("</TITLE>");
		out.println("</HEAD>");
		out.println("<BODY link=\"#003366\" vlink=\"#003366\" alink=\"#FF9900\">");

		doSourceFiles(out, contextRoot);
		// The captured servlet bytes come after the link table, inside BODY.
		out.write(wrapper.getData());

		out.println("</BODY>");
		out.println("</HTML>");
	}

	/**
	 * Writes one table row per example class, linking to sources.jsp under the context root with
	 * the class's fully qualified name as className. For example, with context path /filter, the
	 * first link targets /filter/sources.jsp?className=com.sap.engine.examples.filter.StyleFilter.
	 */
	private void doSourceFiles(ServletOutputStream out, String contextRoot)
			throws IOException {

		out.println("<TABLE align=\"right\">");
		out
				.println("<TR><TD><P>View the Serlvet Filter Source</P></TD></TR>");
		// On first use the class is loaded and stored in its static field, and later calls reuse
		// the field. getName returns the same string that was passed to loadClass.
		out.println("<TR><TD><P><A href=\"" + contextRoot
				+ "/sources.jsp?className="
				+ (styleFilterClass == null ? (styleFilterClass = loadClass("com.sap.engine.examples.filter.StyleFilter"))
						: styleFilterClass).getName()
				+ "\">StyleFilter.java</A></P></TD></TR>");
		out.println("<TR><TD><P><A href=\"" + contextRoot
				+ "/sources.jsp?className="
				+ (logFilterClass == null ? (logFilterClass = loadClass("com.sap.engine.examples.filter.LogFilter"))
						: logFilterClass).getName()
				+ "\">LogFilter.java</A></P></TD></TR>");
		out.println("<TR><TD><P><A href=\"" + contextRoot
				+ "/sources.jsp?className="
				+ (securityFilterClass == null ? (securityFilterClass = loadClass("com.sap.engine.examples.filter.SecurityFilter"))
						: securityFilterClass).getName()
				+ "\">SecurityFilter.java</A></P></TD></TR>");
		out
				.println("<TR><TD><P><A href=\""
						+ contextRoot
						+ "/sources.jsp?className="
						+ (contentServletClass == null ? (contentServletClass = loadClass("com.sap.engine.examples.filter.ContentServlet"))
								: contentServletClass).getName()
						+ "\">ContentServlet.java</A></P></TD></TR>");
		out
				.println("<TR><TD><P><A href=\""
						+ contextRoot
						+ "/sources.jsp?className="
						+ (filterResponseWrapperClass == null ? (filterResponseWrapperClass = loadClass("com.sap.engine.examples.filter.FilterResponseWrapper"))
								: filterResponseWrapperClass).getName()
						+ "\">FilterResponseWrapper.java</A></P></TD></TR>");
		out
				.println("<TR><TD><P><A href=\""
						+ contextRoot
						+ "/sources.jsp?className="
						+ (filterOutputStreamClass == null ? (filterOutputStreamClass = loadClass("com.sap.engine.examples.filter.FilterOutputStream"))
								: filterOutputStreamClass).getName()
						+ "\">FilterOutputStream.java</A></P></TD></TR>");
		out.println("</TABLE>");
	}

	public void destroy() {

	}

	/**
	 * Lazily filled caches shared by every instance of this filter, read and written only in
	 * doSourceFiles.
	 */
	static Class styleFilterClass;
	static Class logFilterClass;
	static Class securityFilterClass;
	static Class contentServletClass;
	static Class filterResponseWrapperClass;
	static Class filterOutputStreamClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
	 * callers need no try/catch. A missing class aborts the request with that error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
