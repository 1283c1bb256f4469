// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.Serializable;

/** Main part of a statistics record: ids, action, user and times. */
public class DSRMainRecord implements DSRIMainRecord, Serializable {
    private static final long serialVersionUID = 1L;

    private final String transId;
    private final String action;
    private final String userId;
    private final String addInfo;
    private final long startTime;
    private final int serviceType;
    private final int actionType;
    private final int respTime;
    private final int cpuTime;
    private final int allocMem;
    private final int dbTime;
    private final int extTime;
    private final int extra1;
    private final int extra2;
    private int dbCalls;
    private int dbIO;
    private int sessionSize;

    /** extra1 and extra2 are two further figures the callers pass as 0; they are kept as given. */
    public DSRMainRecord(String transId, String action, String userId, String addInfo, long startTime,
            int serviceType, int actionType, int respTime, int cpuTime, int allocMem, int dbTime,
            int extTime, int extra1, int extra2) {
        this.transId = transId;
        this.action = action;
        this.userId = userId;
        this.addInfo = addInfo;
        this.startTime = startTime;
        this.serviceType = serviceType;
        this.actionType = actionType;
        this.respTime = respTime;
        this.cpuTime = cpuTime;
        this.allocMem = allocMem;
        this.dbTime = dbTime;
        this.extTime = extTime;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public void setDbCalls(int dbCalls) { this.dbCalls = dbCalls; }
    public void setDbIO(int dbIO) { this.dbIO = dbIO; }
    public void setSessionSize(int sessionSize) { this.sessionSize = sessionSize; }

    public String getTransId() { return transId; }
    public String getAction() { return action; }
    public String getUserId() { return userId; }
    public int getActionType() { return actionType; }
    public int getServiceType() { return serviceType; }
    public long getStartTime() { return startTime; }
    public int getRespTime() { return respTime; }
    public int getCpuTime() { return cpuTime; }
    public int getDbTime() { return dbTime; }
    public int getDbCalls() { return dbCalls; }
    public int getDbIO() { return dbIO; }
    public int getSessionSize() { return sessionSize; }
    public int getAllocMem() { return allocMem; }
}
