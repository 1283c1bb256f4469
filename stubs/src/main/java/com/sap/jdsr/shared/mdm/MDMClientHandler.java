// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.mdm;

/** Holds the listener for master data client calls. */
public final class MDMClientHandler {
    private static volatile IMDMClientEventListener listener;

    private MDMClientHandler() {
    }

    public static void registerEventListener(IMDMClientEventListener l) {
        listener = l;
    }

    public static void unregisterEventListener() {
        listener = null;
    }
}
