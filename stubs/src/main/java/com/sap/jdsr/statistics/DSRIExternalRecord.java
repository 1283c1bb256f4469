// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** One external call of a written statistics record. */
public interface DSRIExternalRecord {
    int getCallTime();
    String getDestination();
    String getAddInfo();
    String getSystemId();
    String getTypeString();
    int getConnectionCounter();
    byte[] getConnectionId();
    String getWsName();
    String getWsOperationName();
    int getResponseCode();
}
