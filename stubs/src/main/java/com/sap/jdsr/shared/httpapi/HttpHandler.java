// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.httpapi;

/** Forwards outgoing HTTP events to the listener set; without one they do nothing. */
public final class HttpHandler {
    private static volatile IHttpEventListener listener;

    private HttpHandler() {
    }

    public static void setHttpEventListener(IHttpEventListener l) {
        listener = l;
    }

    public static void afterReceivingResponse() {
        IHttpEventListener l = listener;
        if (l != null) {
            l.afterReceivingResponse();
        }
    }
}
