/*
 * Sends the service's diagnostic messages to one logging location: plain text goes out at info or
 * debug severity, throwables are turned into their full stack trace and logged as errors, or as
 * warnings prefixed "JARM: ", and invocation messages go to a separate performance category tied
 * to the same location. Only static methods are offered and the class cannot be instantiated.
 */
package com.sap.engine.services.apptracing.server;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AppTracingLogger {
    private static final Location LOCATION = Location.getLocation("com.sap.engine.services.apptracing");
    private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
    /**
     * Separate category so that invocation messages can be routed apart from the service's own
     * diagnostics.
     */
    private static final Category CATEGORY_FOR_INVOCATIONS = Category.getCategory("/Performance/AppTracing");
    
    private AppTracingLogger() {
    }
    
    public static void log(String str) {
        LOCATION.infoT(str);
    }

    public static void logDebug(String str) {
        LOCATION.debugT(str);
    }
    
    public static void log(Throwable t) {
        LOCATION.errorT(stacktraceToString(t));
    }

    public static void log(String message, Throwable ex) {
        LOCATION.errorT(message + ": " + stacktraceToString(ex));
    }
    
    public static void logJARMException(Throwable t) {
    	LOCATION.warningT("JARM: " + stacktraceToString(t));
    }
    
    public static void logInvocation(String msg) {
        CATEGORY_FOR_INVOCATIONS.infoT(LOCATION, msg);
    }
    
    /**
     * Prints the whole stack trace into an in-memory buffer, starting at 1024 characters, and
     * returns it as one string; a null throwable throws NullPointerException here.
     */
    private static String stacktraceToString(Throwable t) {
        final StringWriter sw = new StringWriter(1024);
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        sw.flush();
        return sw.toString();
    }
}
