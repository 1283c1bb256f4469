// Stand-in for the logging library's Category (outside code no registry serves): a log
// controller for a subject area, named by a slash-separated path ("/System/Server") under the
// root "/".
package com.sap.tc.logging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Category extends LogController {

	private static final Map<String, Category> CATEGORIES = new ConcurrentHashMap<String, Category>();
	private static final Category ROOT = new Category("/", null);

	public static final Category SYSTEM = getCategory("/System");
	public static final Category SYS_SERVER = getCategory("/System/Server");
	public static final Category SYS_SECURITY = getCategory("/System/Security");
	public static final Category SYS_NETWORK = getCategory("/System/Network");
	public static final Category SYS_DATABASE = getCategory("/System/Database");
	public static final Category SYS_CHANGES = getCategory("/System/Changes");
	public static final Category SYS_CONFIGURATION = getCategory("/System/Configuration");
	public static final Category SYS_USER_INTERFACE = getCategory("/System/UserInterface");
	public static final Category SYS_ENTERPRISE_SERVICES = getCategory("/System/EnterpriseServices");
	public static final Category APPLICATIONS = getCategory("/Applications");
	public static final Category APPLICATION = APPLICATIONS;

	private Category(String name, Category parent) {
		super(name, parent);
	}

	int defaultSeverity() {
		return Severity.INFO;
	}

	/** Every category made so far, the root included. */
	static Collection<Category> all() {
		List<Category> all = new ArrayList<Category>(CATEGORIES.values());
		all.add(ROOT);
		return all;
	}

	public static Category getRoot() {
		return ROOT;
	}

	/** The category of a path; a path without a leading '/' is taken from the root. */
	public static Category getCategory(String name) {
		if (name == null) {
			return ROOT;
		}
		name = name.trim();
		while (name.contains("//")) {
			name = name.replace("//", "/");
		}
		while (name.endsWith("/")) {
			name = name.substring(0, name.length() - 1);
		}
		if (name.length() == 0) {
			return ROOT;
		}
		if (!name.startsWith("/")) {
			name = "/" + name;
		}
		Category category = CATEGORIES.get(name);
		if (category == null) {
			int slash = name.lastIndexOf('/');
			Category parent = (slash <= 0) ? ROOT : getCategory(name.substring(0, slash));
			category = new Category(name, parent);
			Category old = CATEGORIES.putIfAbsent(name, category);
			if (old != null) {
				category = old;
			}
		}
		return category;
	}

	public static Category getCategory(Category parent, String name) {
		return getCategory(parent == ROOT ? "/" + name : parent.getName() + "/" + name);
	}

	// ---- messages with a message code or without the T suffix

	/**
	 * Writes a message about the location: the text of the code from this category's resource
	 * bundle, else the default text, with the arguments put in.
	 */
	public LogRecord info(Location location, String msgCode, Object[] args, String msg) {
		return emit(Severity.INFO, location, null, msgCode, null, null, pattern(msgCode, msg), args, null);
	}

	/** As info, at the given severity; the code may be any object and is used by its text. */
	public LogRecord log(int severity, Location location, Object msgCode, Object[] args, String msg) {
		String code = (msgCode == null) ? null : msgCode.toString();
		return emit(severity, location, null, code, null, null, pattern(code, msg), args, null);
	}

	public LogRecord log(int severity, Location location, Object msgCode, String msg) {
		return log(severity, location, msgCode, null, msg);
	}

	public LogRecord log(int severity, Location location, String msg) {
		return emit(severity, location, null, msg, null, null);
	}

	public LogRecord error(Location location, String subloc, String msg, Object[] args) {
		return emit(Severity.ERROR, location, subloc, msg, args, null);
	}

	public LogRecord warning(Location location, String subloc, String msg, Object[] args) {
		return emit(Severity.WARNING, location, subloc, msg, args, null);
	}

	/** Writes the throwable with its stack trace about the location, in the given method. */
	public LogRecord error(Location location, String subloc, Throwable t) {
		return emit(Severity.ERROR, location, subloc, null, null, t);
	}

	/** Writes the message with the throwable about the location, in the given method. */
	public LogRecord logThrowable(int severity, Location location, String msg, String subloc, Throwable t) {
		return emit(severity, location, subloc, msg, null, t);
	}
}
