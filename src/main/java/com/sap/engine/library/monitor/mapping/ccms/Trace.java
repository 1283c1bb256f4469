package com.sap.engine.library.monitor.mapping.ccms;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.TraceFormatter;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Configured and used by other classes of this package, to write all traces
 * according the same trace-configuration.
 */
public class Trace {
    /**
     * For "a.b.Trace" this yields "a.b". It is null only for a class outside any package.
     */
    private static final String PACKAGE_NAME = getPackageName(Trace.class);
    private static final Location topLoc = Location.getLocation(PACKAGE_NAME);
    private static final Location loc = Location.getLocation(Trace.class);

    private RuntimeParameters params = null;

    private FileLog fLog = null;

    private static final String getPackageName(Class<Trace> clazz) {
        String name = clazz.getName();
        int i = name.lastIndexOf('.');
        if (i != -1) {
            return name.substring(0, i);
        }
        return null;
    }

    public Trace(RuntimeParameters params) {
        this.params = params;
        // Must run before the FileLog is created, or the previous run's trace would be
        // overwritten.
        archiveTrace();
        fLog = new FileLog(params.getTraceFileName());
        fLog.setFormatter(new TraceFormatter());
        // The file log is attached to the package-level location, so traces from the other classes
        // of this package reach the same file.
        topLoc.addLog(fLog);
        loc.infoT("The CCMS connector is running in " + (params.isSystemMode() ? "system" : "host") + " mode.");
    }

    private void archiveTrace() {
        try {
            File file = new File(params.getTraceFileName());
            if (file.exists()) {
                // Only one generation is kept: any earlier ".old" file is deleted so the rename
                // has a free target. Failures of delete or rename are not checked and never stop
                // startup.
                File oldFile = new File(params.getTraceFileName() + ".old");
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                file.renameTo(oldFile);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Prints an error or warning message 'message: monitoredNode result' into
     * trace if the tracelevel implies to do so.
     *
     * @param message             A message to prefix the error string
     * @param monitoredNode A j2ee node which threw the error
     * @param error               The error
     * @param severe              Is the error or warning severe?
     */
    public void print(String message, 
            IMonitorNode monitoredNode, 
            Throwable error, 
            boolean severe) {
        // error must not be null. A null monitoredNode just drops the "<path>" part, giving
        // "message: java.lang.X...".
        print(message + (monitoredNode == null ? "" : "<"
                + monitoredNode.getPath() + ">") + ": " + error.toString(),
                error, severe);
    }

    /**
     * Prints an error or warning message 'package field method: result' into
     * trace if the tracelevel implies to do so.
     * 
     * @param message       A prefix and name of the j2ee method which threw the
     *                      error
     * @param error         The error
     * @param severe        Is the error or warning severe?
     */
    public void print(final String message,
            final Throwable error,
            final boolean severe) {
        if (severe) {
            loc.errorT(message);
        } else {
            loc.warningT(message);
        }
        printRootCauseStack(error);
    }

    /**
     * Prints the trace message of the internals in tracelevel debug
     */
    public void printDebug(final String message, final Throwable error) {
        loc.debugT(message);
        loc.traceThrowableT(100, message, error);
    }

    /**
     * Clears params, so print and its overloads must not be called after close.
     */
    public void close() {
        topLoc.removeLog(fLog);
        fLog.close();
        fLog = null;
        params = null;
    }

    /**
     * Use this method to test a priori if a printed message get into logging-system.
     * 
     * @param severe Should the message a severe error or simply a warning.
     * @return Would the message get into trace according configuration.
     * @see print(...)
     */
    public boolean bePrint(boolean severe) {
        return severe ? loc.beError() : loc.beWarning();
    }

    private void printRootCauseStack(Throwable th) {
        // Stack traces are written only above trace level 3.
        if (params.getTracelevel() > 3) {
            try {
                // If the throwable has a public no-argument getOriginal(), that result is traced
                // instead. A missing method or a failing call falls back to tracing th itself.
                Method method = th.getClass().getMethod("getOriginal", null);
                loc.catching((Throwable) method.invoke(th, null));
            } catch (Throwable t) {
                loc.catching(th);
            }
        }
    }
}
