package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.AddressingFields;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Payload;

import java.util.Map;

/**
 * This interface informs about a message that is stored in synchronous mode, 
 * which happens during enqueue the message. It may be an implementation for 
 * a message synchronization. The API shall not be implemented by other 
 * interfaces than Message Broker.
 * The implementation should be as fast as possible.
 */
public interface MessagePersistedEvent extends EventCallback {
  
    /**
     * This method is executed after the message has been persisted.
     * 
     * @param key MessageKey of the persisted message.
     * @param fields AddressingFields of the persisted message.
     * @param properties Map with properties of the persisted message.
     * @param payload Payload of the persisted message.
     * @throws EventAccessException if some exceptions occurs.
     */
    void onMessagePersisted(MessageKey key, AddressingFields fields, Map<MessagePropertyKey,String> properties, Payload payload) throws EventAccessException;
}
