package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;

/**
 * The callback informs about a message status change for Sync Calls.
 * It allows to plug in custom logic when the message moves to a specific status, 
 * e.g. like SUCCESS. The implementation should be as fast as possible.
 */
public interface MessageStatusSyncEvent extends EventCallback {
    /**
     * This method must be executed before each status write.
     */
    void onMessageStatusSyncChange(MessageKey key, StatusCollectorData statusData) throws EventAccessException;
}
