/*
 * Gives a servlet a place to write output. A constructor fixes the target stream: a caller's
 * PrintStream, a newly opened file, or none. getWriter wraps that stream, using standard output
 * when none is set. setContentType accepts and ignores any value; the other response methods throw
 * a RuntimeException with "not supported".
 */
package com.sap.ip.bi.sdk.samples.servlet;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;

public class MinimalServletResponse implements ServletResponse {

	private PrintStream outStream = null;
	
	public MinimalServletResponse()
	{
		outStream = null;
	}
	
	public MinimalServletResponse(PrintStream outStream)
	{
		this.outStream = outStream;
	}
	
	public MinimalServletResponse(String fileName)
	{
		try
		{
			// Creates the file or truncates an existing one; on failure the trace is printed and
			// rethrown unchecked, carrying only the message.
			outStream = new PrintStream(new FileOutputStream(fileName));
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	public void flushBuffer() throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public void resetBuffer() {
		throw new RuntimeException("not supported");
	}

	public int getBufferSize() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getCharacterEncoding() {
		throw new RuntimeException("not supported");
	}

	public java.util.Locale getLocale() {
		throw new RuntimeException("not supported");
	}

	public javax.servlet.ServletOutputStream getOutputStream()
			throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public java.io.PrintWriter getWriter() throws java.io.IOException {
		if (outStream != null)
		{
			// Each call wraps the same stream in a new writer; autoflush fires only on println,
			// printf or format, so text written by print alone stays buffered until flushed.
			return new PrintWriter(outStream, true);
		}
		return new PrintWriter(System.out, true);
	}

	public boolean isCommitted() {
		throw new RuntimeException("not supported");
	}

	public void reset() {
		throw new RuntimeException("not supported");
	}

	public void setBufferSize(int size) {
		throw new RuntimeException("not supported");
	}

	public void setContentLength(int length) {
		throw new RuntimeException("not supported");
	}

	public void setContentType(java.lang.String type) {
		
	}

	public void setLocale(java.util.Locale locale) {
		throw new RuntimeException("not supported");
	}

	public static void main(String[] args) {
	}
}
