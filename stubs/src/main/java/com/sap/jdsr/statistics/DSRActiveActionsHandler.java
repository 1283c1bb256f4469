// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** Holds the statistics service's list of running actions. */
public final class DSRActiveActionsHandler {
    private static volatile DSRActiveActionsInternal handler;

    private DSRActiveActionsHandler() {
    }

    public static void registerInternalHandler(DSRActiveActionsInternal h) {
        handler = h;
    }

    public static void unregisterInternalHandler() {
        handler = null;
    }
}
