/*
 * Loads bootstrap.properties from the bootstrap subfolder of the cluster directory and turns it
 * into the settings main uses: the element resynch mode, a logging property set built from
 * defaults plus logging.* overrides, a debug flag and checked watchdog timing. The constructor
 * reads and then parses once. It keeps the raw Properties, and getRawProperties returns that same
 * object, so changes made through it are visible here. locationSeverity is static and set during
 * parsing, so it is shared by all instances and read by Bootstrap.halt.
 * getCurrentElementResynchMode rereads the file without touching any instance.
 */
package com.sap.engine.bootstrap;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.io.FileUtils;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Class for handling properties accessible to bootstrap. 
 */
public class BootstrapProperties {

	/**
	 * Returned by parseResynchMode only when unknownState is true. toString prints nothing for it.
	 */
	public static final byte UNKNOWN_RESYNCH_MODE = 0x00;
	
	/**
	 * Skip synchronization. parseProperties turns it into detect when kernelProperties.bin is
	 * absent, and Bootstrap does the same when the profile has changed.
	 */
	public static final byte NO_RESYNCH = 0x01;

	public static final String  NO_RESYNCH_VALUE = "skip";

	public static final byte FORCE_RESYNCH = 0x02;
	
	public static final String  FORCE_RESYNCH_VALUE = "force";
	
	public static final byte DETECT_RESYNCH = 0x03;
	
	public static final String  DETECT_RESYNCH_VALUE = "detect";

	/**
	 * Property key for the resynch mode. Its value is matched case-insensitively against skip,
	 * force and detect.
	 */
	public static final String ELEMENT_RESYNCH = "element.resynch";
	
	private static final String CATEGORY_KEY = "/";

	private static final String SEVERITY_KEY = ".severity";
	
	/**
	 * Package name used to build the package logs and package severity subkeys.
	 */
	private static final String PACKAGE =  BootstrapProperties.class.getPackage().getName();
	
	private static final String DEFAULT_LOCATION = "bootstrap.log";

	private static final String LOGGING_KEY = "logging";

	/**
	 * 5 * 1024 * 1024 = 5242880, the default defaultTrace size limit, written as a string into the
	 * logging defaults.
	 */
	private static final int MAX_LOG_SIZE = 5 * 1024 * 1024; 

	private static final int LOG_FILE_CHUNKS_COUNT = 3;
	/**
	 * Static and mutable: parseLoggingProperties overwrites it from the package severity entry
	 * each time an instance is built.
	 */
	public static int locationSeverity = 300;
	
	/**
	 * Row 0 holds logging subkeys and row 1 their defaults at the same index, so both rows must
	 * stay the same length and aligned. For example, index 6, log[defaultTrace].limit, defaults to
	 * 5242880 unless logging.log[defaultTrace].limit is set.
	 */
	private static final String[][] LOGGING_SUBKEYS =

	new String[][] {

		{ 
		    
		     "log[consoleLog]",
		     "log[consoleLog].formatter",
		     "formatter[ConsoleFormatter]",
		     "formatter[ConsoleFormatter].pattern",
		     
		     "log[defaultTrace]",
		     "log[defaultTrace].pattern",
		     "log[defaultTrace].limit",
		     "log[defaultTrace].cnt",
		     "log[defaultTrace].formatter",
		     
		     "formatter[BootstrapFormatter]",
		     "formatter[BootstrapFormatter].pattern",
					 		
		     PACKAGE + ".logs",
		     PACKAGE + SEVERITY_KEY
		     
		},
		     
		{ 		    
		    "com.sap.engine.bootstrap.logging.BootstrapConsoleLog",
		    "formatter[ConsoleFormatter]",
		    "TraceFormatter",
		    "%m",
		    
		    "FileLog", 
		    DEFAULT_LOCATION,
		    Integer.toString(MAX_LOG_SIZE),
		    Integer.toString(LOG_FILE_CHUNKS_COUNT),
		    "formatter[BootstrapFormatter]",
		    
		    "TraceFormatter",
		    "[%24d] %m",
		    
		    "log[defaultTrace],log[consoleLog]",
		    
		    Severity.toString(300)
		}
	};

	/**
	 * Only POSITIVE_CHOICES decides the debug flag. NEGATIVE_CHOICES is used only for printing in
	 * toString.
	 */
	private static final String[] POSITIVE_CHOICES = {"yes", "on", "true", "enabled"};
	private static final String[] NEGATIVE_CHOICES = {"no", "off", "false", "disabled"};

	private boolean debugMode = false;
	private static final String DEBUG_MODE = "debug";

	private static final String WATCHDOG_TIMEOUT_KEY = "watchdog.timeout";
	/**
	 * Defaults in milliseconds. parseWatchdogProperties restores them when a value is unparseable,
	 * negative or out of range.
	 */
	private static final int WATCHDOG_TIMEOUT_DEFAULT = 90000;

	private static final String WATCHDOG_CHECK_INTERVAL_KEY = "watchdog.check_interval";
	private static final int WATCHDOG_CHECK_INTERVAL_DEFAULT = 2000; 

	private int watchdogTimeout = WATCHDOG_TIMEOUT_DEFAULT;
	private int watchdogCheckInterval = WATCHDOG_CHECK_INTERVAL_DEFAULT;

	/**
	 * Name of the bootstrap properties file.
	 */
	public static final String PROPERTIES_FILE_NAME = "bootstrap.properties";

	/** Resynch mode, one of the *_RESYNCH constants. */
	private byte elementResynchMode = DETECT_RESYNCH;

	private Properties loggingProperties = new Properties();

	/**
	 * Set once by the constructor and returned as it is by getRawProperties.
	 */
	private Properties rawProperties = null;
	
	/**
	 * Constructor.
	 */
	public BootstrapProperties() throws SynchronizationException {
		// Reading must come before parsing. A missing file yields empty Properties, which parse to
		// all defaults.
		rawProperties = readProperties();
		parseProperties(rawProperties);
	}

	/**
	 * Reads the bootstrap properties file from the cluster directory and trims all values.
	 * If the file is missing or cannot be read, empty properties are returned.
	 * @return the properties read
	 * @throws SynchronizationException 
	 */
	private static Properties readProperties() throws SynchronizationException {
		Properties p = new Properties();
		
		// An unset or empty cluster directory falls back to the current directory.
		String clusterDirectory = JStartupFramework.getParam("jstartup/DIR_CLUSTER");

		if (clusterDirectory == null || clusterDirectory.length() == 0) {
			clusterDirectory = ".";
		}
		
		File f = new File(clusterDirectory+File.separatorChar+"bootstrap", PROPERTIES_FILE_NAME);

		try {
			if (f.exists()) {
			  Logger.log(300,"ASJ.boostrp.000216", "      Bootstrap properties file [{0}] found", new Object[]{FileUtils.getFullPath(f)}, true);
			  FileInputStream in = new FileInputStream(f);
			  try {
				  p.load(in);
			  } finally {
				  in.close();
			  }
			  // Replacing the value of an existing key does not change the key set's structure, so
			  // updating while iterating is allowed. Every value is a String after load, so the
			  // cast holds.
			  for(Object propertyKey:p.keySet()) {
				  p.put(propertyKey, ((String)p.get(propertyKey)).trim());
			  }
			} else {
			  Logger.log(400, "ASJ.boostrp.000246", "      Cannot read properties file in ["+clusterDirectory+"]",true);
			}

		} catch (IOException e) {
			Logger.log(400, "ASJ.boostrp.000216", "      Cannot find bootstrap properties file [{0}]", new Object[]{FileUtils.getFullPath(f)},true);
		}

		// Runs on every read, including each getCurrentElementResynchMode call, whether or not the
		// properties file was found.
		deleteObsoleteFiles();

		return p;
	}

	/**
	 * Removes the obsolete service properties data file, if present.
	 */
	private static void deleteObsoleteFiles() {
		File f = new File("servicesProperties.bin");
		if (f.exists()) {
			boolean cleanup = FileUtils.deleteFile(f);

			if (cleanup) {
				Logger.log(300, "ASJ.boostrp.000215", "      Cleaned up obsolete service properties data", true);
			} else {
				Logger.log(400, "ASJ.boostrp.000059", "      Cleanup of obsolete service properties failed",true);
			}
		}
	}

	/**
	 * Parses user provided properties to bootstrap: resynch mode, logging, debug and watchdog settings.
	 * @param props - the properties to read
	 */
	private void parseProperties(Properties props) throws  SynchronizationException, IllegalArgumentException {
		if (props != null) {
			elementResynchMode = parseResynchMode(props, false);
			// Skip is kept only if kernelProperties.bin exists in the current or the parent
			// directory; otherwise detect is forced.
			if (elementResynchMode == NO_RESYNCH && !new File("kernelProperties.bin").exists() && !new File(".." + File.separator + "kernelProperties.bin").exists()) {
				Logger.log(400, "ASJ.boostrp.000061", "      [{1}] file not found; forcing [{0}] mode", new Object[] {DETECT_RESYNCH_VALUE,"kernelProperties.bin"},true);
				elementResynchMode = DETECT_RESYNCH;
			}
			parseLoggingProperties(props);
			// Any value outside POSITIVE_CHOICES, including a missing one, leaves debugMode false.
			if (contains(POSITIVE_CHOICES, props.getProperty(DEBUG_MODE))) {
				debugMode = true;
			}
			parseWatchdogProperties(props);
		}
	}

	/**
	 * Fills the logging properties from the "logging." prefixed entries, using defaults for missing keys.
	 * @param props
	 */
	private void parseLoggingProperties(Properties props) {
		if(props == null) {
			props = new Properties();
		}
		for(int i = 0; i < LOGGING_SUBKEYS[0].length; i++) {
		  String subKey = LOGGING_SUBKEYS[0][i]; 
		  // A key such as logging.formatter[BootstrapFormatter].pattern overrides the default at
		  // the same index.
		  loggingProperties.setProperty(subKey, props.getProperty(BootstrapProperties.LOGGING_KEY+"."+subKey, LOGGING_SUBKEYS[1][i]));
		  // The PACKAGE + SEVERITY_KEY subkey also updates locationSeverity.
		  if(subKey.equals(PACKAGE + BootstrapProperties.SEVERITY_KEY)) {
		    // Parses the configured or default value into the static severity that Bootstrap.halt
		    // logs with.
		    locationSeverity = Severity.parse(loggingProperties.getProperty(subKey));
		  }
		}
		
		// A second pass copies any further logging.* entries that are not among the fixed subkeys.
		// A bare "logging." key gives an empty subkey and is skipped.
		for (Enumeration propKeys = props.keys(); propKeys.hasMoreElements(); ) {
		  String key = (String)propKeys.nextElement();
		  if (key.startsWith(LOGGING_KEY+".")) {
		    key = key.substring(LOGGING_KEY.length()+1 , key.length());
		    if(key.length()>0&&!loggingProperties.containsKey(key)) {
		    	String value = props.getProperty(LOGGING_KEY+"."+key);
		    	if(value!=null) {
		    		loggingProperties.setProperty(key, value);
		    	}
		    }
		  }
		}
	}

	private void parseWatchdogProperties(Properties props) {
		if (props == null) { props = new Properties();
		}
		// Missing keys take the defaults as strings, so one parse path handles both cases.
		String timeout = props.getProperty(WATCHDOG_TIMEOUT_KEY, Integer.toString(WATCHDOG_TIMEOUT_DEFAULT));
		String interval = props.getProperty(WATCHDOG_CHECK_INTERVAL_KEY, Integer.toString(WATCHDOG_CHECK_INTERVAL_DEFAULT));
		
		try {
			watchdogTimeout = Integer.parseInt(timeout);
		} catch(NumberFormatException e) {
			Logger.log(400, "ASJ.boostrp.000062", "      Invalid value for watchdog timeout specified [{0}]. Using default value [{1}] ms", new Object[] {timeout, Integer.valueOf(WATCHDOG_TIMEOUT_DEFAULT)}, true);
			watchdogTimeout = WATCHDOG_TIMEOUT_DEFAULT;
		}
		
		try {
			watchdogCheckInterval = Integer.parseInt(interval);
		} catch(NumberFormatException e) {
			Logger.log(400, "ASJ.boostrp.000063", "      Invalid value for watchdog check interval specified [{0}] . Using default value [{1}] ms",  new Object[] {interval, Integer.valueOf(WATCHDOG_CHECK_INTERVAL_DEFAULT)}, true);
			watchdogCheckInterval = WATCHDOG_CHECK_INTERVAL_DEFAULT;
		}
		
		if (watchdogTimeout < 0) {
			Logger.log(400, "ASJ.boostrp.000064", "      Negative watchdog timeout specified. Using default value [{0}] ms", new Object[] {Integer.valueOf(WATCHDOG_TIMEOUT_DEFAULT)}, true);
			watchdogTimeout = WATCHDOG_TIMEOUT_DEFAULT;
		}
	        
		if (watchdogCheckInterval < 0) {
			Logger.log(400, "ASJ.boostrp.000065", "      Negative watchdog check interval specified. Using default value [{0}] ms", new Object[] {Integer.valueOf(WATCHDOG_CHECK_INTERVAL_DEFAULT)}, true);
			watchdogCheckInterval = WATCHDOG_CHECK_INTERVAL_DEFAULT;
		}
		
		// The order of the checks matters. With timeout 1000 and interval 2000, the interval is
		// first halved to 500. The timeout is then reset to 90000, while the 500 interval stays
		// because it is not below 2000 / 4 = 500.
		if (watchdogTimeout <= watchdogCheckInterval) {
			watchdogCheckInterval = watchdogTimeout / 2;
			Logger.log(400, "ASJ.boostrp.000066", "      Watchdog check interval is bigger than the timeout. Setting the check interval to [{0}] ms", new Object[] {Integer.valueOf(watchdogCheckInterval)}, true);
		}
		
		if (watchdogTimeout < 2000) {
			Logger.log(400, "ASJ.boostrp.000067", "      Watchdog timeout is too small [{0}] ms. Using default value [{1}] ms",  new Object[] {Integer.valueOf(watchdogTimeout), Integer.valueOf(WATCHDOG_TIMEOUT_DEFAULT)}, true);
		        watchdogTimeout = WATCHDOG_TIMEOUT_DEFAULT;
		}
		    
		// The floor is a quarter of the default, 500 ms. With timeout 0, the interval becomes 0
		// above and is reset to 2000 here.
		if (watchdogCheckInterval < WATCHDOG_CHECK_INTERVAL_DEFAULT / 4) {
			Logger.log(400, "ASJ.boostrp.000068", "      Watchdog check interval is too small [{0}] ms. Using default value [{1}] ms", new Object[] {Integer.valueOf(watchdogCheckInterval), Integer.valueOf(WATCHDOG_CHECK_INTERVAL_DEFAULT)}, true);
		        watchdogCheckInterval = WATCHDOG_CHECK_INTERVAL_DEFAULT;
		}
	}

	/**
	 * Check mode specified by the given property for valid value.
	 * <br>Valid values are (case-insensitive): {@link #NO_RESYNCH_VALUE}, {@link #DETECT_RESYNCH_VALUE}, {@link #FORCE_RESYNCH_VALUE}
	 * @param p properties
	 * @param unknownState whether an unknown value yields {@link #UNKNOWN_RESYNCH_MODE} instead of the default mode
	 * @return <code>{@link #UNKNOWN_RESYNCH_MODE}</code> for unknown mode; <code>{@link #NO_RESYNCH}</code> for no_resynch; <code>{@link #FORCE_RESYNCH}</code> for force_resynch; <code>{@link #DETECT_RESYNCH}</code> for detect_resynch
	 */
	private static byte parseResynchMode(final Properties p, final boolean unknownState) {
		Properties props = p;
		if (props == null) { props = new Properties(); }
		// A missing property defaults to detect. Values arrive trimmed from readProperties, and
		// matching ignores case.
		String property = props.getProperty(ELEMENT_RESYNCH, DETECT_RESYNCH_VALUE);

		if (FORCE_RESYNCH_VALUE.equalsIgnoreCase(property)) {
			return FORCE_RESYNCH;
		}
		if (NO_RESYNCH_VALUE.equalsIgnoreCase(property)) {
			return NO_RESYNCH; 
		} 
		if (DETECT_RESYNCH_VALUE.equalsIgnoreCase(property)) { 
			return DETECT_RESYNCH; 
		}
		// Only the static getCurrentElementResynchMode asks for the unknown marker; parsing for an
		// instance falls back to detect.
		if (unknownState) {
			Logger.log(400, "ASJ.boostrp.000069", "      Unknown value [{0}] of [{1}] property",  new Object[] {property, ELEMENT_RESYNCH}, true);
			return UNKNOWN_RESYNCH_MODE; 
		}
		Logger.log(400, "ASJ.boostrp.000070", "      Unknown value [{0}] of [{1}] property. Using default value [{2}]",  new Object[] {property, ELEMENT_RESYNCH, DETECT_RESYNCH_VALUE}, true);
		return DETECT_RESYNCH;
	}


	/**
	 * Check if <code>selection</code> is contained in <code>choices</code>
	 * @param choices array of string choices
	 * @param selection string value for check
	 * @return <code>true</code> if the trimmed selection matches a choice, ignoring case
	 */
	private boolean contains(final String[] choices, final String selection) {
		// A null selection, such as a missing property, counts as no match.
		if ((selection == null) || (choices == null) || (choices.length == 0)) {
			return false;
		}
		for (String choice : choices) {
			if (choice.equalsIgnoreCase(selection.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
	        StringBuffer stringRepresentation = new StringBuffer("[");
	        stringRepresentation.append(ELEMENT_RESYNCH);
		stringRepresentation.append('=');
		// A mode outside the three constants, such as UNKNOWN_RESYNCH_MODE set through the setter,
		// leaves the value after '=' empty.
		switch(elementResynchMode) {
		case NO_RESYNCH : stringRepresentation.append(NO_RESYNCH_VALUE) ; break;
		case FORCE_RESYNCH : stringRepresentation.append(FORCE_RESYNCH_VALUE); break;
		case DETECT_RESYNCH : stringRepresentation.append(DETECT_RESYNCH_VALUE); break;
		}
		stringRepresentation.append(", ");
		stringRepresentation.append("Logging properties = ");
		stringRepresentation.append(loggingProperties);
		stringRepresentation.append(", ");
		stringRepresentation.append(DEBUG_MODE);
		stringRepresentation.append('=');
		// Prints yes or no, the first entry of each choice list.
		stringRepresentation.append(debugMode?POSITIVE_CHOICES[0]:NEGATIVE_CHOICES[0]);
		stringRepresentation.append(", Watchdog properties = {");
		stringRepresentation.append(WATCHDOG_TIMEOUT_KEY);
		stringRepresentation.append('=');
		stringRepresentation.append(watchdogTimeout);
		stringRepresentation.append(", ");
		stringRepresentation.append(WATCHDOG_CHECK_INTERVAL_KEY);
		stringRepresentation.append('=');
		stringRepresentation.append(watchdogCheckInterval);
		stringRepresentation.append("}]");
		return stringRepresentation.toString();
	}

	protected byte getElementResynchMode() {
		return elementResynchMode;
	}
	
	/**
	 * Bootstrap uses this to raise skip to detect after a profile change. The value is not
	 * checked.
	 */
	protected void setElementResynchMode(byte mode) {
		elementResynchMode = mode;
	}
	
	public static byte getCurrentElementResynchMode() throws SynchronizationException {
		// Rereads the file on each call, so it reflects the file's current content. It ignores the
		// kernelProperties.bin rule and any change made through the setter.
		return parseResynchMode(readProperties(), true);
	}

	public Object setLoggingLocation(String location) {
		// Overrides the defaultTrace pattern, whose default is the log file name. Returns the
		// previous value, as Properties.setProperty does.
		return loggingProperties.setProperty("log[defaultTrace].pattern", location);
	}
	
	public Properties getLoggingProperties() {
		// Returns the live set, so changes made by callers affect this instance and its toString.
		return loggingProperties;
	}
	
	public boolean isDebugMode() {
		return debugMode;
	}
	
	public void setDebugMode(boolean mode) {
		debugMode = mode;
	}
	
        public int getWatchdogTimeout() {
            return watchdogTimeout;
        }

        public int getWatchdogCheckInterval() {
            return watchdogCheckInterval;
        }

        public Properties getRawProperties() {
	    // This is the same object Bootstrap.initializeSynchronizer adds the read cache flag to.
	    return rawProperties;
	}
}
