package com.sap.util.monitor.jarm;

/**
 * A recipient of the monitor's trace data, registered with
 * {@link ConfMonitor#registerDataRecipient}. At request start and end every recipient is asked
 * whether it wants the request; the accepted ones get the request overview when it ends.
 */
public interface IJarmDataRecipient {

    /** @return true if isTraceOn is to be asked, false if every request is accepted */
    boolean getDoCheck();

    /** @return true if the request is to be traced (asked at request start) */
    boolean isTraceOn(String userName, String reqName);

    /** @return true if the ended request is to be passed to this recipient */
    boolean isTraceOn(String userName, String reqName, long duration, int outData);

    /** @return the data type wanted: 0 none, 1 request and components, 2 with actions */
    int getDataType();

    /** @return true if the request is to be monitored for tracing even when monitoring is off */
    boolean getForceTrace();

    /** @return the recipient type; one recipient per type gets a request's data */
    int getRecipientType();

    /** Receives the overview of a request that has ended. */
    void notifyAtRequestEnd(RequestOverview reqOverview);
}
