/*
 * Takes messages from an outbound send queue and transmits each one through the event handler
 * registered for its protocol, recording audit entries, status changes and performance data along
 * the way. onMessage first stops if the EOIO sequence was terminated. A plain message is then sent
 * at once; an EOIO message is checked under its serialization context lock and either sent or
 * parked in the sequencer as HOLDING. processMessage does the transmission and sets DELIVERED
 * under the EOIO lock. Every MessagingException flows into handleRetriesOnException, which counts
 * the failure and reschedules, ends the message as NON_DELIVERED or FAILED, or hands an EOIO
 * message to extended EOIO error handling that runs in its own transaction with cluster locks.
 * Messages flagged for aggregation are registered for bulking and finished later by
 * handleBulkedQueueMessage, which reuses the same success and retry steps.
 */
package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRule;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.RetryControlException;
import com.sap.engine.interfaces.messaging.api.exception.RetryMode;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.RestartableEntity;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.messaging.impl.api.collector.MessageCollector;
import com.sap.engine.messaging.impl.api.collector.MessageCollectorUtil;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.config.errorhandling.ExtendedEoioErrorHandlingContext;
import com.sap.engine.messaging.impl.core.config.errorhandling.ExtendedEoioErrorHandlingManager;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.spi.ServicesImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Set;

/**
 * This class represents the SEND queue consumer, that is responsible for the
 * outbound delivery.
 */
public class SendConsumer extends AsyncConsumer {

  /**
   * Class version identifier
   */
  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/SendConsumer.java#1 $";

  /**
   * The class logger
   */
  private static final Trace TRACE = new Trace(VERSION_ID);


  /**
   * Constructor
   *
   * @param queue the associated send queue
   */
  public SendConsumer(Queue queue) {
    // All setup is delegated to the AsyncConsumer constructor; the queue, audit, sequencer, store
    // and connection name used below come from there.
    super(queue);
    final String SIGNATURE = "SendConsumer(Queue)";
    TRACE.entering(SIGNATURE, queue);
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Hook method.
   */
  @Override
  public void onMessage(QueueMessage queueMessage, QueueEntry queueEntry)
  throws MessagingException {
    final String SIGNATURE = "onMessage(QueueMessage, boolean)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, queueMessage, new Boolean(queueEntry.isAdminAction()));
    }

    // One controller is created per delivery attempt and passed to every status update,
    // transmission and retry step below, so they all act in one context for this message.
    MessageController controller = new MessageController();

    // When the EOIO sequence is already terminated the message is neither sent nor audited, and
    // the method returns without any retry handling.
    boolean isTerminated = checkSequenceTermination(controller, queueMessage);
    if (isTerminated) {
      TRACE.debugT(SIGNATURE, "EOIO sequence was terminated. Leaving send consumer.");
      return;
    }

    MessageKey messageKey = queueMessage.getMessageKey();

    // A positive failure count means this is a retry, and it is recorded in the audit log; for
    // example after two failed attempts SEND_RETRY is logged with the value 2.
    if (queueMessage.getTimesFailed() > 0) {
      audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "SEND_RETRY", new Object[]{"" + queueMessage.getTimesFailed()});
    }

    audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "SEND_QUEUE_GET_SUCCESS");

    try {
      // A MessagingException thrown here is caught below and handled exactly like a failed
      // transmission, so it counts towards the retry limit.
      queueMessage.checkIfStillGood();

      // Plain messages are sent directly; EOIO messages are sent only when the sequencer reports a
      // final predecessor, otherwise they are parked.
      if (!queueMessage.isEOIO()) {
        // PROCESS SIMPLE MESSAGE
        processMessage(queueMessage, controller);
      } else {

        // first step is to hold the message successor and put it in the sequencer
        boolean hasProcessedPredecessor = false; // assume in the worst case the message is not the first in the sequence
        // Stays null if locking throws, and unlockEOIOContext is then still called with null by
        // the finally block.
        String serializationCtx = null;
        try {
          // lock the serialization context (lock for the message sequence id)
          serializationCtx = lockEOIOContext(queueMessage);
          // The predecessor check and the parking in the sequencer are done while the
          // serialization context lock is held, so they form one step for other code that takes
          // the same lock.
          hasProcessedPredecessor = sequencer.hasFinalPredecessor(queueMessage, queueEntry.isAdminAction());
          if (!hasProcessedPredecessor) {
            // if the message is not the first in the sequence -> move it to the sequencer
            sequencer.put(queueMessage);
            // A parked message gets status HOLDING both through the status update and on the queue
            // entry, and its collected audit entries are written out at once because no
            // transmission follows.
            updateStatusToHolding(controller, messageKey, queueMessage.getMessageStatus());
            // flush the audit log entries collected so far
            audit.flushAuditLogEntries(messageKey);

            // The in-processing set belongs to the queue and is shared, so removal synchronizes on
            // the set itself.
            Set<MessageKey> inProcessingKeys = queue.getInProcessingKeysSet();
            synchronized (inProcessingKeys) {
              inProcessingKeys.remove(messageKey);
            }
            queueEntry.setMessageStatus(MessageStatus.HOLDING);
          }
        } finally {
          // The sequence lock is released before transmission; processMessage takes it again only
          // briefly around the final DELIVERED update.
          unlockEOIOContext(serializationCtx);
        }

        // Only the message whose predecessor was final is transmitted here; a parked message
        // leaves this branch without being sent.
        if (hasProcessedPredecessor) {
          processMessage(queueMessage, controller);
          if (MessageStatus.DELIVERED == queueMessage.getMessageStatus()) {
            // Only a message that reached DELIVERED starts the EOIO loop for its successors. Any
            // other outcome leaves the sequence waiting.
            processEOIOLoop(queueMessage, controller);
          } else if (TRACE.beLogged(400) && queueMessage.getTransportableMessage() instanceof RestartableEntity && !((RestartableEntity)queueMessage.getTransportableMessage()).isSticky() ) {
            // The stored status is read only to put it next to the in-memory status in the
            // warning; sticky restartable entities are not reported.
            MessageStatus dbStatus = StoreStatus.getMessageStatus(messageKey);
            TRACE.warningT(SIGNATURE, "EOIO message {0} does not trigger next in sequence after processing - DB status {1}, QueueMessage status {2}", messageKey, dbStatus, queueMessage.getMessageStatus());
          }
        }
      }
    } catch (MessagingException mex) {
      // The exception is not rethrown: after retry handling onMessage returns normally to its
      // caller.
      TRACE.catching(SIGNATURE, mex);
      handleRetriesOnException(mex, queueMessage, controller);
    }

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * @see AsyncConsumer#handleRetriesOnException(MessagingException,
   *      QueueMessage, MessageController)
   */
  @Override
  protected void handleRetriesOnException(
      MessagingException mex,
      QueueMessage queueMessage,
      MessageController controller) {

    final String SIGNATURE =
        "handleRetriesOnException(MessagingException, QueueMessage, MessageController)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, mex, queueMessage, controller);
    }

    TRACE.getLocation().traceThrowableT(400, "Handle retries on exception with MessagingException", mex);

    // The endpoint address read next is used only in the error trace and the audit entry.
    MessageKey msgKey = queueMessage.getMessageKey();

    try {
      String endpoint = queueMessage.getTransportableMessage().getEndpoint().getAddress();

      TRACE.errorT(
        SIGNATURE,
        "Transmitting the message to endpoint {2} using connection {0} failed, due to: {1}.",
        connectionName,
        mex,
        endpoint);
      audit.addAuditLogEntry(
        msgKey,
        AuditLogStatus.ERROR,
        "SEND_TRANSMIT_ERROR",
        new Object[]{ connectionName, mex, endpoint }
      );

      // If the message already reached DELIVERED, the error is only audited as a warning; the
      // failure count, time and status stay as they are.
      if (queueMessage.getMessageStatus() == MessageStatus.DELIVERED) {
        TRACE.warningT(SIGNATURE, "Ignoring Exception, because message was already acknowledged.");
        audit.addAuditLogEntry(msgKey, AuditLogStatus.WARNING, "MS_SKIP_OUTBOUND_RETRY_ACKED");
        return;
      }

      // The failure time and the incremented count are stored before the limit test, so the first
      // failure is counted as 1.
      queueMessage.setTransDelivTime(System.currentTimeMillis());
      queueMessage.setTimesFailed(queueMessage.getTimesFailed() + 1);

      TRACE.debugT(
        SIGNATURE,
        "Message {0} has failed {1} time(s), should be retried {2} time(s).",
        msgKey,
        new Integer(queueMessage.getTimesFailed()),
        new Integer(queueMessage.getRetries()));

      updatePerformanceMeasurementRetryInfo(
        queueMessage.getMessageKey(),
        new Integer(queueMessage.getTimesFailed()),
        queueMessage.getTransDelivTime()
      );

      // Retrying ends for an admin resend, when a limit is set and the count exceeds it, or when
      // the exception requests ABORT_RETRIES; a retry value of -1 means no limit. Example: with 3
      // retries the third failure gives 3 > 3, false, and reschedules, while the fourth gives 4 >
      // 3 and ends retrying.
      if (
        queueMessage.isAdminResend() ||
        (
          queueMessage.getRetries() != -1 &&
          queueMessage.getTimesFailed() > queueMessage.getRetries()
        ) ||
        (
          mex instanceof RetryControlException &&
          ((RetryControlException)mex).getRetryMode() == RetryMode.ABORT_RETRIES
        )
      ) {
        // All retries exceeded

        TRACE.errorT(SIGNATURE, "Failed to transmit message {0}. Reason: {1}", msgKey, mex);
        boolean handled = false;
        // Admin resends skip extended EOIO handling; when it is skipped or returns false, the
        // standard retries-exceeded handling runs instead.
        if (queueMessage.isEOIO() && !queueMessage.isAdminResend()) {
          handled = executeExtendedEoioErrorHandlingIfRequired(queueMessage, controller);
        }
        if (!handled) {
          handleRetriesExceeded(mex, queueMessage, controller, msgKey);
        }

      } else {
        // Retries are not yet exceeded

        boolean retries = true;

        // Without a RetryControlException, or with a mode other than EXPONENTIAL_BACKOFF and
        // STOP_RETRIES, the message is rescheduled with its current retry interval.
        if (mex instanceof RetryControlException) {

          RetryControlException rce = (RetryControlException) mex;
          RetryMode retryMode = rce.getRetryMode();

          if (retryMode == RetryMode.EXPONENTIAL_BACKOFF) {
            // The first failure keeps the configured interval and each later failure doubles it:
            // 1000 ms stays 1000 ms after one failure, becomes 2000 ms after two and 4000 ms after
            // three.
            if (queueMessage.getTimesFailed() > 1) {
              // Exponential backoff: the retry interval is doubled on each further retry.
              long currentRetryInt = queueMessage.getRetryInterval();
              long newRetryInt = currentRetryInt * 2;
              queueMessage.setRetryInterval(newRetryInt);
              try {
                // The doubled interval is also written to storage; if that throws, the error is
                // only traced and the retry still uses the in-memory value.
                StoreAccess.updateRetryInterval(msgKey, newRetryInt);
              }
              catch (Exception ex) {
                // Dont let the operation fail, because updating the DB
                // failed!!!
                TRACE.errorT(
                  SIGNATURE,
                  "Failed to update retry interval for Exponential Backoff in database."
                );
              }
            }
            TRACE.warningT(
              SIGNATURE,
              "Failed to send message {0} due to {1}, will retry with exponential backoff algorithm in {2} ms.",
              msgKey,
              mex,
              new Long(queueMessage.getRetryInterval())
            );
          } else {
            // STOP_RETRIES ends retrying at once, before the limit is reached, sets NON_DELIVERED
            // and marks the EOIO sequence faulty; the retries flag then prevents rescheduling.
            if (retryMode == RetryMode.STOP_RETRIES) {
              updateStatusToNonDelivered(
                controller,
                msgKey,
                queueMessage.getTimesFailed(),
                queueMessage.getTransDelivTime(),
                mex,
                queueMessage.getMessageStatus()
              );
              updateSequenceStatusToFaulty(queueMessage);
              TRACE.debugT(
                SIGNATURE,
                "Message status set to status NON_DELIVERED for {0}, because of RetryMode STOP_RETRIES.",
                msgKey
              );
              retries = false;
            }
          }
        } else {
          TRACE.warningT(
            SIGNATURE,
            "Failed to send message {0} due to {1}, will retry in {2} ms.",
            msgKey,
            mex,
            new Long(queueMessage.getRetryInterval())
          );
        }

        if (retries) {
          TRACE.debugT(SIGNATURE, "Scheduling message for next retry.");
          // At this point queueMessage carries the new failure count, failure time and, for
          // backoff, the doubled interval.
          rescheduleMessage(controller, queueMessage, mex);
        }
      }
    } finally {
      // Audit entries collected in this method, including those of the early return for DELIVERED
      // messages, are written in every path.
      audit.flushAuditLogEntries(msgKey);
    }

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Ends a message whose retries are over. With the system.failNonDelivered property true (default
   * false) it becomes FAILED and an asynchronous error is sent through the queue manager;
   * otherwise it becomes NON_DELIVERED and its EOIO sequence is marked faulty.
   */
  private void handleRetriesExceeded(MessagingException mex,
                                     QueueMessage queueMessage,
                                     MessageController controller,
                                     MessageKey msgKey) {
    final String SIGNATURE = "handleRetriesExceeded(MessagingException, QueueMessage, MessageController, MessageKey)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, mex, queueMessage, controller, msgKey);
    }
    boolean autoFail = ConfigHandler.getPropertyAsBoolean("system.failNonDelivered", false);
    if (autoFail) {
      FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
      updateStatusToFailed(controller, msgKey, fmsd, queueMessage.getTimesFailed(), queueMessage.getTransDelivTime(),
          mex, queueMessage.getMessageStatus());
      TRACE.errorT(SIGNATURE, "Autofail non-delivered message: set {0} to status FAILED.", msgKey);

      // The original exception is wrapped as the cause of the error that is reported.
      MessagingException me = new MessagingException(mex);
      Services services = new ServicesImpl(controller, connectionName);
      queueManager.sendAsyncError(services, queueMessage, me);
    } else {
      updateStatusToNonDelivered(controller, msgKey, queueMessage.getTimesFailed(), queueMessage.getTransDelivTime(), mex,
          queueMessage.getMessageStatus());
      updateSequenceStatusToFaulty(queueMessage);
      TRACE.errorT(SIGNATURE, "Retries exceded, set message {0} to status NON_DELIVERED.", msgKey);
    }
  }

  /**
   * Returns true only when extended EOIO handling ran and reported success; false tells the caller
   * to continue with standard retries-exceeded handling. It returns false early if the feature is
   * disabled globally, forbidden for this message, or no rule applies.
   */
  private boolean executeExtendedEoioErrorHandlingIfRequired(QueueMessage queueMessage, MessageController controller) {
    final String SIGNATURE = "executeExtendedEoioErrorHandlingIfRequired(QueueMessage queueMessage, MessageController)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, queueMessage, controller);
    }

    if (!ExtendedEoioErrorHandlingManager.getInstance().isExtendedEoioErrorHandlingEnabled()) {
      if (TRACE.beLogged(100)) {
        TRACE.debugT(SIGNATURE, "Extended Eoio Error Handling is globally disabled.");
      }
      // When entry and exit tracing is on, the return value passes through TRACE.exiting; both
      // branches return FALSE.
      return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, Boolean.FALSE) : Boolean.FALSE;
    }
    if (ExtendedEoioErrorHandlingManager.getInstance().isExtendedEoioErrorHandlingForbiddenForMsg(queueMessage)) {
      if (TRACE.beLogged(100)) {
        TRACE.debugT(SIGNATURE, "Extended Eoio Error Handling is not allowed for msg {0}", queueMessage.getMessageKey());
      }
      return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, Boolean.FALSE) : Boolean.FALSE;
    }

    ExtendedEoioErrorHandlingContext extEoioErrContext = new ExtendedEoioErrorHandlingContext(queueMessage, controller);
    // Stores the matching configuration rule in the context and, for a subsequence child, also the
    // parent's sequence id.
    determineRelevantConfigRule(extEoioErrContext);
    if (extEoioErrContext.noHandlingRequired()) {
      if (TRACE.beLogged(100)) {
        TRACE.debugT(SIGNATURE, "For EOIO msg {0} no extended eoio error handling is configured/active. Continuing with standard EOIO error handling", queueMessage.getMessageKey());
      }
      return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, Boolean.FALSE) : Boolean.FALSE;
    } else {
      boolean extendedEoioErrorHandlingSucceeded = executeExtendedEoioErrorHandling(extEoioErrContext);
      if (extendedEoioErrorHandlingSucceeded) {
        //Remove the just processed msg from the cache, so that it can be retrieved
        //again from the message pool for the next retry.
        store.getMessageCache().remove(queueMessage.getMessageKey());
        
        // Stays null if reading the admin action info throws, and then the EOIO loop below is not
        // started.
        MessageStatus status = null;
        try {
          AdminActionInfo adminActionInfo = StoreStatus.getAdminActionInfo(queueMessage.getMessageKey());
          status = adminActionInfo.getMessageStatus();
          //If the seqId of the msg changed during error handling, restore the previous seqId
          //so that the sequence can continue.
          if (!queueMessage.getTransportableMessage().getSequenceId().equals(adminActionInfo.getSequenceId())) {
            restoreEOIOHandling(queueMessage, adminActionInfo.getSequenceId(), adminActionInfo.getSequenceNumber());
          }
        } catch (MessagingException e) {
          TRACE.errorT(SIGNATURE, "Checking message status failed due to {0}.", e.getMessage());
          TRACE.catching(SIGNATURE, e);
        }
        // Successors are released only if the handled message is now DELIVERED or FAILED in
        // storage; any other status leaves the sequence waiting.
        if (MessageStatus.DELIVERED == status || MessageStatus.FAILED == status) {
          TRACE.warningT(SIGNATURE, "After extended eoio error handling, triggering EOIO loop using msg {0} with seqId {1}", queueMessage.getMessageKey(), queueMessage.getTransportableMessage().getSequenceId());
          processEOIOLoop(queueMessage, controller);
        }
      }
      return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, extendedEoioErrorHandlingSucceeded) : extendedEoioErrorHandlingSucceeded;
    }
  }

  /**
   * Looks up the extended EOIO rule for the message's serialization context and stores it in the
   * context; it returns TRUE on every path. A child of a subsequence uses its parent's
   * serialization context and records the parent's sequence id; if that lookup throws, the error
   * is traced and no rule is set.
   */
  private boolean determineRelevantConfigRule(
      ExtendedEoioErrorHandlingContext context) {
    final String SIGNATURE = "determineRelevantConfigRule(ExtendedEoioErrorHandlingContext)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, context);
    }

    if (isSubsequenceChildMsg(context.getQueueMessage().getTransportableMessage())) {
      try {
        //for a child msg in a subsequence the SerializationContext of the parent message is used
        SerializationContext parentSerializationContext = determineParentScForChildMsg(context.getQueueMessage());
        if (TRACE.beLogged(100)) {
          TRACE.debugT(SIGNATURE, "Msg {0} is child msg in a subseq. Parent SC {1} will be used to look for Extended EOIO error handling configuration", context.getQueueMessage().getMessageKey(), parentSerializationContext.getContextValue());
        }
        context.setRule(ExtendedEoioErrorHandlingManager.getInstance().getConfigRuleForSerializationContext(parentSerializationContext));
        context.setParentSeqId(parentSerializationContext.getSequenceId());
      } catch (MessagingException me) {
        TRACE.catching(SIGNATURE, me);
        TRACE.errorT(SIGNATURE, "Retrieving Parent-SerializationContext for child msg {0} with serialization context {1} failed due to {2}", context.getQueueMessage().getMessageKey(),
            context.getQueueMessage().getTransportableMessage().getSerializationContext(), me.getMessage());
      }
    } else {
      context.setRule(ExtendedEoioErrorHandlingManager.getInstance().getConfigRuleForSerializationContext(context.getQueueMessage().getTransportableMessage().getSerializationContextDefinition()));
    }
    return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, Boolean.TRUE) : Boolean.TRUE;
  }

  /**
   * Performs the extended EOIO error handling in a new transaction, holding the
   * error queue lock (if required) and the EOIO serialization context lock.
   * The transaction is committed on success and marked for rollback on failure.
   *
   * @param extEoioErrContext the extended EOIO error handling context
   * @return whether the extended EOIO error handling succeeded
   */
  private boolean executeExtendedEoioErrorHandling(ExtendedEoioErrorHandlingContext extEoioErrContext) {
    final String SIGNATURE = "executeExtendedEoioErrorHandling(ExtendedEoioErrorHandlingContext)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, extEoioErrContext);
    }

    boolean extendedEoioErrorHandlingSucceeded = false;
    String serializationCtx = null;
    String errorQueueLock = null;

    // get transaction manager resource
    MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
    MSTransactionTicket txTicket = null;

    try {
      TRACE.debugT(SIGNATURE, "Requesting new transaction ticket.");
      // requiresNew opens a separate transaction level, which the finally block leaves through
      // TxController on every path.
      txTicket = txManager.requiresNew();

      audit.addAuditLogEntry(extEoioErrContext.getQueueMessage().getMessageKey(), AuditLogStatus.SUCCESS, "Starting Extended EOIO Error Handling ({0}).", new Object[] { extEoioErrContext.getRule().getHandling().getDescription()});

      //lock the error queue (if required) and the EOIO context
      errorQueueLock = lockErrorQueue(extEoioErrContext.getRule());
      serializationCtx = lockEOIOContext(extEoioErrContext.getQueueMessage(), null);

      //=========================== PERFORM ACTUAL ERROR HANDLING
      extendedEoioErrorHandlingSucceeded = ExtendedEoioErrorHandlingManager.getInstance().performExtendedEoioErrorHandling(extEoioErrContext);
      //=========================== EXTENDED EOIO ERROR HANDLING COMPLETED

      TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
      // The commit is reached even when the handling returns false; only an exception causes
      // rollback, and a false result is audited as a warning.
      txManager.commitLevel(txTicket);
      TRACE.debugT(SIGNATURE, "Marked successful transactional extended error handling of eoio message {0} for commit.", extEoioErrContext.getQueueMessage().getMessageKey());
      audit.addAuditLogEntry(extEoioErrContext.getQueueMessage().getMessageKey(), extendedEoioErrorHandlingSucceeded?AuditLogStatus.SUCCESS:AuditLogStatus.WARNING, "Extended EOIO Error Handling completed.");
    } catch (Exception e) {
      try {
        TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
        // A failure while marking rollback is only traced, so the original error is still traced
        // and audited after it.
        txManager.setRollbackOnly();
        TRACE.errorT(SIGNATURE, "Marked transaction for rollback for message {0}. Reason: {1}", extEoioErrContext.getQueueMessage().getMessageKey(), e.getMessage());
      } catch (Exception jtae) {
        TRACE.catching(SIGNATURE, jtae);
        TRACE.errorT(SIGNATURE, "Error in transacted eoio error handling: {0}", jtae.getMessage());
      }

      TRACE.catching(SIGNATURE, e);
      TRACE.errorT(SIGNATURE, "Failed to execute extended eoio error handling for message {0} due to {1}.", extEoioErrContext.getQueueMessage().getMessageKey(), e.getMessage());
      audit.addAuditLogEntry(extEoioErrContext.getQueueMessage().getMessageKey(), AuditLogStatus.ERROR, "Extended EOIO Error Handling failed due to {0} {1}.", new Object[] { e.getMessage(),e.getCause()!=null?" : "+e.getCause().getMessage():""} );
      // An exception always counts as failure, whatever value the handling call may already have
      // set.
      extendedEoioErrorHandlingSucceeded = false;
    } finally {
      // release the tx-level
      TxController.leaveTxLevel(txTicket);

      // finally unlock the eoio serialization context

      try {
        // A failure to unlock the serialization context is traced and does not stop the error
        // queue lock from being released in the inner finally.
        unlockEOIOContext(serializationCtx);
      } catch (Exception e) {
        TRACE.traceThrowable(600, SIGNATURE, "Failed to unlock the EOIO serialization context - lock argument: {0}", new Object[]{serializationCtx}, e);
      } finally {
        // Null means no error queue lock was taken, either because the rule needs none or because
        // locking failed.
        if (errorQueueLock != null) {
          try {
            MessagingSystem.getResources().getClusterController().releaseLock(errorQueueLock);
          } catch (Exception e) {
            TRACE.traceThrowable(600, SIGNATURE, "Failed to unlock EOIO error queue - lock argument: {0}", new Object[]{errorQueueLock}, e);
          }
        }
      }
    }

    return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, extendedEoioErrorHandlingSucceeded) : extendedEoioErrorHandlingSucceeded;
  }

  /**
   * Takes a blocking cluster lock named after the rule's error sequence id, but only for ERROR_Q
   * handling with a positive threshold when thresholds are counted per error sequence id. In all
   * other cases it locks nothing and returns null. The returned name is what the caller must
   * release.
   */
  private String lockErrorQueue(
    ExtendedEoioErrorHandlingConfigRule rule) throws ClusterException {
    final String SIGNATURE = "lockErrorQueue(ExtendedEoioErrorHandlingConfigRule)";
    String lockArgument = null;

    if (rule.getHandling() == ExtendedEoioErrorHandlingConfigRule.ExtendedEoioErrorHandling.ERROR_Q && rule.getErrorSequenceThreshold() > 0 && ExtendedEoioErrorHandlingManager.getInstance().isThresholdCalculatedByErrorSequenceId()) {
      lockArgument = "EOIO_ERRORQ_" + rule.getErrorSequenceId();
      if (TRACE.beLogged(100)) {
        TRACE.debugT(SIGNATURE, "Getting cluster lock for EOIO error queue: {0}", lockArgument);
      }
      MessagingSystem.getResources().getClusterController().blockAndSetLock(lockArgument);
      if (TRACE.beLogged(100)) {
        TRACE.debugT(SIGNATURE, "Got cluster lock.");
      }
    }

    return lockArgument;
  }

  /**
   * @param queueMessage
   * @param controller
   * @throws MessagingException
   * @see AsyncConsumer#processMessage(QueueMessage, MessageController)
   */
  @Override
  protected void processMessage(QueueMessage queueMessage, MessageController controller) throws MessagingException {
    final String SIGNATURE = "invokeHandler(QueueMessage, MessageController)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, queueMessage, controller);
    }

    // A message already DELIVERED is not sent again unless it is an admin resend; only the status
    // collector is updated.
    if (queueMessage.getMessageStatus() == MessageStatus.DELIVERED && !queueMessage.isAdminResend()) {
      TRACE.debugT(SIGNATURE, "The message is already acked (invokeHandler).");
      StatusCollector.getInstance().update(queueMessage.getMessageKey(), null, MessageStatus.TO_BE_DELIVERED);
      return;
    }

    // The passport and the principal restored here are both removed in the finally block, whether
    // the transmission succeeds or throws.
    boolean dsrPassportSet = restoreDSRPassport(queueMessage);
    MSPrincipalContext principalContext = null;

    try {
      // in case the sequence is faulty this code reactivates it
      reactivateFaultySequence(queueMessage);

      // for Throughput statistics
      // general mark -> for all protocols
      updateThroughputStatistics(queueMessage);

      // The handler is chosen by the message's protocol.
      EventHandler handler = MessagingSystem.lookupEventHandler(queueMessage.getProtocol());
      // DELIVERING is first written through the status update and then copied onto the queue
      // message, so the later DELIVERED update can pass DELIVERING as the previous status.
      queueMessage.setTransDelivTime(System.currentTimeMillis());

      // the message status will now be DELIVERING
      updateStatusToDelivering(controller, queueMessage.getMessageKey(), queueMessage.getTransDelivTime(), queueMessage.getMessageStatus());
      queueMessage.setMessageStatus(MessageStatus.DELIVERING);

      boolean isEOIO = queueMessage.isEOIO();
      // The sequence id, number and serialization context are captured before transmission because
      // the handler may change them; they are used afterwards to restore EOIO handling and to
      // detect a changed serialization context.
      String sequenceId = isEOIO ? queueMessage.getTransportableMessage().getSequenceId() : null;
      long sequenceNumber = isEOIO ? queueMessage.getTransportableMessage().getSequenceNumber() : 0L;
      String serializationContext = isEOIO ? queueMessage.getTransportableMessage().getSerializationContext() : null;

      MessageKey msgKey = queueMessage.getMessageKey();
      principalContext = restorePrincipal(queueMessage);

      try {
        Services services = new ServicesImpl(controller, connectionName);
        handler.onTransmit(services, queueMessage.getTransportableMessage());

      } catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        // A handler MessagingException is rethrown as it is, except that the generic GENERAL_ERROR
        // code is replaced by SEND_CONSUMER_ERROR; any other exception is wrapped with that code.
        // Either way the caller receives a MessagingException for its retry handling.
        if (ex instanceof MessagingException) {
          MessagingException mex = (MessagingException) ex;
          if (mex.getErrorCode() != null && mex.getErrorCode().equals("GENERAL_ERROR")) {
            mex.setErrorCode("SEND_CONSUMER_ERROR");
          }
          throw mex;
        }
        String error = "Tranmission failed. Reason: " + ex;
        TRACE.errorT(SIGNATURE, error);
        MessagingException mex = new MessagingException(error, ex);
        mex.setErrorCode("SEND_CONSUMER_ERROR");
        throw mex;
      }

      // Messages flagged for aggregation are not completed here: they are registered for bulking
      // and passed to the collector, and their final status is set later in
      // handleBulkedQueueMessage.
      if (!MessageCollectorUtil.isFlaggedForAggregation(queueMessage)) {
        queueMessage.setTransDelivTime(System.currentTimeMillis());
        audit.addAuditLogEntry(
          msgKey,
          AuditLogStatus.SUCCESS,
          "SEND_TRANSMIT_SUCCESS",
          new Object[] {connectionName, queueMessage.getTransportableMessage().getEndpoint().getAddress()}
        );

        // EOIO handling is restored with the sequence values captured before transmission.
        if (isEOIO) {
          // EOIO Handling including sequence termination if EOIO END message
          restoreEOIOHandling(queueMessage, sequenceId, sequenceNumber);

          if (TRACE.beLogged(400)) {
            String currentSerializationContext = queueMessage.getTransportableMessage().getSerializationContext();
            // This comparison handles null: a change from null to a value, from a value to null,
            // or between two different values is reported.
            if (serializationContext == null ? currentSerializationContext != null : !serializationContext.equals(currentSerializationContext)) {
              TRACE.warningT(
                SIGNATURE,
                "Serialization Context of processed message {0} changed from {1} to {2}.",
                msgKey,
                serializationContext,
                currentSerializationContext
              );
            }
          }
        }

        // collect status information for the status monitoring
        StatusCollector.getInstance().ensureSize(queueMessage.getTransportableMessage());

        // The stored status is checked so that a message already DELIVERED in storage is not
        // updated again; the update runs under the EOIO lock with DELIVERING as the previous
        // status.
        if ( StoreStatus.getMessageStatus(msgKey) != MessageStatus.DELIVERED ) {

          // set the message status
          String serializationCtx = null;
          try {
            // lock the EOIO context while setting the new status
            serializationCtx = lockEOIOContext(queueMessage, serializationContext);
            FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
            updateStatusToDelivered(controller, msgKey, fmsd, queueMessage.getTransDelivTime(), MessageStatus.DELIVERING);
            queueMessage.setMessageStatus(MessageStatus.DELIVERED);

          } finally {
            unlockEOIOContext(serializationCtx);
          }
        }

        // Retry info is updated without a failure count, and then the performance measurement for
        // this message is stopped.
        updatePerformanceMeasurementRetryInfo(msgKey,null,queueMessage.getTransDelivTime());
        stopPerformanceMeasurement(msgKey);
      } else {
        queue.registerForBulking(msgKey);
        MessageCollector.getInstance().onMessage(queueMessage);
      }

      // Audit entries are written for both the completed and the bulked branch.
      audit.flushAuditLogEntries(msgKey);
    } finally {
        if (dsrPassportSet) {
          removeDSRPassport();
        }
        logoutPrincipal(principalContext);
    }

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }

  }

  /**
   * @param qmsg
   * @param error
   * @see AsyncConsumer#handleBulkedQueueMessage(QueueMessage, Exception)
   */
  @Override
  void handleBulkedQueueMessage(
      QueueMessage qmsg, Exception error) {
    final String SIGNATURE = "handleBulkedMessage(QueueMessage,Exception)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, qmsg, error);
    }

    // If creating the controller throws, the error is only traced and the method continues.
    MessageController controller = null;
    try {
      controller = new MessageController();
    } catch (MessagingException me) {
      TRACE.fatalT(SIGNATURE, "Creating MessageController failed due to {0}", me);
    }

    // A null error means the bulk transmission succeeded; in both branches the message is first
    // removed from bulking.
    if (error == null) {
      queue.deregisterFromBulking(qmsg.getMessageKey());
      qmsg.setTransDelivTime(System.currentTimeMillis());

      audit.addAuditLogEntry(
        qmsg.getMessageKey(),
        AuditLogStatus.SUCCESS,
        "SEND_TRANSMIT_SUCCESS",
        new Object[] {connectionName, qmsg.getTransportableMessage().getEndpoint().getAddress()}
      );

      // collect status information for the status monitoring
      StatusCollector.getInstance().ensureSize(qmsg.getTransportableMessage());

      FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(qmsg);
      // The previous status passed here is the message's current status rather than a fixed
      // DELIVERING.
      updateStatusToDelivered(controller, qmsg.getMessageKey(), fmsd, qmsg.getTransDelivTime(), qmsg.getMessageStatus());
      audit.flushAuditLogEntries(qmsg.getMessageKey());
      updatePerformanceMeasurementRetryInfo(qmsg.getMessageKey(),null,qmsg.getTransDelivTime());
      stopPerformanceMeasurement(qmsg.getMessageKey());
    } else {
      queue.deregisterFromBulking(qmsg.getMessageKey());

      // Any error is wrapped so that bulk failures go through the same retry limits, backoff and
      // EOIO error handling as single transmissions.
      handleRetriesOnException(new MessagingException(error), qmsg, controller);
    }
  }

}
