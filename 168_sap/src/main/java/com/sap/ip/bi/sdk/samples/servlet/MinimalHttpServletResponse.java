/*
 * Pairs an HTTP response with the output-only behaviour of the plain response it extends: writes
 * go through the inherited writer to the given stream, a file, or standard output, while every
 * header, cookie, status, redirect, error and URL-encoding call here throws a RuntimeException
 * with "not supported".
 */
package com.sap.ip.bi.sdk.samples.servlet;

import java.io.PrintStream;

import javax.servlet.http.HttpServletResponse;

public class MinimalHttpServletResponse extends MinimalServletResponse implements HttpServletResponse {

	/**
	 * Runs the parent's no-argument constructor, which leaves no stream set, so the writer falls
	 * back to standard output.
	 */
	public MinimalHttpServletResponse() {
		
		
	}
	
	public MinimalHttpServletResponse(PrintStream outStream)
	{
		super(outStream);
	}
	
	/**
	 * The parent opens the named file, creating or truncating it; a path that cannot be opened
	 * surfaces as a RuntimeException from this constructor.
	 */
	public MinimalHttpServletResponse(String fileName)
	{
		super(fileName);
	}
	
	public void addCookie(javax.servlet.http.Cookie cookie) {
		throw new RuntimeException("not supported");
	}

	public void addDateHeader(java.lang.String name, long date) {
		throw new RuntimeException("not supported");
	}

	public void addHeader(java.lang.String name, java.lang.String value) {
		throw new RuntimeException("not supported");
	}

	public void addIntHeader(java.lang.String name, int value) {
		throw new RuntimeException("not supported");
	}

	public boolean containsHeader(java.lang.String name) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String encodeRedirectURL(java.lang.String url) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String encodeRedirectUrl(java.lang.String url) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String encodeURL(java.lang.String url) {
		throw new RuntimeException("not supported");
	}

	public java.lang.String encodeUrl(java.lang.String url) {
		throw new RuntimeException("not supported");
	}

	public void sendError(int statusCode) throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public void sendError(int statusCode, java.lang.String message) throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public void sendRedirect(java.lang.String location) throws java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public void setDateHeader(java.lang.String name, long date) {
		throw new RuntimeException("not supported");
	}

	public void setHeader(java.lang.String name, java.lang.String value) {
		throw new RuntimeException("not supported");
	}

	public void setIntHeader(java.lang.String name, int value) {
		throw new RuntimeException("not supported");
	}

	/**
	 * Status and error calls throw too, so a servlet may only write a body, never signal an
	 * outcome.
	 */
	public void setStatus(int statusCode) {
		throw new RuntimeException("not supported");
	}

	public void setStatus(int statusCode, java.lang.String message) {
		throw new RuntimeException("not supported");
	}
}
