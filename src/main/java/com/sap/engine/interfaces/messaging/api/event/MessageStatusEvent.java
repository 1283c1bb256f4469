package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;

/**
 * The callback informs about a message status change. 
 * It allows to plug in custom logic when the message moves to a specific status, 
 * e.g. like SUCCESS. The implementation should be as fast as possible.
 */
public interface MessageStatusEvent extends EventCallback {
    
    /**
     * This method is executed before each new status write except changes 
     * in the same sequence, during execution of deleteMessage on the 
     * MessageAccess API or for messages in status RESTARTABLE ERROR during 
     * execution of the cancelMessage on the MessageAccess API.
     */
    void onMessageStatusChange(MessageKey key, StatusCollectorData statusData) throws EventAccessException;
}
