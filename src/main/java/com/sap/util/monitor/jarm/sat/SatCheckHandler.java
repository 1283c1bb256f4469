package com.sap.util.monitor.jarm.sat;

import com.sap.tc.logging.Location;
import com.sap.util.monitor.jarm.CompSingleOverviewExt;
import com.sap.util.monitor.jarm.ConfMonitor;
import com.sap.util.monitor.jarm.IJarmDataRecipient;
import com.sap.util.monitor.jarm.RequestOverview;
import com.sap.util.monitor.jarm.RequestOverviewExt;

import java.util.Vector;

/**
 * Single activity trace: while at least one check is registered, the handler is a data recipient
 * of the monitor. A request is traced, even with monitoring switched off, when any registered
 * check accepts it at its start and at its end; the trace of the request and its components is
 * written to the location com.sap.util.monitor.jarm.sat.
 */
public class SatCheckHandler implements IJarmDataRecipient {

    /** recipient type of the single activity trace */
    private static final int RECIPIENTTYPE = 1;
    /** request and component data, without actions */
    private static final int DATATYPE = 1;

    private static final Vector checks = new Vector();
    private static final SatCheckHandler handler = new SatCheckHandler();
    private static final Location loc = Location.getLocation("com.sap.util.monitor.jarm.sat");

    private SatCheckHandler() {
    }

    /**
     * Registers a check; the first one registers the handler with the monitor.
     */
    public static void registerSatCheck(ISatCheck check) {
        boolean first;
        synchronized (checks) {
            if (check == null || checks.contains(check)) {
                return;
            }
            first = checks.isEmpty();
            checks.addElement(check);
        }
        if (first) {
            ConfMonitor.registerDataRecipient(handler);
        }
    }

    /**
     * De-registers a check; the last one de-registers the handler from the monitor.
     */
    public static void deRegisterSatCheck(ISatCheck check) {
        boolean last;
        synchronized (checks) {
            if (!checks.removeElement(check)) {
                return;
            }
            last = checks.isEmpty();
        }
        if (last) {
            ConfMonitor.deRegisterDataRecipient(handler);
        }
    }

    private static ISatCheck[] currentChecks() {
        synchronized (checks) {
            ISatCheck[] result = new ISatCheck[checks.size()];
            checks.copyInto(result);
            return result;
        }
    }

    public boolean getDoCheck() {
        return true;
    }

    public boolean isTraceOn(String userName, String reqName) {
        ISatCheck[] all = currentChecks();
        for (int i = 0; i < all.length; i++) {
            if (all[i].isTraceOn(userName, reqName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isTraceOn(String userName, String reqName, long duration, int outData) {
        ISatCheck[] all = currentChecks();
        for (int i = 0; i < all.length; i++) {
            if (all[i].isTraceOn(userName, reqName, duration, outData)) {
                return true;
            }
        }
        return false;
    }

    public int getDataType() {
        return DATATYPE;
    }

    public boolean getForceTrace() {
        return true;
    }

    public int getRecipientType() {
        return RECIPIENTTYPE;
    }

    public void notifyAtRequestEnd(RequestOverview reqOverview) {
        StringBuffer text = new StringBuffer();
        text.append("SAT request ").append(reqOverview.reqName)
            .append(" user ").append(reqOverview.userName)
            .append(" start ").append(reqOverview.reqTS)
            .append(" time ").append(reqOverview.reqTime).append(" ms")
            .append(" output ").append(reqOverview.reqOutData)
            .append(" components ").append(reqOverview.reqComp)
            .append(" status ").append(reqOverview.reqStatus);
        CompSingleOverviewExt[] comps = null;
        if (reqOverview instanceof RequestOverviewExt) {
            RequestOverviewExt ext = (RequestOverviewExt) reqOverview;
            text.append(" cpu ").append(ext.reqCpuTime).append(" ms");
            if (ext.taskOverviewExt != null && ext.taskOverviewExt.length > 0) {
                comps = ext.taskOverviewExt[0].compOverviewExt;
            }
        }
        if (comps != null) {
            for (int i = 0; i < comps.length; i++) {
                text.append("\n  ");
                for (int l = 0; l < comps[i].level; l++) {
                    text.append("  ");
                }
                text.append(comps[i].compName)
                    .append(" gross ").append(comps[i].compGrossTime).append(" ms")
                    .append(" net ").append(comps[i].compNetTime).append(" ms")
                    .append(" cpu ").append(comps[i].compGrossCpuTime).append(" ms")
                    .append(" output ").append(comps[i].compOutData);
            }
        }
        loc.infoT(text.toString());
    }
}
