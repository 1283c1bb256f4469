package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * The Store command stores the message in the persistent store in the state
 * TO_BE_DELIVERED.
 *
 * Algorithm: - The time sent is set to the current time if it is not set yet.
 *
 * - A sequence number is assigned if the message needs one; otherwise the
 * message is put into the store directly.
 *
 * - The status collector is updated and, for a new EOIO sequence, the sequence
 * data is created.
 */
public class Store extends AbstractAsyncCommand {

    /** Version ID. */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/Store.java#1 $";

    /** Trace location. */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Creates a Store command.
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
    public Store(MessageController controller, TransportableMessage transportableMessage, String connectionName)
            throws MessagingException {
        super(controller, transportableMessage, connectionName);
        final String SIGNATURE = "Store(MessageController, TransportableMessage, String)";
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
     *             if execution of the current command fails
     * @see com.sap.engine.messaging.impl.core.service.AbstractAsyncCommand#execute()
     */
    public void execute() throws MessagingException {
        final String SIGNATURE = "execute()";
        TRACE.entering(SIGNATURE);

        // The key is read before the try block so both catch handlers can name the message in
        // their error text.
        MessageKey msgKey = transportableMessage.getMessageKey();

        try {
            // set the time sent if it is not already set
            if (transportableMessage.getTimeSent() <= 0) {
                transportableMessage.setTimeSent(System.currentTimeMillis());
            }
            // look up the DSR passport if the message properties do not carry one yet
            QueueMessage queueMessage = null;
            // The passport bytes are only read here to decide whether a lookup is needed; the
            // local value is not used afterwards.
            byte[] dsrPassportBytes = transportableMessage.getMessageProperties().dsrPassportBytes;
            if (dsrPassportBytes == null) {
                getDSRPassportBytes();
            }

            // create the queue message
            queueMessage = new QueueMessage(transportableMessage, MessageType.SEND, connectionName);

            // check that no termination has occured for the arrived send request -> sequence status
            SequenceStatus seqStatus = getSequenceStatusAndCheckForTermination(queueMessage);

            // get the Status for the message
            MessageStatus currentStatus = getCurrentMessageStatus(msgKey);

            // register for the queue insert and put the queue message in the store
            try {
                QueueManager.getInstance().registerForQueueInsert(queueMessage);

                // assign a sequence number if needed, otherwise
                // put message in the persistent store (TBDl)
                if (queueMessage.needsSequenceNumber()) {
                    // The sequence number is assigned while the message is registered for queue
                    // insert, so the registration covers both store paths.
                    StoreAccess.assignSequenceNumber(controller, queueMessage);
                } else {
                    // Messages without a sequence number go straight into the persistent store in
                    // the TO_BE_DELIVERED state.
                    controller.putMessageInStore(queueMessage);
                }
                // update status collector
                controller.updateStatusCollector(queueMessage,
                        createStatusCollectorDataForQueueMessageInTBDLStatus(queueMessage, currentStatus));
                // if needed - create sequence data in the sequence store
                if (queueMessage.isEOIO() && seqStatus == SequenceStatus.NONE) {
                    // Sequence data is created only for EOIO messages whose sequence status was
                    // NONE before storing, so an existing sequence is not created twice.
                    SerializationContext serializationContext = transportableMessage.getSerializationContextDefinition();
                    SequenceStore.getInstance().createSequenceData(serializationContext);
                }
            } finally {
                // Deregistration runs in finally so a failed store, status update or sequence
                // creation never leaves the message registered for queue insert.
                QueueManager.getInstance().deregisterFromQueueInsert(queueMessage);
            }
            // Audit log
            audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "STORE_PUT_SUCCESS");

            TRACE.infoT(SIGNATURE, "Store Command: message stored.");
        } catch (MessagingException ex) {
            TRACE.catching(SIGNATURE, ex);
            // MessagingException is rethrown unchanged so its own error code survives; only other
            // exceptions are wrapped below.
            throw TRACE.throwing(SIGNATURE, ex);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            // Any other failure is wrapped into a MessagingException with the error code
            // SEND_COMMAND_ERROR and the cause kept as nested exception.
            final String error = "Could not store send for message " + msgKey + ". Reason: " + e;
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
