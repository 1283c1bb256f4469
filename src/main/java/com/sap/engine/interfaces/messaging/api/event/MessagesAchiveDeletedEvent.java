package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Callback for deletion of archive entries. It receives the keys as an array.
 */
public interface MessagesAchiveDeletedEvent extends EventCallback {

    /**
     * @param keys message keys of the messages whose archive entries have been deleted.
     */
    void onMessagesArchiveDeleted(MessageKey[] keys);

}
