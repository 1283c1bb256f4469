/*
 * Delivers asynchronous queue messages to the event handler registered for their protocol inside a
 * new transaction, and decides between retrying and giving up when delivery throws. onMessage
 * first drops messages of terminated EOIO sequences and writes audit entries. A non-EOIO message
 * is then delivered directly. For an EOIO message it checks, under a lock on the serialization
 * context, whether the predecessor is final: if not, the message is parked in the sequencer with
 * status holding; if so, it is delivered and processEOIOLoop follows. Any MessagingException from
 * delivery goes to handleRetriesOnException, which counts the failure and then reschedules the
 * message or marks it FAILED or NON_DELIVERED.
 */
package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.RetryControlException;
import com.sap.engine.interfaces.messaging.api.exception.RetryMode;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.spi.ServicesImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;

/**
 * This consumer delivers asynchronous messages to the receiving event handler.
 * <br>
 *
 */
public class ReceiveConsumer extends AsyncConsumer
{

    private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/ReceiveConsumer.java#1 $";

    /**
     * One Trace instance is shared by all methods; entry and exit tracing is guarded by
     * beLogged(200), so wrapper objects are built only when that level is active.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    public ReceiveConsumer(Queue queue)
    {
        super(queue);
        final String SIGNATURE = "ReceiveConsumer(Queue)";
        TRACE.entering(SIGNATURE, queue);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Failures inside the try block are turned into retry handling and not rethrown, so only
     * exceptions from checkSequenceTermination and the audit calls before the try reach the
     * caller.
     */
    public void onMessage(QueueMessage queueMessage, QueueEntry queueEntry) throws MessagingException
    {
        final String SIGNATURE = "onMessage(QueueMessage, boolean)";

        if (TRACE.beLogged(200))
        {
            TRACE.entering(SIGNATURE, queueMessage, new Boolean(queueEntry.isAdminAction()));
        }

        // create a message controller for this delivery
        MessageController controller = new MessageController();

        // ignore messages in terminated EOIO sequences
        // (i.e. the next message in such a sequence is resent or canceled)
        boolean isTerminated = checkSequenceTermination(controller, queueMessage);
        // A terminated sequence returns before any audit entry or status change is written for
        // this message.
        if (isTerminated)
        {
            TRACE.debugT(SIGNATURE, "EOIO sequence was terminated. Leaving send consumer.");
            return;
        }

        MessageKey messageKey = queueMessage.getMessageKey();

        // log the retry if the message has already failed before
        if (queueMessage.getTimesFailed() > 0)
        {
            // The failure count is passed as a string argument; for example, a message that failed
            // twice logs RECEIVE_RETRY with "2".
            audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "RECEIVE_RETRY", new Object[]{ "" + queueMessage.getTimesFailed() });
        }

        audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "RECEIVE_QUEUE_GET_SUCCESS");

        try
        {
            // If this throws MessagingException, the catch below treats it like a delivery
            // failure, so the message goes through retry handling.
            queueMessage.checkIfStillGood();
            if (queueMessage.isEOIO() == false)
            {
                this.processMessage(queueMessage, controller);
            }
            else
            {
                //EOIO processing. The following should be done in a global lock to avoid
                //that two messages are taken for the same sequence, which can lead to a
                //violation of the EOIO semantics.
                // we have to do the lock in a try/finally-block to make sure
                // that we always release the lock
                boolean hasProcessedPredecessor = false;
                // Declared outside the inner try so that the finally can unlock whatever context
                // the lock call returned; if lockEOIOContext throws, unlockEOIOContext receives
                // null.
                String serializationCtx = null;
                try
                {
                    serializationCtx = lockEOIOContext(queueMessage);

                    // If no final predecessor exists, the message is parked in the sequencer, set
                    // to holding and its audit entries are flushed; it is not delivered in this
                    // call.
                    hasProcessedPredecessor = sequencer.hasFinalPredecessor(queueMessage, queueEntry.isAdminAction());
                    if (hasProcessedPredecessor == false)
                    {
                        sequencer.put(queueMessage);
                        updateStatusToHolding(controller, messageKey, queueMessage.getMessageStatus());
                        audit.flushAuditLogEntries(messageKey);
                    }
                }
                finally
                {
                    unlockEOIOContext(serializationCtx);

                }

                // Delivery runs after the lock is released, so the handler call itself is not
                // serialized by the global lock; processEOIOLoop runs only when processMessage
                // returned normally, because an exception jumps to the catch.
                if (hasProcessedPredecessor)
                {
                    this.processMessage(queueMessage, controller);
                    this.processEOIOLoop(queueMessage, controller);
                }

            }
        }
        catch(MessagingException mex)
        {
            TRACE.catching(SIGNATURE, mex);
            // Failures from both branches end here and are not rethrown; the retry handler decides
            // the message's next status.
            this.handleRetriesOnException(mex, queueMessage, controller);
        }

        if (TRACE.beLogged(200))
        {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Records one more failure and then takes one of these outcomes: a final status (FAILED or
     * NON_DELIVERED), a stop because of STOP_RETRIES, or rescheduling, possibly with a doubled
     * interval.
     */
    protected void handleRetriesOnException(MessagingException mex,
                                            QueueMessage queueMessage,
                                            MessageController controller)
    {
        final String SIGNATURE = "handleRetriesOnException(MessagingException, QueueMessage, MessageController)";

        if (TRACE.beLogged(200))
        {
            TRACE.entering(SIGNATURE, mex, queueMessage, controller);
        }

        MessageKey msgKey = queueMessage.getMessageKey();
        try
        {
            audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "RECEIVE_DELIVER_ERROR", new Object[]{ connectionName, mex });
            // write failure info to in-memory data assets
            queueMessage.setTransDelivTime(System.currentTimeMillis());
            // The count is raised before the limit check below, so the comparison already includes
            // this failure.
            queueMessage.setTimesFailed(queueMessage.getTimesFailed() + 1);

            TRACE.debugT(SIGNATURE, "Message {0} has failed {1} time(s), should be retried {2} time(s).", msgKey, new Integer(queueMessage.getTimesFailed()), new Integer(queueMessage.getRetries()));

            // No retries remain for an admin resend, when a limit is set and exceeded (-1 means no
            // limit), or when the exception requests ABORT_RETRIES; for example, with retries=2
            // the third failure gives timesFailed 3 > 2 and ends retrying.
            if ((queueMessage.isAdminResend()) || (queueMessage.getRetries() != -1 && queueMessage.getTimesFailed() > queueMessage.getRetries()) || ((mex instanceof RetryControlException) && ((RetryControlException)mex).getRetryMode() == RetryMode.ABORT_RETRIES))
            { // no retries left
                TRACE.errorT(SIGNATURE, "Failed to deliver message {0}. Reason: {1}", msgKey, mex);
                // With system.failNonDelivered (default false), the message becomes FAILED and an
                // async error is sent through the queue manager; otherwise it becomes
                // NON_DELIVERED and its EOIO sequence is marked faulty.
                boolean autoFail = ConfigHandler.getPropertyAsBoolean("system.failNonDelivered", false);
                if (autoFail)
                {
                    FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
                    updateStatusToFailed(controller, msgKey, fmsd, queueMessage.getTimesFailed(), queueMessage.getTransDelivTime(), mex, queueMessage.getMessageStatus());
                    TRACE.errorT(SIGNATURE, "Autofail non-delivered message: set {0} to status FAILED.", queueMessage.getMessageKey());
                    MessagingException me = new MessagingException(mex);
                    // The error is sent with a new ServicesImpl built on the same controller and
                    // connection name as the delivery.
                    Services services = new ServicesImpl(controller, connectionName);
                    queueManager.sendAsyncError(services, queueMessage, me);
                }
                else
                {
                    updateStatusToNonDelivered(controller, msgKey, queueMessage.getTimesFailed(), queueMessage.getTransDelivTime(), mex, queueMessage.getMessageStatus());
                    updateSequenceStatusToFaulty(queueMessage);
                    TRACE.errorT(SIGNATURE, "Retries exceded, set message {0} to status NON_DELIVERED.", msgKey);
                }
            }
            else
            {
                // retries left
                boolean retries = true;

                if (mex instanceof RetryControlException)
                {
                    RetryControlException rce = (RetryControlException)mex;
                    RetryMode retryMode = rce.getRetryMode();
                    // The interval doubles only from the second failure on; starting at 60000 ms,
                    // the waits after failures 1, 2 and 3 are 60000, 120000 and 240000 ms.
                    if (retryMode == RetryMode.EXPONENTIAL_BACKOFF)
                    {
                        // update retry interval
                        if (queueMessage.getTimesFailed() > 1)
                        {
                            long currentRetryInt = queueMessage.getRetryInterval();
                            long newRetryInt = currentRetryInt * 2;
                            queueMessage.setRetryInterval(newRetryInt);
                            // persist new retry interval
                            try
                            {
                                // A store failure is only traced, and scheduling continues with
                                // the interval held in memory.
                                StoreAccess.updateRetryInterval(msgKey, newRetryInt);
                            }
                            catch(Exception ex)
                            {
                                TRACE.errorT(SIGNATURE, "Failed to update retry interval for Exponential Backoff in database.");
                            }
                        }
                        TRACE.warningT(SIGNATURE, "Failed to deliver message {0} due to {1}, will retry with exponential backoff algorithm in {2} ms.", msgKey, mex, new Long(queueMessage.getRetryInterval()));
                    }
                    else
                    {
                        // STOP_RETRIES ends retrying before the limit is reached, with the same
                        // NON_DELIVERED and faulty-sequence updates as the exhausted case; any
                        // other retry mode falls through to rescheduling.
                        if (retryMode == RetryMode.STOP_RETRIES)
                        {
                            updateStatusToNonDelivered(controller, msgKey, queueMessage.getTimesFailed(), queueMessage.getTransDelivTime(), mex, queueMessage.getMessageStatus());
                            updateSequenceStatusToFaulty(queueMessage);
                            TRACE.debugT(SIGNATURE, "Message status set to status NON_DELIVERED for {0}, because of RetryMode STOP_RETRIES.", msgKey);
                            retries = false;
                        }
                    }

                }
                else
                {
                    TRACE.warningT(SIGNATURE, "Failed to deliver message {0} due to {1}, will retry in {2} ms.", msgKey, mex, new Long(queueMessage.getRetryInterval()));
                }

                if (retries)
                {
                    TRACE.debugT(SIGNATURE, "Scheduling message for next retry.");
                    rescheduleMessage(controller, queueMessage, mex);
                }
            }
        }
        finally
        {
            // flush the audit log in any case - either success or error
            audit.flushAuditLogEntries(msgKey);
        }

        if (TRACE.beLogged(200))
        {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Delivers one message to its protocol's handler in a new transaction, then marks it DELIVERED
     * and commits under the EOIO lock; any exception marks the transaction rollback-only and is
     * rethrown as MessagingException for onMessage's retry handling.
     */
    protected void processMessage(QueueMessage queueMessage, MessageController controller) throws MessagingException
    {
        final String SIGNATURE = "invokeHandler(QueueMessage, MessageController)";

        if (TRACE.beLogged(200))
        {
            TRACE.entering(SIGNATURE, queueMessage, controller);
        }

        // skip processing if the message is already delivered
        // (unless it is resent by an administrator)
        if (queueMessage.getMessageStatus() == MessageStatus.DELIVERED && queueMessage.isAdminResend() == false)
        {
            TRACE.debugT(SIGNATURE, "The message is already delivered.");
            // For an already delivered message only the status collector is updated; no handler
            // call, transaction or audit flush happens, and the DSR passport is not touched.
            StatusCollector.getInstance().update(queueMessage.getMessageKey(), null, MessageStatus.TO_BE_DELIVERED);
            return;
        }

        // The flag is kept so that the passport is removed only when this call set it, and only
        // after a successful delivery, since an exception skips the removal at the end.
        boolean dsrPassportSet = restoreDSRPassport(queueMessage);

        this.updateThroughputStatistics(queueMessage);

        // store relevant message id
        MessageKey msgKey = queueMessage.getMessageKey();
        // transaction configuration
        MSTransactionTicket txTicket = null;
        // The manager is fetched before the try so that the catch can mark rollback and the
        // finally can leave the transaction level even when an early step fails.
        MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();

        MSPrincipalContext principalContext = null;
        try
        {
            // reactivate sequence if it is faulty
            this.reactivateFaultySequence(queueMessage);

            // determine handler
            EventHandler handler = MessagingSystem.lookupEventHandler(queueMessage.getProtocol());
            // write retry info to in-memory data assets
            queueMessage.setTransDelivTime(System.currentTimeMillis());
            // update the persistence layer with delivering status
            updateStatusToDelivering(controller, msgKey, queueMessage.getTransDelivTime(), queueMessage.getMessageStatus());
            // store EOIO-specific information
            boolean isEOIO = queueMessage.isEOIO();
            // Sequence id, number and serialization context are captured before the handler runs;
            // they are passed to restoreEOIOHandling afterwards, and the context is compared to
            // detect a change.
            String sequenceId = isEOIO ? queueMessage.getTransportableMessage().getSequenceId() : null;
            long sequenceNumber = isEOIO ? queueMessage.getTransportableMessage().getSequenceNumber() : 0;
            String serializationContext = isEOIO ? queueMessage.getTransportableMessage().getSerializationContext() : null;
            TRACE.debugT(SIGNATURE, "Starting transacted delivery for message {0}.", msgKey);
            //
            // Invoke event handler (transacted)
            //
            // start transaction if necessary
            TRACE.debugT(SIGNATURE, "Requesting new transaction ticket.");
            // requiresNew opens a new transaction level; its ticket is committed by commitLevel
            // and left in the finally through TxController.leaveTxLevel.
            txTicket = txManager.requiresNew();
            // set principal
            principalContext = this.restorePrincipal(queueMessage);
            // deliver to handler
            Services txServices = new ServicesImpl(controller, connectionName);
            // The handler receives the delivery time set just above and the current failure count;
            // any exception it throws goes to the rollback catch.
            handler.onDeliver(txServices, queueMessage.getTransportableMessage(), queueMessage.getTransDelivTime(), queueMessage.getTimesFailed());
            // write retry info to in-memory data assets
            queueMessage.setTransDelivTime(System.currentTimeMillis());
            audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "RECEIVE_DELIVER_SUCCESS", new Object[]{ connectionName });
            // restore EOIO-specific information
            if (isEOIO)
            {
                this.restoreEOIOHandling(queueMessage, sequenceId, sequenceNumber);
                if (TRACE.beLogged(400))
                {
                    String currentSerializationContext = queueMessage.getTransportableMessage().getSerializationContext();
                    if (serializationContext == null ? currentSerializationContext != null : !serializationContext.equals(currentSerializationContext))
                    {
                        TRACE.warningT(SIGNATURE, "Serialization Context of processed message {0} changed from {1} to {2}.", msgKey, serializationContext, currentSerializationContext);
                    }
                }
            }
            StatusCollector.getInstance().ensureSize(queueMessage.getTransportableMessage());
            // we have to do the persistence in a try/finally-block to make sure
            // that we always unlock the global lock
            String serializationCtx = null;
            try
            {
                // The DELIVERED update, which expects the current status DELIVERING set before the
                // handler call, and the commit both run under the same EOIO lock that onMessage
                // takes for its predecessor check, so that check sees either both steps or
                // neither.
                serializationCtx = lockEOIOContext(queueMessage);
                // update message status
                FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(queueMessage);
                updateStatusToDelivered(controller, msgKey, fmsd, queueMessage.getTransDelivTime(), MessageStatus.DELIVERING);
                // commit
                TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
                txManager.commitLevel(txTicket);
                TRACE.debugT(SIGNATURE, "Marked successful transactional delivery of message {0} for commit.", msgKey);
            }
            finally
            {
                unlockEOIOContext(serializationCtx);
            }
            // Performance retry info and measurement are finished only on the success path, after
            // the commit.
            updatePerformanceMeasurementRetryInfo(msgKey, null, queueMessage.getTransDelivTime());
            stopPerformanceMeasurement(msgKey);
        }
        catch(Exception e)
        {
            // rollback
            try
            {
                TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
                // setRollbackOnly is called on the manager, not on the ticket; a failure here is
                // only traced, so the original exception is still rethrown.
                txManager.setRollbackOnly();
                TRACE.errorT(SIGNATURE, "Marked transaction for rollback for meesage {0}. Reason: {1}", msgKey, e.getMessage());
            }
            catch(Exception jtae)
            {
                TRACE.catching(SIGNATURE, jtae);
                TRACE.errorT(SIGNATURE, "Error in transacted delivery: {0}", jtae.getMessage());
            }
            // rethrow as MessagingException
            if (e instanceof MessagingException)
            {
                MessagingException mex = (MessagingException)e;
                // A GENERAL_ERROR code is narrowed to INBOUND_DELIVERY_ERROR; other codes and a
                // null code pass through unchanged.
                if (mex.getErrorCode() != null && mex.getErrorCode().equals("GENERAL_ERROR"))
                {
                    mex.setErrorCode("INBOUND_DELIVERY_ERROR");
                }
                throw mex;

            }
            else
            {
                // Exceptions that are not MessagingException are wrapped and always get
                // INBOUND_DELIVERY_ERROR.
                MessagingException mex = new MessagingException(e);
                mex.setErrorCode("INBOUND_DELIVERY_ERROR");
                throw mex;
            }
        }
        finally
        {
            // Runs on success and on failure: the principal is logged out, and principalContext
            // may still be null if an earlier step failed; then the transaction level is left.
            this.logoutPrincipal(principalContext);
            TxController.leaveTxLevel(txTicket);
        }

        // flush the audit log after successful delivery
        audit.flushAuditLogEntries(msgKey);

        if (dsrPassportSet)
        {
            removeDSRPassport();
        }

        if (TRACE.beLogged(200))
        {
            TRACE.exiting(SIGNATURE);
        }
    }

    void handleBulkedQueueMessage(QueueMessage qmsg, Exception error)
    {
        throw new RuntimeException("not implemented yet!");
    }
}
