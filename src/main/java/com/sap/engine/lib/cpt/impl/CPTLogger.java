/*
 * Static facade over the SAP logging Location "com.sap.engine.lib.cpt". The constructor is
 * private, so the class is never instantiated.
 */
package com.sap.engine.lib.cpt.impl;

import com.sap.tc.logging.Location;

public class CPTLogger {

	private static Location log = 
				Location.getLocation("com.sap.engine.lib.cpt");

	private CPTLogger () {}

	public static void log(String msg) {
			log.infoT(msg) ;
	}

	public static void log(String msg, Throwable t) {
			log.traceThrowableT(500,msg, t);
	}

	/**
	 * The throwable's own message is used as the log text, and that message may be null.
	 */
	public static void log(Throwable t) {
		log.traceThrowableT(500,t.getMessage(), t);
	}

	public static void error(String msg) {
		log.errorT(msg);
	}

	public static void trace(String msg) {
		log.debugT(msg);
	}

	public static void warning(String msg) {
		log.warningT(msg);
	}
}
