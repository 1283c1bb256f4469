// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

/** The main record of a record set: one action's ids, times and sizes. */
public interface DsrIMainRecord {
    void setStartTime(long startTime);
    String getAction();
    void setAction(String action);
    int getActionType();
    void setActionType(int actionType);
    int getService();
    void setService(int service);
    String getUserId();
    void setUserId(String userId);
    String getTransId();
    void setTransId(String transId);
    /** Takes the transaction id of the passport. */
    void setTransId(DsrIPassport passport);
    /** Sets a newly made transaction id. */
    void setNewTransId();
    void setRespTime(int respTime);
    void setQueueTime(int queueTime);
    void setCpuTime(int cpuTime);
    void setWaitTime(int waitTime);
    void setAddInfo(String addInfo);
    void setGenTime(int genTime);
    void setLoadTime(int loadTime);
    void setMaxMem(int maxMem);
    void setNetTime(int netTime);
    /** Marks the action as the start of a logical unit of work. */
    void setLuwInfoStart();
    /** Marks the action as the end of a logical unit of work. */
    void setLuwInfoEnd();
    void clear();
}
