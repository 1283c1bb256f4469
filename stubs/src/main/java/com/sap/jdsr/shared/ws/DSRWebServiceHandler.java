// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.ws;

/** Forwards web service actions to the registered implementation; without one they do nothing. */
public final class DSRWebServiceHandler {
    private static volatile DSRWebServiceAction impl;

    private DSRWebServiceHandler() {
    }

    public static void registerImpl(DSRWebServiceAction action) {
        impl = action;
    }

    public static void unregisterImpl() {
        impl = null;
    }

    public static void startAction(byte[] passportBytes, int type) {
        DSRWebServiceAction a = impl;
        if (a != null) {
            a.startAction(passportBytes, type);
        }
    }

    public static void endAction() {
        DSRWebServiceAction a = impl;
        if (a != null) {
            a.endAction();
        }
    }
}
