// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.xi;

/** What the statistics service does when a queued message is consumed. */
public interface ConsumerAction {
    void startAction(byte[] passportBytes, String action);

    void endAction();
}
