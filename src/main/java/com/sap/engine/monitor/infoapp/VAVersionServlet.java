/*
 * Answers GET with four plain-text key=value lines: the tool name, then the release, support
 * package and counter read for the SAP-JEECOR software component. If reading the version fails,
 * the error is logged at error level to the server category, and every value not yet read is
 * printed as UNKNOWN.
 */
package com.sap.engine.monitor.infoapp;

import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.cvers.api.CVersFactoryIF;
import com.sap.sl.util.cvers.api.CVersManagerIF;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that prints the version of the SAP-JEECOR component as plain text.
 */
public class VAVersionServlet extends HttpServlet {
	
	/**
	 * Logging location for this class, passed when the version lookup fails.
	 */
	private static final Location LOCATION = Location.getLocation(VAVersionServlet.class);
	
	private static final String NO_SUBSYS = "NO_SUBSYS";
	private static final String SC = "SC";
	private static final String SAP_JEECOR = "SAP-JEECOR";
	private static final String SAP_COM = "sap.com";
	private static final String UNKNOWN = "UNKNOWN";
	private static final String TOOLNAME = "va";
	
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/plain");
		PrintWriter out = resp.getWriter();
		
		String release = UNKNOWN;
		String sp = UNKNOWN;
		String counter = UNKNOWN;
		
		try {
			CVersManagerIF cversManager = CVersFactoryIF.getInstance().createCVersManager();
			// Looks up the version record by vendor, component name, type SC and subsystem
			// NO_SUBSYS.
			ComponentElementIF cel = cversManager.readCVers(SAP_COM, SAP_JEECOR, SC, NO_SUBSYS);
			release = cel.getRelease();
			sp = cel.getServiceLevel();
			counter = cel.getCounter();
		} catch (Exception e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "unable to read component version", e);
		}
		
		// Written even after a failed lookup, so clients always receive all four keys.
		out.println("applname=" + TOOLNAME);
		out.println("release=" + release);
		out.println("supportpackage=" + sp);
		out.println("counter=" + counter);
	} 
}
