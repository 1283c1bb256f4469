package com.sap.util.monitor.jarm;

/**
 * Request totals with CPU time, users, the component levels the requests ran with, and the times
 * of the last resets.
 */
public class RequestSummaryExt extends RequestSummary {

    private static final long serialVersionUID = 1L;

    public long reqAccCpuTime;
    public long reqAvgCpuTime;
    /** users with requests since the user data was reset */
    public long reqAccUserNr;
    /** users with requests since the request data was reset */
    public long reqStartAccUserNr;
    /** requests run with component level 0, 1 and 2 */
    public long reqCompLevelBasic;
    public long reqCompLevelMedium;
    public long reqCompLevelDetail;
    public long reqFirstTS;
    public long resetReqTS;
    public long resetCompTS;
    public long resetUserTS;
}
