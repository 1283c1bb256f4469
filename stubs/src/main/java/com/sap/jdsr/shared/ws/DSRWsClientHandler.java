// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.ws;

/** Forwards web service client events to the registered implementation; without one they do nothing. */
public final class DSRWsClientHandler {
    private static volatile DSRWsClientAction impl;

    private DSRWsClientHandler() {
    }

    public static void registerImpl(DSRWsClientAction action) {
        impl = action;
    }

    public static void unregisterImpl() {
        impl = null;
    }

    public static void wsCallFinished(int sentBytes, int receivedBytes, int responseCode) {
        DSRWsClientAction a = impl;
        if (a != null) {
            a.wsCallFinished(sentBytes, receivedBytes, responseCode);
        }
    }
}
