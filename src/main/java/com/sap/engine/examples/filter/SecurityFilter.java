/*
 * Gates the chain on the caller's Principal. If checkPrincipal accepts it, the filter tags the
 * request with a "principal" message and continues the chain. Otherwise it replies 401 and stops.
 * As written, checkPrincipal only prints a line and returns true for any argument, null included.
 */
package com.sap.engine.examples.filter;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is an example for writing filters.
 * 
 * 
 */
public class SecurityFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {

		// The casts assume an HTTP request and response; any other type fails with
		// ClassCastException.
		HttpServletRequest req = (HttpServletRequest) servletRequest;
		HttpServletResponse res = (HttpServletResponse) servletResponse;

		// Under the servlet API this is null when no user is authenticated.
		Principal principal = req.getUserPrincipal();
		
		if (checkPrincipal(principal)) {
			req.setAttribute("principal", "Successfully authorized.");
			chain.doFilter(req, res);
		} else {
			// The chain is not called here, so later filters and the servlet never see this
			// request.
			res.sendError(401);
		}
	}

	public boolean checkPrincipal(Principal principal){
		// dummy authorization
		System.out.println("Security check.");
		return true;
	}
	public void destroy() {

	}
}
