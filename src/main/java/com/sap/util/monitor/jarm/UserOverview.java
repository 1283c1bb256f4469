package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The accumulated requests of one user.
 */
public class UserOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userName;
    /** number of requests */
    public int userAccNr;
    /** total request time in milliseconds */
    public long userAccTime;
    public long userAvgTime;
    public long userFirstTS;
    public long userLastTS;
}
