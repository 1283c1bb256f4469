// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.xi;

/** Figures of a processed exchange-infrastructure message, given by the messaging side. */
public interface XIMessageStatistics {
    String getMessageId();
    String getMessageDirection();
    String getFromPartyName();
    String getFromServiceName();
    String getToPartyName();
    String getToServiceName();
    String getToActionName();
    String getToActionType();
    String getDeliverySemantics();
    int getRetryCounter();
    long getMessageSize();
    long getSentReceiveTimestamp();
    long getTransDeliveryTimestamp();
    String getMeasuringPoints();
}
