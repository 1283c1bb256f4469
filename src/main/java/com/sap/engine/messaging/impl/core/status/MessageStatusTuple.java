package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.MessageStatus;

/**
 * MessageStatus Tuple , used for the Status transition occurence.
 * 
 */
public class MessageStatusTuple {
    private MessageStatus newStatus = null;
    private MessageStatus oldStatus = null;

    /**
     * The old status may be null when a message has no earlier status.
     */
    public MessageStatusTuple(MessageStatus newStatus, MessageStatus oldStatus) {
        this.newStatus = newStatus;
        this.oldStatus = oldStatus;
    }

    /**
     * @return the newStatus
     */
    public MessageStatus getNewStatus() {
        return newStatus;
    }

    /**
     * @param newStatus
     *            the newStatus to set
     */
    public void setNewStatus(MessageStatus newStatus) {
        this.newStatus = newStatus;
    }

    /**
     * @return the oldStatus
     */
    public MessageStatus getOldStatus() {
        return oldStatus;
    }

    /**
     * @param oldStatus
     *            the oldStatus to set
     */
    public void setOldStatus(MessageStatus oldStatus) {
        this.oldStatus = oldStatus;
    }

    @Override
    public String toString() {
        // Either status may print as null when it was not set.
        return "MessageStatusTuple [newStatus=" + newStatus + ", oldStatus=" + oldStatus + "]";
    }

}
