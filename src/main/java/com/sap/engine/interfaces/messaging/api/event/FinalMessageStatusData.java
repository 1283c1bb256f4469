package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;

/**
 * Carries the message data passed to FinalMessageStatusEvent.onMessageInFinalState. It is the only
 * type here that lets the callback overwrite the status, through setMessageStatus.
 */
public interface FinalMessageStatusData {

    /**
     * @return Returns the msgKey.
     */
    MessageKey getMessageKey();

    /**
     * @return Returns the MessageStatus.
     */
    MessageStatus getMessageStatus();
    
    /**
     * @param status the final sync message status.
     */
    void setMessageStatus(MessageStatus status);

    /**
     * @return Returns the inboundConnection.
     */
    String getConnectionName();

    /**
     * @return Returns the DeliverySemantics.
     */
    DeliverySemantics getDeliverySemantics();

    /**
     * @return Returns the sequenceId.
     */
    String getSequenceId();

    /**
     * @return Returns the sequenceNumber.
     */
    long getSequenceNumber();
}
