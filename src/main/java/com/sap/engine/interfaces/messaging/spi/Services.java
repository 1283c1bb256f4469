/*
 * Declares the operations of a messaging service object that carries a connection name, which can
 * be read or changed, and that can test whether a named connection exists. Most operations take a
 * TransportableMessage; call, request and transmit return a message or a TransportPackage. Others
 * deliver a Message, an acknowledgement or a MessagingException, schedule a TimedEvent, or query,
 * retrieve and terminate messages and sequences.
 */
package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;

import java.util.HashMap;

public interface Services {

	String getConnectionName();
	void modifyConnectionName(String connectionName);
	void activatePrincipalPropagation(TransportableMessage pipelineMessage) throws MessagingException;
	boolean connectionExists(String connectionName);
	void send(TransportableMessage pipelineMessage) throws MessagingException;
	void store(TransportableMessage pipelineMessage) throws MessagingException ;
	void trigger(TransportableMessage pipelineMessage) throws MessagingException ;
	/**
	 * Unlike send, store and trigger, which return nothing, call and request return a
	 * TransportableMessage.
	 */
	TransportableMessage call(TransportableMessage pipelineMessage) throws MessagingException;
	void receive(TransportableMessage pipelineMessage) throws MessagingException;
	TransportableMessage request(TransportableMessage pipelineMessage) throws MessagingException;
	void deliver(Message message) throws MessagingException;
	/**
	 * This overload takes a MessagingException instead of a Message and may itself throw
	 * MessagingException.
	 */
	void deliver(MessagingException e) throws MessagingException;
	void deliverAck(Message message) throws MessagingException;
	void deliverShortcutAck(Message message) throws MessagingException;
	TransportPackage transmit(TransportableMessage pipelineMessage) throws MessagingException;
	void scheduleEvent(TimedEvent event, long wakeUpTime) throws MessagingException;
	void ackReceived(String sequenceId, int tnr) throws MessagingException;
    Message retrieve(MessageKey key) throws MessagingException;
    void terminateSequence(String sequenceId, MessageDirection direction) throws MessagingException;
	/**
	 * Maps each MessageKey to its MessageStatus for the given sequence id and direction. The
	 * declared return type is HashMap rather than Map.
	 */
	HashMap<MessageKey, MessageStatus> getSequenceStatusMap(String sequenceId, MessageDirection direction) throws MessagingException;
	SequenceStatus getSequenceStatus(String sequenceId, MessageDirection direction) throws MessagingException;
	/**
	 * Same query as above, without a MessageDirection argument.
	 */
	SequenceStatus getSequenceStatus(String sequenceId) throws MessagingException;
    MessageStatus getMessageStatus(MessageKey messageKey) throws MessagingException;
	Endpoint getCallbackEndpoint(String uri, Transport transport);
	boolean isMessageBlocked(MessageKey messageKey);
	/**
	 * Returns a further Services instance and may fail with MessagingException.
	 */
	Services createNewServicesObject() throws MessagingException;
    void ensureUniqueness(TransportableMessage transportableMessage) throws com.sap.engine.interfaces.messaging.api.exception.MessagingException;
}
