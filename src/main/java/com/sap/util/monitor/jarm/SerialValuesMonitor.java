package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The overviews of {@link OverviewMonitor} as plain tables of serializable values, each with its
 * column headers, for callers that show or send them without knowing the overview classes. The
 * summary is a table of label/value rows.
 */
public class SerialValuesMonitor {

    private static final String[] SUMMARY_HEADERS = { "Name", "Value" };

    private static final String[] REQUEST_HEADERS = { "User", "Request", "Status", "Start Time",
            "Response Time", "CPU Time", "Outbound Data", "Components", "Component Level",
            "Description", "Component with highest Net Time", "Highest Net Time",
            "Component with highest outbound Data", "Highest outbound Data" };

    private static final String[] COMPONENT_HEADERS = { "Component", "Description", "Calls",
            "Gross Time", "Net Time", "Average Gross Time", "Average Net Time", "Gross CPU Time",
            "Net CPU Time", "Average Gross CPU Time", "Average Net CPU Time", "Outbound Data",
            "Average outbound Data" };

    private static final String[] USER_HEADERS = { "User", "Requests", "Response Time",
            "Average Response Time", "First Request", "Last Request" };

    public static String[] getSummaryHeaders() {
        return SUMMARY_HEADERS.clone();
    }

    /**
     * @return label/value rows of the request totals; the values are decimal numbers
     */
    public static Serializable[][] getSummaryContent() {
        RequestSummaryExt sum = OverviewMonitor.getSummaryOfRequestsExt();
        return new Serializable[][] {
            { "Number of Requests", Long.toString(sum.reqAccNr) },
            { "Requests per Second", Long.toString(sum.reqPerSec) },
            { "Number of Component Calls by all Requests", Long.toString(sum.reqAccComp) },
            { "Average Response Time", Long.toString(sum.reqAvgTime) },
            { "Average CPU Time", Long.toString(sum.reqAvgCpuTime) },
            { "Average outbound Data", Long.toString(sum.reqAvgOutData) },
            { "Requests completed", Long.toString(sum.reqAccStatusOk) },
            { "Requests with components not closed", Long.toString(sum.reqAccStatusCompNotClosed) },
            { "Requests ended because of the component count", Long.toString(sum.reqAccStatusEndForced) },
            { "Number of Users", Long.toString(sum.reqAccUserNr) } };
    }

    public static String[] getRequestHeaders() {
        return REQUEST_HEADERS.clone();
    }

    /**
     * @param limit maximum number of rows, 0 for all
     * @return the requests with the highest response time
     */
    public static Serializable[][] getRequestContent(int limit) {
        RequestOverviewExt[] reqs = OverviewMonitor.getTopRequestsExt(1, OverviewMonitor.SORTREQTIME, "*", limit);
        Serializable[][] rows = new Serializable[reqs.length][];
        for (int i = 0; i < reqs.length; i++) {
            RequestOverviewExt r = reqs[i];
            rows[i] = new Serializable[] { r.userName, r.reqName, Integer.valueOf(r.reqStatus),
                    Long.valueOf(r.reqTS), Long.valueOf(r.reqTime), Long.valueOf(r.reqCpuTime),
                    Integer.valueOf(r.reqOutData), Integer.valueOf(r.reqComp),
                    Integer.valueOf(r.reqCompLevel), r.reqDescr, r.compNetTimeName,
                    Long.valueOf(r.compNetTime), r.compOutDataName, Long.valueOf(r.compOutData) };
        }
        return rows;
    }

    public static String[] getComponentHeaders() {
        return COMPONENT_HEADERS.clone();
    }

    /**
     * @param limit maximum number of rows, 0 for all
     * @return the components with the highest accumulated gross time
     */
    public static Serializable[][] getComponentContent(int limit) {
        ComponentOverviewExt[] comps = OverviewMonitor.getTopComponentsExt(OverviewMonitor.SORTCOMPGROSSTIME, "*", limit);
        Serializable[][] rows = new Serializable[comps.length][];
        for (int i = 0; i < comps.length; i++) {
            ComponentOverviewExt c = comps[i];
            rows[i] = new Serializable[] { c.compName, c.compDescr, Long.valueOf(c.compAccNr),
                    Long.valueOf(c.compAccGrossTime), Long.valueOf(c.compAccNetTime),
                    Long.valueOf(c.compAvgGrossTime), Long.valueOf(c.compAvgNetTime),
                    Long.valueOf(c.compAccGrossCpuTime), Long.valueOf(c.compAccNetCpuTime),
                    Long.valueOf(c.compAvgGrossCpuTime), Long.valueOf(c.compAvgNetCpuTime),
                    Long.valueOf(c.compAccOutData), Long.valueOf(c.compAvgOutData) };
        }
        return rows;
    }

    public static String[] getUserHeaders() {
        return USER_HEADERS.clone();
    }

    /**
     * @param limit maximum number of rows, 0 for all
     * @return the users with the highest accumulated response time
     */
    public static Serializable[][] getUserContent(int limit) {
        UserOverview[] users = OverviewMonitor.getTopUsers(3, "*", limit);
        Serializable[][] rows = new Serializable[users.length][];
        for (int i = 0; i < users.length; i++) {
            UserOverview u = users[i];
            rows[i] = new Serializable[] { u.userName, Long.valueOf(u.userAccNr),
                    Long.valueOf(u.userAccTime), Long.valueOf(u.userAvgTime),
                    Long.valueOf(u.userFirstTS), Long.valueOf(u.userLastTS) };
        }
        return rows;
    }
}
