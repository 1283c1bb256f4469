/*
 * Static logging helper for the DSR code. It hands out categories and locations below a fixed
 * root, turns numeric resource IDs into localized messages and logs them as warnings, and prints
 * "dump" diagnostics to System.out. Resource keys are built as the prefix plus the ID. Every dump
 * method first checks one process-wide flag that setDumpState switches, so dumps print nothing
 * until it is turned on. dump(int, Object[]) formats through a single shared formatter under a
 * lock, while getMessage uses the static formatString path and falls back to a caller-supplied
 * default.
 */
package com.sap.engine.services.dsr.logging;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.ConsoleLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Locale;

public class DSRLoggingManager {

    public static final String DUMP_PREFIX = "DUMP DSR: ";


    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Prefix joined to a numeric resource ID to build the pattern key; for example, ID 19 gives
     * the key "DSR_19".
     */
    private static final String PATTERN_KEY_PREFIX = "DSR_";

    private static final DSRResourceAccessor resAccessor = DSRResourceAccessor.getResourceAccessor();
    /**
     * One formatter shared by all threads; its arguments and pattern key are mutable, so dump(int,
     * Object[]) locks on it from setting the key through formatting.
     */
    private static final LocalizableTextFormatter resourceFormatter = new LocalizableTextFormatter();
    private static final Location rootLocation = Location.getLocation(resAccessor.getLocationBase());
    private static final Category rootCategory = LoggingHelper.SYS_SERVER;

    private static final int DUMP_SEVERITY = 200;
    /**
     * Per-thread StringWriter whose get() empties the buffer before returning it, so each caller
     * starts with an empty buffer; set is overridden to do nothing, so each thread keeps its
     * initial writer.
     */
    private static ThreadLocal stringWriter = new ThreadLocal() {
        public void set(Object ob) { }

        public Object get() {
            StringWriter sw = (StringWriter)super.get();
            sw.getBuffer().setLength(0);
            return sw;
        }

        protected Object initialValue() {
            return new StringWriter();
        }
    };

    private static PrintWriter messageWriter = new PrintWriter((StringWriter)stringWriter.get());
    private static int previousLocationSeverity = ((LogController) rootLocation).getEffectiveSeverity();
    /**
     * Process-wide switch read by every dump method; false by default.
     */
    private static boolean dump = false;

    static {
        // Binds the shared formatter to the DSR resource accessor before dump(int, Object[]) can
        // use it.
        resourceFormatter.setResourceAccessor(resAccessor);
    }

    public static void setDumpState(boolean state) {
        dump = state;
    }

    /**
     * Returns the first ConsoleLog attached directly to the root location, in the iteration order
     * of its log list, or null when there is none.
     */
    public static ConsoleLog getConsoleLog() {
    	Iterator logsIt = ((LogController) rootLocation).getLogs().iterator();
    	while (logsIt.hasNext()) {
    		Log log = (Log)logsIt.next();
    		if (log instanceof ConsoleLog) {
    			return (ConsoleLog)log;
    		}
    	}
    	return null;
    }
    
    /**
     * A null or empty name gives the root category itself; any other name gives the child category
     * of that name under the root.
     */
    public static Category getCategory(String _subCategory) {
        if (_subCategory == null || _subCategory.equals("")) {
            return rootCategory;
        }

        return Category.getCategory(rootCategory, _subCategory);
    }

    /**
     * A null or empty name gives the root location itself; any other name gives the child location
     * of that name under the root.
     */
    public static Location getLocation(String _subLocation) {
        if (_subLocation == null || _subLocation.equals("")) {
            return rootLocation;
        }

        return Location.getLocation(rootLocation, _subLocation);
    }

    
    /*
     * Localizes a string from resource file and logs it in LogViewer
     */
    public static void log(int severity, int resourceID, Object[] arguments, String defaultMessage) {
        // If localization throws, getMessage substitutes defaultMessage, so a missing resource
        // still logs the caller's text.
        String stringToBeLogged = getMessage(resourceID, arguments, defaultMessage);
        rootLocation.warningT(stringToBeLogged);
    }

    
    /*
     * Localizes a string from resource file and logs it in LogViewer
     */
    public static void log(int resourceID, String defaultMessage) {
        // With no arguments, the raw resource text for the default locale is logged.
        String stringToBeLogged = getMessage(resourceID, null, defaultMessage);
        rootLocation.warningT(stringToBeLogged);
    }

    public static boolean isDumpActive() {
        return dump;
    }

    
    /*
     * Localizes a string from resource file and logs it in System.out, adding
     * the prefix "DUMP DSR: "
     */
    public static void dump(int resourceID, Object[] arguments) {
        
        // Returns before any key building or lookup while dumps are off.
        if(!dump)
            return;
        
        String patternKey = new StringBuffer(PATTERN_KEY_PREFIX).append(String.valueOf(resourceID)).toString();
        // Arguments, key and format run under one lock so another thread cannot change the pattern
        // between setting and formatting.
        synchronized (resourceFormatter) {
        if (arguments != null) {
            resourceFormatter.setArguments(arguments);
        }
        resourceFormatter.setPatternKey(patternKey);
        try {
            dump(resourceFormatter.format());
        } catch (LocalizationException e) {
            dump(e);
        }
        }
        
        
    }

    public static void log (Exception ex) {
        
        // Exceptions go only to the dump output, so nothing is written while dumps are off.
        dump(ex);
    }

    public static void dump(String msg) {
    	if(!dump)
    		return;

        
        // The per-thread buffer comes back empty, so the line is built fresh; for example, on
        // thread "main" the message "x" prints as "DUMP DSR: main: x".
        StringBuffer sb = ((StringWriter)stringWriter.get()).getBuffer();
        System.out.println( sb.append(DUMP_PREFIX).append(Thread.currentThread().getName()).append(": ")
                .append(msg).substring(0));
        
    }

    
    public static void dump(Exception ex) {
    	if(!dump)
    		return;            
        
        // Uses a fresh writer rather than the per-thread buffer and prints the whole stack trace
        // in one println.
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        System.out.println(sw.getBuffer().substring(0));
        
    }    
    
    /**
     * Looks up the log message for the specified resource id and localizes it
     * using the arguments passed as input parameters. If the lookup fails the
     * default message is returned.
     * 
     * @param resourceID the id of the resource that identifies the log message
     * @param arguments the arguments that should be used for log message
     *        localization
     * @param defaultMessage the default localized message text
     * 
     * @return the log message associated with the specified id
     */
    public static String getMessage(int resourceID, Object[] arguments, String defaultMessage) {
        // Same key scheme as dump(int, Object[]).
        String patternKey = new StringBuffer(PATTERN_KEY_PREFIX).append(String.valueOf(resourceID)).toString();
        String logMessage = null;
        try {
            // With arguments, the pattern is formatted through the accessor; without them, the
            // unformatted text for the default locale is returned.
            if (arguments != null) {
                logMessage = LocalizableTextFormatter.formatString(resAccessor, patternKey, arguments);
            } else {
                logMessage = resAccessor.getMessageText(Locale.getDefault(), patternKey);
            }
        } catch (Exception e) {
            logMessage = defaultMessage;
        }

        return logMessage;
    }

}
