// Stand-in for the logging library's SimpleLogger (outside code no registry serves): static
// shortcuts that write a trace to a location or a log message to a category, with a message
// code, optional development and support component names, and message arguments.
package com.sap.tc.logging;

public final class SimpleLogger {

	private SimpleLogger() {
	}

	public static boolean isWritable(int severity, LogController controller) {
		return controller.beLogged(severity);
	}

	public static LogRecord trace(int severity, Location location, String msg) {
		return location.emit(severity, null, null, null, null, null, msg, null, null);
	}

	public static LogRecord trace(int severity, Location location, String msg, Object... args) {
		return location.emit(severity, null, null, null, null, null, msg, args, null);
	}

	public static LogRecord trace(int severity, Location location, String msgCode, String msg) {
		return location.emit(severity, null, null, msgCode, null, null, msg, null, null);
	}

	public static LogRecord trace(int severity, Location location, String msgCode, String msg, Object... args) {
		return location.emit(severity, null, null, msgCode, null, null, msg, args, null);
	}

	public static LogRecord trace(int severity, Location location, String dcName, String csnComponent, String msgCode, String msg, Throwable t, Object... args) {
		return location.emit(severity, null, null, msgCode, dcName, csnComponent, msg, args, t);
	}

	public static LogRecord traceThrowable(int severity, Location location, String msg, Throwable t) {
		return location.emit(severity, null, null, null, null, null, msg, null, t);
	}

	public static LogRecord traceThrowable(int severity, Location location, String msgCode, String msg, Throwable t) {
		return location.emit(severity, null, null, msgCode, null, null, msg, null, t);
	}

	public static LogRecord traceThrowable(int severity, Location location, Throwable t, String msgCode, String msg) {
		return location.emit(severity, null, null, msgCode, null, null, msg, null, t);
	}

	public static LogRecord traceThrowable(int severity, Location location, Throwable t, String msgCode, String msg, Object... args) {
		return location.emit(severity, null, null, msgCode, null, null, msg, args, t);
	}

	public static LogRecord log(int severity, Category category, Location location, String msgCode, String msg) {
		return category.emit(severity, location, null, msgCode, null, null, msg, null, null);
	}

	public static LogRecord log(int severity, Category category, Location location, String msgCode, String msg, Object... args) {
		return category.emit(severity, location, null, msgCode, null, null, msg, args, null);
	}

	public static LogRecord log(int severity, Category category, Location location, String dcName, String csnComponent, String msgCode, String msg, Object[] args) {
		return category.emit(severity, location, null, msgCode, dcName, csnComponent, msg, args, null);
	}
}
