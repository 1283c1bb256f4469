// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** The main part of a written statistics record. */
public interface DSRIMainRecord {
    String getTransId();
    String getAction();
    String getUserId();
    int getActionType();
    int getServiceType();
    long getStartTime();
    int getRespTime();
    int getCpuTime();
    int getDbTime();
    int getDbCalls();
    int getDbIO();
    int getSessionSize();
    int getAllocMem();
}
