/*
 * Holds the monitor service's settings in one static Properties object, taken from the service
 * state at construction, and applies runtime updates to it. The constructor stores the properties
 * and logs each key and value at debug level. updateProperties hands each entry to
 * setServiceProperty, which sends known keys to a boolean, integer or string setter and logs any
 * other key as an error. Because serviceProperties is static, all instances share it, and each new
 * instance replaces it.
 */
package com.sap.engine.services.monitor;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.frame.state.ServiceState;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Properties;

public class MonitorRuntimeProperties extends RuntimeConfiguration {	

	public static final String CCMS_MAPPING = "CCMS_Mapping";
	public static final String CCMS_TRACE = "CCMS_Trace";
	public static final String CCMS_SYSTEM_MODE = "CCMS_System_Mode";
	public static final String SHELL_CMD_SEPARATOR = "shell.cmd.separator";

	public static final String HISTORY = "history";
	public static final String HISTORY_PERSISTANCE = "history_persistance";
	public static final String HISTORY_MINUTES = "history.minutes";
	public static final String HISTORY_FIVE_MINUTES = "history.fiveminutes";
	public static final String HISTORY_QUARTER = "history.quarters";
	public static final String HISTORY_HOURS = "history.hours";
	 
	/**
	 * Null until the first instance is constructed; every setter below writes into whatever object
	 * the latest constructor stored.
	 */
	public static Properties serviceProperties;

	private Location location=Location.getLocation(" com.sap.engine.services.monitor.MonitorRuntimeProperties");

	/**
	 *	Constructor.
	 */
	public MonitorRuntimeProperties(
		ServiceState serviceState
	) {
		serviceProperties = serviceState.getProperties();		
     	Enumeration<Object> propKeys = serviceProperties.keys();
		while (propKeys.hasMoreElements()){
			// The cast assumes every key is a String; any other key type throws
			// ClassCastException.
			String propName = (String)propKeys.nextElement();
			location.debugT("PROPERTY:"+propName+" VALUE:"+serviceProperties.getProperty(propName));
		}
	}

	//------------------------------------------------------------------

	public void updateProperties(Properties sp) throws ServiceException {
		// A key missing from the constant list is only logged, so the other entries in the same
		// batch are still applied.
		for (Enumeration<Object> e = sp.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			// Properties are applied one at a time; a value that cannot be stored is logged and
			// skipped.
			setServiceProperty(k, sp.getProperty(k));
		}
	}

	//------------------------------------------------------------------
	private void setServiceProperty(
		String k,
		String v) {

		// Key matching is exact and case-sensitive, so "ccms_mapping" reaches the error branch.
		if (k.equals(CCMS_MAPPING)) {
			setBooleanProperty(k, v);
		} else if (k.equals(CCMS_TRACE)) {
			setIntegerProperty(k, v);
		} else if (k.equals(CCMS_SYSTEM_MODE)) {
			setBooleanProperty(k, v);
		}else if (k.equals(SHELL_CMD_SEPARATOR)) {
			setStringProperty(k, v);
		} else if (k.equals(HISTORY)) {
			setBooleanProperty(k, v);
		}else if (k.equals(HISTORY_PERSISTANCE)) {
			setBooleanProperty(k, v);
		} else if (k.equals(HISTORY_MINUTES)) {
			setIntegerProperty(k, v);
		} else if (k.equals(HISTORY_FIVE_MINUTES)) {
			setIntegerProperty(k, v);
		} else if (k.equals(HISTORY_QUARTER)) {
			setIntegerProperty(k, v);
		} else if (k.equals(HISTORY_HOURS)) {
			setIntegerProperty(k, v);
		} else {
			location.errorT("There is no such a property:" + k + ", so it cannot be changed");
		}
	}

	//------------------------------------------------------------------

	private void setBooleanProperty(
		String k,
		String v) {

 		Boolean zn = new Boolean(v);
		boolean booleanValue = zn.booleanValue();
		// The raw text is stored, not the parsed value, so "yes" stays "yes" rather than becoming
		// "false". A null value makes setProperty throw NullPointerException.
		serviceProperties.setProperty(k, v);
	}

	//------------------------------------------------------------------

	private void setStringProperty(
		String k,
		String v) {
 		// The value is stored without any check.
 		serviceProperties.setProperty(k, v);
	}
	
	//------------------------------------------------------------------

	private void setIntegerProperty(
		String k,
		String v) {

 		// A value that is not a number, zero and negative values are logged and not stored.
 		int newValue;
 		try {
 			// A leading sign is accepted, so "-5" parses and is then rejected below. "5 " with a
 			// trailing space, and null, throw NumberFormatException.
 			newValue = new Integer(v).intValue();
 		} catch (NumberFormatException nfe) {
 			location.errorT("Property with name " + k + " and value " + v + " cannot be set, because it is not a number.");
 			return;
 		}
		if (newValue > 0) {
			// The original text is kept, so "15" is stored as the string "15".
			serviceProperties.setProperty(k, v);
		} else {
			location.errorT(
				"Property with name "
					+ k
					+ "and value "
					+ v
					+ "cannot be set, because it should be positive number.");
		}
	}

}
