package com.sap.util.monitor.jarm;

import java.io.Serializable;
import java.util.Properties;

/**
 * The accumulated runs of one component over all requests. The monitor hands out
 * {@link ComponentOverviewExt} objects, which add the CPU times.
 */
public class ComponentOverview implements Serializable {

    private static final long serialVersionUID = 1L;

    public String compName;
    public String compDescr;
    /** number of runs */
    public long compAccNr;
    public long compAccGrossTime;
    public long compAccGrossTimeFilled;
    public long compAccNetTime;
    public long compAccNetTimeFilled;
    public long compAccOutData;
    public long compAccOutDataFilled;
    public long compAvgGrossTime;
    public long compAvgNetTime;
    public long compAvgOutData;
    /** the properties of the component: those set for it and those passed at its ends */
    public Properties compAccProps;
    /** number of runs that passed properties */
    public long compAccPropsNr;
}
