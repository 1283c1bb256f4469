/*
 * Stamps the request with its start time as a Date under "time" and passes it down the chain. Once
 * the rest of the chain returns, it prints the elapsed wall-clock milliseconds to standard output.
 */
package com.sap.engine.examples.filter;

import java.io.IOException;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * This class is an example for writing filters.
 * 
 * 
 */
public class LogFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {

		long start = System.currentTimeMillis();
		req.setAttribute("time", new Date(start));

		// The measured time covers all downstream filters and the servlet. If the chain throws,
		// the log line is skipped.
		chain.doFilter(req, res);
		
		long end = System.currentTimeMillis();
		log(end - start);
	}

	public void log(long time) {

		// This goes to the process's standard output, not to the servlet context log.
		System.out.println("Request serviced in " + time + " ms");
	}

	public void destroy() {

	}

}
