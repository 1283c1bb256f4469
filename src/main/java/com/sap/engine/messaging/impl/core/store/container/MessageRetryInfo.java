package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;

/**
 * Plain holder for the key, node, type and status of a message being retried. The fields are set
 * once, because there are no setters.
 */
public class MessageRetryInfo {

    private MessageKey messageKey = null;
    /**
     * The node id is a primitive, so it has no "unset" null; 0 is a possible real id.
     */
    private int nodeId = 0;
    private MessageType messageType = null;
    private MessageStatus messageStatus = null;
    
    public MessageRetryInfo(MessageKey messageKey, int nodeId, MessageType messageType, MessageStatus messageStatus) {
        this.messageKey = messageKey;
        this.nodeId = nodeId;
        this.messageType = messageType;
        this.messageStatus = messageStatus;
    }
    
    /**
     * Returns the message key.
     * @return The message key.
     */
    public MessageKey getMessageKey() {
        return this.messageKey;
    }
    
    /**
     * Returns the node id.
     * @return The node id.
     */
    public int getNodeId() {
        return this.nodeId;
    }

    /**
     * Returns the message type.
     * @return The message type.
     */
    public MessageType getMessageType() {
        return this.messageType;
    }


    /**
     * Returns the new message status.
     * @return The new message status.
     */
    public MessageStatus getMessageStatus() {
        return this.messageStatus;
    }

}
