package com.sap.util.monitor.jarm;

/**
 * The monitor of one request, as returned by {@link TaskMonitor#getRequestMonitor}. The
 * instrumented code starts and ends the components of the request through it and ends the
 * request at last; see {@link TaskMonitor} for the meaning of each method.
 */
public interface IMonitor {

    void endRequest(String reqName);

    void endRequest(String reqName, int dataLength);

    RequestOverview endRequest(int retOverview, String reqName);

    RequestOverview endRequest(int retOverview, String reqName, int dataLength);

    void startComponent(String compName);

    void startComponent(int compLevel, String compName);

    void endComponent(String compName);

    void endComponent(String compName, int dataLength);

    void endComponent(String compName, Object compProps);

    void endComponent(String compName, int dataLength, Object compProps);

    void endComponent(int compLevel, String compName);

    void endComponent(int compLevel, String compName, int dataLength);

    void endComponent(int compLevel, String compName, Object compProps);

    void endComponent(int compLevel, String compName, int dataLength, Object compProps);

    void compAction(String compName, String action);

    void compAction(int compLevel, String compName, String action);

    boolean isJarmActiveForRequest();

    boolean getMonitorSwitch();

    boolean getTraceSwitch();

    int getComponentLevel();

    String getUser();

    String getReqName();

    long getReqTS();

    void setUser(String userName);

    void setDescription(String descr);

    void setComponentLevel(int compLevel);
}
