/*
 * Delivers a synchronous request message to the event handler for its protocol, without opening a
 * transaction itself. onMessage counts throughput, audits the dequeue and drops the message if
 * isStillValid rejects it. It then sets DELIVERING, restores the principal and calls the handler;
 * on success it marks the message DELIVERED unless it has already failed. On any exception in that
 * block it marks the message FAILED unless it has already failed, and passes a MessagingException
 * to Request.respond instead of rethrowing.
 */
package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.service.Request;
import com.sap.engine.messaging.impl.spi.ServicesImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Timestamp;

/**
 * Delivery errors are answered through Request.respond, not thrown, so onMessage throws only for
 * failures outside its try block.
 */
public class RequestConsumer extends SyncConsumer
{

    private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/RequestConsumer.java#1 $";

    private static final Trace TRACE = new Trace(VERSION_ID);

    public RequestConsumer(Queue queue)
    {
        super(queue);

        final String SIGNATURE = "RequestConsumer(Queue)";
        TRACE.entering(SIGNATURE, queue);
        TRACE.exiting(SIGNATURE);
    }

    public void onMessage(QueueMessage queueMessage, QueueEntry queueEntry) throws MessagingException
    {
        final String SIGNATURE = "onMessage(QueueMessage, boolean)";

        if (TRACE.beLogged(200))
        {
            TRACE.entering(SIGNATURE, queueMessage, new Boolean(queueEntry.isAdminAction()));
        }

        // log throughput statistics
        this.updateThroughputStatistics(queueMessage);

        MessageKey messageKey = queueMessage.getMessageKey();
        this.audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "REQUEST_QUEUE_GET_SUCCESS");

        // check if the message is still valid
        if (this.isStillValid(queueMessage) == false)
        {
            // An invalid message returns without any status update, handler call or audit flush.
            return;
        }

        // create a message controller for this delivery
        MessageController controller = new MessageController();

        // Set before the try so that the finally removes the passport on both the success and the
        // failure path.
        boolean dsrPassportSet = this.restoreDSRPassport(queueMessage);

        MSPrincipalContext principalContext = null;
        try
        {
            // write delivery time to in-memory data assets
            queueMessage.setTransDelivTime(System.currentTimeMillis());
            // update the persistence layer with delivering status
            this.updateStatusToDelivering(controller, messageKey, queueMessage.getTransDelivTime(), queueMessage.getMessageStatus());
            principalContext = this.restorePrincipal(queueMessage);
            // determine handler
            EventHandler handler = MessagingSystem.lookupEventHandler(queueMessage.getProtocol());
            ServicesImpl requestServices = new ServicesImpl(controller, this.connectionName);
            handler.onDeliver(requestServices, queueMessage.getTransportableMessage(), queueMessage.getTransDelivTime(), queueMessage.getTimesFailed());
            // write retry info to in-memory data assets
            queueMessage.setTransDelivTime(System.currentTimeMillis());
            audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "REQUEST_DELIVER_SUCCESS", new Object[]{ this.connectionName });
            // If isAlreadyFailed reports true after the handler returns, the DELIVERED update and
            // the performance measurement stop are skipped.
            if (!this.isAlreadyFailed(queueMessage))
            {
                // update message state
                FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
                this.updateStatusToDelivered(controller, messageKey, fmsd, queueMessage.getTransDelivTime(), queueMessage.getMessageStatus());
                PerformanceAPI.updateRetryInfo(messageKey, null, new Timestamp(queueMessage.getTransDelivTime().longValue()));
                PerformanceAPI.stopPerformanceMeasurement(messageKey);
            }
        }
        catch(Exception ex)
        {
            TRACE.catching(SIGNATURE, ex);
            // write retry info to in-memory data assets
            queueMessage.setTransDelivTime(System.currentTimeMillis());
            this.audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "REQUEST_DELIVER_ERROR_FAILED", new Object[]{ this.connectionName, ex });
            // update message state
            if (!this.isAlreadyFailed(queueMessage))
            {
                FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
                // The failure count is fixed at 1 because this consumer does not count or schedule
                // retries.
                this.updateStatusToFailed(controller, messageKey, fmsd, 1, queueMessage.getTransDelivTime(), ex, queueMessage.getMessageStatus());
            }
            // Other exceptions are wrapped with their message kept; GENERAL_ERROR is then narrowed
            // to INBOUND_DELIVERY_ERROR, and other codes stay.
            MessagingException mex = ex instanceof MessagingException ? (MessagingException)ex : new MessagingException(ex.getMessage(), ex);
            if (mex.getErrorCode() != null && mex.getErrorCode().equals("GENERAL_ERROR"))
            {
                mex.setErrorCode("INBOUND_DELIVERY_ERROR");
            }
            // The error is handed back for this message key, and onMessage then returns normally.
            Request.respond(messageKey, mex);
        }
        finally
        {
            if (dsrPassportSet)
            {
                removeDSRPassport();
            }
            logoutPrincipal(principalContext);
            // The audit log is flushed only for persistent messages, on both the success and the
            // failure path.
            if (queueMessage.isPersistent())
            {
                // flush the audit log in any case - either success or error
                audit.flushAuditLogEntries(messageKey);
            }
        }

        if (TRACE.beLogged(200))
        {
            TRACE.exiting(SIGNATURE);
        }
    }
}
