package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The record of one ended request: who ran it, when, how long, and its components.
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
    public long reqCpuTime;
    public long reqAllocMem;
    public long reqTransferBytes;
    public int reqOutData;
    /** number of components */
    public int reqComp;
    public int reqCompLevel;
    public long compNetTime;
    public String compNetTimeName;
    public long compNetCpuTime;
    public String compNetCpuTimeName;
    public long compNetAllocMem;
    public String compNetAllocMemName;
    public long compNetTransferBytes;
    public String compNetTransferBytesName;
    public long compOutData;
    public String compOutDataName;
    /** the components, filled when an overview with components was asked for */
    public CompSingleOverview[] compOverview;
}
