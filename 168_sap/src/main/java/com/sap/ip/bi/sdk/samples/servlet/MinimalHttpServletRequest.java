/*
 * Stands in for an HTTP request when a servlet runs outside a web container. It adds the HTTP
 * accessors to the plain request it extends, and each one here, like each inherited one, throws a
 * RuntimeException with the message "not supported", so a servlet given this object can read
 * nothing from its request.
 */
package com.sap.ip.bi.sdk.samples.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no state, so instances are interchangeable and need no setup.
 */
public class MinimalHttpServletRequest extends MinimalServletRequest implements HttpServletRequest {

	public java.lang.String getAuthType() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getContextPath() {
		throw new RuntimeException("not supported");
	}

	public javax.servlet.http.Cookie[] getCookies() {
		throw new RuntimeException("not supported");
	}

	public long getDateHeader(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	/**
	 * Throws for every name, null included, so even probing for an optional header stops the
	 * servlet.
	 */
	public java.lang.String getHeader(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public java.util.Enumeration getHeaderNames() {
		throw new RuntimeException("not supported");
	}

	public java.util.Enumeration getHeaders(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public int getIntHeader(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getMethod() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getPathInfo() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getPathTranslated() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getQueryString() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getRemoteUser() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Like every path accessor here, throws, so the servlet cannot tell which URL reached it.
	 */
	public java.lang.String getRequestURI() {
		throw new RuntimeException("not supported");
	}

	public java.lang.StringBuffer getRequestURL() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getRequestedSessionId() {
		throw new RuntimeException("not supported");
	}

	public java.lang.String getServletPath() {
		throw new RuntimeException("not supported");
	}

	public javax.servlet.http.HttpSession getSession() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Throws whatever the create flag is, so no session is ever looked up or made.
	 */
	public javax.servlet.http.HttpSession getSession(boolean create) {
		throw new RuntimeException("not supported");
	}

	public java.security.Principal getUserPrincipal() {
		throw new RuntimeException("not supported");
	}

	public boolean isRequestedSessionIdFromCookie() {
		throw new RuntimeException("not supported");
	}

	public boolean isRequestedSessionIdFromURL() {
		throw new RuntimeException("not supported");
	}

	public boolean isRequestedSessionIdFromUrl() {
		throw new RuntimeException("not supported");
	}

	public boolean isRequestedSessionIdValid() {
		throw new RuntimeException("not supported");
	}

	/**
	 * Throws for every role, so an identity check cannot pass or fail; it only aborts.
	 */
	public boolean isUserInRole(java.lang.String role) {
		throw new RuntimeException("not supported");
	}
}
