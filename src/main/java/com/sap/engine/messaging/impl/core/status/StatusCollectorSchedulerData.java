package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.systemstatus.ScheduleEntry;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.scheduler.ScheduleEntryImpl;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Scheduler-side status record; the parent is always given WAITING, so every instance reports a
 * message that is waiting for its schedule time.
 */
public class StatusCollectorSchedulerData extends StatusCollectorKeyData
{
	/**
	 * This field holds the id of the class version.
	 */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/StatusCollectorSchedulerData.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** The schedule time */
	private Long scheduleTime;
	
	/**
	 * Constructor.
	 * 
	 * @param key the message key
	 * @param time the scheduling time
	 * @param connectionName the connection's name
	 * @param messageType the message type
	 * @param messagePriority the message priority
	 */
	public StatusCollectorSchedulerData(MessageKey key, Long time, String connectionName,
		MessageType messageType, MessagePriority messagePriority)
	{
		// The status is fixed here and not taken from the caller, so the WAITING state cannot be
		// overridden at construction.
		super(key, MessageStatus.WAITING, connectionName, messageType, messagePriority);
		
		final String SIGNATURE = "StatusCollectorSchedulerData(MessageKey, Long, String, MessageType, MessagePriority)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, key, time, connectionName, messageType, messagePriority);
		
		this.scheduleTime = time;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * @return a schedule entry originating from this class.
	 */
	public ScheduleEntry getScheduleEntry()
	{
			// Builds a new entry on every call, so changes to the receiver data after one call
			// show up in the next entry but not in earlier ones.
			return new ScheduleEntryImpl(messageKey, scheduleTime, connectionName, messageType, messagePriority, getReceiverData());
	}
	
}
