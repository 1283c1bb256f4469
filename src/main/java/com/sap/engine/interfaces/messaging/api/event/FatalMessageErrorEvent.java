package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * The callback informs about an occurred fatal error during sending the
 * message, either to the receiver or to the Message Broker for routing. It may be
 * an implementation for an alert notification or for instance to check for
 * orphan messages.
 */
public interface FatalMessageErrorEvent extends EventCallback{

    /**
     * Is invoked directly after a new silentfault entry has been persisted. The call back interface can be implemented 
     * for instance to check if the message is not orphan or not.
     * The implementation should be as fast as possible.
     * 
     * @param key MessageKey for message with the new syslog message.
     * @param data MessageErrorData with all key message status information 
     */
    void onFatalMessageError(MessageKey key, MessageErrorData data);
}
