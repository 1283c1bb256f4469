/*
 * A predicate over measurable statuses built from a minimum size plus class-name and
 * allocation-trace patterns, each using one of four matching types; a disabled filter accepts
 * everything. Setters fire an event only when a value really changes: SETTINGS_CHANGED for
 * criteria and ENABLING_CHANGED for the enabled flag. The listener list is transient and built
 * lazily, so a deserialized copy starts with no listeners.
 */
package com.sap.engine.services.leakdetector.gui.model;

import com.sap.engine.services.leakdetector.gui.util.RegExpManager;

import java.io.Serializable;

import javax.swing.event.EventListenerList;

public final class LDFilter implements Serializable {
	/** Substring match (regardless the position). */
	public static final int MATCHING_TYPE_SUBSTRING	= 0;
	/** Prefix match. */
	public static final int MATCHING_TYPE_PREFIX		= 1;
	/** Exact match. */
	public static final int MATCHING_TYPE_EQUALS		= 2;
	/** Java regular expressions match. */
	public static final int MATCHING_TYPE_REG_EXP	= 3;

	transient private EventListenerList listenerList;

	/** Filter shall be enabled initially. */
	private boolean			isEnabled = true;

	/** Empty pattern matches any String. */
	private String			classNamePattern = "";
	/** Default matching type is regulated here. */
	private int				classNameMatchingType = MATCHING_TYPE_SUBSTRING;

	/** Empty pattern matches any String. */
	private String			allocationTracePattern = "";
	/** Default matching type is regulated here. */
	private int				allocationTraceMatchingType = MATCHING_TYPE_SUBSTRING;
	
	/** Default minimum size. */
	private int				minimumSize = 0;

	// Static helper methods
	
	private static boolean isStringMatching(LazyString lazyString, int matchingType, String pattern) {
		// An empty pattern returns before the matching type is checked, so an unknown type only
		// throws once a pattern is set. A null string with a non-empty pattern fails.
		if(pattern == null || pattern.length() == 0)	return true;	// always matches if the pattern is missing
		if(lazyString == null)	return false;
		String s = lazyString.getString();
		
		switch(matchingType) {
			case MATCHING_TYPE_SUBSTRING:	// substring match
				// For example, the pattern "Map" matches "java.util.HashMap" here but fails the
				// prefix and exact modes.
				return s.indexOf(pattern) != - 1;
			case MATCHING_TYPE_PREFIX:	// prefix match
				return s.startsWith(pattern);
			case MATCHING_TYPE_EQUALS:	// exact match
				return s.equals(pattern);
			case MATCHING_TYPE_REG_EXP:	// regular expression match
				return RegExpManager.matches(pattern, s);
			default:
				// Setters store any int, so an invalid matching type surfaces only here, when
				// accept runs with a non-empty pattern.
				throw new RuntimeException("Unknown matching type, " + matchingType);
		}

	}
	
	public boolean accept(LDMeasureableStatus status) {
		if(!isEnabled)	return true;
		// The size is checked first and && short-circuits, so with minimumSize 1024 a status of
		// size 512 is rejected before any string is fetched.
		return
			status.getSize() >= minimumSize
			&& isStringMatching(status.getClassName(), classNameMatchingType, classNamePattern)
			&& isStringMatching(status.getAllocationTrace(), allocationTraceMatchingType, allocationTracePattern);
	}
	
	// Event methods

	private EventListenerList getListenerList() {
		// Rebuilt on demand because the transient field is null after deserialization.
		if(listenerList == null) listenerList = new EventListenerList();
		return listenerList;
	}

	public void addFilterListener(LDFilterListener listener) {
		getListenerList().add(ldFilterListenerClass == null ? (ldFilterListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.LDFilterListener")) : ldFilterListenerClass, listener);
	}
	
	public void removeFilterListener(LDFilterListener listener) {
		getListenerList().remove(ldFilterListenerClass == null ? (ldFilterListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.LDFilterListener")) : ldFilterListenerClass, listener);
	}

	private void fireFilterChanged(int how) {
		Object[] listeners = getListenerList().getListenerList();
		for(int i = listeners.length - 2; i >= 0; i -= 2) {
			if(listeners[i] == (ldFilterListenerClass == null ? (ldFilterListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.LDFilterListener")) : ldFilterListenerClass)) {
				((LDFilterListener)listeners[i + 1]).filterChanged(this, how);
			}
		}
	}

	// Parameters access
	
	public String getClassNamePattern() {
		return classNamePattern;
	}

	public void setClassNamePattern(String classNamePattern) {
		// null is turned into "", so setting null on an empty pattern fires no event.
		classNamePattern = nonNull(classNamePattern);
		if(!this.classNamePattern.equals(classNamePattern)) {
			this.classNamePattern = classNamePattern;
			fireFilterChanged(LDFilterListener.SETTINGS_CHANGED);
		}
	}
	
	public int getClassNameMatchingType() {
		return classNameMatchingType;
	}
	
	public void setClassNameMatchingType(int classNameMatchingType) {
		if(this.classNameMatchingType != classNameMatchingType) {
			this.classNameMatchingType = classNameMatchingType;
			fireFilterChanged(LDFilterListener.SETTINGS_CHANGED);
		}
	}

	public String getAllocationTracePattern() {
		return allocationTracePattern;
	}

	public void setAllocationTracePattern(String allocationTracePattern) {
		allocationTracePattern = nonNull(allocationTracePattern);
		if(!nonNull(this.allocationTracePattern).equals(allocationTracePattern)) {
			this.allocationTracePattern = allocationTracePattern;
			fireFilterChanged(LDFilterListener.SETTINGS_CHANGED);
		}
	}
	
	public int getAllocationTraceMatchingType() {
		return allocationTraceMatchingType;
	}
	
	public void setAllocationTraceMatchingType(int allocationTraceMatchingType) {
		if(this.allocationTraceMatchingType != allocationTraceMatchingType) {
			this.allocationTraceMatchingType = allocationTraceMatchingType;
			fireFilterChanged(LDFilterListener.SETTINGS_CHANGED);
		}
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}
	
	public void setEnabled(boolean enabled) {
		if(this.isEnabled != enabled) {
			this.isEnabled = enabled;
			fireFilterChanged(LDFilterListener.ENABLING_CHANGED);
		}
	}
	
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
	
	public void setMinimumSize(int size) {
		// Negative sizes are clamped, so -5 becomes 0 and fires nothing if the minimum is already
		// 0.
		if(size < 0) size = 0;
		if(size == minimumSize) return;
		minimumSize = size;
		fireFilterChanged(LDFilterListener.SETTINGS_CHANGED);
	}

	public int getMinimumSize() {
		return minimumSize;
	}

	/** Loads the listener class by name; used as the listener type key. */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	/**
	 * The cached class key is shared by every filter instance.
	 */
	static Class ldFilterListenerClass;
}
