package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The record of one ended request: who ran it, when, how long, and its most expensive
 * components. The monitor hands out {@link RequestOverviewExt} objects, which add the CPU times
 * and the components of the request.
 */
public class RequestOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userName;
    public String reqName;
    public String reqDescr;
    /** 0 complete, 1 components not completed, 2/3 ended because of the component count */
    public int reqStatus;
    /** request start, wall clock milliseconds */
    public long reqTS;
    /** duration in milliseconds */
    public long reqTime;
    public int reqOutData;
    /** number of components */
    public int reqComp;
    public int reqCompLevel;
    public long compNetTime;
    public String compNetTimeName;
    public long compOutData;
    public String compOutDataName;
}
