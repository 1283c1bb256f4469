package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.systemstatus.ScheduleEntry;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.scheduler.ScheduleEntryImpl;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * $Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorSchedulerData.java#1 $
 *
 * Used as value object for a message's status information in schedule phase.
 *
 */
public class StatusCollectorSchedulerData
	extends StatusCollectorKeyData
{
	
	/**
	 * Version ID for source control.
	 */
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorSchedulerData.java#1 $";


	/** 
	 * Standard trace.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Schedule time.
	 */
	private Long scheduleTime;
	
	
	/**
	 * Constructor.
	 * 
	 * @param messageKey message key
	 * @param scheduleTime schedule time
	 * @param connectionName message's connection name
	 * @param messageType message type
	 * @param messagePriority message duration priority
	 */
	public StatusCollectorSchedulerData(
		MessageKey messageKey,
		Long scheduleTime,
		String connectionName,
		MessageType messageType,
		MessagePriority messagePriority) 
	{
		// Every scheduled message starts in WAITING status, whatever the caller passes; the
		// schedule time is the only value this class keeps on top of the key data.
		super(messageKey, MessageStatus.WAITING, connectionName, messageType, messagePriority);
		
		final String SIGNATURE = "StatusCollectorSchedulerData(MessageKey, Long, String, MessageType, MessagePriority)";
		TRACE.entering(SIGNATURE, 
			messageKey, 
			scheduleTime,
			connectionName,
			messageType,
			messagePriority);
			
		// The time is kept as a Long and passed through as given, so a null here also reaches the
		// schedule entry built later.
		this.scheduleTime = scheduleTime;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns the schedule entry built from this message's data.
	 */
	public ScheduleEntry getScheduleEntry() {
		// A new entry is built on every call, and it reads the receiver data at that moment; an
		// entry built earlier does not see later changes to this object.
		return new ScheduleEntryImpl(messageKey, scheduleTime, connectionName, messageType, messagePriority, getReceiverData());
	}
}
