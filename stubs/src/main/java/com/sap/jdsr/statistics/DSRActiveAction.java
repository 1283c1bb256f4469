// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** Snapshot of an action running now, with the external call it waits for, if any. */
public class DSRActiveAction {
    private final String sessionId;
    private final String action;
    private final int serviceType;
    private final int actionType;
    private final String applicationName;
    private final long startTime;
    private final boolean inExternalCall;
    private final long externalCallTime;
    private final String externalType;
    private final String externalDestination;
    private final String externalFunction;

    public DSRActiveAction(String sessionId, String action, int serviceType, int actionType,
            String applicationName, long startTime, boolean inExternalCall, long externalCallTime,
            String externalType, String externalDestination, String externalFunction) {
        this.sessionId = sessionId;
        this.action = action;
        this.serviceType = serviceType;
        this.actionType = actionType;
        this.applicationName = applicationName;
        this.startTime = startTime;
        this.inExternalCall = inExternalCall;
        this.externalCallTime = externalCallTime;
        this.externalType = externalType;
        this.externalDestination = externalDestination;
        this.externalFunction = externalFunction;
    }

    public String toString() {
        return "DSRActiveAction[session=" + sessionId + ", action=" + action + ", service=" + serviceType
                + ", type=" + actionType + ", app=" + applicationName + ", start=" + startTime
                + (inExternalCall ? ", external " + externalType + " " + externalDestination + " "
                        + externalFunction + " since " + externalCallTime : "") + "]";
    }
}
