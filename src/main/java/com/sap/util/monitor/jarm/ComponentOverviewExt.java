package com.sap.util.monitor.jarm;

/**
 * Component statistics with CPU times.
 */
public class ComponentOverviewExt extends ComponentOverview {

    private static final long serialVersionUID = 1L;

    public long compAccGrossCpuTime;
    public long compAccNetCpuTime;
    public long compAvgGrossCpuTime;
    public long compAvgNetCpuTime;
}
