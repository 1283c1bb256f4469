package com.sap.engine.services.dc.api.util;

import java.text.MessageFormat;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Logging and tracing of the deploy API. Each message goes to the <code>Logger</code> the client
 * of the API hands in, with its severity as level (100 debug, 200 path, 300 info, 500 error). A
 * message with an id is written as "[id] text"; the parameters are put into the text as
 * <code>MessageFormat</code> does. Whether a level is written is asked of the API's location.
 */
public final class DALog {

	/**
	 * Where the deploy API's messages go.
	 */
	public interface Logger {

		public void trace(int level, String message);

		public void traceThrowable(String message, Throwable throwable);

		public void log(int level, String message);

		public void logThrowable(String message, Throwable throwable);

		public void flush();

		public void close();
	}

	private static final Location LOCATION = Location.getLocation("com.sap.engine.services.dc.api");

	private final Logger logger;

	private DALog(Logger logger) {
		this.logger = logger;
	}

	public static DALog getInstance(Logger logger) {
		return new DALog(logger);
	}

	public Location getLocation() {
		return LOCATION;
	}

	public boolean isDebugTraceable() {
		return LOCATION.beLogged(Severity.DEBUG);
	}

	public boolean isInfoTraceable() {
		return LOCATION.beLogged(Severity.INFO);
	}

	public boolean isDebugLoggable() {
		return LOCATION.beLogged(Severity.DEBUG);
	}

	public boolean isPathLoggable() {
		return LOCATION.beLogged(Severity.PATH);
	}

	public void traceDebug(String message) {
		this.logger.trace(Severity.DEBUG, message);
	}

	public void traceDebug(String message, Object[] parameters) {
		this.logger.trace(Severity.DEBUG, format(null, message, parameters));
	}

	public void traceInfo(String id, String message) {
		this.logger.trace(Severity.INFO, format(id, message, null));
	}

	public void traceInfo(String id, String message, Object[] parameters) {
		this.logger.trace(Severity.INFO, format(id, message, parameters));
	}

	public void logDebug(String message) {
		this.logger.log(Severity.DEBUG, message);
	}

	public void logDebug(String message, Object[] parameters) {
		this.logger.log(Severity.DEBUG, format(null, message, parameters));
	}

	public void logDebug(String id, String message) {
		this.logger.log(Severity.DEBUG, format(id, message, null));
	}

	public void logPath(String message) {
		this.logger.log(Severity.PATH, message);
	}

	public void logPath(String message, Object[] parameters) {
		this.logger.log(Severity.PATH, format(null, message, parameters));
	}

	public void logInfo(String id, String message) {
		this.logger.log(Severity.INFO, format(id, message, null));
	}

	public void logInfo(String id, String message, Object[] parameters) {
		this.logger.log(Severity.INFO, format(id, message, parameters));
	}

	public void logError(String id, String message) {
		this.logger.log(Severity.ERROR, format(id, message, null));
	}

	public void logError(String id, String message, Object[] parameters) {
		this.logger.log(Severity.ERROR, format(id, message, parameters));
	}

	public void logThrowable(String id, String message, Throwable throwable) {
		this.logger.logThrowable(format(id, message, null), throwable);
	}

	public void logThrowable(String id, String message, Throwable throwable, Object[] parameters) {
		this.logger.logThrowable(format(id, message, parameters), throwable);
	}

	private static String format(String id, String message, Object[] parameters) {
		String text = parameters == null ? message : MessageFormat.format(message, parameters);
		return id == null ? text : "[" + id + "] " + text;
	}
}
