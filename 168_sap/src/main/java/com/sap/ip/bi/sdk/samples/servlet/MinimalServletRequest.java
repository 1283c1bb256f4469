/*
 * Implements the plain servlet request as a stateless stub: every method, getters and setters
 * alike, throws a RuntimeException with the message "not supported". It is the base of the HTTP
 * request stub, which inherits this behaviour unchanged. A servlet run through the minimal
 * container can therefore read no parameters, attributes, body or connection details.
 */
package com.sap.ip.bi.sdk.samples.servlet;

import javax.servlet.ServletRequest;

public class MinimalServletRequest implements ServletRequest {

	public java.lang.Object getAttribute(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public java.util.Enumeration getAttributeNames() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getCharacterEncoding() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Setters throw as well, so a servlet that sets an encoding before reading fails at that call.
	 */
	public void setCharacterEncoding(java.lang.String encoding) {
		throw new RuntimeException("not supported");
	}

	public int getContentLength() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getContentType() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Both ways to read a body, this stream and the reader below, throw, so no request content can
	 * be reached.
	 */
	public javax.servlet.ServletInputStream getInputStream()
			throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public java.util.Locale getLocale() {
		throw new RuntimeException("not supported");
	}

	public java.util.Enumeration getLocales() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Throws for every name; the servlet gets no parameters, not even an empty set.
	 */
	public java.lang.String getParameter(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public java.util.Enumeration getParameterNames() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String[] getParameterValues(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public java.util.Map getParameterMap() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getProtocol() {
		throw new RuntimeException("not supported");
	}

	public java.io.BufferedReader getReader() throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getRealPath(java.lang.String path) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getRemoteAddr() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getRemoteHost() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Throws for any path, so a servlet cannot forward or include through the request.
	 */
	public javax.servlet.RequestDispatcher getRequestDispatcher(
			java.lang.String path) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getScheme() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getServerName() {
		throw new RuntimeException("not supported");
	}

	public int getServerPort() {
		throw new RuntimeException("not supported");
	}

	public boolean isSecure() {
		throw new RuntimeException("not supported");
	}

	public void removeAttribute(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public void setAttribute(java.lang.String name, java.lang.Object value) {
		throw new RuntimeException("not supported");
	}
}
