// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.ws;

/** Holds the registered handling of incoming web service calls. */
public final class DSRWsServerHandler {
    private static volatile DSRWsServerAction impl;

    private DSRWsServerHandler() {
    }

    public static void registerImpl(DSRWsServerAction action) {
        impl = action;
    }

    public static void unregisterImpl() {
        impl = null;
    }
}
