// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.ws;

/** What the statistics service does when a web service message is processed again. */
public interface DSRWebServiceAction {
    void startAction(byte[] passportBytes, int type);

    void endAction();
}
