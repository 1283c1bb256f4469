/*
 * Sends the messages of this persistence package to one logging location named after
 * PersistenceManager, with one static method per severity and one for throwables, so every class
 * here logs under that single category.
 */
package com.sap.engine.library.monitor.history.persistence;

import com.sap.tc.logging.Location;

public class Logger {
	private static Location log = Location.getLocation(PersistenceManager.class.getName());
	
	public static void debug(String msg) {
		log.debugT(msg);
	}
	
	public static void log(String msg) {
		log.infoT(msg);
	}
	
	public static void error(String msg) {
		log.errorT(msg);
	}
	
	public static void warning(String msg) {
		log.warningT(msg);
	}
	
	public static void log(Throwable t) {
		log.traceThrowableT(500, "", t);
	}
}
