package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Holds the parent message's key together with its serialization context and sequence number, as
 * plain values rather than an EOIOContext.
 */
public class ParentMessageInfo {

    /** Message key of the parent. */
    private MessageKey messageKey = null;
    /** Serialization Context string of the parent. */
    private String serializationContextString = null;
    /** Sequence number of the parent. */
    private long sequenceNbr = -1;
    
    public ParentMessageInfo(MessageKey messageKey, String serializationContextStr, long sequenceNbr) {
        this.messageKey = messageKey;
        this.serializationContextString = serializationContextStr;
        this.sequenceNbr = sequenceNbr;
    }

    /**
     * Returns the message key.
     * @return The message key.
     */
    public MessageKey getMessageKey() {
        return this.messageKey;
    }
    
    /**
     * Returns the Serialization Context string.
     * @return The Serialization Context string.
     */
    public String getSerializationContextString() {
        return this.serializationContextString;    
    }
    
    /**
     * Returns the SequenceNumber.
     * @return The SequenceNumber.
     */    
    public long getSequenceNbr() {
        return this.sequenceNbr;    
    }

}
