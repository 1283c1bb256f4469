// Stand-in for the logging library's Location (outside code no registry serves): a trace
// controller named after the code it traces, dot-separated ("com.sap.engine.X"), each name's
// parent being the name without its last part and the root having the empty name.
package com.sap.tc.logging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Location extends LogController {

	private static final Map<String, Location> LOCATIONS = new ConcurrentHashMap<String, Location>();
	private static final Location ROOT = new Location("", null);

	private volatile String dcName;
	private volatile String csnComponent;

	private Location(String name, Location parent) {
		super(name, parent);
	}

	int defaultSeverity() {
		return Severity.ERROR;
	}

	/** Every location made so far, the root included. */
	static Collection<Location> all() {
		List<Location> all = new ArrayList<Location>(LOCATIONS.values());
		all.add(ROOT);
		return all;
	}

	public static Location getLocation(String name) {
		if (name == null) {
			return ROOT;
		}
		name = name.trim();
		if (name.length() == 0) {
			return ROOT;
		}
		Location location = LOCATIONS.get(name);
		if (location == null) {
			int dot = name.lastIndexOf('.');
			Location parent = (dot <= 0) ? ROOT : getLocation(name.substring(0, dot));
			location = new Location(name, parent);
			Location old = LOCATIONS.putIfAbsent(name, location);
			if (old != null) {
				location = old;
			}
		}
		return location;
	}

	public static Location getLocation(Class<?> c) {
		return getLocation(c.getName());
	}

	/** The location of the object's class. */
	public static Location getLocation(Object object) {
		return getLocation(object.getClass());
	}

	public static Location getLocation(Location parent, String name) {
		return getLocation(parent.getName().length() == 0 ? name : parent.getName() + '.' + name);
	}

	/** The location of a name, tagged with the development component and support component. */
	public static Location getLocation(String name, String dcName, String csnComponent) {
		Location location = getLocation(name);
		location.setDCName(dcName);
		location.setCSNComponent(csnComponent);
		return location;
	}

	public String getDCName() {
		return dcName;
	}

	public void setDCName(String dcName) {
		this.dcName = dcName;
	}

	public String getCSNComponent() {
		return csnComponent;
	}

	public void setCSNComponent(String csnComponent) {
		this.csnComponent = csnComponent;
	}

	/** Writes an error message to the category about the location. */
	public static LogRecord error(Category category, Location location, String msg) {
		return category.emit(Severity.ERROR, location, null, msg, null, null);
	}

	/** Writes a debug trace about the category. */
	public LogRecord debug(Category category, Object msg) {
		return emit(Severity.DEBUG, category, null, String.valueOf(msg), null, null);
	}

	/**
	 * Writes a trace about the category: the text of the code from this location's resource
	 * bundle, else the code, with the arguments put in.
	 */
	public LogRecord log(int severity, Category category, String msgCode, Object[] args) {
		return emit(severity, category, null, msgCode, null, null, pattern(msgCode, null), args, null);
	}

	// ---- method flow, written at PATH (entering, exiting) and WARNING (catching, throwing)

	public LogRecord entering() {
		return emit(Severity.PATH, null, null, "Entering method", null, null);
	}

	public LogRecord entering(String subloc) {
		return emit(Severity.PATH, null, subloc, "Entering method", null, null);
	}

	public LogRecord entering(String subloc, Object[] args) {
		return emit(Severity.PATH, null, subloc, "Entering method with " + argumentPattern(args), args, null);
	}

	/** An entering trace about the category. */
	public LogRecord entering(Category category, String subloc) {
		return emit(Severity.PATH, category, subloc, "Entering method", null, null);
	}

	public LogRecord exiting() {
		return emit(Severity.PATH, null, null, "Exiting method", null, null);
	}

	public LogRecord exiting(String subloc) {
		return emit(Severity.PATH, null, subloc, "Exiting method", null, null);
	}

	public LogRecord exiting(Object result) {
		return exiting(null, result);
	}

	public LogRecord exiting(String subloc, Object result) {
		return emit(Severity.PATH, null, subloc, "Exiting method with {0}", new Object[] {result}, null);
	}

	public LogRecord catching(Throwable t) {
		return catching((String) null, t);
	}

	public LogRecord catching(String subloc, Throwable t) {
		return emit(Severity.WARNING, null, subloc, "Caught {0}", new Object[] {t}, t);
	}

	/** A catching trace about the category. */
	public LogRecord catching(Category category, Throwable t) {
		return emit(Severity.WARNING, category, null, "Caught {0}", new Object[] {t}, t);
	}

	/** A throwing trace about the category. */
	public LogRecord throwing(Category category, Throwable t) {
		return throwing(category, null, t);
	}

	public LogRecord throwing(Throwable t) {
		return throwing((String) null, t);
	}

	public LogRecord throwing(String subloc, Throwable t) {
		return emit(Severity.WARNING, null, subloc, "Throwing {0}", new Object[] {t}, t);
	}

	/** A throwing trace about the category. */
	public LogRecord throwing(Category category, String subloc, Throwable t) {
		return emit(Severity.WARNING, category, subloc, "Throwing {0}", new Object[] {t}, t);
	}

	/** "({0}, {1}, ...)" for the given arguments. */
	private static String argumentPattern(Object[] args) {
		StringBuilder b = new StringBuilder("(");
		for (int i = 0; args != null && i < args.length; i++) {
			b.append(i == 0 ? "{" : ", {").append(i).append('}');
		}
		return b.append(')').toString();
	}
}
