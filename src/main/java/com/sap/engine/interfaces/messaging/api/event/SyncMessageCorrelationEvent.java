package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;

/**
 * The callback informs about the sync message correlation after final status of the synchronous request has been reached., 
 * This happens during a enqueue of a message. It may be an implementation for a message synchronization (move to sync monitor). The API shall not be implemented by other inerface than Message Broker.
 * The implementation should be as fast as possible.
 */
public interface SyncMessageCorrelationEvent extends EventCallback {

    /**
     * This method is executed after the sync request have been correlated with their response.
     */
    void onSyncMessageCorrelation(MessageKey callMessageKey, StatusCollectorData callStatusData, MessageKey responseMessageKey, StatusCollectorData responseStatusData);
}
