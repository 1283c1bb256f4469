package com.sap.util.monitor.jarm.sat;

/**
 * A check deciding whether a request gets a single activity trace, registered with
 * {@link SatCheckHandler}.
 */
public interface ISatCheck {

    /** Asked at request start. */
    boolean isTraceOn(String userName, String reqName);

    /** Asked at request end, with the request's duration and output data length. */
    boolean isTraceOn(String userName, String reqName, long duration, int outData);
}
