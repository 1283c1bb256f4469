package com.sap.engine.services.dsr.logging;

import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * Class DSRLoggingManager implements common methods for log and debug tracing.
 *
 */
public class DSRLoggingManager {

    private static final String PACKAGE_NAME = "com.sap.engine.services.dsr";

    public static final String DUMP_PREFIX = "DUMP DSR: ";

    /**
     * One trace location for the whole package; every method here writes through it.
     */
    private static final Location rootLocation = Location.getLocation(PACKAGE_NAME);

    /**
     * 
     * @return true if debug level is on - the tracing is active and false - if the level is not debug
     */
    public static boolean isDumpActive() {
        // Callers check this before building dump strings, so no concatenation happens when debug
        // is off.
        return rootLocation.beDebug();
    }

    /**
     * Writes the stack trace of the exception as an error trace.
     * 
     * @param exception the exception to log; ignored if null.
     */
    public static void log(Exception exception) {
        if (exception != null) {
        	rootLocation.errorT(stacktraceToString(exception));
        }
    }

    /**
     * Writes a debug trace prefixed with the dump prefix and the current thread name.
     * 
     * @param msg debug string.
     */
    public static void dump(String msg) {
        StringBuffer buffer = new StringBuffer();
        // Each line reads "DUMP DSR: <thread name>: <msg>", so traces from concurrent threads can
        // be told apart.
        rootLocation.debugT(buffer.append(DUMP_PREFIX).append(Thread.currentThread().getName()).append(": ").append(msg).substring(0));
    }

    /**
     * 
     * @param throwable throwable.
     * @return converted string from the throwable.
     */
    private static String stacktraceToString(Throwable throwable) {
        // The 1024 is only the starting buffer size; longer stack traces grow it.
        StringWriter stringWriter = new StringWriter(1024);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        stringWriter.flush();
        return stringWriter.toString();
    }
}
