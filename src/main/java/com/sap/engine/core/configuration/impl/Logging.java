package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.PropertyUtil;
import com.sap.engine.core.configuration.impl.utilities.Utils;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.PropertiesConfigurator;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * Handles logging for all parts of the Configuration Manager. If no printstream is available,
 * it relies on the logging API.
 */
public class Logging {
    //-- constants
    public static final byte DEBUG = 0;
    public static final byte TRACE = 1;
    public static final byte INFO = 2;
    public static final byte NOTICE = 3;
    public static final byte WARNING = 4;
    public static final byte ERROR = 5;
    public static final byte CRITICAL = 6;
    public static final byte ALERT = 7;
    public static final byte EMERGENCY = 8;
    /**
     * Indexed by the mode constants DEBUG through EMERGENCY; for example ERROR (5) maps to 500,
     * and TRACE (1) maps to 701, the same value used for out-of-range modes.
     */
    private final static int[] SEVERITY_NEW = new int[]{100, 701, 300, 300, 400, 500, 600, 600, 700};
    /**
     * Indexed by the old trace level 0 to 3; level 0 maps to 701 and level 3 maps to 100.
     */
    private final static int[] TRACELEVEL_NEW = new int[]{701, 300, 200, 100};
    private static final PropertyUtil UTIL = new PropertyUtil();

    public final static String LOGGING_LOCATION_NAME = "com.sap.engine.core.configuration";
    
    //-- member variables    
    private final static Category STD_CATEGORY = Category.getCategory("/System/Server");
    private final static Location STD_LOCATION = Location.getLocation(LOGGING_LOCATION_NAME);
    private static final Category catServerCritical = Category.getCategory(Category.SYS_SERVER,  "Critical");
    private int _tracelevel;
    private PrintStream _printStream;
    
    /**
     * Constructs a new instance of this object
     */
    public Logging() {
    }
    
    /**
     * Constructs a new instance of this object with the specified properties.
     */
    public Logging(Properties loggingProps) {
        // Applies the properties to the logging API globally; this instance keeps no print stream.
        PropertiesConfigurator pc = new PropertiesConfigurator(loggingProps);
        pc.configure();
    }
    
    /**
     * Constructs a new instance of Logging that writes to the given printstream.
     */
    public Logging(PrintStream printStream) {
        _printStream = printStream;
    }
    
    /**
     * Transforms the severity from old style to the one recognized by the logging API.
     */
    public final int transformSeverity(int oldSeverity) {
        if (oldSeverity < 0 ||
            oldSeverity >= SEVERITY_NEW.length) {
            // A mode outside 0 to 8 falls back to 701 instead of throwing.
            return 701;
        } else {
            return SEVERITY_NEW[oldSeverity];
        }
    }
    
    /**
     * Transforms the old trace level to the one recognized by the logging API.
     */
    public final int transformTracelevel(int tracelevel) {
        // Below zero gives 701, and 4 or more clamps to 100, the value for level 3.
        if (tracelevel < 0) {
            return 701;
        } else if (tracelevel >= TRACELEVEL_NEW.length) {
            return 100;
        } else {
            return TRACELEVEL_NEW[tracelevel];
        }
    }

    /**
     * Log the given information using the given mode. If no printstream is available, it writes the
     * information to the standard category.
     */
    public void log(byte mode, String message) {
        // Without a print stream, CRITICAL and higher modes are also sent to the critical category
        // before the normal log entry.
        if (_printStream == null) {
        	conditionalLogCritical(mode, Logging.STD_LOCATION, message);
            STD_CATEGORY.logT(transformSeverity(mode), STD_LOCATION, message);
        } else {
            // With a print stream the mode is ignored and nothing reaches the logging API,
            // critical messages included.
            _printStream.println(message);
        }
    }

    /**
     * Log the throwable t in the way specified by the mode.
     */
    public void logThrowable(String text, Throwable t, byte mode) {
        // Builds a single message made of the optional text, the throwable's message, a separator
        // line and the stack trace.
        StringWriter stringWriter = new StringWriter(1000);
        PrintWriter writer = new PrintWriter(stringWriter);
        if (text != null) {
            writer.print(text);
            writer.println(":");
        }
        // Throws NullPointerException when t is null.
        writer.println(t.getMessage());
        writer.println("=======================================================");
        t.printStackTrace(writer);
        writer.flush();
        stringWriter.flush();
        String message = stringWriter.toString();

        log(mode, message);
    }
    
    /**
     * Logs the given throwable using ERROR as mode.
     */
    public void logThrowable(Throwable t) {
        logThrowable(null, t, ERROR);
    }
  /**
   * Logs the given throwable in the  way specified by the mode. This method just 
   * wrapes the method with the same name, but with extra parammeter (message text).
   */  
    public void logThrowable(Throwable t, byte mode) {
        logThrowable(null, t, mode);
    }
    
    /**
     * Simply redirects to logThrowable(String, Throwable, byte) using mode = ERROR.
     */
    public void logThrowable(String text, Throwable t) {
        logThrowable(text, t, ERROR);
    }

    /**
     * Writes the information to the standard location if no printstream was provided during construction,
     * else it just prints out the information. 
     */
    public final void trace(int tracelevel, String location, Object[] messageparts) {
    	// The level check always runs against the logging API, even when output goes to the print
    	// stream, so the print stream only sees levels the location would log.
    	if (!((LogController) STD_LOCATION).beLogged(transformTracelevel(tracelevel))) {
            return;
    	}

        StringBuffer s = new StringBuffer(256);
        // A null location is appended as "null"; message parts follow it with no separator.
        s.append(location);

        for (int i = 0; i < messageparts.length; i++) {
            appendWithArrayHandling(s, messageparts[i]);
        }


        if (_printStream == null) {
            STD_LOCATION.logT(transformTracelevel(tracelevel), s.toString());
        } else {
            _printStream.println(s.toString());
        }
    }
    
    /**
     * Just redirects to trace(tracelevel, location, Object[]) using message as a one member array.
     */
    public final void trace(int tracelevel, String location, Object message) {
    	// Checked here as well so that the array is not allocated when the level is off.
    	if (!((LogController) STD_LOCATION).beLogged(transformTracelevel(tracelevel))) {
    		return;
    	}
    	trace(tracelevel, location, new Object[]{message}); 
    }
    
    /**
     * Just redirects to trace(tracelevel, location, Object[]) using m1 and m2 as array members.
     * The array is only created if the level is logged.
     */
    public final void trace(int tracelevel, String location, Object m1, Object m2) {
    	if (!((LogController) STD_LOCATION).beLogged(transformTracelevel(tracelevel))) {
    		return;
    	}
    	trace(tracelevel, location, new Object[]{m1, m2}); 
    }
        
    /**
     * Just redirects to trace(tracelevel, location, Object[]) using messageparms as array members.
     * The array is only created if the level is logged.
     */
    public final void trace(int tracelevel, String location, Object m1, Object m2, Object m3) {
    	if (!((LogController) STD_LOCATION).beLogged(transformTracelevel(tracelevel))) {
    		return;
    	}
    	trace(tracelevel, location, new Object[]{m1, m2, m3}); 
    }
        
    /**
     * Just redirects to trace(tracelevel, location, Object[]) using messageparms as array members.
     * The array is only created if the level is logged.
     */
    public final void trace(int tracelevel, String location, Object m1, Object m2, Object m3, Object m4) {
    	if (!((LogController) STD_LOCATION).beLogged(transformTracelevel(tracelevel))) {
    		return;
    	}
    	trace(tracelevel, location, new Object[]{m1, m2, m3, m4}); 
    }

    /**
     * Log the message, with adjusted severity logging all details 
     * 
     * @param mode one of the constant; basically one and the same as severity, but some extra processing is done
     * @param message to be submitted
     * @param parameter of this message
     */
    public void logMessage(byte mode, String message, String parameter) {
    	
        conditionalLogCritical(mode, STD_LOCATION, message, parameter);
        STD_CATEGORY.logT(transformSeverity(mode), STD_LOCATION, message, new Object[] { parameter });
    } 
 
    /**
     * If the location is set to the specified tracelevel, the message (if given) is logged
     * and the stack trace of t is traced.
     */
    public void traceThrowable(int traceLevel, String message, Throwable t) {
    	if (!((LogController) STD_LOCATION).beLogged(transformTracelevel(traceLevel))) {
    		return;
    	}

        // The summary line goes out at fixed severity 2 whatever the trace level, and only when a
        // non-empty message is given.
        if (message != null && !message.equals("")) {
        	if (_printStream == null) {
        		STD_CATEGORY.log(2, STD_LOCATION, message +  " See trace file for details.");
        	} else {    
        		_printStream.println(message +  " See trace file for details.");
        	}
        }
        String stackTraceString = Utils.getStackTrace(t);
        
        if (_printStream == null) {
            STD_LOCATION.logT(transformTracelevel(traceLevel), stackTraceString);
        } else {    
            _printStream.println(stackTraceString);
        }
    }

    /**
     * Understands arrays to print all members contents.
     */
    public void appendWithArrayHandling(StringBuffer s, Object o) {
        if (o == null) {
            s.append(o);
        } else if (o instanceof Object[]) {
            Object[] array = (Object[])o;
            s.append("[");
            for (int i=0; i<array.length; i++) {
                if (i!=0) s.append(", ");
                s.append(array[i]);
            }
            s.append("]");
        } else if (o instanceof char[]) {
            char[] array = (char[])o;
            s.append("[");
            for (int i=0; i<array.length; i++) {
                if (i!=0) s.append(", ");
                s.append(array[i]);
            }
            s.append("]");
        } else if (o instanceof int[]) {
            int[] array = (int[])o;
            s.append("[");
            for (int i=0; i<array.length; i++) {
                if (i!=0) s.append(", ");
                s.append(array[i]);
            }
            s.append("]");
        } else if (o instanceof long[]) {
            long[] array = (long[])o;
            s.append("[");
            for (int i=0; i<array.length; i++) {
                if (i!=0) s.append(", ");
                s.append(array[i]);
            }
            s.append("]");
        } else if (o instanceof boolean[]) {
            boolean[] array = (boolean[])o;
            s.append("[");
            for (int i=0; i<array.length; i++) {
                if (i!=0) s.append(", ");
                s.append(array[i]);
            }
            s.append("]");
        } else {
            s.append(o);
        }
    }
    
    private void conditionalLogCritical(byte mode, Location loc, String message) {
    	conditionalLogCritical(mode, loc, message, null);
    }
    
    private void conditionalLogCritical(byte mode, Location loc, String message, String parameter) {
    	// Relies on the ordering of the mode constants: CRITICAL, ALERT and EMERGENCY (6 to 8)
    	// qualify.
    	if (mode >= CRITICAL) {
    		if (parameter == null) {
    			catServerCritical.fatalT(loc, message);
    		} else {
    			catServerCritical.fatalT(loc, message, new Object[] {parameter});
    		}
    	}
    }
}
