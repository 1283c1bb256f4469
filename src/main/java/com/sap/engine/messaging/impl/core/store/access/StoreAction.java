package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.QueueUnavailableException;
import com.sap.engine.interfaces.messaging.api.lock.LockType;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.service.Call;
import com.sap.engine.messaging.impl.core.service.Request;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.status.StatusCollectorKeyData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.spi.ServicesImpl;
import com.sap.engine.messaging.impl.spi.stage.StageTransitionValidator;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.lock.LockController;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;

/**
 * Static-only holder for the admin actions; no instance state exists, so all methods share only
 * the static trace and audit accessor.
 */
public class StoreAction {

	/**
	 * Identifier string handed to the Trace instance below.
	 */
	private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreAction.java#1 $";

	private final static Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Shared audit accessor for every action; entries are added per message key and written out by
	 * flushAuditLogEntries, which most actions call only for asynchronous messages.
	 */
	private static AuditAccessImpl audit = new AuditAccessImpl();

	/**
	 * Private constructor, so the class is never instantiated and its methods are used statically.
	 */
	private StoreAction() {
	}

	/**
	 * Sets a message to DELIVERED without processing it. A message already DELIVERED is left alone
	 * with only a debug trace; HOLDING, NON_DELIVERED and FAILED are refused with error code
	 * STORE_ACTION_FAILED. Unlike the admin actions below, this one takes no MESSAGE_VERSION lock
	 * and does no EOIO predecessor check.
	 */
	public static void ackMessage(MessageKey messageKey) throws MessagingException {
		final String SIGNATURE = "ackMessage(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);

		// The state check uses this separate status lookup, while the tuple below takes its old
		// status from the AdminActionInfo read afterwards.
		MessageStatus messageStatus = StoreStatus.getMessageStatus(messageKey);
		if (messageStatus == MessageStatus.DELIVERED) {
			TRACE.debugT(SIGNATURE, "Message is already in status DLVD. No need to acknowledge.");
		} else {
			if (messageStatus == MessageStatus.HOLDING || messageStatus == MessageStatus.NON_DELIVERED || messageStatus == MessageStatus.FAILED) {
				String error = "Message " + messageKey + " is currently in state " + messageStatus.toString() + ". Cannot be acknowledged because of wrong state.";
				TRACE.warningT(SIGNATURE, error);
				MessagingException me = new MessagingException(messageKey, error); 
				me.setErrorCode("STORE_ACTION_FAILED");
				throw me;
			}		

			TRACE.debugT(SIGNATURE, "Trying to acknowledge message {0} in state {1} through store action.", messageKey, messageStatus.toString());
			audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_ACK_TRYING");

			AdminActionInfo adminActionInfo = StoreStatus.getAdminActionInfo(messageKey);
			// Decides in the finally block whether audit entries are flushed; only asynchronous
			// messages get flushed here.
			boolean persist = adminActionInfo.isAsyncMessage();

			try {
				TRACE.debugT(SIGNATURE, "Setting message {0} status to delivered.", messageKey);
				
				// Create status tuple
				MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.DELIVERED,
						adminActionInfo.getMessageStatus());
				
				// Status Collector
				// If old status is NON_DELIVERED and the message matrix is active, the status collector
				// changes NON_DELVD -> DLVD and the tuple gets oldStatus = newStatus = DELIVERED
				if ( adminActionInfo.getMessageStatus() == MessageStatus.NON_DELIVERED){
					// The collector branch runs only when the AdminActionInfo status is
					// NON_DELIVERED. Since that status is refused above when read through
					// getMessageStatus, the branch is reached only if the two lookups disagree.
					boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(adminActionInfo.getMessageType());
					if ( statusCollectorActive ) {
						StatusCollectorKeyData sckd = new StatusCollectorKeyData(MessageStatus.DELIVERED, adminActionInfo);
						// Loads the collector record from the database before the update, and
						// passes its transfer delivery time along with the new status.
						sckd.readFromDB(true);
						StatusCollector.getInstance().update(messageKey, sckd, sckd.getTransDelvTime());
						StatusCollector.getInstance().traceStatus(messageKey, sckd.getNewStatus(), sckd.getOldStatus(), "Statuschange to DLVD, because of AckMessage event");
						// new StatusTuple
						mst = new MessageStatusTuple(MessageStatus.DELIVERED, MessageStatus.DELIVERED);				
					}
				}

				TRACE.debugT(SIGNATURE, "Setting message {0} status to DLVD in ackMessage method.", messageKey);
				MessageController controller = new MessageController();
				// The two trailing flags sit where failMessage passes suppressAlert and the
				// end-time setting; both are false here.
				controller.updateMessageStatus(messageKey, mst, adminActionInfo, false, false);

				boolean removed = false;
				// The status is written before the message is taken out of its queue, so the
				// removal below runs against a message already marked DELIVERED.
				Queue queue = QueueManager.getInstance().getDispatcherQueue(adminActionInfo.getConnectionName(), adminActionInfo.getMessageType());
				// The removal outcome is only traced; the acknowledgement counts as successful
				// even if the message is found in neither the queue nor the scheduler.
				removed = queue.remove(messageKey);
				if (removed) {
					TRACE.debugT(SIGNATURE, "Message successfully removed from Queue.");
				}

				// Falls back to the scheduler only when the dispatcher queue did not hold the key;
				// unschedule returning non-null means an entry was removed.
				if (!removed) {
					MessageScheduler scheduler = MessageScheduler.getInstance();
					if (scheduler.unschedule(messageKey) != null) {
						removed = true;
						TRACE.debugT(SIGNATURE, "Message successfully removed from Scheduler.");
					}
				}

				TRACE.debugT(SIGNATURE, "Message {0} successfully acknowledged.", messageKey);
				audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_ACK_SUCCESS");
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "ACTION_MESSAGE_ACK_ERROR", new Object[] { e });

				String error = "Could not acknowledge message " + messageKey + ". Reason: " + e.getMessage();
				TRACE.errorT(SIGNATURE, error);
				MessagingException me = new MessagingException(error, e);
				me.setErrorCode("STORE_ACTION_FAILED");
				TRACE.throwing(SIGNATURE, me);
				throw me;
			} finally {
				// Runs on success and failure alike, so the TRYING and result entries reach the
				// audit log for asynchronous messages.
				if (persist)
					audit.flushAuditLogEntries(messageKey);
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Sets a message to FAILED on admin request and tells the sender. DELIVERING, DELIVERED and
	 * FAILED are refused; other states go through an EOIO predecessor check and the
	 * MESSAGE_VERSION lock first. suppressAlert is passed through to the status update.
	 */
	public static void failMessage(MessageKey messageKey, boolean suppressAlert) throws MessagingException {
		final String SIGNATURE = "failMessage(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);

		AdminActionInfo adminActionInfo = StoreStatus.getAdminActionInfo(messageKey);
		boolean persist = adminActionInfo.isAsyncMessage();

		MessageStatus messageStatus = adminActionInfo.getMessageStatus();
		// This check reads the status from AdminActionInfo, unlike ackMessage, and throws before
		// the lock or audit TRYING entry, so nothing needs releasing.
		if (messageStatus == MessageStatus.DELIVERING || messageStatus==MessageStatus.DELIVERED || messageStatus == MessageStatus.FAILED) {
			String error = "Message " + messageKey + " is currently in state " + messageStatus.toString() + ". Cannot be failed because of wrong state.";
			TRACE.warningT(SIGNATURE, error);
			MessagingException me = new MessagingException(messageKey, error);
			me.setErrorCode("ADMIN_ACTION_FAILED");
			throw me;
		}

		TRACE.infoT(SIGNATURE, "Trying to fail message {0} in state {1} through admin action.", messageKey, messageStatus.toString());
		audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_FAIL_TRYING");

		boolean locked = false;
		try {

			// check if message can be processed according to EOIO semantics
			if (adminActionInfo.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder
					&& !MessageSequencer.getInstance().hasFinalPredecessor(adminActionInfo)) {
				throw new Exception("Predecessor not in final state.");
			}

			// check if message can be processed according to mutual exclusion
			locked = LockController.acquireLock(LockType.MESSAGE_VERSION, messageKey.toString());
			if (!locked) {
				String error = "Message already in admin action or locked by message version editor.";
				TRACE.debugT(SIGNATURE, error);
				throw new Exception(error);
			}

			// remove message from queue, scheduler or sequencer
			boolean removed = false;
			// Default tuple with no old status; it stays in use only for a NON_DELIVERED message
			// whose type has no active message matrix.
			MessageStatusTuple messageStatusTuple = new MessageStatusTuple(MessageStatus.FAILED, null);
			// A message in any other allowed state may sit in the dispatcher queue, the scheduler
			// or the sequencer; they are tried in that order and the search stops at the first
			// successful removal.
			if (messageStatus != MessageStatus.NON_DELIVERED) {
				Queue queue = QueueManager.getInstance().getDispatcherQueue(adminActionInfo.getConnectionName(), adminActionInfo.getMessageType());
				removed = queue.remove(messageKey);

				if (removed) {
					TRACE.debugT(SIGNATURE, "Message successfully removed from Queue.");
				} else if (queue.isProcessing(messageKey)) {
					String error = "Message " + messageKey + " is currently processed.";
					throw new Exception(error);
				}

				if (!removed) {
					if (MessageScheduler.getInstance().unschedule(messageKey) != null) {
						removed = true;
						TRACE.debugT(SIGNATURE, "Message successfully removed from Scheduler.");
					}
				}

				if (!removed) {
					// The sequencer is addressed by the sequence key derived from the
					// AdminActionInfo, not by the message key.
					SequenceKey seqKey = StoreStatus.getSequenceKeyForAdminActionInfo(adminActionInfo);					
					removed = MessageSequencer.getInstance().remove(seqKey);
					if (removed) {
						TRACE.debugT(SIGNATURE, "Message successfully removed from Sequencer.");
					}
				}
				// Records the current status as old status, e.g. WAITING becomes the tuple
				// (FAILED, WAITING), whether or not a removal succeeded.
				messageStatusTuple = new MessageStatusTuple(MessageStatus.FAILED, adminActionInfo.getMessageStatus());				

			} else {	// Message is in NON_DELIVERED
				// Status Collector
				// If the message matrix is active, the status collector changes NON_DELVD -> FAILED
				// and the tuple gets oldStatus = newStatus = FAILED
				boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(adminActionInfo.getMessageType());
				// Example: NON_DELIVERED with an active matrix gives (FAILED, FAILED) after the
				// collector update; with an inactive matrix the tuple stays (FAILED, null).
				if ( statusCollectorActive ) {
					StatusCollectorKeyData sckd = new StatusCollectorKeyData(MessageStatus.FAILED, adminActionInfo);
					sckd.readFromDB(true);
					StatusCollector.getInstance().update(messageKey, sckd, sckd.getTransDelvTime());
					StatusCollector.getInstance().traceStatus(messageKey, sckd.getNewStatus(), sckd.getOldStatus(), "Admin action failMessage");
					messageStatusTuple = new MessageStatusTuple(MessageStatus.FAILED, MessageStatus.FAILED);				
				}
			}

			// set message status
			TRACE.debugT(SIGNATURE, "Setting message {0} status to failed.", messageKey);
			
			// End-time update for failed messages is off unless the configuration property is set
			// to true.
			boolean updateEndTimeForFailedMessages = ConfigHandler.getPropertyAsBoolean("system.updateEndTimeForFailedMessages", false);
			MessageController controller = new MessageController();
			controller.updateMessageStatus(messageKey, messageStatusTuple, adminActionInfo, suppressAlert, updateEndTimeForFailedMessages);

			TRACE.debugT(SIGNATURE, "Message {0} set to status failed.", messageKey);
			audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_FAIL_SUCCESS");			

			// Drops any running performance measurement for the key, since the message will not
			// finish processing.
			PerformanceAPI.cancelPerformanceMeasurement(messageKey);

			// send failure information to the sender, if message was NON_DELIVERED or has been removed
			if (messageStatus == MessageStatus.NON_DELIVERED || removed) {
				MessagingException me = new MessagingException(messageKey, "Message failed by admin.");
				me.setErrorCode("MESSAGE_FAILED_BY_ADMIN_ACTION");
				
				// Asynchronous messages get an error message through the queue manager;
				// synchronous ones get the exception returned to the waiting caller.
				if (adminActionInfo.isAsyncMessage()) {
					
					try {
						TRACE.debugT(SIGNATURE, "Async Message {0} failed by admin, attempting async error notification.", messageKey);
						// Rebuilds the queue message from the store and wraps the controller and
						// connection name in a Services object for sendAsyncError.
						Services services = new ServicesImpl(controller, adminActionInfo.getConnectionName());
						QueueMessage queueMessage = MessageStore.getInstance().getQueueMessage(messageKey);
						QueueManager.getInstance().sendAsyncError(services, queueMessage, me);
						TRACE.debugT(SIGNATURE, "Async error notification successfully triggered.");
					} catch (Exception ex) {
						// notification failure is only traced and logged
						TRACE.catchingFatal(SIGNATURE, ex);

						// A notification failure is only traced and audited; the message stays
						// FAILED and the method continues normally.
						String error = "Failed to trigger async error notification. Reason: " + ex;
						TRACE.errorT(SIGNATURE, error);		
						audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "MS_ASYNC_FAIL_NOTIFY_ERROR", new Object[] { ex });
					}
				} else {
					TRACE.debugT(SIGNATURE, "Sync message {0} failed by admin.", messageKey);
					
					// Only CALL and REQUEST types get a synchronous response; any other
					// synchronous type receives none.
					if (adminActionInfo.getMessageType() == MessageType.CALL) {
						audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "CALL_SYNC_ERROR_RETURN", new Object[] { me });
						Call.respond(messageKey, me);
						
					} else if (adminActionInfo.getMessageType() == MessageType.REQUEST) {
						audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "REQUEST_SYNC_ERROR_RETURN", new Object[] { me });
						Request.respond(messageKey, me);
						
					}
				}
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);

			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "ACTION_MESSAGE_FAIL_ERROR", new Object[] { e });
			String error = "Could not fail message " + messageKey + ", as triggered by admin action. Reason: " + e.getMessage();
			TRACE.errorT(SIGNATURE, error);
			
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("ADMIN_ACTION_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			// Releases the lock only if this call acquired it, so a failed acquire never releases
			// a lock held by someone else.
			if (locked) {
				LockController.releaseLock(LockType.MESSAGE_VERSION, messageKey.toString());
			}
			if (persist)
				audit.flushAuditLogEntries(messageKey);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Plain resend: delegates with forceDelivered false, so DELIVERED messages are refused.
	 */
	public static void resendMessage(MessageKey messageKey) throws MessagingException {
		final String SIGNATURE = "resendMessage(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);

		resendMessage(messageKey, false);

		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Creates a new message from an existing one and stores it as NON_DELIVERED, returning the new
	 * key. The copy is produced by msgCopyAction.execute, and all store writes run in a new
	 * transaction that is committed on success and marked rollback-only on any exception.
	 */
	public static MessageKey copyMessageAndInsertIntoStore(MessageKey messageKey, MessageCopyAction msgCopyAction) throws MessagingException {
		final String SIGNATURE = "copyMessageAndInsertIntoStore(MessageKey, MessageCopyAction)";
		// Entry and exit are traced only when TRACE.beLogged(200) holds.
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, messageKey, msgCopyAction);
		}

		MessageKey copyMsgKey = null;
		MSTransactionTicket txTicket = null;
		MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
		try {
			// Init transaction and controller
			TRACE.debugT(SIGNATURE, "Requesting new transaction ticket.");
			// A new transaction level is opened even if one is already active; the finally block
			// leaves it whatever the outcome.
			txTicket = txManager.requiresNew();
			MessageController controller = new MessageController();

			// put message copy in store
			QueueMessage copiedMessage = msgCopyAction.execute();
			controller.putMessageInStore(copiedMessage);
			copyMsgKey = copiedMessage.getMessageKey();

			// Add message copy to statuscollector
			StatusCollectorDataImpl data = new StatusCollectorDataImpl(copiedMessage, MessageStatus.NON_DELIVERED, false);
			data.setOldStatus(null);
			StatusCollector.getInstance().update(copyMsgKey, data);
			StatusCollector.getInstance().traceStatus(copyMsgKey, data.getNewStatus(), data.getOldStatus(), "Put Copied Message in Store");
			
			// Carries the copied message's error category and code into the status update, so the
			// copy shows the same error as its source.
			MessagingException mex = new MessagingException("MsgCopy");
			mex.setErrorCategory(copiedMessage.getErrorCategory());
			mex.setErrorCode(copiedMessage.getErrorCode());
			
			MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.NON_DELIVERED,
					 MessageStatus.NON_DELIVERED);
			
			controller.updateMessageStatus(copyMsgKey, mst, null, null, null, null, mex, true);

			// Audit Log
			audit.addAuditLogEntry(copyMsgKey, AuditLogStatus.WARNING, "ACTION_MESSAGE_COPY_SUCCESS", new Object[]{ messageKey,
					MessagingSystem.getResources().getSecurityContext().getCurrentUser() });			
			// Flushed unconditionally here, unlike the other actions, because the success entry is
			// written against the new copy key inside the transaction.
			audit.flushAuditLogEntries(copyMsgKey);

			TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
			txManager.commitLevel(txTicket);				
			TRACE.debugT(SIGNATURE, "Marked successful copy message of msg {0} to msg {1} for commit.", messageKey, copyMsgKey);

		} catch (Exception ex) {
			try {
				TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
				// A failure while marking rollback is only traced, so the original exception is
				// still the one reported to the caller.
				txManager.setRollbackOnly();
				TRACE.errorT(SIGNATURE, "Marked transaction for rollback for message {0}. Reason: {1}", messageKey, ex.getMessage());
			} catch (Exception jtae) {
				TRACE.catching(SIGNATURE, jtae);
				TRACE.errorT(SIGNATURE, "Error in transacted eoio error handling: {0}", jtae.getMessage());				
			}

			TRACE.catching(SIGNATURE, ex);
			// The error entry is written against the source key, since the copy key may not exist
			// when the failure happens.
			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "ACTION_MESSAGE_COPY_ERROR", new Object[]{ ex });
			audit.flushAuditLogEntries(messageKey);
			
			String error = "Could not copy message " + messageKey + ", as triggered by admin action. Reason: "
					+ ex.getMessage();
			TRACE.errorT(SIGNATURE, error);
			
			MessagingException me = new MessagingException(error, ex);
			me.setErrorCode("ADMIN_ACTION_FAILED");
			throw TRACE.throwing(SIGNATURE, me);
		} finally {
			// txTicket is still null if requiresNew itself threw; leaveTxLevel is called in that
			// case too.
			TxController.leaveTxLevel(txTicket);
		}

		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, copyMsgKey) : copyMsgKey;
	}

	/**
	 * Puts a message back into its dispatcher queue as TO_BE_DELIVERED. DELIVERING and FAILED are
	 * always refused; DELIVERED is accepted only with forceDelivered. If the target queue is not
	 * ready, the message may be parked and the method returns without error.
	 */
	public static void resendMessage(MessageKey messageKey, boolean forceDelivered) throws MessagingException {
		final String SIGNATURE = "resendMessage(MessageKey, boolean)";
		TRACE.entering(SIGNATURE, messageKey, new Boolean(forceDelivered));

		// check validity of current message state
		AdminActionInfo adminActionInfo = StoreStatus.getAdminActionInfo(messageKey);
		boolean persist = adminActionInfo.isAsyncMessage();
		MessageStatus messageStatus = adminActionInfo.getMessageStatus();
		if (messageStatus == MessageStatus.DELIVERING || (messageStatus==MessageStatus.DELIVERED && !forceDelivered) || messageStatus == MessageStatus.FAILED) {
			String error = "Message " + messageKey + " is in currently in state " + messageStatus.toString()
					+ ". Cannot be retried through admin action because of wrong state.";
			TRACE.warningT(SIGNATURE, error);
			MessagingException msgEx = new MessagingException(error);
			msgEx.setErrorCode("ADMIN_ACTION_FAILED");
			throw msgEx;
		}

		// check if target queue is ready to accept messages
		String queueName = QueueManager.getQueueName(adminActionInfo.getConnectionName(), adminActionInfo.getMessageType());
		// A false answer means the message was parked for later; the method then returns before
		// locking or auditing, so the caller sees success.
		if (!targetQueueReadyToAcceptMessage(queueName, messageKey, messageStatus)) {
			TRACE.warningT(SIGNATURE, "Queue {0} is not ready to accept message {1} in state {2}."
					+" Message will be retried once the queue is started and populated.", queueName, messageKey, messageStatus);
			TRACE.exiting(SIGNATURE);
			return;
		}

		TRACE.infoT(SIGNATURE, "Trying to resend message {0} in state {1} through admin action.", messageKey, messageStatus.toString());
		audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_RESEND_TRYING");

		SequenceKey seqKey = null;
		boolean locked = false;
		try {
			// The lock guards against a concurrent admin action or message version editor on the
			// same key.
			locked = LockController.acquireLock(LockType.MESSAGE_VERSION, messageKey.toString());
			if (!locked) {
				String error = "Message already in admin action or locked by message version editor.";
				TRACE.debugT(SIGNATURE, error);
				throw new Exception(error);
			}

			// remove scheduler and sequencer entry if necessary
			boolean inHold = false;
			// WAITING messages leave the scheduler and HOLDING messages leave the sequencer; other
			// states need no removal here. The unschedule result is ignored.
			if (messageStatus == MessageStatus.WAITING) {
				MessageScheduler.getInstance().unschedule(messageKey);
			} else if (messageStatus == MessageStatus.HOLDING) {
				inHold = true;
				seqKey = StoreStatus.getSequenceKeyForAdminActionInfo(adminActionInfo);				
				boolean removedFromSequencer = MessageSequencer.getInstance().remove(seqKey);
				if (!removedFromSequencer) {
					// A failed sequencer removal clears seqKey, which the check below uses to skip
					// the action.
					seqKey = null;
				}
			}

			// In this case the method ends without an exception; the lock is released in finally
			// and the caller is not told the action was skipped.
			if (inHold && seqKey == null) {
				TRACE.warningT(SIGNATURE, "Message status is HOLD in DB, but message could not be removed from the sequencer."
						+" Ignoring admin action.");
			} else {

				// if the message is still currently processed by a dispatcher
				// thread => exception
				Queue queue = QueueManager.getInstance().getDispatcherQueue(adminActionInfo.getConnectionName(), adminActionInfo.getMessageType());

				MessageController controller = new MessageController();

				// Checked after scheduler and sequencer removal, so a processing message may
				// already be out of those structures when this throws.
				if (queue.isProcessing(messageKey)) {
					String error = "Message " + messageKey + " is currently processed.";
					throw new Exception(error);
				}

				// update the message status tuple
				if (messageStatus != MessageStatus.TO_BE_DELIVERED) {
					
					// Default: setting current status as old status
					// Non delivered and forced delivered: old status is taken from Status Collector
				
					MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, null);
					// Example: NON_DELIVERED with an active matrix gives (TO_BE_DELIVERED,
					// TO_BE_DELIVERED); with an inactive matrix, (TO_BE_DELIVERED, null); WAITING
					// gives (TO_BE_DELIVERED, WAITING). A forced DELIVERED message follows the
					// NON_DELIVERED path.
					if ( messageStatus == MessageStatus.NON_DELIVERED || ( forceDelivered && messageStatus==MessageStatus.DELIVERED ) ){
						// Status Collector:
						// If the message matrix is active, the status collector changes the status to TO_BE_DELIVERED
						// and the tuple gets oldStatus = newStatus = TO_BE_DELIVERED
						boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(adminActionInfo.getMessageType());
						if ( statusCollectorActive ) {
							StatusCollectorKeyData sckd = new StatusCollectorKeyData(MessageStatus.TO_BE_DELIVERED, adminActionInfo);
							sckd.readFromDB(true);
							StatusCollector.getInstance().update(messageKey, sckd, sckd.getTransDelvTime());
							StatusCollector.getInstance().traceStatus(messageKey, sckd.getNewStatus(), sckd.getOldStatus(), "Admin action resendMessage");
							// new StatusTuple
							mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, MessageStatus.TO_BE_DELIVERED);				
						}
					}else{
						mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, messageStatus);
					}
					
					// This overload takes no AdminActionInfo, unlike the calls in ackMessage and
					// failMessage.
					controller.updateMessageStatus(messageKey, mst, false);
					
					
					// The collector data is assumed to be a StatusCollectorDataImpl; a different
					// type would fail the cast and abort through the catch. The same object is
					// then passed to putMessageInQueue, also when the status was already
					// TO_BE_DELIVERED and this block was skipped.
					StatusCollectorDataImpl scd = (StatusCollectorDataImpl) StatusCollector.getInstance().getStatusCollectorData(messageKey);
					// set old and new status to TO_BE_DELIVERED
					scd.setStatus( MessageStatus.TO_BE_DELIVERED, MessageStatus.TO_BE_DELIVERED);
				}

				// put the message into a queue
				controller.putMessageInQueue(messageKey, adminActionInfo.getConnectionName(), adminActionInfo.getMessageType(),
						adminActionInfo.getMessagePriority(), (StatusCollectorDataImpl)StatusCollector.getInstance().getStatusCollectorData(messageKey), adminActionInfo.getReceiverData(), true);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);

			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "ACTION_MESSAGE_RESEND_ERROR", new Object[] { ex });
			String error = "Could not resend message " + messageKey + ", as triggered by admin action. Reason: " + ex.getMessage();
			TRACE.errorT(SIGNATURE, error);
			
			MessagingException me = new MessagingException(error, ex);
			me.setErrorCode("ADMIN_ACTION_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			if (locked) {
				LockController.releaseLock(LockType.MESSAGE_VERSION, messageKey.toString());
			}
			if (persist)
				audit.flushAuditLogEntries(messageKey);
		}

		TRACE.exiting(SIGNATURE);
	}


	/**
	 * Same flow as resendMessage with forceDelivered false, except that the collector data is not
	 * reset after the status update and null is passed to putMessageInQueue instead of the
	 * collector data.
	 */
	public static void redeliverMessage(MessageKey messageKey) throws MessagingException {
		final String SIGNATURE = "redeliverMessage(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);

		// check validity of current message state
		AdminActionInfo adminActionInfo = StoreStatus.getAdminActionInfo(messageKey);
		boolean persist = adminActionInfo.isAsyncMessage();
		MessageStatus messageStatus = adminActionInfo.getMessageStatus();		
		// DELIVERED is always refused here; there is no forced variant.
		if (messageStatus == MessageStatus.DELIVERING || messageStatus == MessageStatus.DELIVERED || messageStatus == MessageStatus.FAILED) {
			String error = "Message " + messageKey + " is currently in state " + messageStatus.toString()
					+ ". Cannot be retried through admin action because of wrong state.";
			TRACE.warningT(SIGNATURE, error);
			MessagingException msgEx = new MessagingException(error);
			msgEx.setErrorCode("ADMIN_ACTION_FAILED");
			throw msgEx;
		}

		// check if target queue is ready to accept messages
		String queueName = QueueManager.getQueueName(adminActionInfo.getConnectionName(), adminActionInfo.getMessageType());
		// Same parking rule as in resendMessage: a false answer ends the call quietly, without
		// lock or audit entry.
		if (!targetQueueReadyToAcceptMessage(queueName, messageKey, messageStatus)) {
			TRACE.warningT(SIGNATURE, "Queue {0} is not ready to accept message {1} in state {2}."
					+" Message will be retried once the queue is started and populated.", queueName, messageKey, messageStatus);
			TRACE.exiting(SIGNATURE);
			return;
		}

		TRACE.infoT(SIGNATURE, "Trying to redeliver message {0} in state {1} through admin action.", messageKey, messageStatus.toString());
		audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_REDELIVER_TRYING");

		SequenceKey seqKey = null;
		boolean locked = false;
		try {
			locked = LockController.acquireLock(LockType.MESSAGE_VERSION, messageKey.toString());
			if (!locked) {
				String error = "Message already in admin action or locked by message version editor.";
				TRACE.debugT(SIGNATURE, error);
				throw new Exception(error);
			}

			// remove scheduler and sequencer entry if necessary
			boolean inHold = false;
			// Scheduler and sequencer cleanup matches resendMessage; a HOLDING message that the
			// sequencer does not release makes the action a logged no-op.
			if (messageStatus == MessageStatus.WAITING) {
				MessageScheduler.getInstance().unschedule(messageKey);
			} else if (messageStatus == MessageStatus.HOLDING) {
				inHold = true;
				seqKey = StoreStatus.getSequenceKeyForAdminActionInfo(adminActionInfo);
				
				boolean removedFromSequencer = MessageSequencer.getInstance().remove(seqKey);
				if (!removedFromSequencer) {
					seqKey = null;
				}
			}

			if (inHold && seqKey == null) {
				TRACE.warningT(SIGNATURE, "Message status is HOLD in DB, but message could not be removed from the sequencer."
						+" Ignoring admin action.");
			} else {

				// if the message is still currently processed by a dispatcher
				// thread => exception
				Queue queue = QueueManager.getInstance().getDispatcherQueue(adminActionInfo.getConnectionName(), adminActionInfo.getMessageType());

				MessageController controller = new MessageController();

				// A message still in a dispatcher thread makes the action fail before any status
				// is written.
				if (queue.isProcessing(messageKey)) {
					String error = "Message " + messageKey + " is currently processed.";
					throw new Exception(error);
				}

				// update the message status tuple
				if (messageStatus != MessageStatus.TO_BE_DELIVERED) {
					// if message is in NON_DELIVERED: old status is taken from Status Collector
					MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, null);
					// Only NON_DELIVERED consults the status collector; e.g. HOLDING gives the
					// tuple (TO_BE_DELIVERED, HOLDING).
					if ( messageStatus == MessageStatus.NON_DELIVERED ) {
						// Status Collector:
						// If the message matrix is active, the status collector changes NON_DELVD -> TO_BE_DELIVERED
						// and the tuple gets oldStatus = newStatus = TO_BE_DELIVERED
						boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(adminActionInfo.getMessageType());
						if ( statusCollectorActive ) {
								StatusCollectorKeyData sckd = new StatusCollectorKeyData(MessageStatus.TO_BE_DELIVERED, adminActionInfo);
								sckd.readFromDB(true);
								StatusCollector.getInstance().update(messageKey, sckd, sckd.getTransDelvTime());
								StatusCollector.getInstance().traceStatus(messageKey, sckd.getNewStatus(), sckd.getOldStatus(), "Admin action resendMessage");
								// new StatusTuple
								mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, MessageStatus.TO_BE_DELIVERED);				
						}
					}else{
						// For every other state reaching here, the current status becomes the old
						// status of the tuple.
						mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, messageStatus);
					}
					// update message state
					controller.updateMessageStatus(messageKey, mst, false);
				}

				// put the message into a queue
				controller.putMessageInQueue(messageKey, adminActionInfo.getConnectionName(), adminActionInfo.getMessageType(),
						adminActionInfo.getMessagePriority(), null, adminActionInfo.getReceiverData(), true);
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);

			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "ACTION_MESSAGE_REDELIVER_ERROR", new Object[] { ex });
			String error = "Could not redeliver message " + messageKey + ", as triggered by admin action. Reason: " + ex.getMessage();
			TRACE.errorT(SIGNATURE, error);
			
			MessagingException me = new MessagingException(error, ex);
			me.setErrorCode("ADMIN_ACTION_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			if (locked) {
				LockController.releaseLock(LockType.MESSAGE_VERSION, messageKey.toString());
			}
			if (persist)
				audit.flushAuditLogEntries(messageKey);
		}

		TRACE.exiting(SIGNATURE);
	}	
	
	/**
	 * Returns true when the named queue is registered and populated. Otherwise HOLDING and
	 * NON_DELIVERED messages are handed to the store's queue-unavailable map and the result is the
	 * negation of that call: a newly parked message yields false and the caller stops; if the map
	 * call returns false, true is returned and the caller goes on. Any other state throws
	 * ADMIN_ACTION_FAILED.
	 */
	private static boolean targetQueueReadyToAcceptMessage(String queueName, MessageKey messageKey, MessageStatus messageStatus) throws MessagingException {
		final String SIGNATURE = "targetQueueReadyToAcceptMessage(String, MessageKey, MessageStatus)";
		TRACE.entering(SIGNATURE, queueName, messageKey, messageStatus);

		boolean result = false;

		Queue targetQueue = null;
		try {
			targetQueue = QueueManager.getInstance().getQueue(queueName);
		} catch (QueueUnavailableException que) {
			TRACE.debugT(SIGNATURE, "Target queue {0} not registered yet.", queueName);
		}
		if (targetQueue != null && targetQueue.isPopulated()) {
			result = true;
		} else {
			if (messageStatus == MessageStatus.HOLDING || messageStatus == MessageStatus.NON_DELIVERED) {
				result = !MessageStore.getInstance().addToQueueUnavailableMap(queueName, messageKey);
			} else {
				String error = "Message " + messageKey + " cannot be retried through admin action because the target queue "
						+ queueName + " is not ready.";
				TRACE.errorT(SIGNATURE, error);
				MessagingException msgEx = new MessagingException(error);
				msgEx.setErrorCode("ADMIN_ACTION_FAILED");
				throw msgEx;
			}
		}

		TRACE.exiting(SIGNATURE, Boolean.valueOf(result));
		return result;
	}

	
	/**
	 * Moves a message to another processing stage without changing its status or removing it from
	 * any queue. The same three states as in failMessage are refused; the EOIO predecessor check
	 * and the stage-transition validation both run before the lock, so their failures leave
	 * nothing to release.
	 */
	public static void apportMessage(MessageKey messageKey, String stage) throws MessagingException {
		final String SIGNATURE = "apportMessage(MessageKey, String)";
		TRACE.entering(SIGNATURE, messageKey, stage);

		// check validity of current message state
		AdminActionInfo adminActionInfo = StoreStatus.getAdminActionInfo(messageKey);
		boolean persist = adminActionInfo.isAsyncMessage();
		MessageStatus messageStatus = adminActionInfo.getMessageStatus();
		if (messageStatus == MessageStatus.DELIVERING || messageStatus == MessageStatus.DELIVERED || messageStatus == MessageStatus.FAILED) {
			String error = "Message " + messageKey + " is currently in state " + messageStatus.toString() + ". Cannot be apported because of wrong state.";
			TRACE.warningT(SIGNATURE, error);
			MessagingException me = new MessagingException(messageKey, error); 
			me.setErrorCode("ADMIN_ACTION_FAILED");
			throw me;
		}
		
		TRACE.infoT(SIGNATURE, "Trying to apport message {0} with status {1} to stage {2} through admin action.",
				messageKey, messageStatus.toString(), stage);
		audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_APPORT_TRYING", new Object[]{ stage });

		boolean locked = false;
		try {
			// check if message can be processed according to EOIO semantics
			if (adminActionInfo.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder
					&& !MessageSequencer.getInstance().hasFinalPredecessor(adminActionInfo)) {
				throw new Exception("Predecessor not in final state.");
			}

			// check that the apport transition is possible
			StageTransitionValidator.validateStageTransitionForMessage(adminActionInfo, stage);

			// check if message can be processed according to mutual exclusion
			locked = LockController.acquireLock(LockType.MESSAGE_VERSION, messageKey.toString());
			if (!locked) {
				String error = "Message already in admin action or locked by message version editor.";
				TRACE.debugT(SIGNATURE, error);
				throw new Exception(error);
			}

			// update message stage
			TRACE.debugT(SIGNATURE, "Setting message {0} stage to {1}.", messageKey, stage);
			MessageController controller = new MessageController();
			controller.updateMessageStage(messageKey, stage);

			TRACE.debugT(SIGNATURE, "Message {0} stage to {1}.", messageKey, stage);
			audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "ACTION_MESSAGE_APPORT_SUCCESS");

			// Any running performance measurement for the key is cancelled once the stage has been
			// changed.
			PerformanceAPI.cancelPerformanceMeasurement(messageKey);

		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);

			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "ACTION_MESSAGE_APPORT_ERROR", new Object[] { e });
			String error = "Could not apport message " + messageKey + ", as triggered by admin action. Reason: " + e.getMessage();
			TRACE.errorT(SIGNATURE, error);
			
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("ADMIN_ACTION_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			// Lock and audit cleanup follow the same rules as the other locked actions.
			if (locked) {
				LockController.releaseLock(LockType.MESSAGE_VERSION, messageKey.toString());
			}
			if (persist)
				audit.flushAuditLogEntries(messageKey);
		}

		TRACE.exiting(SIGNATURE);
	}
}
