package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * Totals over all requests ended since the request data was last reset.
 */
public class RequestSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    public int reqAccNr;
    public long reqAccTime;
    public long reqAccCpuTime;
    public long reqAccComp;
    public long reqAccOutData;
    public int reqAccOutDataFilled;
    public int reqAccStatusOk;
    public int reqAccStatusCompNotClosed;
    public int reqAccStatusEndForced;
    public int reqAccUserNr;
    public long reqAvgTime;
    public long reqAvgCpuTime;
    public long reqAvgComp;
    public long reqAvgOutData;
    /** requests per second since the first request */
    public long reqPerSec;
    public long reqFirstTS;
    public long resetReqTS;
    public long resetCompTS;
    public long resetUserTS;
}
