// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.ws;

/** What the statistics service does when an outgoing web service call ends. */
public interface DSRWsClientAction {
    void wsCallFinished(int sentBytes, int receivedBytes, int responseCode);
}
