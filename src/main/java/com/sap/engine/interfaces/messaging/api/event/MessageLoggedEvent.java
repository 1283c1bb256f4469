package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.AddressingFields;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Payload;

import java.util.Map;

/**
 * This interface informs about a logged message that is stored asynchronously, 
 * which happens during enqueue the message. It may be an implementation for 
 * a message synchronization. The API shall not be implemented by other 
 * interfaces than Message Broker.
 * The implementation should be as fast as possible.
 */
public interface MessageLoggedEvent extends EventCallback {
    /**
     * This method is executed after the message has been logged.
     * 
     * @param key MessageKey of the logged message.
     * @param fields AddressingFields of the logged message.
     * @param properties Map with properties of the logged message.
     * @param payload Payload of the logged message.
     * @throws EventAccessException if some exceptions occurs.
     */
    void onMessageLogged(MessageKey key, AddressingFields fields, Map<MessagePropertyKey,String> properties, Payload payload) throws EventAccessException;
}
