// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.nwa;

/** Holds the listener for administration plugin events. */
public final class NWAStatistics {
    private static volatile NWAStatisticsInterface listener;

    private NWAStatistics() {
    }

    public static void registerEventListener(NWAStatisticsInterface l) {
        listener = l;
    }

    public static void unregisterEventListener() {
        listener = null;
    }
}
