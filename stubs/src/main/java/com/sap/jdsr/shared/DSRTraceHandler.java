// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared;

/** Per-thread switch telling whether the current flow is traced into the log. */
public final class DSRTraceHandler {
    private static final ThreadLocal<Boolean> LOGGING = new ThreadLocal<Boolean>();

    private DSRTraceHandler() {
    }

    public static void switchLoggingTrace(boolean on) {
        if (on) {
            LOGGING.set(Boolean.TRUE);
        } else {
            LOGGING.remove();
        }
    }
}
