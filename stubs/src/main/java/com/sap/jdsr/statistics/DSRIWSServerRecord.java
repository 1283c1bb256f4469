// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** The incoming web service part of a written statistics record. */
public interface DSRIWSServerRecord {
    String getWsName();
    String getWsOperationName();
    int getResponseCode();
}
