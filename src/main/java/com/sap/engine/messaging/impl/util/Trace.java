package com.sap.engine.messaging.impl.util;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.PropertiesConfigurator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * Wrapper for logging/tracing framework
 */
public class Trace {
	
    /**
     * The version string tracks the exact revision number of this software module.
     */
    public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/Trace.java#1 $";
    
    /**
     * Trace location of this class
     */
    private static final Location LOCATION = Location.getLocation(Trace.class);
    
    /**
     * Property file for setting or modifying the location trace severity
     */
    private static final String PROPERTIES_FILE = "logging.properties";
    
    /**
     * Properties configurator for reading new severities while the application is running
     */
    private static PropertiesConfigurator propertiesConfigurator = null;
    
    
    /**
     * Version information of the traced type.
     */
    protected String versionString = null;
    
    /**
     * The location field refers to a trace location (possibly null) of the traced type.
     */
    protected Location location = null;
    
    /**
     * Indicates if tracing is enabled or not
     */
    protected static boolean tracing = true;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_MIN     =   0;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_NONE    = 701;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_MAX     = 700;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_ALL     =   0;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_PATH    = 200;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_DEBUG   = 100;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_INFO    = 300;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_WARNING = 400;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_ERROR   = 500;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_FATAL   = 600;

    /** severity based constant for tracing. */
    public  static final int SEVERITY_GROUP   = 800;

	static {
		// Check whether reading properties file is activated
		try {
			// Reading the properties file is opt-in through the JVM system property
			// readLoggingProperties; without it no configurator is created and severities are
			// never reloaded from the file.
			boolean readLoggingProperties = Boolean.getBoolean("readLoggingProperties");
			if (readLoggingProperties) {
				// The file name is relative, so it is resolved against the process working
				// directory, not the class path.
				File propFile = new File(PROPERTIES_FILE);
				// Create properties configurator for reading new severities on-the-fly and set periodicity
				propertiesConfigurator = new PropertiesConfigurator(propFile);
				propertiesConfigurator.configure();
				// Periodicity 1 makes the configurator re-read the file repeatedly, so severity
				// changes take effect while the application runs.
				propertiesConfigurator.setPeriodicity(1);
				// Activate tracing when the property file exists
				if (propFile.exists()) {
					// tracing is already initialised to true, so this assignment changes nothing;
					// a missing file leaves tracing on as well.
					tracing = true;
				}
			}
	    } catch(Exception t) {
	    	// Any failure here is only logged, so class initialisation never fails and Trace stays
	    	// usable with default severities.
	    	LOCATION.catching(t);
	    	LOCATION.errorT("Error while reading properties: {0}, {1}", new Object[]{t.getCause(), t.getMessage()});
	    }		
	}
	
	/**
	 * Public constructor
	 */
	public Trace(String versionString) {
		
		// When tracing is false, location stays null and every trace method of this instance
		// becomes a no-op.
		if (tracing) {
			// Default class name when none can be determined
			String classname = "'<unknown class>'";
			// determine and set the classname and
			// also save the string in the field
			if (versionString != null) {
				// A string that is not wrapped as "$Id ... $" is taken as the location name
				// itself, and versionString stays null, so toString returns null.
				if (!versionString.startsWith("$Id") 
													|| !versionString.endsWith("$")) {
					classname = versionString;
				}
				else { // $Id:  Has the correct format
					this.versionString = versionString;
					int start = -1;
					// Only the last ".java#" counts, so the name ends right before the file
					// extension and revision marker.
					int end = versionString.lastIndexOf(".java#");
	
					if (end != -1) {
						// The name starts at the first "com/"; for "$Id: //x/src/com/a/B.java#1 $"
						// the substring is "com/a/B", giving "com.a.B".
						start = versionString.indexOf("com/");
					}
					else {
						// JSP sources are handled the same way but are anchored at "webapp/"
						// instead of "com/".
						end = versionString.lastIndexOf(".jsp#");
						
						if (end != -1) {
							start = versionString.indexOf("webapp/");
						}
					}
					
					// If neither anchor is found, or the anchor lies after the extension, the
					// placeholder name "'<unknown class>'" is kept.
					if (start >= 0 && end > start) {
						classname = versionString.substring(start, end).
																replace('/', '.');
					} // if
				} // if
			} // if
	    	
			try {
				// A failure to get a location is logged and swallowed, leaving location null, so
				// construction never throws.
				location = Location.getLocation(classname);
				if (versionString != null)
					debugT("Trace(String)", versionString);
			} catch(Exception t) {
				LOCATION.catching(t);
		    	LOCATION.errorT("Error while instantiating trace " +
		    			"object for {0} due to {1} , {2}", 
		    	new Object[]{versionString, t.getCause(), t.getMessage()});
			}						
		} // if
		
		return;
	} // Trace(String)

	/**
	 * Returns the encapsulated location. This is by special convenience for
	 * extremely performance critical parts, which can access the location directly
	 * to save an additional method call (mainly for isXX() or toXX() purposes).
	 * Any location retrieved from here must of course be handled null-safe (!).
	 * This method should always be preferred to direct accesses on the location
	 * field itself, since such a situation becomes safeguarded for at least the
	 * indirect case. 
	 * 
	 * @return the encapsulated location object of the traced class. 
	 * 		   May be null. 
	 */
	public Location getLocation() {
		
		// May be null when tracing was off or location lookup failed; callers must check before
		// use.
		return location;
	}
	
	
	/**
	 * Returns the external and user-known representation of this
	 * trace object, which is the version string in form of a cvs Id.
	 *
	 * @return the version string containing the cvs identifier (which
	 *         holds the path to the source in the archive).
	 */
	public String toString() {
		
		// Null unless the constructor received a well-formed "$Id ... $" string.
		return versionString;
	} // toString()
	
	/**
	 * Method traces that a given task is entered, the entering will be logged as 
	 * debuging task.
	 * 
	 * @param SIGNATURE	is the signature of the task entered
	 */
	public void entering(String SIGNATURE) {
		if (location != null) 
			location.entering(SIGNATURE);
		
		return;
	} // entering(String)
	
	/**
	 * Method traces that a given task is entered, the entering will be logged as 
	 * debugging task. An array of parameters can be directly added.
	 * 
	 * @param SIGNATURE is the signature of the task entered
	 */
	public void entering(String SIGNATURE, Object... args) {
	
		if (location != null) 
			location.entering(SIGNATURE, args);
		
		return;
	} // entering(String, Object...)
	
	/**
	 * Method traces that a given task is exited, the exiting will be logged as 
	 * debuging task..
	 * 
	 * @param SIGNATURE	is the signature of the task exited
	 */
	public void exiting(String SIGNATURE) {
		if (location != null) 
			location.exiting(SIGNATURE);
		
		return;
	} // exiting(String)
	
	/**
	 * Method traces that a given task is exiting, the exiting will be logged as
	 * debugging task.
	 *
	 * @param SIGNATURE is the signature of the task exited
	 * @return Returns the parameter object(result).
	 */ 
	public <T> T exiting(String SIGNATURE, T result) {
		if (location != null) {
		    // intermediate is never read; the original result, possibly null, is what gets traced
		    // and returned.
		    Object intermediate = result;
			if (intermediate == null)
				intermediate = new String("<null>");
				
			location.exiting(SIGNATURE, result);
		}
		
		return result;
	} // exiting(String, T)
	
	/**
	 * Method is a convenience method for tracing an exception that is thrown.
	 * 
	 * @param SIGNATURE is the signature of the task calling throwing
	 * @param t is the throwable which is thrown 
	 */
	public <T extends Throwable> T throwing(String SIGNATURE, T t) {
		// Returns the throwable so callers can write "throw trace.throwing(sig, e)".
		if (location != null)
			location.throwing(SIGNATURE, t);
		
		return t;
	} // throwing(String, Throwable)
	
	/**
	 * Trace methods to be used if the signature, throwable and message or the 
	 * message arguments are not known in advance
	 * @param severity
	 * @param message
	 * @param t
	 */
	public void traceThrowable(int severity, String message, Throwable t) {
		if (location != null)
			location.traceThrowableT(severity, message, t);
	} // traceThrowable(int, String, Throwable)
	
	/**
	 * Trace methods to be used if the signature, throwable and message or the 
	 * message arguments are not known in advance
	 * @param severity
	 * @param message
	 * @param errorArgs
	 * @param t
	 */
	public void traceThrowable(int severity, String message, Object[] errorArgs, 
																Throwable t) {
		if (location != null)
			location.traceThrowableT(severity, message, errorArgs, t);
	} // traceThrowable(int, String, Object[], Throwable)
	
	/**
	 * Trace methods to be used if the signature, throwable and message or the 
	 * message arguments are not known in advance
	 * @param severity
	 * @param SIGNATURE
	 * @param message
	 * @param errorArgs
	 * @param t
	 */
	public void traceThrowable(int severity, String SIGNATURE, String message, 
										Object[] errorArgs, Throwable t) {
		if (location != null)
			location.traceThrowableT(severity, SIGNATURE, message, errorArgs, t);
	} // traceThrowable(int, String, String, Object[], Throwable)
	
	/**
	 * Method will log a warning trace entry with the stack trace of the passed exception.
	 * 
	 * @param SIGNATURE is the signature of the task calling catching
	 * @param t is the throwable which is thrown 
	 * @return Return the given exception for chaining purposes. 
	 */
	public <T extends Throwable> T catching(String SIGNATURE, T t) {
		// The severity check comes first so the costly stack trace rendering only happens when a
		// warning would actually be written.
		if (location != null && beLogged(SEVERITY_WARNING)) {
			// The whole stack trace is rendered into memory and passed as one message argument;
			// 1024 is only the initial buffer size and grows as needed.
			ByteArrayOutputStream  oStream = new ByteArrayOutputStream(1024);
			PrintStream            pStream = new PrintStream(oStream);
			t.printStackTrace(pStream);
			// Closing flushes the PrintStream so the buffer holds the complete trace before it is
			// converted.
			pStream.close();
			String stackTrace = oStream.toString();
			location.warningT(SIGNATURE, "Catching {0}", new Object[]{stackTrace});
		}
		
		return t;
	} // catching(String, Throwable)
	
	/**
	 * Method will log a fatal trace entry with the stack trace of the passed exception.
	 * 
	 * @param SIGNATURE is the signature of the task calling catching 
	 * @param t is the throwable which is thrown 
	 * @return Return the given exception for chaining purposes. 
	 */
	public <T extends Throwable> T catchingFatal(String SIGNATURE, T t) {
		// Same as catching, but gated on and logged at fatal severity.
		if (location != null && beLogged(SEVERITY_FATAL)) {
			ByteArrayOutputStream  oStream = new ByteArrayOutputStream(1024);
			PrintStream            pStream = new PrintStream(oStream);
			t.printStackTrace(pStream);
			pStream.close();
			String stackTrace = oStream.toString();
			location.fatalT(SIGNATURE, "Catching {0}", new Object[]{stackTrace});
		}
		
		return t;
	} // catchingFatal(String, Throwable)

    
	/**
	 * Debug message method
	 * @param SIGNATURE
	 * @param msg
	 */
	public void debugT(String SIGNATURE, String msg) {
		if (location != null)
			location.debugT(SIGNATURE, msg);
	} // debugT(String, String)
	
	/**
	 * Debug message method
	 * @param SIGNATURE
	 * @param msg
	 * @param args
	 */
	public void debugT(String SIGNATURE, String msg, Object... args) {
		if (location != null) 
			location.debugT(SIGNATURE, msg, args);
	} // debugT(String, String, Object...)
	
	/**
	 * Info message method
	 * @param SIGNATURE
	 * @param msg
	 */
	public void infoT(String SIGNATURE, String msg) {
		if (location != null) 
			location.infoT(SIGNATURE, msg);
	} // infoT(String, String)
	
	/**
	 * Info message method
	 * @param SIGNATURE
	 * @param msg
	 * @param args
	 */
	public void infoT(String SIGNATURE, String msg, Object... args) {
		if (location != null) 
			location.infoT(SIGNATURE, msg, args);
	} // infoT(String, String, Object...)
	
	/**
	 * Warning message method
	 * @param SIGNATURE
	 * @param msg
	 */
	public void warningT(String SIGNATURE, String msg) {
		if (location != null) 
			location.warningT(SIGNATURE, msg);
	} // warningT(String, String)
	
	/**
	 * Warning message method
	 * @param SIGNATURE
	 * @param msg
	 * @param args
	 */
	public void warningT(String SIGNATURE, String msg, Object... args) {
		if (location != null) 
			location.warningT(SIGNATURE, msg, args);
	} // warningT(String, String, Object...)
	
	/**
	 * Error message method
	 * @param SIGNATURE
	 * @param msg
	 */
	public void errorT(String SIGNATURE, String msg) {
		if (location != null)
			
			location.errorT(SIGNATURE, msg);
	} // errorT(String, String)
	
	/**
	 * Error message method
	 * @param SIGNATURE
	 * @param msg
	 * @param args
	 */
	public void errorT(String SIGNATURE, String msg, Object... args) {
		if (location != null) 
			location.errorT(SIGNATURE, msg, args);
	} // errorT(String, String, Object...)
	
	/**
	 * Fatal message method
	 * @param SIGNATURE
	 * @param msg
	 */
	public void fatalT(String SIGNATURE, String msg) {
		if (location != null) 
			location.fatalT(SIGNATURE, msg);
	} // fatalT(String, String)
	
	/**
	 * Fatal message method
	 * @param SIGNATURE
	 * @param msg
	 * @param args
	 */
	public void fatalT(String SIGNATURE, String msg, Object... args) {
		if (location != null) 
			location.fatalT(SIGNATURE, msg, args);
	} // fatalT(String, String, Object...)
	
	/**
	 * Method returns an indicator if a message of the given severity should be 
	 * traced.
	 *
	 * @param severity The severity of a message.
	 * @return Boolean indicating whether the message will be traced or not.
	 */
	public boolean beLogged(int severity) {
		
		// With no location nothing is ever logged, so callers skip building expensive messages.
		if (location != null) 
				return location.beLogged(severity);
		else return false;
	} // beLogged(int)
}
