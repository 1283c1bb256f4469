/*
 * Localized exception that keeps the log category, severity, location and reporting method next to
 * a message built from a message ID and arguments through the monitor resource accessor.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class MonitorException extends BaseException {
	
	/**
	 * Message number that is joined to messageDomain with an underscore to form a key, as
	 * activateTimerTrigger does.
	 */
	public static final int MALFORMED_OBJECT_NAME = 0;

	/**
	 * name of the package
	 */
	public static final String messageDomain = getPackageName(MonitorException.class);

	/**
	 * log category
	 */
	private Category cat = null;
	
	/**
	 * severity
	 */
	private int severity;
	
	/**
	 * log location
	 */
	private Location loc = null;
	
	/**
	 * method
	 */
	private String method;

 	private static final String getPackageName(Class c) {
 		// Returns everything before the last dot of the class name, here
 		// com.sap.engine.services.monitor.mbeans; a class in the default package has no dot and
 		// gives null.
 		String name = c.getName();
 		int dotIndex = name.lastIndexOf('.');
 		if (dotIndex != -1) {
 			return name.substring(0, dotIndex);
 		}
 		return null;
 	}

	/**
	 * constructor
	 */
	public MonitorException(Category cat, int severity, Location loc, String method, 
			String messageID, Object [] args, Throwable cause) {
		// The values passed to the base class are also kept in fields so the getters below can
		// return them directly.
		super(cat, severity, loc, new LocalizableTextFormatter(MonitorResourceAccessor.getResourceAccessor(), messageID, args), cause);
		this.cat = cat;
		this.severity = severity;
		this.loc = loc;
		this.method = method;
		
	}

	/**
	 * method getCategory
	 * 
	 * @return Category
	 */
	public Category getCategory() {
		return cat;
	}

	/**
	 * method getLocation
	 * 
	 * @return Location
	 */
	public Location getLocation() {
		return loc;
	}

	/**
	 * method getSeverity
	 * 
	 * @return int
	 */
	public int getSeverity() {
		return severity;
	}

	/**
	 * method getMethod
	 * 
	 * @return String
	 */
	public String getMethod() {
		return method;
	}

}
