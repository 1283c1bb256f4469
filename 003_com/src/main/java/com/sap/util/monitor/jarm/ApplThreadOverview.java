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
    /** number of requests ended in the thread */
    public int taskNr;
    /** total time of the ended requests in milliseconds */
    public long sumTaskTime;
    public String userName;
    public String reqName;
    /** component running now, " " if none */
    public String compName;
    public String lastAction;
}
