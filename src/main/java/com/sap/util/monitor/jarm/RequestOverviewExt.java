package com.sap.util.monitor.jarm;

/**
 * A request record with the CPU time of the request and of its most expensive component, and
 * the components of the request (one task).
 */
public class RequestOverviewExt extends RequestOverview {

    private static final long serialVersionUID = 1L;

    public long reqCpuTime;
    public long compNetCpuTime;
    public String compNetCpuTimeName;
    /** the tasks of the request with their components; filled for overviews with components */
    public TaskOverviewExt[] taskOverviewExt;
}
