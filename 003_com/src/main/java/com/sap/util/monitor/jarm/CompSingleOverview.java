package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The record of one component run within a request.
 */
public class CompSingleOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String compName;
    /** nesting depth: 0 for a main component */
    public int level;
    public boolean completed;
    public long compTS;
    /** gross duration in milliseconds, including called components */
    public long compTime;
    public long compNetTime;
    public long compGrossCpuTime;
    public long compNetCpuTime;
    public long compAllocMem;
    public long compNetAllocMem;
    public long compTransferBytes;
    public long compNetTransferBytes;
    public long compOutData;
    /** the actions recorded for the component (full trace only) */
    public String[] action;
    public Object compProps;
    public Serializable partnerData;
}
