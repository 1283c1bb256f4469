/*
 * Points both the output stream and the writer at one FilterOutputStream instead of the wrapped
 * response. Whatever downstream code writes therefore goes there, and getData returns it to the
 * calling filter.
 */
package com.sap.engine.examples.filter;

import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class FilterResponseWrapper extends HttpServletResponseWrapper {

	FilterOutputStream out = null;

	public FilterResponseWrapper(HttpServletResponse res) {
		super(res);
		out = new FilterOutputStream();
	}

	public ServletOutputStream getOutputStream() {
		return out;
	}

	public PrintWriter getWriter() {
		// Each call creates a new autoflushing PrintWriter over the same stream, so println output
		// reaches it immediately.
		return new PrintWriter(out, true);
	}

	public byte[] getData() {
		return out.getData();
	}
}
