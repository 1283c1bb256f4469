/*
 * Writes messages to a named logging category, with one method per severity, and sends stack
 * traces to a separate trace location. When a Throwable is passed, the category entry gets only
 * the Throwable's message text. The same message and Throwable then go to the trace location that
 * Log picks by the id given at construction, which records the full stack. The category is looked
 * up once in the constructor and reused for every call.
 */
package com.sap.engine.services.servlets_jsp.server.logging;

import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

public class LogCategory {

    private String categoryName = null;
    private Category category = null;
    /**
     * Id passed to Log.getLocation on each call that has a Throwable, to choose where the stack
     * goes; it is -1 until the constructor sets it.
     */
    private int LOCATION = -1;

    public LogCategory(String category_name, int locationID) {
        categoryName = category_name;
        LOCATION = locationID;
        // Resolved once here; every log method writes through this Category, with the caller's
        // Location as context.
        category = Category.getCategory(category_name);
    }

    public void logFatal(Location location, String message, String sourceLocation) {
        category.fatalT(location, message);
    }

    public void logFatal(Location location, String msg, Throwable t, String sourceLocation) {
        // Example: msg "Deploy failed" and a Throwable whose message is "timeout" give the
        // category entry "Deploy failed The error is: timeout"; the stack reaches only the trace
        // line below.
        category.fatalT(location, msg + " The error is: " + t.getMessage());
        Log.getLocation(LOCATION).traceFatal(msg, t, sourceLocation);
    }

    public void logError(Location location, String message, String sourceLocation) {
        category.errorT(location, message);
    }

    public void logError(Location location, String msg, Throwable t, String sourceLocation) {
        // A null Throwable logs just msg and skips the trace location, so no stack entry is
        // written.
        if (t == null) {
            category.errorT(location, msg);
        } else {
            category.errorT(location, msg + " The error is: " + t.getMessage());
            Log.getLocation(LOCATION).traceError(msg, t, sourceLocation);
        }
    }

    public void logWarning(Location location, String message, String sourceLocation) {
        category.warningT(location, message);
    }

    public void logWarning(Location location, String msg, Throwable t, String sourceLocation) {
        // Same split as logError: the message goes to the category, and the stack goes to the
        // trace location only when t is present.
        if (t == null) {
            category.warningT(location, msg);
        } else {
            category.warningT(location, msg + " The error is: " + t.getMessage());
            Log.getLocation(LOCATION).traceWarning(msg, t, sourceLocation);
        }
    }

    public void logInfo(Location location, String message, String sourceLocation) {
        category.infoT(location, message);
    }

    /**
     * A warning under its message ID, with the component that writes it (either may be null);
     * the stack trace of t goes to the trace location as in the overloads above.
     */
    public void logWarning(Location location, String messageID, String msg, Throwable t, String dcName, String csnComponent) {
        if (t == null) {
            // Unlike the overloads above, this goes through SimpleLogger, so the message ID,
            // dcName and csnComponent travel with the WARNING entry.
            SimpleLogger.log(Severity.WARNING, category, location, dcName, csnComponent, messageID, msg, null);
        } else {
            SimpleLogger.log(Severity.WARNING, category, location, dcName, csnComponent, messageID, msg + " The error is: " + t.getMessage(), null);
            // This overload has no sourceLocation, so null is passed on to the trace call.
            Log.getLocation(LOCATION).traceWarning(msg, t, null);
        }
    }

    public void logFatal(Location location, String msg, String sourceLocation, byte refidtype[]) {
        category.fatalT(location, msg);
    }

    public void logFatal(Location location, String msg, Throwable t, String sourceLocation, byte refidtype[]) {
        category.fatalT(location, msg + " The error is: " + t.getMessage());
        Log.getLocation(LOCATION).traceFatal(msg, t, sourceLocation);
    }

    public void logError(Location location, String msg, String sourceLocation, byte refidtype[]) {
        category.errorT(location, msg);
    }

    /**
     * Same split as the overload without the array: the category gets msg plus t's message, and
     * the trace location gets the stack.
     */
    public void logError(Location location, String msg, Throwable t, String sourceLocation, byte refidtype[]) {
        if (t == null) {
            category.errorT(location, msg);
        } else {
            category.errorT(location, msg + "The error is: " + t.getMessage());
            Log.getLocation(LOCATION).traceError(msg, t, sourceLocation);
        }
    }

    public void logWarning(Location location, String msg, String sourceLocation, byte refidtype[]) {
        category.warningT(location, msg);
    }

    public void logWarning(Location location, String msg, Throwable t, String sourceLocation, byte refidtype[]) {
        if (t == null) {
            category.warningT(location, msg);
        } else {
            category.warningT(location, msg + "The error is: " + t.getMessage());
            Log.getLocation(LOCATION).traceWarning(msg, t, sourceLocation);
        }
    }

    /**
     * Info entries never take a Throwable, so nothing here reaches the trace location.
     */
    public void logInfo(Location location, String msg, String sourceLocation, byte refidtype[]) {
        category.infoT(location, msg);
    }
}
