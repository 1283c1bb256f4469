package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.message.SequenceInfo;

/**
 * Implementation class for <code>SequenceInfo</code>.
 * 
 *
 */
public class SequenceInfoImpl implements SequenceInfo {
    
    /** Message key. */
    private MessageKey messageKey = null;
    /** Message status. */
    private MessageStatus messageStatus = null;
    /** Sequence number. */
    private long sequenceNumber = 0;
    
    /**
     * Constructor for <code>SequenceInfoImpl</code>.
     * 
     * @param messageKey     Message key.
     * @param messageStatus  Message status.
     * @param sequenceNumber Sequence number.
     */
    public SequenceInfoImpl(MessageKey messageKey, MessageStatus messageStatus, long sequenceNumber) {
        // The values are fixed at construction, since there are no setters. The sequence number is
        // stored as given.
        this.messageKey = messageKey;
        this.messageStatus = messageStatus;
        this.sequenceNumber = sequenceNumber;
    }
    
    /**
     * Returns the message key.
     * 
     * @return Message key.
     */
    public MessageKey getMessageKey() {
        return this.messageKey;
    }
    
    /**
     * Returns the message status.
     * 
     * @return Message status.
     */
    public MessageStatus getMessageStatus() {
        return this.messageStatus;
    }

    /**
     * Returns the sequence number.
     * 
     * @return Sequence number.
     */
    public long getSequenceNumber() {
        return this.sequenceNumber;
    }

}
