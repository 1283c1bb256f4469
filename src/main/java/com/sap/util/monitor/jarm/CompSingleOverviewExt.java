package com.sap.util.monitor.jarm;

/**
 * A component run record with CPU times.
 */
public class CompSingleOverviewExt extends CompSingleOverview {

    private static final long serialVersionUID = 1L;

    public long compGrossCpuTime;
    public long compNetCpuTime;
}
