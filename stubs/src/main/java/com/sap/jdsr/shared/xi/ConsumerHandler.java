// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.xi;

/** Forwards message consumer actions to the registered implementation; without one they do nothing. */
public final class ConsumerHandler {
    private static volatile ConsumerAction impl;

    private ConsumerHandler() {
    }

    public static void registerImpl(ConsumerAction action) {
        impl = action;
    }

    public static void unregisterImpl() {
        impl = null;
    }

    public static void startAction(byte[] passportBytes, String action) {
        ConsumerAction a = impl;
        if (a != null) {
            a.startAction(passportBytes, action);
        }
    }

    public static void endAction() {
        ConsumerAction a = impl;
        if (a != null) {
            a.endAction();
        }
    }
}
