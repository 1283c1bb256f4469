package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * The callback informs about the message status ERROR because of exceeding 
 * of the retries number.
 * It may be an implementation for an alert notification.
 * The implementation should be as fast as possible.
 */
public interface RetriesExceededEvent extends EventCallback {
   
    /**
     * This method is executed every time after a message gets status ERROR 
     * and the reason is retry exceeds.
     * 
     * @param messageKey MessageKey for message with new status RETRY EXCEEDS.
     * @param data MessageErrorData with all key message status information.
     */
    public void onRetriesExceeded(MessageKey messageKey, MessageErrorData data);

}
