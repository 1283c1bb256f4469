// Stand-in for the logging library's LogController (outside code no registry serves): the common
// base of Location and Category. A controller has a dot- or slash-separated name, a parent, an
// effective severity inherited from the parent unless set, the logs attached to it and its
// filters; it turns the calls below into records and hands them to its logs.
package com.sap.tc.logging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sap.tc.logging.interfaces.ISATChecker;

public abstract class LogController {

	private final String name;
	private final LogController parent;

	private volatile int minimumSeverity = -1;
	private volatile int maximumSeverity = -1;
	private volatile boolean copyToSubtree;
	private final Map<LogController, int[]> relativeSeverities = new ConcurrentHashMap<LogController, int[]>();

	/** Logs inherited by the whole subtree. */
	private final List<Log> logs = new CopyOnWriteArrayList<Log>();
	/** Logs for this controller's own records only. */
	private final List<Log> localLogs = new CopyOnWriteArrayList<Log>();
	/** Logs for this controller's own records only; while there are any, no other log is used. */
	private final List<Log> privateLogs = new CopyOnWriteArrayList<Log>();
	private final List<Filter> filters = new CopyOnWriteArrayList<Filter>();

	private volatile String resourceBundleName;

	private static volatile ISATChecker activityChecker;

	LogController(String name, LogController parent) {
		this.name = name;
		this.parent = parent;
	}

	/** The severity of the root when nothing is set. */
	abstract int defaultSeverity();

	public String getName() {
		return name;
	}

	LogController getParent() {
		return parent;
	}

	// ---- severity

	public int getEffectiveSeverity() {
		for (LogController c = parent; c != null; c = c.parent) {
			if (c.copyToSubtree && c.minimumSeverity >= 0) {
				return c.getEffectiveSeverity();
			}
		}
		int severity = (parent == null) ? defaultSeverity() : parent.getEffectiveSeverity();
		return clamp(severity, minimumSeverity, maximumSeverity);
	}

	/** The effective severity for records that concern another controller. */
	int getEffectiveSeverity(LogController relative) {
		int severity = getEffectiveSeverity();
		for (LogController r = relative; r != null; r = r.parent) {
			int[] bounds = relativeSeverities.get(r);
			if (bounds != null) {
				return clamp(severity, bounds[0], bounds[1]);
			}
		}
		return severity;
	}

	private static int clamp(int severity, int min, int max) {
		if (min >= 0 && severity < min) {
			severity = min;
		}
		if (max >= 0 && severity > max) {
			severity = max;
		}
		return severity;
	}

	public void setEffectiveSeverity(int severity) {
		minimumSeverity = severity;
		maximumSeverity = severity;
	}

	/**
	 * Sets the severity as a configuration does; copyToSubtree also forces it on all descendants,
	 * origin tells where the value comes from and is kept.
	 */
	public void setEffectiveSeverity(int severity, boolean copyToSubtree, int origin) {
		setEffectiveSeverity(severity);
		this.copyToSubtree = copyToSubtree;
	}

	public void setEffectiveSeverity(LogController relative, int severity) {
		relativeSeverities.put(relative, new int[] {severity, severity});
	}

	/** The effective severity is at least this; a maximum below it is raised to it. */
	public void setMinimumSeverity(int severity) {
		minimumSeverity = severity;
		if (maximumSeverity >= 0 && maximumSeverity < severity) {
			maximumSeverity = severity;
		}
	}

	/** The effective severity is at most this; a minimum above it is lowered to it. */
	public void setMaximumSeverity(int severity) {
		maximumSeverity = severity;
		if (minimumSeverity > severity) {
			minimumSeverity = severity;
		}
	}

	public void setMinimumSeverity(LogController relative, int severity) {
		int[] bounds = relativeSeverities.computeIfAbsent(relative, r -> new int[] {-1, -1});
		bounds[0] = severity;
	}

	public void setMaximumSeverity(LogController relative, int severity) {
		int[] bounds = relativeSeverities.computeIfAbsent(relative, r -> new int[] {-1, -1});
		bounds[1] = severity;
	}

	/** When set, this controller's severity holds for its whole subtree. */
	public void setCopyToSubtree(boolean copyToSubtree) {
		this.copyToSubtree = copyToSubtree;
	}

	/**
	 * Installs a checker that lets records of the controllers it names through whatever their
	 * severity; null removes it.
	 */
	public static void setActivityTracking(ISATChecker checker) {
		activityChecker = checker;
	}

	public boolean beLogged(int severity) {
		return beLogged(severity, null);
	}

	public boolean beLogged(int severity, LogController relative) {
		if (severity >= Severity.NONE) {
			return false;
		}
		if (severity >= getEffectiveSeverity(relative)) {
			return true;
		}
		ISATChecker checker = activityChecker;
		return checker != null && checker.isActivity(name, severity);
	}

	public boolean beDebug() {
		return beLogged(Severity.DEBUG);
	}

	public boolean bePath() {
		return beLogged(Severity.PATH);
	}

	public boolean beInfo() {
		return beLogged(Severity.INFO);
	}

	public boolean beWarning() {
		return beLogged(Severity.WARNING);
	}

	public boolean beError() {
		return beLogged(Severity.ERROR);
	}

	public boolean beFatal() {
		return beLogged(Severity.FATAL);
	}

	// ---- logs and filters

	public void addLog(Log log) {
		addOnce(logs, log);
	}

	public void addLocalLog(Log log) {
		addOnce(localLogs, log);
	}

	public void addPrivateLog(Log log) {
		addOnce(privateLogs, log);
	}

	private static <T> void addOnce(List<T> list, T item) {
		if (item != null && !list.contains(item)) {
			list.add(item);
		}
	}

	public void removeLog(Log log) {
		logs.remove(log);
		localLogs.remove(log);
		privateLogs.remove(log);
	}

	public void removeLogs() {
		logs.clear();
		localLogs.clear();
		privateLogs.clear();
	}

	/** The logs attached to this controller itself. */
	public Collection<Log> getLogs() {
		List<Log> all = new ArrayList<Log>(privateLogs);
		for (Log log : localLogs) {
			addOnce(all, log);
		}
		for (Log log : logs) {
			addOnce(all, log);
		}
		return all;
	}

	/** All logs this controller's records go to, those inherited from its parents included. */
	public Collection<Log> getAllLogs() {
		return new ArrayList<Log>(destinations());
	}

	public void addFilter(Filter filter) {
		addOnce(filters, filter);
	}

	public void setResourceBundleName(String resourceBundleName) {
		this.resourceBundleName = resourceBundleName;
	}

	public String getResourceBundleName() {
		return resourceBundleName;
	}

	/**
	 * The text of a message code from the resource bundle set on this controller; else the
	 * default text, or the code itself when there is none.
	 */
	String pattern(String msgCode, String defaultText) {
		String bundleName = resourceBundleName;
		if (bundleName != null && msgCode != null) {
			try {
				return ResourceBundle.getBundle(bundleName).getString(msgCode);
			} catch (MissingResourceException e) {
				// not in the bundle: the default text is used
			}
		}
		return (defaultText != null) ? defaultText : msgCode;
	}

	// ---- records

	/**
	 * Makes a record and writes it to the logs, unless its severity is below the effective one
	 * or a filter refuses it. Returns the record, or null when it was dropped.
	 */
	LogRecord emit(int severity, LogController related, String subloc, String msg, Object[] args, Throwable t) {
		return emit(severity, related, subloc, null, null, null, msg, args, t);
	}

	/**
	 * As above, with the message code and the development and support component of the record
	 * (null: those of the location).
	 */
	LogRecord emit(int severity, LogController related, String subloc, String msgCode, String dcName, String csnComponent, String msg, Object[] args, Throwable t) {
		if (!beLogged(severity, related)) {
			return null;
		}
		LogRecord record = new LogRecord(this, related, severity, subloc, msgCode, dcName, csnComponent, msg, args, t);
		for (Filter filter : filters) {
			if (!filter.beLogged(record)) {
				return null;
			}
		}
		for (Log log : destinations()) {
			log.write(record);
		}
		LoggingManager.getLoggingManager().notifyListeners(record);
		return record;
	}

	/** This controller's private logs if it has any; else its local logs and all inherited ones. */
	private List<Log> destinations() {
		if (!privateLogs.isEmpty()) {
			return privateLogs;
		}
		List<Log> result = new ArrayList<Log>(localLogs);
		for (LogController c = this; c != null; c = c.parent) {
			for (Log log : c.logs) {
				addOnce(result, log);
			}
		}
		return result;
	}

	// ---- messages: fatalT ... debugT write at their severity, logT at the one given;
	// traceThrowableT and logThrowableT add a throwable's stack trace. related is the controller
	// the record concerns (a category for a location, a location for a category), subloc the
	// method, args the arguments of the message pattern.

	public LogRecord fatalT(String msg) {
		return emit(Severity.FATAL, null, null, msg, null, null);
	}

	public LogRecord fatalT(String subloc, String msg) {
		return emit(Severity.FATAL, null, subloc, msg, null, null);
	}

	public LogRecord fatalT(String subloc, String msg, Object[] args) {
		return emit(Severity.FATAL, null, subloc, msg, args, null);
	}

	public LogRecord fatalT(LogController related, String msg) {
		return emit(Severity.FATAL, related, null, msg, null, null);
	}

	public LogRecord fatalT(LogController related, String msg, Object[] args) {
		return emit(Severity.FATAL, related, null, msg, args, null);
	}

	public LogRecord fatalT(LogController related, String subloc, String msg, Object[] args) {
		return emit(Severity.FATAL, related, subloc, msg, args, null);
	}

	public LogRecord errorT(String msg) {
		return emit(Severity.ERROR, null, null, msg, null, null);
	}

	public LogRecord errorT(String msg, Object[] args) {
		return emit(Severity.ERROR, null, null, msg, args, null);
	}

	public LogRecord errorT(String subloc, String msg) {
		return emit(Severity.ERROR, null, subloc, msg, null, null);
	}

	public LogRecord errorT(String subloc, String msg, Object[] args) {
		return emit(Severity.ERROR, null, subloc, msg, args, null);
	}

	public LogRecord errorT(LogController related, String msg) {
		return emit(Severity.ERROR, related, null, msg, null, null);
	}

	public LogRecord errorT(LogController related, String msg, Object[] args) {
		return emit(Severity.ERROR, related, null, msg, args, null);
	}

	public LogRecord errorT(LogController related, String subloc, String msg) {
		return emit(Severity.ERROR, related, subloc, msg, null, null);
	}

	public LogRecord errorT(LogController related, String subloc, String msg, Object[] args) {
		return emit(Severity.ERROR, related, subloc, msg, args, null);
	}

	public LogRecord warningT(String msg) {
		return emit(Severity.WARNING, null, null, msg, null, null);
	}

	public LogRecord warningT(String msg, Object[] args) {
		return emit(Severity.WARNING, null, null, msg, args, null);
	}

	public LogRecord warningT(String subloc, String msg) {
		return emit(Severity.WARNING, null, subloc, msg, null, null);
	}

	public LogRecord warningT(String subloc, String msg, Object[] args) {
		return emit(Severity.WARNING, null, subloc, msg, args, null);
	}

	public LogRecord warningT(LogController related, String msg) {
		return emit(Severity.WARNING, related, null, msg, null, null);
	}

	public LogRecord warningT(LogController related, String msg, Object[] args) {
		return emit(Severity.WARNING, related, null, msg, args, null);
	}

	public LogRecord warningT(LogController related, String subloc, String msg) {
		return emit(Severity.WARNING, related, subloc, msg, null, null);
	}

	public LogRecord warningT(LogController related, String subloc, String msg, Object[] args) {
		return emit(Severity.WARNING, related, subloc, msg, args, null);
	}

	public LogRecord infoT(String msg) {
		return emit(Severity.INFO, null, null, msg, null, null);
	}

	public LogRecord infoT(String msg, Object[] args) {
		return emit(Severity.INFO, null, null, msg, args, null);
	}

	public LogRecord infoT(String subloc, String msg) {
		return emit(Severity.INFO, null, subloc, msg, null, null);
	}

	public LogRecord infoT(String subloc, String msg, Object[] args) {
		return emit(Severity.INFO, null, subloc, msg, args, null);
	}

	public LogRecord infoT(LogController related, String msg) {
		return emit(Severity.INFO, related, null, msg, null, null);
	}

	public LogRecord infoT(LogController related, String msg, Object[] args) {
		return emit(Severity.INFO, related, null, msg, args, null);
	}

	public LogRecord infoT(LogController related, String subloc, String msg) {
		return emit(Severity.INFO, related, subloc, msg, null, null);
	}

	public LogRecord infoT(LogController related, String subloc, String msg, Object[] args) {
		return emit(Severity.INFO, related, subloc, msg, args, null);
	}

	public LogRecord pathT(String msg) {
		return emit(Severity.PATH, null, null, msg, null, null);
	}

	public LogRecord pathT(String msg, Object[] args) {
		return emit(Severity.PATH, null, null, msg, args, null);
	}

	public LogRecord pathT(String subloc, String msg) {
		return emit(Severity.PATH, null, subloc, msg, null, null);
	}

	public LogRecord pathT(String subloc, String msg, Object[] args) {
		return emit(Severity.PATH, null, subloc, msg, args, null);
	}

	public LogRecord pathT(LogController related, String subloc, String msg, Object[] args) {
		return emit(Severity.PATH, related, subloc, msg, args, null);
	}

	public LogRecord debugT(String msg) {
		return emit(Severity.DEBUG, null, null, msg, null, null);
	}

	public LogRecord debugT(String msg, Object[] args) {
		return emit(Severity.DEBUG, null, null, msg, args, null);
	}

	public LogRecord debugT(String subloc, String msg) {
		return emit(Severity.DEBUG, null, subloc, msg, null, null);
	}

	public LogRecord debugT(String subloc, String msg, Object[] args) {
		return emit(Severity.DEBUG, null, subloc, msg, args, null);
	}

	public LogRecord debugT(LogController related, String msg) {
		return emit(Severity.DEBUG, related, null, msg, null, null);
	}

	public LogRecord debugT(LogController related, String msg, Object[] args) {
		return emit(Severity.DEBUG, related, null, msg, args, null);
	}

	public LogRecord debugT(LogController related, String subloc, String msg) {
		return emit(Severity.DEBUG, related, subloc, msg, null, null);
	}

	public LogRecord debugT(LogController related, String subloc, String msg, Object[] args) {
		return emit(Severity.DEBUG, related, subloc, msg, args, null);
	}

	public LogRecord logT(int severity, String msg) {
		return emit(severity, null, null, msg, null, null);
	}

	public LogRecord logT(int severity, String msg, Object[] args) {
		return emit(severity, null, null, msg, args, null);
	}

	public LogRecord logT(int severity, String subloc, String msg) {
		return emit(severity, null, subloc, msg, null, null);
	}

	public LogRecord logT(int severity, String subloc, String msg, Object[] args) {
		return emit(severity, null, subloc, msg, args, null);
	}

	public LogRecord logT(int severity, LogController related, String msg) {
		return emit(severity, related, null, msg, null, null);
	}

	public LogRecord logT(int severity, LogController related, String msg, Object[] args) {
		return emit(severity, related, null, msg, args, null);
	}

	public LogRecord logT(int severity, LogController related, String subloc, String msg) {
		return emit(severity, related, subloc, msg, null, null);
	}

	public LogRecord logT(int severity, LogController related, String subloc, String msg, Object[] args) {
		return emit(severity, related, subloc, msg, args, null);
	}

	public LogRecord traceThrowableT(int severity, String msg, Throwable t) {
		return emit(severity, null, null, msg, null, t);
	}

	public LogRecord traceThrowableT(int severity, String msg, Object[] args, Throwable t) {
		return emit(severity, null, null, msg, args, t);
	}

	public LogRecord traceThrowableT(int severity, String subloc, String msg, Throwable t) {
		return emit(severity, null, subloc, msg, null, t);
	}

	public LogRecord traceThrowableT(int severity, String subloc, String msg, Object[] args, Throwable t) {
		return emit(severity, null, subloc, msg, args, t);
	}

	public LogRecord traceThrowableT(int severity, LogController related, String msg, Throwable t) {
		return emit(severity, related, null, msg, null, t);
	}

	public LogRecord logThrowableT(int severity, String subloc, String msg, Throwable t) {
		return emit(severity, null, subloc, msg, null, t);
	}

	public LogRecord logThrowableT(int severity, LogController related, String msg, Throwable t) {
		return emit(severity, related, null, msg, null, t);
	}

	public LogRecord logThrowableT(int severity, LogController related, String msg, Object[] args, Throwable t) {
		return emit(severity, related, null, msg, args, t);
	}

	public LogRecord logThrowableT(int severity, LogController related, String subloc, String msg, Throwable t) {
		return emit(severity, related, subloc, msg, null, t);
	}

	public LogRecord logThrowableT(int severity, LogController related, String subloc, String msg, Object[] args, Throwable t) {
		return emit(severity, related, subloc, msg, args, t);
	}

}
