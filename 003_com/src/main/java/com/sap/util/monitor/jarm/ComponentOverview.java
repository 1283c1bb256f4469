package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The accumulated runs of one component over all requests.
 */
public class ComponentOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String compName;
    public String compDescr;
    /** number of runs */
    public int compAccNr;
    public long compAccGrossTime;
    public int compAccGrossTimeFilled;
    public long compAccNetTime;
    public int compAccNetTimeFilled;
    public long compAccGrossCpuTime;
    public long compAccNetCpuTime;
    public long compAccOutData;
    public int compAccOutDataFilled;
    public long compAvgGrossTime;
    public long compAvgNetTime;
    public long compAvgGrossCpuTime;
    public long compAvgNetCpuTime;
    public long compAvgOutData;
    public ICompProperties compProps;
}
