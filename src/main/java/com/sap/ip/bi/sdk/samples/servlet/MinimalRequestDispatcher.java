/*
 * Stubs a request dispatcher whose forward and include both throw a RuntimeException with "not
 * supported", so no request can be passed on to another resource.
 */
package com.sap.ip.bi.sdk.samples.servlet;

import javax.servlet.RequestDispatcher;

public class MinimalRequestDispatcher implements RequestDispatcher {

	public void forward(javax.servlet.ServletRequest request, javax.servlet.ServletResponse response) throws javax.servlet.ServletException, java.io.IOException {
		throw new RuntimeException("not supported");
	}

	public void include(javax.servlet.ServletRequest request, javax.servlet.ServletResponse response) throws javax.servlet.ServletException, java.io.IOException {
		throw new RuntimeException("not supported");
	}
}
