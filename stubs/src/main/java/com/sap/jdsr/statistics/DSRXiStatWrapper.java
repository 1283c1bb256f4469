// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

import java.io.Serializable;

/** Exchange-infrastructure message figures kept with a statistics record. */
public class DSRXiStatWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String messageDirection;
    private final String fromPartyName;
    private final String fromServiceName;
    private final String toPartyName;
    private final String toServiceName;
    private final String toActionName;
    private final String toActionType;
    private final String deliverySemantics;
    private final int retryCounter;
    private final long messageSize;
    private final long sentReceiveTimestamp;
    private final long transDeliveryTimestamp;
    private final String measuringPoints;

    public DSRXiStatWrapper(String messageId, String messageDirection, String fromPartyName,
            String fromServiceName, String toPartyName, String toServiceName, String toActionName,
            String toActionType, String deliverySemantics, int retryCounter, long messageSize,
            long sentReceiveTimestamp, long transDeliveryTimestamp, String measuringPoints) {
        this.messageId = messageId;
        this.messageDirection = messageDirection;
        this.fromPartyName = fromPartyName;
        this.fromServiceName = fromServiceName;
        this.toPartyName = toPartyName;
        this.toServiceName = toServiceName;
        this.toActionName = toActionName;
        this.toActionType = toActionType;
        this.deliverySemantics = deliverySemantics;
        this.retryCounter = retryCounter;
        this.messageSize = messageSize;
        this.sentReceiveTimestamp = sentReceiveTimestamp;
        this.transDeliveryTimestamp = transDeliveryTimestamp;
        this.measuringPoints = measuringPoints;
    }

    public String toString() {
        return "XI[" + messageId + " " + messageDirection + " " + fromPartyName + "/" + fromServiceName + " -> "
                + toPartyName + "/" + toServiceName + " " + toActionName + "/" + toActionType + " "
                + deliverySemantics + " retries=" + retryCounter + " size=" + messageSize + " sent="
                + sentReceiveTimestamp + " delivered=" + transDeliveryTimestamp + " points=" + measuringPoints + "]";
    }
}
