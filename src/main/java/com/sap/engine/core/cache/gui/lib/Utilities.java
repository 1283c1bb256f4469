package com.sap.engine.core.cache.gui.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Static helpers for debug output, map dumps and properties files.
 */
public final class Utilities {
	
	private static final String IS_DEBUG_MODE_PROPERTY_NAME = "i.am.buggy";
	
	/**
	 * Read once when the class loads, so setting the property later has no effect.
	 */
	private static final boolean IS_DEBUG_MODE = System.getProperty(IS_DEBUG_MODE_PROPERTY_NAME) != null;
	
	/**
	 * Provides simple debug mode services. You can switch on and off the debug mode,
	 * when you wish to, for example, always print a stack trace in case of some exceptions or not.
	 * Notice, that you need to set the property named 'i.am.buggy', in order to switch the debug
	 * mode on. In case the property is not present at all, debug mode is off.
	 */ 
	public static final void processDebugMode(Exception e) {
		if (IS_DEBUG_MODE) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keys must be Strings or the cast throws ClassCastException. Each entry becomes a "  key:"
	 * line and a "value:" line.
	 */
	public static final String mapToString(Map map) {
		StringBuffer result = new StringBuffer();
		for(Iterator i=map.keySet().iterator(); i.hasNext();) {
			String key = (String)i.next();
			result.append("  key: " + key + "\n");
			result.append("value: " + map.get(key) + "\n");
		}
		return result.toString();
	}
	
	/**
	 * Loads and returns a properties object read from the given file.
	 * If an error occures, an exception is thrown, otherwise the method returns a non-null properties
	 * object.
	 */
	public static final Properties loadProperties(File propertiesFile) throws Exception {
		Properties properties = null;
		try {
			properties = new Properties();
			FileInputStream fis = new FileInputStream(propertiesFile);
			try {
				properties.load(fis);
			} finally {
				fis.close();
			}
		} catch(Exception e) {
			// Only the file name and cause message survive, not the original exception. The stream
			// is closed even when load fails.
			throw new Exception("Error occurred while reading properties file " + propertiesFile.getName() + ".\n" + e.getMessage());
		}
		return properties;
	}
	
	/**
	 * Saves the given properties onto the given file (and creates the file if necessary).
	 * If an error occures, an exception is thrown.
	 * Header will be used as header in the property file.
	 */
	public static final void saveProperties(Properties properties, String header, File propertiesFile) throws Exception {
		// A null properties object writes nothing and creates no file.
		if (properties != null) {
			try {
				FileOutputStream fos = new FileOutputStream(propertiesFile);
				try {
					properties.store(fos, header);
				} finally {
					fos.close();
				}
			} catch(Exception e) {
				throw new Exception("Error occurred while writing properties file " + propertiesFile.getName() + ".\n" + e.getMessage());
			}
		}
	}
	
	/**
	 * A null properties object or key gives the default, as does a missing key.
	 */
	public static final String getPropertyString(Properties properties, String key, String defaultValue) {
		String result = null;
		try {
			result = properties.getProperty(key);
		} catch(NullPointerException npe) {
			result = defaultValue;
		}
		if (result == null) {
			result = defaultValue;
		}
		return result;
	}
	
	/**
	 * Any failure, such as a missing key, null properties or non-numeric text, returns the
	 * default; "12" gives 12, "x" gives the default.
	 */
	public static final Integer getPropertyInteger(Properties properties, String key, Integer defaultValue) {
		Integer result;
		try {
			result = Integer.valueOf(properties.getProperty(key));
		} catch(Exception e) {
			result = defaultValue;
		}
		return result;
	}
	
	/**
	 * Primitive version of getPropertyInteger with the same fallback rules.
	 */
	public static final int getPropertyInt(Properties properties, String key, int defaultValue) {
		int result;
		try {
			result = Integer.parseInt(properties.getProperty(key));
		} catch(Exception e) {
			result = defaultValue;
		}
		return result;
	}
	
}
