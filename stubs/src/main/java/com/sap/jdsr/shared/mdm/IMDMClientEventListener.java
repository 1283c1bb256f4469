// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.mdm;

/** Told about calls of the master data client. */
public interface IMDMClientEventListener {
    void endActivity(long sentBytes, long receivedBytes);
}
