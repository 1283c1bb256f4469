// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.portal;

/** Holds the listener for portal call events. */
public final class PortalStatistics {
    private static volatile IPortalStatsEventListener listener;

    private PortalStatistics() {
    }

    public static void registerEventListener(IPortalStatsEventListener l) {
        listener = l;
    }

    public static void unregisterEventListener() {
        listener = null;
    }
}
