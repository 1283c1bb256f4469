package com.sap.engine.interfaces.messaging.api.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;

import java.io.Serializable;

/**
 * This interface provides methods for accessing information for processing status of Receiver messages 
 * get or stored in the Recevier audit db.
 */
public interface RecAuditLogEntry extends Serializable, Comparable<RecAuditLogEntry> {

    /**
     * Returns MessageKey of the message for which "processing" occurs.
     * @return MessageKey of the message.
     */
    public abstract MessageKey getMsgKey();

    /**
     * Returns the current time in milliseconds for the request for processing status.
     * @return time in milliseconds.
     */
    public abstract long getTimeMillis();

    /**
     * Returns the installed node id of Message Broker currently processing the Request Message.
     * @return -1 means that the Request Message processing does not run.
     */
    public abstract int getNodeId();

}
