package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * Totals over all requests ended since the request data was last reset. The monitor hands out
 * {@link RequestSummaryExt} objects.
 */
public class RequestSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    public long reqAccNr;
    public long reqAccTime;
    public long reqAccComp;
    public long reqAccOutData;
    public long reqAccOutDataFilled;
    public long reqAccStatusOk;
    public long reqAccStatusCompNotClosed;
    public long reqAccStatusEndForced;
    public long reqAvgTime;
    public long reqAvgComp;
    public long reqAvgOutData;
    /** requests per second since the first request */
    public long reqPerSec;
}
