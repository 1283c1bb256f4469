/*
 * Sets up and wraps the trace locations of the cross service. prepare fills the static locations
 * array: slot 0 is the general location, shared with CrossResourceAccessor.location, and slots 1,
 * 2 and 3 are child locations for p4, iiop and telnet. On the client side, prepare also attaches a
 * file or console log to slot 0 and sets each slot's severity from runtime properties through
 * parseSeverity. Both trace methods write to slot 0, so prepare must have run before they are
 * called.
 */
package com.sap.engine.interfaces.cross.logger;

import com.sap.engine.interfaces.cross.CrossObjectBroker;
import com.sap.engine.interfaces.cross.RuntimeProperties;
import com.sap.tc.logging.ConsoleLog;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.SimpleLogger;
import com.sap.tc.logging.TraceFormatter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * This class is the simple interface to the trace logging system,
 * which writes either to a file or to the console.
 */
public class CrossLogger {
    
	protected static final String CLIENT_CONSOLE_LOG = "consolelog";
	protected static final String DEFAULT_TRACE_FORMAT = "%d [%p]:%8s: %30t%-52l:    %m";
	protected static final String DEFAULT_CLIENT_SEVERITY = "ERROR";
	
	protected static boolean dumpMessages = false;
	
    private static boolean prepared = false;

    protected static Location[] locations = new Location[4];

    /**
     * Numeric severity levels, where a higher value means more severe; parseSeverity maps property
     * names onto them.
     */
    public static final int FATAL = 600;
    public static final int ERROR = 500;
    public static final int WARNING = 400;
    public static final int INFO = 300;
    public static final int PATH = 200;
    public static final int DEBUG = 100;
    public static final int ALL = 0;

    public CrossLogger() {
    }

    /**
     * Returns the stack trace as text, led by CR LF so that it starts on its own line when
     * appended to a message.
     */
    public static String exceptionTrace(Throwable thr) {
        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
        thr.printStackTrace(new PrintStream(ostr));
        return "\r\n" + ostr.toString();
    }

	public static Location getLocation(int i) {        
		return locations[i];
	}

    public static Location getLocation() {        
        return locations[0];
    }

    public static synchronized void prepare() {
		RuntimeProperties runtimeProperties = CrossObjectBroker.getRuntimeProperties();

		// Reuses a location set earlier through CrossResourceAccessor.init if there is one.
		// Otherwise it creates the base location and stores it there too, so both classes share
		// one object.
		if (CrossResourceAccessor.location == null) {
			Location location = Location.getLocation(CrossResourceAccessor.LOCATION_PATH);
			locations[0] = location;
			CrossResourceAccessor.location = location;
		}
		locations[0] = CrossResourceAccessor.location;
		locations[2] = Location.getLocation(CrossResourceAccessor.LOCATION_PATH+".iiop");
		locations[1] = Location.getLocation(CrossResourceAccessor.LOCATION_PATH+".p4");
		locations[3] = Location.getLocation(CrossResourceAccessor.LOCATION_PATH+".telnet");
		if (CrossObjectBroker.isServerBroker() == false) { //if it is on the client side
			String formatString = runtimeProperties.getProperty("cross.trace.format", DEFAULT_TRACE_FORMAT);
			String destinationString = runtimeProperties.getProperty("cross.trace.destination", CLIENT_CONSOLE_LOG);
			// Any value other than consolelog, ignoring case, is taken as a file name. The file
			// log is added next to any logs slot 0 already has, while the console branch first
			// removes them.
			if (!(destinationString.equalsIgnoreCase(CLIENT_CONSOLE_LOG))) {
				locations[0].addLog(new FileLog(destinationString, new TraceFormatter(formatString), true));
            }
			else {
				locations[0].removeLogs();
				locations[0].addLog(new ConsoleLog(new TraceFormatter(formatString)));
            }
			// cross.trace.severity sets both the general and the telnet location, while p4 and
			// iiop read their own properties. All three default to ERROR, which gives 500.
			String severity = parseSeverity(runtimeProperties.getProperty("cross.trace.severity", DEFAULT_CLIENT_SEVERITY));
			// Unknown names come back unchanged, so a value like WARN that is neither a known name
			// nor an integer makes parseInt throw NumberFormatException.
			int effectiveSeverity = Integer.parseInt(severity);
			locations[0].setEffectiveSeverity(effectiveSeverity);
			locations[3].setEffectiveSeverity(effectiveSeverity);
			severity = parseSeverity(runtimeProperties.getProperty("p4.trace.severity", DEFAULT_CLIENT_SEVERITY));
			effectiveSeverity = Integer.parseInt(severity);
			locations[1].setEffectiveSeverity(effectiveSeverity);
			severity = parseSeverity(runtimeProperties.getProperty("iiop.trace.severity", DEFAULT_CLIENT_SEVERITY));
			effectiveSeverity = Integer.parseInt(severity);
			locations[2].setEffectiveSeverity(effectiveSeverity);
		}

		// Read on client and server alike; dumpMessages is only ever switched on here and never
		// back off.
		String dumpProperty = CrossObjectBroker.runtimeProperties.getProperty("cross.trace.messages");
		if ("true".equalsIgnoreCase(dumpProperty)) {
			dumpMessages = true;
		}
		prepared = true;
    }

	public static boolean dumpMessages() {
		return dumpMessages;
	}

    /**
     * Maps a name, ignoring case, to its level as a string: for example, warning gives 400 and an
     * empty string gives 500. Any other text, such as a plain number like 250, is returned
     * unchanged.
     */
    private static String parseSeverity(String severity) {
		if (severity.equalsIgnoreCase("ERROR")) {
			return String.valueOf(ERROR);
		}
		if (severity.equalsIgnoreCase("WARNING")) {
			return String.valueOf(WARNING);
		}
		if (severity.equalsIgnoreCase("INFO")) {
			return String.valueOf(INFO);
		}
		if (severity.equalsIgnoreCase("PATH")) {
			return String.valueOf(PATH);
		}
		if (severity.equalsIgnoreCase("DEBUG")) {
			return String.valueOf(DEBUG);
		}
		if (severity.equalsIgnoreCase("ALL")) {
			return String.valueOf(ALL);
		}
		if (severity.equalsIgnoreCase("")) {
			return String.valueOf(ERROR);
		}
		if (severity.equalsIgnoreCase("NONE")) {
			// above every severity, so nothing gets traced
			return String.valueOf(701);
		}
		return severity;
    }

    public static synchronized boolean isPrepared() {
        return prepared;
    }


    public static LogRecord trace(int severity, String subLocation, String message, String messageID) {
        return SimpleLogger.trace(severity, locations[0], messageID, subLocation + " : " + message);
    }

    public static LogRecord trace(int severity, String subLocation, String message, String messageID, Object[] args) {
        return SimpleLogger.trace(severity, locations[0], messageID, subLocation + " : " + message, args);
    }

}
