package com.sap.util.monitor.jarm;

import java.io.Serializable;
import java.util.Properties;

/**
 * The record of one component run within a request. The monitor hands out
 * {@link CompSingleOverviewExt} objects, which add the CPU times.
 */
public class CompSingleOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String compName;
    public String compDescr;
    /** nesting depth: 0 for a main component */
    public int level;
    public long compStartTS;
    /** gross duration in milliseconds, including called components */
    public long compGrossTime;
    public long compNetTime;
    public long compOutData;
    /** the properties passed at component end */
    public Properties compProps;
    /** the actions recorded for the component (full trace only) */
    public String[] action;
    /** the data of the partners with statistic properties */
    public Serializable partnerData;
}
