package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * The callback informs about the number of successful messages which have been archived.  
 * The implementation should be as fast as possible.
 */
public interface MessagesArchivedEvent extends EventCallback {

    /**
     * This method is executed every time after a successful message is archived.
     * 
     * @param keys Array containing all message keys of the messages which have been archived.
     */
    void onMessagesArchived(MessageKey[] keys);

}
