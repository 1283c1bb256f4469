/*
 * Holds the key, type, connection name, priority and receiver data of one message. These are set
 * once in the constructor and read back through getters, and no setter exists. Construction is
 * wrapped in entering and exiting calls on a Trace built from VERSION_ID.
 */
package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.util.Trace;

public class EventHandlerUnavailableEntry {

	private static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/container/EventHandlerUnavailableEntry.java#1 $";
	/**
	 * One Trace, keyed by VERSION_ID, is shared by every instance.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private MessageKey messageKey;
	private MessageType messageType;
	private String connectionName;
	private MessagePriority messagePriority;
	private ReceiverData recvData = null;

	public EventHandlerUnavailableEntry(MessageKey messageKey, MessageType messageType, String connectionName, 
			MessagePriority messagePriority, ReceiverData recvData) {

		final String SIGNATURE = "EventHandlerUnavailableEntry(MessageKey, MessageType, String, MessagePriority, ReceiverData)";
		// Records all five arguments, nulls included, before any of them is stored.
		TRACE.entering(SIGNATURE, messageKey, messageType, connectionName, messagePriority, recvData);

		this.messageKey = messageKey;
		this.messageType = messageType;
		this.connectionName = connectionName;
		this.messagePriority = messagePriority;
		this.recvData = recvData;

		TRACE.exiting(SIGNATURE);
	}

	public String getConnectionName() {
		return connectionName;
	}

	public MessageKey getMessageKey() {
		return messageKey;
	}

	public MessageType getMessageType() {
		return messageType;
	}
	
	public MessagePriority getMessagePriority() {
		return messagePriority;
	}

	/**
	 * Returns whatever receiver data was passed to the constructor, which may be null.
	 */
	public ReceiverData getReceiverData() {
		return recvData;
	}
}
