package com.brabelia.server.serverapi.callback;

import com.brabelia.api.server.Message;

/**
 * A listener for message from the server
 */
public interface MessageEventListener {
    
    /**
     * Notification that a message was received
     * @param message the message
     */
    public void deliverMessage(Message message);
    
}
