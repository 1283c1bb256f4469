package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;

/**
 * Adds two counters to the retry info. They start at 0 and change only through the setters, so the
 * caller must write back each new value.
 */
public class ExtendedMessageRetryInfo extends MessageRetryInfo {

    /**
     * Per the getter documentation, this counts unrecoverable errors even though it is named
     * retries. It is distinct from timesFailed, which counts recoverable ones.
     */
    private int retries = 0;
    /** Holds the number of recoverable errors of a message. */
    private int timesFailed = 0;

    public ExtendedMessageRetryInfo(MessageKey messageKey, int nodeId, MessageType messageType, MessageStatus messageStatus) {
        super(messageKey, nodeId, messageType, messageStatus);
    }
    
    /**
     * Returns the number of unrecoverable errors of a message.
     * @return Number of unrecoverable errors of a message.
     */
    public int getRetries() {
        return this.retries;
    }
    
    /**
     * Sets the number of unrecoverable errors of a message.
     * @param retries The number of unrecoverable errors of a message.
     */
    public void setRetries(int retries) {
        this.retries = retries;
    }

    
    /**
     * Returns the number of recoverable errors of a message.
     * @return Number of recoverable errors of a message.
     */
    public int getTimesFailed() {
        return this.timesFailed;
    }
    
    
    /**
     * Sets the number of recoverable errors of a message.
     * @param timesFailed The number of recoverable errors of a message.
     */
    public void setTimesFailed(int timesFailed) {
        this.timesFailed = timesFailed;
    }

}
