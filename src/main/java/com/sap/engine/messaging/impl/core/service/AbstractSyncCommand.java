package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.blacklist.BlacklistController;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

/**
 *  Base class for all synchronous commands.
 *  
 */
public abstract class AbstractSyncCommand extends AbstractCommand
{

	/** Identify this class version */
    private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/AbstractSyncCommand.java#1 $";
    /** Define tracer for this class */
    private static final Trace TRACE = new Trace(VERSION_ID);

    // ----------------------------------------------------------------------------------------
    // Context objects.
    // ----------------------------------------------------------------------------------------

    /** Thread processing the command. */
    protected Thread currentThread;

    /** Response TransportableMessage */
    protected TransportableMessage response;

    /** Exception . */
    protected MessagingException responseException;

    /**
     * Constructor
     * 
     * @param controller
     *            The {@link MessageController} used for processing the request.
     * @param transportableMessage
     *            The request message.
     * @param connectionName
     *            The name of the connection from which this request has been
     *            received.
     */
    public AbstractSyncCommand(	final MessageController controller,
                        		final TransportableMessage transportableMessage,
                        		final String connectionName)
    {
        // Reset both fields so getResponse returns null until setResponse or setException is
        // called.
        super(controller, transportableMessage, connectionName);
        
        this.response = null;
        this.responseException = null;

        final String SIGNATURE = "Request(MessageController, TransportableMessage, String)";
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.entering(SIGNATURE, controller, transportableMessage, connectionName);
        }
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Returns the response of the request. If an exception occurred during
     * request processing, the exception is thrown by this method.
     * 
     * @return The response of this request.
     * 
     * @throws MessagingException
     *             Thrown if an exception has occurred during request processing
     */
    public TransportableMessage getResponse() throws MessagingException
    {
        final String SIGNATURE = "getResponse()";
        TRACE.entering(SIGNATURE);    
        // A stored exception wins over any response set as well; the same exception object is
        // rethrown on every call.
        if (responseException != null)
        {
            TRACE.throwing(SIGNATURE, responseException);
            throw responseException;
        }
        TRACE.exiting(SIGNATURE, response);
        return response;
    }

    /**
     * Returns the thread processing this request.
     * 
     * @return The thread processing this request.
     */
    protected Thread getThread()
    {
        // Holds whatever a subclass put in currentThread; this class never assigns it, so it may
        // be null.
        final String SIGNATURE = "getThread()";
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE, currentThread);
        return currentThread;
    }

    /**
     * Sets the exception of this request.
     * 
     * @param exception
     *            The exception of this request.
     */
    protected void setException(final MessagingException exception)
    {
        final String SIGNATURE = "setException(MessagingException)";
        TRACE.entering(SIGNATURE);
        // Once set, getResponse throws instead of returning the response; passing null clears
        // that.
        responseException = exception;
        TRACE.exiting(SIGNATURE);
    }

    
    /**
     * Sets the response of this request.
     * 
     * @param response The response of this request.
     */
    protected void setResponse(final TransportableMessage response)
    {
        final String SIGNATURE = "setResponse(TransportableMessage)";
        TRACE.entering(SIGNATURE);
        this.response = response;
        TRACE.exiting(SIGNATURE);
    }

    
    /**
     * Blacklist a synchronous Message if its size exceeds the large message limit during processing phase.
     * Should only be called during exceptional flows. 
     * 
     * @param queueMessage the message to blacklist
     * @param data the StatusCollectorData containing the size of the message to be blacklisted
     * @throws MessagingException
     */
	protected void blacklistXLargeMessage(QueueMessage queueMessage, StatusCollectorDataImpl data) throws MessagingException {
		
		final String SIGNATURE = "blacklistXLargeMessage(QueueMessage, StatusCollectorDataImpl)";
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, queueMessage.getMessageKey(), data.getSize());
		}

		final int messageSize = data.getSize();

		// Unlike the asynchronous variant, nothing is returned; callers cannot tell whether
		// blacklisting happened.
		if(QueueManager.getInstance().getLargeMessageSemaphore() != null && QueueManager.getInstance().getLargeMessageSemaphore().isXLargeMessage(messageSize)) {
			final MessageKey msgKey = queueMessage.getMessageKey();
			TRACE.errorT(SIGNATURE, "Failing synchronous message {0} as its size {1} exceeds large message limit.", msgKey, messageSize);
			// The status collector is updated before the message is blacklisted, the same order as
			// in the asynchronous path.
			controller.updateStatusCollector(queueMessage, data);
			// The synchronous variant passes no status, only the key.
			BlacklistController.blacklistSyncMessageOnQueueInsert(msgKey);
		}
		
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

}
