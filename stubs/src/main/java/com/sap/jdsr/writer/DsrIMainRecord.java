// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** The main record of a record set: one action's times and sizes. */
public interface DsrIMainRecord {
    void setStartTime(long startTime);
    void setAction(String action);
    void setActionType(int actionType);
    void setRespTime(int respTime);
    void setCpuTime(int cpuTime);
    void setWaitTime(int waitTime);
    void setAddInfo(String addInfo);
    void setGenTime(int genTime);
    void setLoadTime(int loadTime);
    void setMaxMem(int maxMem);
    void setNetTime(int netTime);
    void setService(int service);
    void setTransId(String transId);
    void clear();
}
