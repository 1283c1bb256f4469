package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.blacklist.BlacklistController;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

/**
 * Base class for all asynchronous commands
 */
public abstract  class AbstractAsyncCommand extends AbstractCommand 
{
	/** Identify this class version */
    private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/AbstractAsyncCommand.java#1 $";
    
    /** Define tracer for this class */
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    /**
	 * Constructor.
	 * 
	 * @param controller The {@link MessageController} used for processing the request.
	 * @param transportableMessage The request message.
	 * @param connectionName The name of the connection from which this request has been received.
	 */
    public AbstractAsyncCommand(	final MessageController 	controller, 
            						final TransportableMessage 	transportableMessage,
            						final String 				connectionName)
    {
        // The base constructor sets the controller, message, connection name, audit access and the
        // DSR passport flag before any trace here runs.
        super(controller, transportableMessage, connectionName);
        
    	final String SIGNATURE = "Request(MessageController, TransportableMessage, String)";
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.entering(SIGNATURE, controller, transportableMessage, connectionName);
        }
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.exiting(SIGNATURE);
        }
    }
    
    /**
     * Get the SequenceStatus of the received message 
     */
    public SequenceStatus getSequenceStatusAndCheckForTermination(final QueueMessage qMsg) throws MessagingException
    {
    	final String SIGNATURE = "getSequenceStatusAndCheckForTermination(QueueMessage)";
        if(TRACE.beLogged(Severity.PATH))
        {
            TRACE.entering(SIGNATURE, qMsg);
        }
        
        // get the SequenceStatus of the received message and check for terminated 
        SequenceStatus seqStatus = SequenceStatus.NONE;
        
        // Only EOIO messages have a sequence to check; other messages keep SequenceStatus.NONE and
        // never throw.
        if(qMsg.isEOIO()) {
        	
        	// The serialization context serves as the sequence key for the status lookup.
        	final String sequenceDefinition = qMsg.getTransportableMessage().getSerializationContext();

        	TRACE.debugT(SIGNATURE, "Checking current sequenceStatus for sequenceDefinition: {0}.", sequenceDefinition);
        	seqStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);
        	// The format string has no {0} placeholder, so the status value does not show in the
        	// trace text.
        	TRACE.debugT(SIGNATURE, "SequenceStatus: ", seqStatus);
        	
        	//check if the sequence is terminated (soft or hard)
            if(seqStatus.isTerminated())
            {
            	// Both soft and hard termination reject the message; the text only marks the soft
            	// case, e.g. "Sequence already terminated (soft)." compared with "Sequence already
            	// terminated.".
            	MessagingException mex = new MessagingException("Sequence already terminated" 
            														+ (seqStatus == SequenceStatus.SOFT_TERMINATED ? " (soft)" : "") + ".");
            	// The error code lets callers recognise a rejection at receive time.
            	mex.setErrorCode("RECEIVE_COMMAND_ERROR");
            	throw mex;
            }
        }
        
        final SequenceStatus ret = seqStatus;
    	if(TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, ret);
        }
        return ret;
    }
    
    /**
     * Returns the current (old) MessageStatus of a message  
     * 
     * @param msgKey The MessageKey of the message whose MessageStatus is requested
     */
    protected MessageStatus getCurrentMessageStatus(MessageKey msgKey) {
        final String SIGNATURE = "getCurrentMessageStatus(MessageKey)";
        if(TRACE.beLogged(Severity.PATH))
        {
            TRACE.entering(SIGNATURE, msgKey);
        }
        MessageStatus currentStatus = null;
        // A lookup failure is traced and swallowed, so callers get null both for an unknown
        // message and for a store error.
        try
        {
            currentStatus = StoreStatus.getMessageStatus(msgKey);   
        }
        catch(MessagingException ex)
        {
            TRACE.catching(SIGNATURE, ex);
        }
        final MessageStatus ret = currentStatus;
        if(TRACE.beLogged(Severity.PATH))
        {
            TRACE.exiting(SIGNATURE, ret);
        }
        return ret;
    }

    protected StatusCollectorDataImpl createStatusCollectorDataForQueueMessageInTBDLStatus(QueueMessage qmsg, MessageStatus oldStatus) 
    {
        final String SIGNATURE = "createStatusCollectorDataForQueueMessageInTBDLStatus(QueueMessage, MessageStatus)";
        if(TRACE.beLogged(Severity.PATH))
        {
            TRACE.entering(SIGNATURE, qmsg.getMessageKey(), oldStatus);
        }
        
        // Builds data for the move to TO_BE_DELIVERED and records the previous status so the
        // collector can see the transition.
        final StatusCollectorDataImpl data = new StatusCollectorDataImpl(qmsg, MessageStatus.TO_BE_DELIVERED, false);
        data.setOldStatus(oldStatus);
        
        final StatusCollectorDataImpl ret = data;
        if(TRACE.beLogged(Severity.PATH))
        {
            TRACE.exiting(SIGNATURE, ret);
        }
        return ret;
    }
        
    
    /**
     * Blacklist an asynchronous Message if its size exceeds the large message limit during queue insertion phase. 
     * Should only be called during exceptional flows. 
     * 
     * @param queueMessage the message to blacklist
     * @param data the StatusCollectorData containing the size of the message to be blacklisted
     */
	protected boolean blacklistXLargeMessage(QueueMessage queueMessage, StatusCollectorDataImpl data) {
		
		final String SIGNATURE = "blacklistXLargeMessage(QueueMessage, StatusCollectorDataImpl)";
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, queueMessage.getMessageKey(), data.getSize());
		}

		final int messageSize = data.getSize();
		boolean blacklisted = false;

		// With no large message semaphore configured, size is never checked and nothing is
		// blacklisted.
		if(QueueManager.getInstance().getLargeMessageSemaphore() != null && QueueManager.getInstance().getLargeMessageSemaphore().isXLargeMessage(messageSize)) {
			final MessageKey msgKey = queueMessage.getMessageKey();

			//X-large message blacklisting below
			TRACE.errorT(SIGNATURE, "Blacklisting asynchronous message {0} as its size {1} exceeds large message limit.", msgKey, messageSize);
			
			// The status collector is updated before blacklisting, so the collected status
			// reflects the message before it is taken out of normal processing.
			controller.updateStatusCollector(queueMessage, data);

			// The new status from the collector data goes along with the key.
			BlacklistController.blacklistAsyncMessageOnQueueInsert(msgKey, data.getNewStatus());
			// The return value tells the caller whether the message was taken out of normal
			// processing.
			blacklisted = true;
		}
		
		final boolean ret = blacklisted;
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, ret);
		}
		return ret;
	}
}
