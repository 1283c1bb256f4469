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
import com.sap.engine.messaging.impl.core.service.Call;
import com.sap.engine.messaging.impl.spi.ServicesImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.sql.Timestamp;

/**
 * Consumer for handling messages which arrive at call queues.
 */
public class CallConsumer extends SyncConsumer {

  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/CallConsumer.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Creates a new instance of this class.
   * @param queue The queue for which this consumer is created.
   */
  public CallConsumer(Queue queue) {
    super(queue);
    String SIGNATURE = "CallConsumer(Queue)";
    TRACE.entering(SIGNATURE, queue);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Is called for every message which arrives at the queue. The consumer is
   * responsible for delivering a message successfully.
   * @param queueMessage The queued message (to be consumed)
   * @param queueEntry The queue entry of the message; it indicates whether an
   *   administrator's action caused the message to be passed to this method.
   * @throws MessagingException A consumption exception for a particular message is
   *   reported using this exception type.
   */
  public void onMessage(QueueMessage queueMessage, QueueEntry queueEntry) throws MessagingException {
    String SIGNATURE = "onMessage(QueueMessage, boolean)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, queueMessage, new Boolean(queueEntry.isAdminAction()));
    }
    // Throughput is counted before the validity check, so messages that are dropped as no longer
    // valid are counted too.
    updateThroughputStatistics(queueMessage);

    MessageKey messageKey = queueMessage.getMessageKey();
    audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "CALL_QUEUE_GET_SUCCESS");

    // if the message isn't still valid, don't process it any further
    if (!isStillValid(queueMessage)) {
      // An invalid message is dropped without a status update or a response; only the queue-get
      // audit entry has been written.
      return;
    }

    MessageController controller = new MessageController();
    MSPrincipalContext principalContext = null;
    // The result is kept so that the finally block removes the passport only when this call set
    // it.
    boolean dsrPassportSet = restoreDSRPassport(queueMessage);
    try {
      // The delivery time is set before the DELIVERING update, which reads it back from the
      // message.
      queueMessage.setTransDelivTime(System.currentTimeMillis());
      updateStatusToDelivering(controller, messageKey, queueMessage.getTransDelivTime(), queueMessage.getMessageStatus());

      principalContext = restorePrincipal(queueMessage);
      EventHandler handler = MessagingSystem.lookupEventHandler(queueMessage.getProtocol());
      ServicesImpl callServices = new ServicesImpl(controller, connectionName);
      handler.onTransmit(callServices, queueMessage.getTransportableMessage());

      // The time is set again after transmission, so the DELIVERED status carries the end time and
      // not the start time.
      queueMessage.setTransDelivTime(System.currentTimeMillis());
      audit.addAuditLogEntry(messageKey,
                             AuditLogStatus.SUCCESS,
                             "CALL_TRANSMIT_SUCCESS",
                             new Object[] {
                               connectionName,
                               queueMessage.getTransportableMessage().getEndpoint().getAddress()
                               });

      // A message that is already failed keeps its status, and performance measurement is not
      // stopped for it.
      if (!isAlreadyFailed(queueMessage)) {
        FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
        updateStatusToDelivered(controller, messageKey, fmsd, queueMessage.getTransDelivTime(), queueMessage.getMessageStatus());

        PerformanceAPI.updateRetryInfo(messageKey, null, new Timestamp(queueMessage.getTransDelivTime().longValue()));
        PerformanceAPI.stopPerformanceMeasurement(messageKey);
      }
    } catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);

      // The error time is set here, so the FAILED status reflects when the exception was caught.
      queueMessage.setTransDelivTime(System.currentTimeMillis());
      audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "CALL_TRANSMIT_ERROR", new Object[] {connectionName, ex});
      if (!isAlreadyFailed(queueMessage)) {
        FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
        // The failure count is fixed at 1 because a call is attempted only once and never
        // rescheduled.
        updateStatusToFailed(controller, messageKey, fmsd, 1, queueMessage.getTransDelivTime(), ex, queueMessage.getMessageStatus());
      }

      // Other exceptions are wrapped so that the caller always receives a MessagingException with
      // the original as its cause.
      MessagingException mex = (ex instanceof MessagingException) ? (MessagingException)ex : new MessagingException(ex.getMessage(), ex);
      // Only the generic error code is replaced; more specific codes from the handler reach the
      // caller unchanged.
      if ((mex.getErrorCode() != null) && (mex.getErrorCode().equals("GENERAL_ERROR"))) {
        mex.setErrorCode("CALL_CONSUMER_ERROR");
      }
      // The caller gets the error response here, and the exception is not rethrown, so the queue
      // sees a normal return.
      Call.respond(messageKey, mex);
    } finally {
      if (dsrPassportSet) {
        removeDSRPassport();
      }
      // This runs even when restorePrincipal was never reached, in which case principalContext is
      // still null.
      logoutPrincipal(principalContext);
      // Sync audit logs are flushed last so that both the success and the error entries are
      // included.
      audit.flushSyncMsgAuditLogsIfRequired(queueMessage.getTransportableMessage());
    }
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }
  
}
