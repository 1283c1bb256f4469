/*
 * Adds message properties to the sequence info kept by the superclass; the constructor stores the
 * given reference, and the getter returns it as is.
 */
package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.message.ExtendedSequenceInfo;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;

public class ExtendedSequenceInfoImpl extends SequenceInfoImpl implements ExtendedSequenceInfo {
    
    private MessageProperties messageProperties;
    public ExtendedSequenceInfoImpl(MessageKey messageKey, MessageStatus messageStatus, long sequenceNumber,MessageProperties msgProps) {
        // Key, status and sequence number live in the superclass fields, and only the properties
        // reference is held here, with no null check.
        super(messageKey,messageStatus,sequenceNumber);
        messageProperties = msgProps;
    }

    public MessageProperties getMessageProperties(){
        return messageProperties;
    }

    
}
