package com.sap.sup.admin.util.log;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Logging of the administration console's applications. The methods ending in T write traces to
 * the location of the calling class (the source object's class, or the class itself when a class
 * is given); the others write messages to an application category such as
 * "AdminConsole/Scheduler", under /Applications, naming the calling class's location.
 * A source given as a string is a sub-location of the console's own location.
 */
public final class Log {

	private static final Location CONSOLE = Location.getLocation("com.sap.sup.admin");

	private Log() {
	}

	private static Location location(Object source) {
		if (source instanceof Class) {
			return Location.getLocation((Class) source);
		}
		if (source == null || source instanceof String) {
			return CONSOLE;
		}
		return Location.getLocation(source.getClass());
	}

	private static String subloc(Object source) {
		return source instanceof String ? (String) source : "";
	}

	private static Category category(String name) {
		return Category.getCategory(Category.APPLICATIONS, name);
	}

	private static void log(int severity, Object source, String category, String msg, Throwable t) {
		if (t == null) {
			category(category).log(severity, location(source), msg);
		} else {
			category(category).logThrowable(severity, location(source), msg, subloc(source), t);
		}
	}

	private static void trace(int severity, Object source, String msg, Throwable t) {
		Location location = location(source);
		if (t != null) {
			location.logThrowableT(severity, subloc(source), msg, t);
		} else if (severity >= Severity.FATAL) {
			location.fatalT(subloc(source), msg);
		} else if (severity >= Severity.ERROR) {
			location.errorT(subloc(source), msg);
		} else if (severity >= Severity.WARNING) {
			location.warningT(subloc(source), msg);
		} else {
			location.infoT(subloc(source), msg);
		}
	}

	/** Whether errors of the category are logged. */
	public static boolean beError(String category) {
		return category(category).beError();
	}

	/** Whether informational messages of the category are logged. */
	public static boolean beInfo(String category) {
		return category(category).beInfo();
	}

	/** Whether error traces of the source's location are written. */
	public static boolean beErrorT(Object source) {
		return location(source).beError();
	}

	/** Whether informational traces of the source's location are written. */
	public static boolean beInfoT(Object source) {
		return location(source).beInfo();
	}

	public static void error(Object source, String category, String msg) {
		log(Severity.ERROR, source, category, msg, null);
	}

	public static void error(Object source, String category, String msg, Throwable t) {
		log(Severity.ERROR, source, category, msg, t);
	}

	public static void warning(Object source, String category, String msg) {
		log(Severity.WARNING, source, category, msg, null);
	}

	public static void warning(Object source, String category, String msg, Throwable t) {
		log(Severity.WARNING, source, category, msg, t);
	}

	public static void info(Object source, String category, String msg) {
		log(Severity.INFO, source, category, msg, null);
	}

	public static void fatalT(Object source, String msg, Throwable t) {
		trace(Severity.FATAL, source, msg, t);
	}

	public static void errorT(Object source, String msg) {
		trace(Severity.ERROR, source, msg, null);
	}

	public static void errorT(Object source, String msg, Throwable t) {
		trace(Severity.ERROR, source, msg, t);
	}

	public static void warningT(Object source, String msg) {
		trace(Severity.WARNING, source, msg, null);
	}

	public static void infoT(Object source, String msg) {
		trace(Severity.INFO, source, msg, null);
	}
}
