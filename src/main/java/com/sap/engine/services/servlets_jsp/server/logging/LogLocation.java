/*
 * Writes trace messages to a named Location at a chosen severity. Methods that take a Throwable
 * append its full stack, rendered by Log.getExceptionStackTrace, after the text " The error is: ",
 * and this is how LogCategory records stacks here. The Location is looked up once in the
 * constructor and handed out by getLocation for direct use.
 */
package com.sap.engine.services.servlets_jsp.server.logging;

import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.LogRecord;

public class LogLocation {

    private String locationName = null;
    private Location location = null;

    public LogLocation(String location_name) {
        locationName = location_name;
        location = Location.getLocation(location_name);
    }

    public Location getLocation() {
        return location;
    }

    public void trace(String message, String sourceLocation) {
        // at debug or path severity the message is traced together with the current stack
        if (((LogController) location).beDebug() || ((LogController) location).bePath()) {
            // The Exception is built only to capture the current call stack, with message as its
            // text, and is never thrown.
            location.pathT(Log.getExceptionStackTrace(new Exception(message)));
        } else {
            location.infoT(message);
        }
    }

    public void traceFatal(String msg, Throwable t, String sourceLocation) {
        // LogCategory keeps only t's message, but this entry holds the whole stack.
        location.fatalT(msg + " The error is: " + Log.getExceptionStackTrace(t));
    }

    public String traceError(String message, String sourceLocation) {
        LogRecord record = location.errorT(message);
        // When errorT returns no record, null is returned instead of an id; otherwise the record's
        // id is returned as text.
        return record == null ? null : String.valueOf(record.getId());
    }

    public void traceError(String msg, Throwable t, String sourceLocation) {
        location.errorT(msg + " The error is: " + Log.getExceptionStackTrace(t));
    }

    public void traceWarning(String message, String sourceLocation) {
        location.warningT(message);
    }

    public void traceWarning(String msg, Throwable t, String sourceLocation) {
        location.warningT(msg + " The error is: " + Log.getExceptionStackTrace(t));
    }

    public void traceInfo(String message, String sourceLocation) {
        location.infoT(message);
    }

    public void traceDebug(String message, String sourceLocation) {
        location.debugT(message);
    }

    public void tracePath(String message, String sourceLocation) {
        location.pathT(message);
    }
}
