/*
 * Carries a message's final status for event listeners: its key, connection name, delivery
 * semantics and sequence data. These are filled from a queue message, from admin-action info, or
 * directly from arguments. Only the direct constructor sets the status. The other two leave it
 * null until setMessageStatus is called, which is the only mutator.
 */
package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.util.Trace;

public class FinalMessageStatusDataImpl implements FinalMessageStatusData
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/FinalMessageStatusDataImpl.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	// message status	
	private MessageStatus status;
	
	// message key	
	private MessageKey msgKey;
	
	// name of the connection into which the message was processed
	private String connectionName;
	
	// delivery semantics (best try or exactly once "in order" (EOIO) )
	private DeliverySemantics delSem;
	
	// sequence identifier. 
	// (only set for EOIO messages)
	private String sequenceId;

    // sequence number. 
	// (only set for EOIO messages)
	private long sequenceNumber;
	    
	// ---- constructors ---

	public FinalMessageStatusDataImpl(QueueMessage queueMsg)
	{
		String SIGNATURE = "FinalMessageStatusDataImpl(QueueMessage, MessageStatus)";
		if(TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, queueMsg, status);	
		}
		
		// The queue message and its transportable message must be non-null. The key, connection
		// name and sequence number come from the queue message; the delivery semantics and
		// sequence id come from the transportable message. Status is not assigned here.
		msgKey = queueMsg.getMessageKey();
		connectionName = queueMsg.getConnectionName();
		delSem = queueMsg.getTransportableMessage().getDeliverySemantics();
		sequenceId = queueMsg.getTransportableMessage().getSequenceId();
		sequenceNumber = queueMsg.getSequenceNumber();	
		if(TRACE.beLogged(200))
		{
			TRACE.exiting(SIGNATURE);	
		}
	}

	
	/**
	 * Copies the same five fields from the admin-action info and leaves status null; unlike the
	 * queue-message form, it traces unconditionally.
	 */
	public FinalMessageStatusDataImpl(AdminActionInfo adminActionInfo)
	{
		String SIGNATURE = "FinalMessageStatusDataImpl(AdminActionInfo)";
		TRACE.entering(SIGNATURE,adminActionInfo);
		
		msgKey = adminActionInfo.getMessageKey();
		connectionName = adminActionInfo.getConnectionName();
		delSem = adminActionInfo.getDeliverySemantics();
		sequenceId = adminActionInfo.getSequenceId();
		sequenceNumber = adminActionInfo.getSequenceNumber();
			
		TRACE.exiting(SIGNATURE);	
		
	}
	
	/**
	 * The only constructor that sets status; it does no tracing and no null checks and stores the
	 * values as given.
	 */
	public FinalMessageStatusDataImpl(MessageStatus status,
	        						 MessageKey msgKey, 
	        						 String connectionName, 
	        						 DeliverySemantics delSem, 
	        						 String sequenceId, 
	        						 long sequenceNumber)
	{
		this.status = status;
		this.msgKey = msgKey;
		this.connectionName = connectionName;
		this.delSem = delSem;
		this.sequenceId = sequenceId;
	    this.sequenceNumber = sequenceNumber;		
	}
	
	// --- public methods -----------
	
	public MessageKey getMessageKey()
	{
		return msgKey;
	}

	public MessageStatus getMessageStatus()
	{
		return status;
	}
	
	@Override
	public String getConnectionName()
	{
		return connectionName;
	}

	@Override
	public DeliverySemantics getDeliverySemantics()
	{
		return delSem;
	}

	public String getSequenceId()
	{
		return sequenceId;
	}

	public long getSequenceNumber()
	{
		return sequenceNumber;
	}
	
	// --- Setter methods for data modifiable data ---------
	
	@Override
	public void setMessageStatus(MessageStatus status)
	{
		// Status is the one field that can change after construction, so an object built from a
		// queue message or admin-action info gets its final status later through this call.
		this.status = status;
	}

}
