package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * The Trigger command puts the message into the delivery queue in the state
 * TO_BE_DELIVERED.
 *
 */
public class Trigger extends AbstractAsyncCommand {

    /** Version ID. */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/Trigger.java#1 $";

    /** Trace location. */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Creates a Trigger command.
     *
     * @param controller
     *            the MessageController instance
     * @param transportableMessage
     *            transportable message
     * @param connectionName
     *            Name of the JCA connection.
     * @throws MessagingException
     *             if command cannot be created
     */
    public Trigger(MessageController controller, TransportableMessage transportableMessage, String connectionName)
            throws MessagingException {
        super(controller, transportableMessage, connectionName);
        final String SIGNATURE = "Trigger(MessageController, TransportableMessage, String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, controller, transportableMessage, connectionName);
        }
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Executes the current command.
     *
     * @throws MessagingException
     *            if execution of the current command fails
     * @see com.sap.engine.messaging.impl.core.service.AbstractAsyncCommand#
     *      execute()
     */
    public void execute() throws MessagingException {
        final String SIGNATURE = "execute()";
        TRACE.entering(SIGNATURE);

        MessageKey msgKey = transportableMessage.getMessageKey();

        try {
            // set the time sent if it is not already set
            if (transportableMessage.getTimeSent() <= 0) {
                // A time sent of zero or less counts as unset and is replaced by the current time
                // in milliseconds.
                transportableMessage.setTimeSent(System.currentTimeMillis());
            }

            // create the queue message
            QueueMessage queueMessage = null;
            queueMessage = new QueueMessage(transportableMessage, MessageType.SEND, connectionName);
            
            // register for the queue insert and put the queue message in the queue
            try {
                QueueManager.getInstance().registerForQueueInsert(queueMessage);
                StatusCollectorDataImpl data 
                    = new StatusCollectorDataImpl(queueMessage, MessageStatus.TO_BE_DELIVERED, false);
                data.setOldStatus(null);
                
                // Priority comes from the transportable message; receiver data for the queue put
                // is taken from the status collector data.
                controller.putMessageInQueue(msgKey, connectionName, queueMessage.getMessageType(), 
                        queueMessage.getTransportableMessage().getMessagePriority(), 
                        data,
                        data.getReceiverData());
            } catch (Exception e) {
                TRACE.catching(SIGNATURE, e);
                // Deregistration happens only on failure; on success the registration is left in
                // place, unlike in the Store command.
                QueueManager.getInstance().deregisterFromQueueInsert(queueMessage);
                // The exception is rethrown and then handled by the outer catch blocks, which wrap
                // anything that is not a MessagingException.
                throw e;
            }
            audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "QUEUE_PUT_SUCCESS");

            TRACE.infoT(SIGNATURE, "Send Command: message put in queue.");
        } catch (MessagingException ex) {
            TRACE.catching(SIGNATURE, ex);
            TRACE.throwing(SIGNATURE, ex);
            throw ex;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            // Non-messaging failures are wrapped with error code SEND_COMMAND_ERROR, the same code
            // the Store command uses.
            final String error = "Could not queue send for message " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            final MessagingException me = new MessagingException(transportableMessage, error);
            me.setNestedException(e);
            me.setErrorCode("SEND_COMMAND_ERROR"); // $NON-NLS-1$
            TRACE.throwing(SIGNATURE, me);
            throw me;
        }
        TRACE.exiting(SIGNATURE);
    }
}
