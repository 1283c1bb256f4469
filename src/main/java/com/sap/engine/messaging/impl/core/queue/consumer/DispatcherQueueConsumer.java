package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.messaging.impl.api.message.MessageDataFilterImpl;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreMonitor;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.tc.logging.Severity;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Dispatcher consumer implementation. Message processing consists of putting the respective
 * message into a connection specific queue now called sub-queue. If no sub-queue is found,
 * the error is logged and a MessagingException is thrown.
 */
public class DispatcherQueueConsumer extends QueueConsumer {

  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/DispatcherQueueConsumer.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Creates a new instance of this class.
   * @param queue The queue for which this consumer is created.
   */
  public DispatcherQueueConsumer(Queue queue) {
    super(queue);
  }

  /**
   * Puts the message into the sub-queue of its connection and message type.
   */
  public void onMessage(QueueMessage queueMessage, QueueEntry queueEntry) throws MessagingException {
    final String SIGNATURE = "onMessage(QueueMessage, boolean)";

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, queueMessage, Boolean.valueOf(queueEntry.isAdminAction()));
    }

    // The sub-queue name comes from both the connection and the message type, so each pair has its
    // own queue.
    String queueName = QueueManager.getQueueName(queueMessage.getConnectionName(), queueMessage.getMessageType());
    Queue subQueue = QueueManager.getInstance().getQueue(queueName);

    if (subQueue != null) {

      TRACE.infoT(SIGNATURE, "Dispatching message {0} to sub-queue for connection {1}", queueMessage.getMessageKey(), queueMessage.getConnectionName());
      PerformanceAPI.addPerformanceMeasuringPoint(queueMessage.getMessageKey(), "Message_Put_In_Queue");

      TxOperation op = subQueue.putMessageInQueue(
       queueMessage.getMessageKey(),
       queueMessage.getReceiverData(),
       queueMessage.getTransportableMessage().getMessagePriority(),
       queueMessage.getMessageSize(),
       queueEntry.isAdminAction()
      );

      // The put is committed at once, so the message is visible in the sub-queue before this
      // method returns.
      op.commit(false);

      PerformanceAPI.addPerformanceMeasuringPoint(queueMessage.getMessageKey(), "Message_Wait_In_Queue");
    } else {
      TRACE.errorT(SIGNATURE, "Unable to dispatch message {0} to sub-queue for connection {1} as no matching queue seems to exist", queueMessage.getMessageKey(), queueMessage.getConnectionName());
      MessagingException e = new MessagingException("Unable to dispatch message " + queueMessage.getMessageKey() + " to sub-queue for connection " + queueMessage.getConnectionName() + " as no matching queue seems to exist");
      TRACE.throwing(SIGNATURE, e);
      // Throwing here passes the error to the caller; no status is changed in this method.
      throw e;
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Extends handleMessagingException() of the super-class QueueConsumer: unless the
   * delivery semantics is best effort, the message is rescheduled, or, once its retries
   * are exceeded, set to NON_DELIVERED and its sequence flagged as FAULTY.
   */
  public void handleMessagingException(QueueEntry queueEntry, MessagingException mex) {
    String SIGNATURE = "handleMessagingException(QueueEntry, MessagingException)";
    TRACE.entering(SIGNATURE, queueEntry, mex);
    
    /* Do usual handling of exceptions. */
    super.handleMessagingException(queueEntry, mex);

    /* Is additional handling necessary? */
    /* Decide for which semantics the controller is responsible for. */
    StatusCollectorData scd = StatusCollector.getInstance().getStatusCollectorData(queueEntry.getMsgKey());
    // The semantics come from the status collector, so scd must exist for this key or a
    // NullPointerException follows.
    DeliverySemantics deliverySemantics = scd.getDeliverySemantics();
    
    // no handling for best-effort messages
    if (!DeliverySemantics.BestEffort.equals(deliverySemantics)) {

      MessageData messageData = getMessageData(queueEntry.getMsgKey()); 
      // The next try is one retry interval from now; for example, an interval of 60000 ms gives a
      // retry one minute later.
      long scheduleTime = System.currentTimeMillis() + messageData.getRetryInterval();
      long transDelivTime = System.currentTimeMillis();
      // This counts the current failure. With 2 retries, the failures counted as 1 and 2 are
      // rescheduled, and the third ends the message.
      Integer timesFailed = messageData.getTimesFailed().intValue() + 1;

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Message {0} has failed {1} time(s), should be retried {2} time(s).", messageData.getMessageKey(), timesFailed,
            messageData.getRetries());
      }

      // A retry value of -1 means the message is retried without limit and never set to
      // NON_DELIVERED.
      if ((messageData.getRetries().intValue() != -1) && (timesFailed.intValue() > messageData.getRetries().intValue())) {

        TRACE.errorT(SIGNATURE, "Failed to transmit message {0}. Reason: {1}", queueEntry.getMsgKey(), mex);

        try {
          MessageController controller = new MessageController();
          // The failure count, including this failure, is written together with the current
          // transmit time.
          updateStatusToNonDelivered(controller, queueEntry.getMsgKey(), timesFailed, transDelivTime, mex, messageData.getStatus());
        } catch (MessagingException e) {
          TRACE.errorT(SIGNATURE, "Could not update status of message {0}. Reason: {1}", queueEntry.getMsgKey(), e.getMessage());
        }
        
        /* Flag sequence as FAULTY if delivery semantics was order type as well. */
        updateSequenceStatusToFaulty(messageData, scd);

        TRACE.errorT(SIGNATURE, "Retries exceeded, set message {0} to status NON_DELIVERED.", queueEntry.getMsgKey());
      } else {

        if (TRACE.beLogged(Severity.WARNING)) {
          TRACE.warningT(SIGNATURE, "Failed to send message {0} due to {1}, will retry in {2} ms.", messageData.getMessageKey(), mex, new Long(messageData.getRetryInterval()));
        }

        try {
          MessageController controller = new MessageController();
          // The new failure count and the current time are saved with the schedule, and the
          // receiver data and priority stay the same.
          controller.scheduleMessage(queueEntry.getMsgKey(), scheduleTime, connectionName, type, queueEntry.getMessagePriority(), messageData.getStatus(), transDelivTime, timesFailed, queueEntry
              .getReceiverData(), null);
          audit.addAuditLogEntry(queueEntry.getMsgKey(), AuditLogStatus.SUCCESS, "RECEIVE_DELIVER_SCHEDULE_SUCCESS", new Object[] {new Date(scheduleTime)});
        } catch (MessagingException me) {
          TRACE.catching(SIGNATURE, me);
          // If scheduling fails, only the trace and audit log record it, and the exception is not
          // passed on.
          TRACE.errorT(SIGNATURE, "Failed to schedule sending of message {0} at {1} due to {2}.", queueEntry.getMsgKey(), new Date(scheduleTime), me.getMessage());
          audit.addAuditLogEntry(queueEntry.getMsgKey(), AuditLogStatus.ERROR, "RECEIVE_DELIVER_SCHEDULE_ERROR", new Object[] {
            new Date(scheduleTime), me
          });
        }
      }
    }
    
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Updates the sequence status to FAULTY if the delivery semantics is
   * Exactly-Once-In-Order.
   * @param messageData The message which failed.
   * @param scd The status collector data of the message.
   */
  private void updateSequenceStatusToFaulty(MessageData messageData, StatusCollectorData scd) {
    
    final String SIGNATURE = "updateSequenceStatusToFaulty(MessageData)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, messageData);
    }
    
    // Only in-order sequences are flagged, so a failed message blocks the messages that follow it
    // in the sequence.
    if (DeliverySemantics.ExactlyOnceInOrder.equals(scd.getDeliverySemantics())) {
      try {
        SequenceStore.getInstance().updateSequenceStatus(messageData.getSerializationContext(), SequenceStatus.FAULTY, messageData.getMessageID());
      } catch (Exception ex) {
        // A failed sequence update is only logged, so the caller always completes its status
        // handling.
        TRACE.catchingFatal(SIGNATURE, ex);
        String error = "Failed to update sequence status to FAULTY. Reason: " + ex;
        TRACE.errorT(SIGNATURE, error);
      }
    }
    
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Reads the stored data of exactly one message by its id and direction.
   */
  private MessageData getMessageData(MessageKey messageKey) {

    int direction;
    String messageId;
    MessageDataFilter filter;
    Date startDate;
    List<MessageData> messageDatas = null;

    try {

      filter = new MessageDataFilterImpl();

      // The epoch start date means no lower time bound, so older messages are still found.
      startDate = new Date(0);
      filter.setStartDate(startDate);

      messageId = messageKey.getMessageId();

      MessageDirection messageDirection = messageKey.getDirection();

      if (MessageDirection.INBOUND.equals(messageDirection)) {
        // Inbound is mapped to 1 and outbound to 4, the direction codes the filter expects.
        direction = 1;
      } else if (MessageDirection.OUTBOUND.equals(messageDirection)) {
        direction = 4;
      } else {
        // This exception is caught below and passed on as the cause of the exception thrown there.
        throw new IllegalArgumentException("MessageDirection is not supported, expected MessageDirection.INBOUND or MessageDirection.OUTBOUND");
      }

      filter.setMessageId(messageId);
      filter.setDirection(direction);

      messageDatas = StoreMonitor.getDatabaseMessageData(filter);

    } catch (InvalidParamException e) {
      throw new IllegalStateException("Could not read data of message " + messageKey, e);
    } catch (SQLException e) {
      throw new IllegalStateException("Could not read data of message " + messageKey, e);
    } catch (Exception e) {
      throw new IllegalStateException("Could not read data of message " + messageKey, e);
    }

    // If the lookup failed, an exception carrying the cause has been thrown above.
    assert (messageDatas.size() == 1);

    // Only the first match is used; with no matches this throws IndexOutOfBoundsException.
    return messageDatas.get(0);
  }

}
