package com.sap.engine.services.dc.util.logging;

import java.text.MessageFormat;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

/**
 * Logging and tracing of the Deploy Controller. Log messages carry a message
 * id and go to the Deploy Controller's category and the caller's location;
 * traces go to the location only. While a deploy or undeploy session is open
 * on a thread (<code>Session.begin</code>), every message of that thread is
 * prefixed with the session id.
 */
public final class DCLog {

	private static final String LOCATION_NAME = "com.sap.engine.services.dc";

	private static final Location location = Location.getLocation(LOCATION_NAME);
	private static final Category category = Category.getCategory(Category.SYS_SERVER, "DeployController");
	private static final Category categoryExt = Category.getCategory(Category.SYS_CHANGES, "DeployController");

	private static FileLog offlineLog;

	private DCLog() {
	}

	/**
	 * The session id of the deployment the current thread works for, put
	 * before each of its messages.
	 */
	public static final class Session {

		private static final ThreadLocal<String> current = new ThreadLocal<String>();

		private Session() {
		}

		public static void begin(String sessionId) {
			current.set(sessionId);
		}

		public static void clear() {
			current.remove();
		}

		static String prefix(String message) {
			String sessionId = current.get();
			return sessionId == null ? message : "[" + sessionId + "] " + message;
		}
	}

	/**
	 * The Deploy Controller's root location.
	 */
	public static Location getLocation() {
		return location;
	}

	public static Location getLocation(Class<?> c) {
		return Location.getLocation(c);
	}

	public static Category getCategory() {
		return category;
	}

	/**
	 * The category of the changes the Deploy Controller makes to the system.
	 */
	public static Category getCategoryExt() {
		return categoryExt;
	}

	/**
	 * In the offline phase no log manager runs: the category and the root
	 * location write to the file log/dc_&lt;name&gt;.log of the working
	 * directory. Called again, it keeps the log it has.
	 */
	public static synchronized void initOfflineLogging(String name) {
		if (offlineLog == null) {
			offlineLog = new FileLog("log/dc_" + name + ".log");
			category.addLog(offlineLog);
			categoryExt.addLog(offlineLog);
			location.addLog(offlineLog);
		}
	}

	public static boolean isDebugLoggable() {
		return location.beDebug();
	}

	/**
	 * The message with its arguments filled in, behind its id.
	 */
	public static String buildExceptionMessage(String messageId, String message, Object[] args) {
		String text = args == null ? message : MessageFormat.format(message, args);
		return messageId == null ? text : messageId + " " + text;
	}

	public static void logInfo(Location loc, String messageId, String message) {
		log(Severity.INFO, loc, messageId, message, null);
	}

	public static void logInfo(Location loc, String messageId, String message, Object[] args) {
		log(Severity.INFO, loc, messageId, message, args);
	}

	public static void logWarning(Location loc, String messageId, String message) {
		log(Severity.WARNING, loc, messageId, message, null);
	}

	public static void logWarning(Location loc, String messageId, String message, Object[] args) {
		log(Severity.WARNING, loc, messageId, message, args);
	}

	public static void logError(Location loc, String messageId, String message, Object[] args) {
		log(Severity.ERROR, loc, messageId, message, args);
	}

	/**
	 * Logs the throwable with its own message.
	 */
	public static void logErrorThrowable(Location loc, Throwable t) {
		logThrowable(Severity.ERROR, loc, null, t == null ? null : t.getMessage(), null, t);
	}

	public static void logErrorThrowable(Location loc, String messageId, String message, Throwable t) {
		logThrowable(Severity.ERROR, loc, messageId, message, null, t);
	}

	public static void logErrorThrowable(Location loc, String messageId, String message, Object[] args, Throwable t) {
		logThrowable(Severity.ERROR, loc, messageId, message, args, t);
	}

	public static void logDebugThrowable(Location loc, String messageId, String message, Throwable t) {
		logThrowable(Severity.DEBUG, loc, messageId, message, null, t);
	}

	public static void tracePath(Location loc, String message) {
		trace(Severity.PATH, loc, message, null);
	}

	public static void tracePath(Location loc, String message, Object[] args) {
		trace(Severity.PATH, loc, message, args);
	}

	public static void traceInfo(Location loc, String message) {
		trace(Severity.INFO, loc, message, null);
	}

	public static void traceDebug(Location loc, String message) {
		trace(Severity.DEBUG, loc, message, null);
	}

	public static void traceDebug(Location loc, String message, Object[] args) {
		trace(Severity.DEBUG, loc, message, args);
	}

	private static void log(int severity, Location loc, String messageId, String message, Object[] args) {
		String text = Session.prefix(format(message, args));
		SimpleLogger.log(severity, category, loc, messageId == null ? "" : messageId, text);
	}

	private static void logThrowable(int severity, Location loc, String messageId, String message, Object[] args,
			Throwable t) {
		String text = Session.prefix(format(message, args));
		SimpleLogger.log(severity, category, loc, messageId == null ? "" : messageId, text);
		SimpleLogger.traceThrowable(severity, loc, t, messageId == null ? "" : messageId, text);
	}

	private static void trace(int severity, Location loc, String message, Object[] args) {
		SimpleLogger.trace(severity, loc, Session.prefix(format(message, args)));
	}

	private static String format(String message, Object[] args) {
		if (message == null || args == null) {
			return message;
		}
		return MessageFormat.format(message, args);
	}
}
