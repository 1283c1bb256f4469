package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The state of one monitored application thread.
 */
public class ApplThreadOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String threadName;
    public transient Thread myThread;
    public long firstTaskTS;
    /** total time of the ended requests in milliseconds */
    public long sumTaskTime;
    public String userName;
    /** request running now, " " if none */
    public String reqName;
    /** component running now, " " if none */
    public String compName;
    /** last action recorded */
    public String action;
    /** time the running request has taken so far */
    public long reqTime;
    /** time the running component has taken so far */
    public long compTime;
}
