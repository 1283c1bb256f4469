package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;

/**
 *  A message of an EOIO sequence: its key, status and number in the sequence.
 */
public interface SequenceInfo {

    MessageKey getMessageKey();

    MessageStatus getMessageStatus();

    long getSequenceNumber();
}
