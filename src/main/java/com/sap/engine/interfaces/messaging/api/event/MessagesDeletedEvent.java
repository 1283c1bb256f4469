package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * The callback informs about the number of successful messages which have been deleted.  
 * The implementation should be as fast as possible.
 */
public interface MessagesDeletedEvent extends EventCallback {

    /**
     * This method is executed every time after a successful message is deleted.
     * 
     * @param keys Array containing all message keys of the messages which have been deleted.
     */
    public void onMessagesDeleted(MessageKey[] keys);

}
