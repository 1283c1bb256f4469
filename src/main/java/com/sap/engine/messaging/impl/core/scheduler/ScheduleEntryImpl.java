/*
 * Holds the data of one scheduled message: key, schedule time, connection name, type, priority and
 * receiver data. Each value is set once in the constructor into a final field. Each getter traces
 * entry and exit, with the value, before returning it, so the trace records every value read.
 */
package com.sap.engine.messaging.impl.core.scheduler;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.systemstatus.ScheduleEntry;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Immutable implementation of a schedule entry for a message.
 */
public class ScheduleEntryImpl
	implements ScheduleEntry
{
	private static final String VERSION_ID
		= "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/scheduler/ScheduleEntryImpl.java#1 $";
	
	/**
	 * One trace shared by all instances, built from the identifier string above.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final long serialVersionUID = 42L;

	private final MessageKey messageKey;
	private final Long time;
	private final String connectionName;
	private final MessageType messageType;
	private final MessagePriority messagePriority;
	private final ReceiverData receiverData;
	/**
	 * Arguments are stored as given, with no null checks, so each getter returns exactly the
	 * reference passed in here.
	 */
	public ScheduleEntryImpl(
		MessageKey messageKey,
		Long time,
		String connectionName,
		MessageType messageType,
        MessagePriority messagePriority,
		ReceiverData receiverData
	)
	{
		final String SIGNATURE = "ScheduleEntryImpl(MessageKey, Long, String, MessageType, MessagePriority, ReceiverData)";
		// All six arguments are traced before any field is assigned, so the trace shows the inputs
		// even if assignment is never reached.
		TRACE.entering(SIGNATURE, messageKey, time, connectionName, messageType, messagePriority, receiverData);
		this.messageKey = messageKey;
		this.time = time;
		this.connectionName = connectionName;
		this.messageType = messageType;
		this.messagePriority = messagePriority;
		this.receiverData = receiverData;
		TRACE.exiting(SIGNATURE);
	}
	/**
	 * see interfaces
	 */
	@Override
	public MessageKey getMessageKey()
	{
		final String SIGNATURE = "getMessageKey()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, messageKey);
		return messageKey;
	}
	/**
	 * see interfaces
	 */
	@Override
	public String getConnectionName()
	{
		final String SIGNATURE = "getConnectionName()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, connectionName);
		return connectionName;
	}
	/**
	 * see interfaces
	 */
	@Override
	public MessageType getMessageType()
	{
		final String SIGNATURE = "getMessageType()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, messageType);
		return messageType;
	}
	/**
	 * see interfaces
	 */
	@Override
	public Long getScheduleTime()
	{
		final String SIGNATURE = "getScheduleTime()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, time);
		// The boxed Long is returned as stored and may be null if the constructor got null, so
		// callers that unbox it must check first.
		return time;
	}


	@Override
	public MessagePriority getMessagePriority()
	{
		final String SIGNATURE = "getMessagePriority()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, messagePriority);
		return messagePriority;
	}

	/**
	 * @return Returns the receiverData.
	 */
	public ReceiverData getReceiverData() {
		final String SIGNATURE = "getReceiverData()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, receiverData);
		// Like the other getters, this traces the call and returns the field unchanged.
		return receiverData;
	}
}
