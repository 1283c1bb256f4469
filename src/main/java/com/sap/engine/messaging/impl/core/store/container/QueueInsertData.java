package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;

/**
 * This class is used to hold data for needed for queue insertion of a message.
 * 
 *
 */
public class QueueInsertData {

    /** Connection name. */
    private String connectionName;
    /** Message type. */
    private MessageType messageType;
    /** Message priority. */
    private MessagePriority messagePriority;
    /** Holds data relevant for the receiver of the message. */
    private ReceiverData recvData;

    /**
     * Constructor for <code>QueueInsertData</code>.
     * 
     * @param connectionName  Connection name.
     * @param messageType     Message type.
     * @param messagePriority Message priority.
     * @param recvData        Receiver data.
     */
    public QueueInsertData(String connectionName, MessageType messageType, MessagePriority messagePriority, ReceiverData recvData) {
        // All values are stored without validation; any of them may be null.
        this.connectionName = connectionName;
        this.messageType = messageType;
        this.messagePriority = messagePriority;
        this.recvData = recvData;
    }
    
    /**
     * Returns the connection name.
     * 
     * @return Connection name.
     */
    public String getConnectionName() {
        return this.connectionName;
    }

    /**
     * Returns the message type.
     * 
     * @return Message type.
     */
    public MessageType getMessageType() {
        return this.messageType;
    }

    /**
     * Returns the message priority.
     * 
     * @return Priority fo the message.
     */
    public MessagePriority getMessagePriority() {
        return this.messagePriority;
    }
    
    /**
     * Returns the ReceiverData.
     * 
     * @return ReceiverData.
     */
    public ReceiverData getReceiverData() {
        return this.recvData;
    }

}
