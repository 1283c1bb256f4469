/*
 * Applies the extended error handling for exactly-once-in-order (EOIO) messages, which takes a
 * failing message out of its sequence so that the sequence can continue.
 * performExtendedEoioErrorHandling first checks the global feature property, a running transaction
 * and the message's stored status, then branches on the rule's handling type. ERROR_Q checks the
 * target error sequence's depth against the rule's threshold, sets the original to a final status,
 * copies it into the error sequence, then stores and queues the copy. REMOVE_FROM_Q sets the final
 * status, copies the message and stores the copy without queueing it. Both paths fix the
 * sub-sequence parent flag and write audit entries on the original and on the copy.
 */
package com.sap.engine.messaging.impl.core.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRule;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SerializationContextEntry;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRuleService;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.MessageCopyAction;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.transaction.TxException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class ExtendedEoioErrorHandlingManager {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/config/errorhandling/ExtendedEoioErrorHandlingManager.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Read through ConfigHandler with a default of false, so the feature stays off unless this
	 * property is set to true.
	 */
	private static final String EXT_EOIO_ERR_HANDLING_CONFIG_PROPERTY = "eoio.extendedErrorHandling.enabled";
	/**
	 * When true, the error sequence depth is counted by the SEQUENCE_ID column alone; otherwise it
	 * is counted by the error sequence's full serialization context.
	 */
	private static final String EXT_EOIO_ERR_HANDLING_THRESHOLD_CALC  = "eoio.extendedErrorHandling.thresholdCalculationBySequenceId";
	/**
	 * Prefix for dynamically named error sequences; it must be non-empty whenever a rule uses the
	 * dynamic keyword, or the handling fails.
	 */
	private static final String EXT_EOIO_ERR_HANDLING_DYN_ERRSEQ_PREFIX = "eoio.extendedErrorHandling.dynamicErrorSeqPrefix";

	/**
	 * A rule whose error sequence id equals this keyword gets an error sequence derived from the
	 * message's own sequence instead of a fixed one.
	 */
	private static final String DYN_ERRSEQ_GEN_KEYWORD = "%DYNAMIC%";
	
	/**
	 * Created on the first getInstance call and shared for the rest of the process.
	 */
	private static ExtendedEoioErrorHandlingManager INSTANCE = null;
	
	/**
	 * Synchronized, so concurrent first calls still create one instance.
	 */
	public final static synchronized ExtendedEoioErrorHandlingManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ExtendedEoioErrorHandlingManager();
		}
		return INSTANCE;
	}
	
	private ExtendedEoioErrorHandlingManager() {
		//noop ctr
	}
	

	/**
	 * Filled on first use by getAuditAccess and then reused for all later audit log entries.
	 */
	private AuditAccess auditAccess;
	

	
	/**
	 * 
	 * @param context
	 * @return true if the handling was performed, false if it was skipped
	 * @throws MessagingException if the feature is disabled, no transaction is running, the message status does not allow the handling, or the handling fails
	 */
	public boolean performExtendedEoioErrorHandling(ExtendedEoioErrorHandlingContext context) throws MessagingException {
		
		// The order matters: the cheap property check comes first, and the status check comes last
		// because it reads the message status from the store.
		verifyExtendedEoioErrorHandlingFeatureActive(true);
		verifyRunningInTransaction();
		verifyMsgInValidStatus(context.getQueueMessage());

		// Any other handling value ends in an exception, so the caller gets either true, false or
		// a MessagingException.
		switch (context.getRule().getHandling()) { 
        case ERROR_Q:
        	return moveEoioMsgToErrorSequence(context);
        case REMOVE_FROM_Q:
        	return removeEoioMsgFromSequence(context);
        default:
            throw new MessagingException("Unsupported error handling: " + context.getRule().getHandling());
		}
	}

	/**
	 * With raiseError true, a disabled feature throws; with false, it only returns false, which is
	 * how isExtendedEoioErrorHandlingEnabled uses it.
	 */
	private boolean verifyExtendedEoioErrorHandlingFeatureActive(boolean raiseError) throws MessagingException {
		if (!ConfigHandler.getPropertyAsBoolean(EXT_EOIO_ERR_HANDLING_CONFIG_PROPERTY, Boolean.FALSE)) {
			if (raiseError) {
				throw new MessagingException("Extended Eoio Error Handling is disabled globally");	
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rejects messages that are already in status "Delivered", "Failed" or "Holding".
	 */
	private void verifyMsgInValidStatus(QueueMessage queueMessage) throws MessagingException {
		// The status is read from the store by message key, not from the QueueMessage object.
		// After a handling, moveOriginalMessageToFinalStatus leaves the original in DELIVERED or
		// FAILED, so a second call for the same message is rejected here.
		final MessageStatus msgStatus = StoreStatus.getMessageStatus(queueMessage.getMessageKey());
		if (msgStatus == MessageStatus.DELIVERED || msgStatus == MessageStatus.FAILED || msgStatus == MessageStatus.HOLDING) {
			throw new MessagingException("Extended Eoio Error Handling not possible for msgs in status " + msgStatus.toString());	
		}
	}

	private void verifyRunningInTransaction() throws MessagingException {
		final String SIGNATURE = "verifyRunningInTransaction()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		// Starts as true, so if isTxActive throws a TxException, the failure is only traced and
		// the check passes.
		boolean runningTx = true;
		try { 
			runningTx = MessagingSystem.getResources().getMSTransactionManager().isTxActive();
		} catch (TxException txEx) {
			TRACE.catching(SIGNATURE, txEx);	
			TRACE.errorT(SIGNATURE, "Verifying transaction running failed, due to {0}", txEx);
		} 
		// A missing transaction is traced as thrown and then raised.
		if (!runningTx) {
			throw TRACE.throwing(SIGNATURE, new MessagingException("Transaction required for extended eoio error handling"));
		}
		
		TRACE.exiting(SIGNATURE);
	}
	

	public ExtendedEoioErrorHandlingConfigRule getConfigRuleForSerializationContext(final SerializationContext serializationContext) { 
		final String SIGNATURE = "getConfigRuleForSerializationContext(String)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, serializationContext);
		}
		// Stays null when the rule lookup throws, because every exception is caught and traced, so
		// callers must handle a null rule.
		ExtendedEoioErrorHandlingConfigRule mostMatchingConfigRule = null;
		try {
			mostMatchingConfigRule = ExtendedEoioErrorHandlingConfigRuleService.getInstance().getMostMatchingConfigRule(serializationContext);
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE,	"Retrieving extended eoio error handling configuration failed, due to: {0} . " , e);
		}
		
		if (TRACE.beLogged(200)) {
			// The trace's exiting call returns the value it is given, so assigning it back keeps
			// the result unchanged.
			mostMatchingConfigRule = TRACE.exiting(SIGNATURE, mostMatchingConfigRule);
		}
		return mostMatchingConfigRule;
	}
	

	/**
	 * Never throws: a disabled feature or any MessagingException gives false.
	 */
	public boolean isExtendedEoioErrorHandlingEnabled() { 
		final String SIGNATURE = "isExtendedEoioErrorHandlingEnabled()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}
		boolean enabled;
		try {
			enabled = verifyExtendedEoioErrorHandlingFeatureActive(false);
		} catch (MessagingException e) {
			TRACE.catching(SIGNATURE, e);
			enabled = false;
		}
		if (TRACE.beLogged(200)) {
			return TRACE.exiting(SIGNATURE, enabled);
		}
		return enabled;
		
	}

	/**
	 * Reports whether the message is itself a copy made by an earlier handling; such copies must
	 * not be handled again.
	 */
	public boolean isExtendedEoioErrorHandlingForbiddenForMsg(final QueueMessage qmsg) {
		final String SIGNATURE = "isExtendedEoioErrorHandlingForbiddenForMsg(final QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, qmsg.getMessageKey());
		}
		
		// Only the error code is compared. A null error code does not match, so such a message is
		// not forbidden.
		if ("COPIED_MSG".equals(qmsg.getErrorCode())) {
			if (TRACE.beLogged(300)) {
				TRACE.infoT(SIGNATURE, 
						"Extended Eoio Error Handling for msg {0} denied because this message was already subject to an Extended Eoio Error handling and subsequent handlings are not possible.", 
						qmsg.getMessageKey());
			}
			if (TRACE.beLogged(200)) {
				return TRACE.exiting(SIGNATURE, true);
			}
			return true;
		}
		if (TRACE.beLogged(200)) {
			return TRACE.exiting(SIGNATURE, false);
		}
		return false;
	}

	/**
	 * Reads the same property that determineCurrentErrorSequenceDepth uses to choose how the depth
	 * is counted.
	 */
	public boolean isThresholdCalculatedByErrorSequenceId() {
		return ConfigHandler.getPropertyAsBoolean(EXT_EOIO_ERR_HANDLING_THRESHOLD_CALC, Boolean.FALSE);
	}
	
	/**
	 * Checks whether an ExactlyOnce message flagged as subsequence parent message is marked as a copy
	 * created by extended eoio error handling.
	 */
	public static boolean isAParentMsgOriginatingFromExtErrorHandlingOfTypeRemoveFromQueue(TransportableMessage tmsg) throws MessagingException {
		// Only exactly-once messages flagged as sub-sequence parents are checked against the
		// store's copy marker; every other message gives false without a store access.
		if (SubSequenceHandling.ParentMessage	== tmsg.getMessageProperties().subSequenceHandling
				&& DeliverySemantics.ExactlyOnce== tmsg.getDeliverySemantics()) {
			return MessageCopyAction.isMarkedAsCopiedMsg(tmsg.getMessageKey());
		}
		return false;
	}	
	
	/**
	 * Handling of extended eoio error handling of type 'ERROR_Q'
	 */
	private boolean moveEoioMsgToErrorSequence(ExtendedEoioErrorHandlingContext context) throws MessagingException {

		// The depth is counted for the resolved error sequence id, so a dynamic id is built before
		// the count.
		final String errorSequenceId = determineErrorSequenceId(context);
		final int currErrorQDepth = determineCurrentErrorSequenceDepth(context.getQueueMessage(), errorSequenceId);
		
		// A threshold of zero or less turns the limit off. Otherwise the handling is skipped only
		// when the depth is strictly greater: with threshold 10, a depth of 10 proceeds and a
		// depth of 11 is skipped.
		if (context.getRule().getErrorSequenceThreshold() > 0 && context.getRule().getErrorSequenceThreshold() < currErrorQDepth) {

			getAuditAccess().addAuditLogEntry(
					context.getQueueMessage().getMessageKey(), 
					AuditLogStatus.WARNING, 
					"Skipping extended eoio error handling (move to error queue) because current error queue depth ({0}) has exceeded threshold ({1}).", 
					new Object[]{ Integer.valueOf(currErrorQDepth), 
							      Integer.valueOf(context.getRule().getErrorSequenceThreshold())});
			// Nothing has changed yet at this point: the original keeps its status and only a
			// warning audit entry is written.
			return false;
		}

		// The original gets its final status before the copy is made, so the sequence can move
		// past it while the copy carries the content on in the error sequence.
		moveOriginalMessageToFinalStatus(context);
		
		// The copy gets the original's content but is placed under the error sequence id, and it
		// is returned as a new QueueMessage.
		final MessageCopyAction copyMessageAction = MessageCopyAction.newMsgCopyAndChangeQueueIdActionForEoioMsg(
																							   context.getQueueMessage().getMessageKey(),
																							   errorSequenceId);
		final QueueMessage copiedMsg = copyMessageAction.execute();
		// Must run before storing and queueing, so the copy is persisted with its corrected parent
		// flag.
		ensureCorrectSubSequenceFlagForOriginalAndCopiedMsg(context, copiedMsg);
		storeAndQueueCopiedEoioMessage(context, copiedMsg);
		writeAuditLogsForSuccessfulErrorQueueHandling(context.getQueueMessage(), copiedMsg);
		return true;
	}


	private static void storeAndQueueCopiedEoioMessage(ExtendedEoioErrorHandlingContext context, final QueueMessage copiedMsg) throws MessagingException {
		// The status looked up is that of the copy's serialization context, which is the error
		// sequence and not the original sequence.
		final SequenceStatus seqStatus = SequenceStore.getInstance().getSequenceStatus(copiedMsg.getTransportableMessage().getSerializationContext());
		// A terminated error sequence takes no more messages; the error code RECEIVE_COMMAND_ERROR
		// is set, and " (soft)" is added to the text for SOFT_TERMINATED.
		if (seqStatus.isTerminated()) {
			final MessagingException mex = new MessagingException("Sequence already terminated" 
																				 + ((seqStatus == SequenceStatus.SOFT_TERMINATED) ? " (soft)" : "") + ".");
			mex.setErrorCode("RECEIVE_COMMAND_ERROR");
			throw mex;
		}

		try {
			// The copy is registered for queue insertion before it gets its sequence number, and
			// is deregistered in the catch block if any later step fails.
			QueueManager.getInstance().registerForQueueInsert(copiedMsg);
			StoreAccess.assignSequenceNumber(context.getController(), copiedMsg);
			// An error sequence with no stored data yet (status NONE) gets its sequence data
			// created from the copy's context definition before the copy is queued.
			if (SequenceStatus.NONE == seqStatus) {
				SequenceStore.getInstance().createSequenceData(copiedMsg.getTransportableMessage().getSerializationContextDefinition());
			}
			// The copy is given status TO_BE_DELIVERED before it is put in the queue, so it enters
			// the queue as deliverable.
			updateMessageStatusAndErrorCodeForCopiedMsg(context, copiedMsg, MessageStatus.TO_BE_DELIVERED);
			context.getController().putMessageInQueue(
					copiedMsg.getMessageKey(),
					copiedMsg.getConnectionName(),
					copiedMsg.getMessageType(),
					copiedMsg.getTransportableMessage().getMessagePriority(),
					(StatusCollectorDataImpl)StatusCollector.getInstance().getStatusCollectorData(copiedMsg.getMessageKey()),
					copiedMsg.getReceiverData(), 
					true);
		} catch (Exception e) {
			// remove from queue insert if it was not put to queue
			try {
				// If deregistration fails too, its exception is thrown and the first failure is
				// passed on only through the trace of the caller.
				QueueManager.getInstance().deregisterFromQueueInsert(copiedMsg);
			} catch (Exception e2) {
				throw new MessagingException(e2);
			}
			throw new MessagingException(e);
		}
	}

	/**
	 * Resolves the target error sequence id from the rule: the dynamic keyword gives a derived id,
	 * and any other value is used exactly as configured.
	 */
	private String determineErrorSequenceId(ExtendedEoioErrorHandlingContext context) throws MessagingException {
		final String SIGNATURE = "determineErrorSequenceId(ExtendedEoioErrorHandlingContext)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, context);
		}
	
		String errorSequenceId = null;
		if (DYN_ERRSEQ_GEN_KEYWORD.equals(context.getRule().getErrorSequenceId())) {
			// For a sub-sequence message, the parent's sequence id is the base, so all
			// sub-sequences of one parent share one dynamic error sequence.
			final String baseSeqId = (context.isSubSeqMsg()) 
											? context.getParentSeqId() 
											: context.getQueueMessage().getTransportableMessage().getSequenceId();
			errorSequenceId = createDynamicErrorSeqId(baseSeqId);

			if (TRACE.beLogged(300)) {
				TRACE.infoT(SIGNATURE, "Dynamic Error Sequence feature activated. Created error sequence id: {0}", errorSequenceId);
			}
		} else {
			// static error sequence id
			errorSequenceId = context.getRule().getErrorSequenceId();
		}
	
		if (TRACE.beLogged(200)) {
			errorSequenceId = TRACE.exiting(SIGNATURE, errorSequenceId);
		}
		return errorSequenceId;
	}

	/**
	 * Builds the dynamic id as prefix plus sequence id, failing when the prefix is missing or the
	 * result is too long.
	 */
	private String createDynamicErrorSeqId(String actualSequenceId) throws MessagingException {
		String errorQPrefix = ConfigHandler.getProperty(EXT_EOIO_ERR_HANDLING_DYN_ERRSEQ_PREFIX, null);
		if (null == errorQPrefix || errorQPrefix.length() < 1) {
			// The message names the property with a "messaging." prefix, the form in which it is
			// configured.
			final String errMsg = "For dynamic error sequence feature the prefix needs to be configured with property \"messaging." + EXT_EOIO_ERR_HANDLING_DYN_ERRSEQ_PREFIX + "\"";
			throw new MessagingException(errMsg);
		}
		
		// For example, prefix "ERR_" (4 characters) plus sequence id "ORDERS_0001" (11) gives 15
		// characters and is accepted; "ORDERS_00001" would give 16 and fail below.
		final String dynamicErrorQName = errorQPrefix + actualSequenceId;
		// sequence ids are limited to 15 characters
		if (dynamicErrorQName.length() > 15) {
			final String errMsg = "Failed to create dynamic error sequence: name is too long (\"" + dynamicErrorQName + "\")";
			throw new MessagingException(errMsg);
		}
		return dynamicErrorQName;
		
	}

	/**
	 * Only acts when the original is a sub-sequence parent: the controller reverts the original's
	 * parent flag, and the copy gets the ParentMessage flag where needed, so the parent role moves
	 * to the copy.
	 */
	private static void ensureCorrectSubSequenceFlagForOriginalAndCopiedMsg(final ExtendedEoioErrorHandlingContext context, final QueueMessage copiedMsg) throws MessagingException {
		final String SIGNATURE = "ensureCorrectSubSequenceFlagForOriginalAndCopiedMsg(ExtendedEoioErrorHandlingContext, QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, context, "CopiedMsg(" + Util.getTraceStringForQMsg(copiedMsg) + ")");
			
		}

		boolean parentFlagReverted = false;
		boolean parentFlagOfCopiedMsgSet = false;
		if ( SubSequenceHandling.ParentMessage	== getSubSequenceHandling(context.getQueueMessage())) {
			context.getController().revertSubSequenceParentFlagForMsg(context.getQueueMessage());
			parentFlagReverted = true;
			// This comparison reads the original's flag after the revert call, and sets the copy's
			// in-memory flag to ParentMessage when the two differ.
			if ((getSubSequenceHandling(copiedMsg) != getSubSequenceHandling(context.getQueueMessage()))) {
				copiedMsg.getTransportableMessage().getMessageProperties().subSequenceHandling = SubSequenceHandling.ParentMessage;
				parentFlagOfCopiedMsgSet = true;
			}
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "SubSequence Parent flag reverted for msg {0} : {1} / SubSequence Parent flag set for copied msg {2} : {3}", 
					context.getQueueMessage().getTransportableMessage().getMessageKey(), 
					Boolean.toString(parentFlagReverted), 
					copiedMsg.getTransportableMessage().getMessageKey(),
					Boolean.toString(parentFlagOfCopiedMsgSet));
			}
		}
		TRACE.exiting(SIGNATURE);
	}

	private static SubSequenceHandling getSubSequenceHandling(final QueueMessage qmsg) {
		return qmsg.getTransportableMessage().getMessageProperties().subSequenceHandling;
	}

	/**
	 * Writes two ERROR-level audit entries, one on each message key, that point to each other so
	 * the content can be traced in either direction.
	 */
	private void writeAuditLogsForSuccessfulErrorQueueHandling(QueueMessage queueMessage, final QueueMessage copiedMsg) throws MessagingException {
		getAuditAccess().addAuditLogEntry(
				queueMessage.getMessageKey(),
				AuditLogStatus.ERROR,
				"Extended error handling for eoio msg " + queueMessage.getMessageKey().getMessageId()
				        + " with serialization context " + queueMessage.getTransportableMessage().getSerializationContext()
				        + " : sequence is continued, msg content was moved "
				        + "to error queue " + copiedMsg.getTransportableMessage().getSequenceId()
				        + " with sequential number " + copiedMsg.getTransportableMessage().getSequenceNumber()
				        + " and msg id:"
						+ copiedMsg.getMessageKey().getMessageId()
						);
		// The copy's own audit trail starts with where it came from.
		getAuditAccess().addAuditLogEntry(copiedMsg.getMessageKey(), AuditLogStatus.ERROR,
				"Extended eoio error handling: msg was copied from msg " + queueMessage.getMessageKey().getMessageId()
				+ " with serialization context " + queueMessage.getTransportableMessage().getSerializationContext()
				);
	}
	

	/**
	 * Same pair of entries as the error queue variant, but it names the new message id instead of
	 * an error queue and sequence number.
	 */
	private void writeAuditLogsForSuccessfulRemoveFromQueueHandling(QueueMessage queueMessage, final QueueMessage copiedMsg) throws MessagingException {
		getAuditAccess().addAuditLogEntry(
				queueMessage.getMessageKey(),
				AuditLogStatus.ERROR,
				"Extended error handling for eoio msg " + queueMessage.getMessageKey().getMessageId()
				        + " with serialization context " + queueMessage.getTransportableMessage().getSerializationContext()
				        + " : sequence is continued, msg content was moved "
				        + "to message with id:"
						+ copiedMsg.getMessageKey().getMessageId()
						+ " with QoS ExactlyOnce"
						);
		getAuditAccess().addAuditLogEntry(copiedMsg.getMessageKey(), AuditLogStatus.ERROR,
				"Extended eoio error handling: msg was copied from msg " + queueMessage.getMessageKey().getMessageId()
				+ " with serialization context " + queueMessage.getTransportableMessage().getSerializationContext()
				);
	}

	/**
	 * Filled lazily because the API access is only needed once an audit entry is written.
	 */
	private AuditAccess getAuditAccess() throws MessagingException {
		if (auditAccess == null) {
			auditAccess = APIAccessFactory.getAPIAccess().getAuditAccess();
		}
		return auditAccess;
	}

	/**
	 * Handling of extended eoio error handling of type 'REMOVE_FROM_Q'
	 */
	private boolean removeEoioMsgFromSequence(ExtendedEoioErrorHandlingContext context) throws MessagingException {
	
		// No threshold or sequence status check here: the original is finished and its content
		// goes to a message outside the sequence.
		moveOriginalMessageToFinalStatus(context);
		
		final MessageCopyAction copyMessageAction = MessageCopyAction.newMsgCopyAndChangeQosToEoForEoioMsg(
				context.getQueueMessage().getMessageKey());
		final QueueMessage copiedMsg = copyMessageAction.execute();
		ensureCorrectSubSequenceFlagForOriginalAndCopiedMsg(context, copiedMsg);
		
		// The copy is only stored, not queued, and then set to NON_DELIVERED, so it waits for a
		// later action instead of being delivered by itself.
		context.getController().putMessageInStore(copiedMsg);
		updateMessageStatusAndErrorCodeForCopiedMsg(context, copiedMsg, MessageStatus.NON_DELIVERED);
		writeAuditLogsForSuccessfulRemoveFromQueueHandling(context.getQueueMessage(), copiedMsg);
		return true;
	}

	/**
	 * Records the copy's new status in two places: the status collector, with no old status
	 * because the copy is new, and the controller.
	 */
	private static void updateMessageStatusAndErrorCodeForCopiedMsg(final ExtendedEoioErrorHandlingContext context, final QueueMessage copiedMsg, final MessageStatus msgStatus) throws MessagingException {
		final MessageKey copyMsgKey = copiedMsg.getMessageKey();
		final StatusCollectorDataImpl data = new StatusCollectorDataImpl(copiedMsg, msgStatus, false);
		data.setOldStatus(null);
		StatusCollector.getInstance().update(copyMsgKey, data);
		StatusCollector.getInstance().traceStatus(copyMsgKey, data.getNewStatus(), data.getOldStatus(), "Put Copied Message in Store--ExtendedEoioErrorHandling");
		// This exception is not thrown; it only carries the copy's error category and code into
		// the controller's status update.
		final MessagingException mex = new MessagingException("MsgCopy--ExtendedEoioErrorHandling");
		mex.setErrorCategory(copiedMsg.getErrorCategory());
		mex.setErrorCode(copiedMsg.getErrorCode());
		// The old and new statuses are both the target status, because the copy had no earlier
		// status of its own.
		MessageStatusTuple mst = new MessageStatusTuple(msgStatus, msgStatus);
		context.getController().updateMessageStatus(copyMsgKey, mst, null, null, null, null, mex, true);
	}

	/**
	 * The rule's original-message flag chooses the final status: true gives FAILED and false gives
	 * DELIVERED. Either status afterwards blocks a second handling through verifyMsgInValidStatus.
	 */
	private   void moveOriginalMessageToFinalStatus(ExtendedEoioErrorHandlingContext context) throws MessagingException {
		final FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(context.getQueueMessage());
		if (context.getRule().getOriginalMsgHandling()) {
			updateMessageStatus(MessageStatus.FAILED, 
					context.getController(), context.getQueueMessage().getMessageKey(), fmsd, 
					context.getQueueMessage().getTransDelivTime(), context.getQueueMessage().getMessageStatus());
		} else {
			updateMessageStatus(MessageStatus.DELIVERED, 
					context.getController(), context.getQueueMessage().getMessageKey(), fmsd, 
					context.getQueueMessage().getTransDelivTime(), context.getQueueMessage().getMessageStatus());
		}
	}
	
    private void updateMessageStatus(MessageStatus targetStatus, MessageController controller, MessageKey messageKey, FinalMessageStatusData fmsd, Long transDelivTime, MessageStatus oldStatus) throws MessagingException {
        final String SIGNATURE = "updateMessageStatus(MessageStatus, MessageController, MessageKey,FinalMessageStatusData, Long, MessageStatus)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, targetStatus, controller, messageKey, fmsd, transDelivTime, oldStatus);
        }
        // The queue message holds the delivery time as milliseconds in a Long; null gives a null
        // timestamp instead of a conversion error.
        final Timestamp transDeliv = (transDelivTime != null) ? new Timestamp(transDelivTime) : null;

        try {
    		MessageStatusTuple mst = new MessageStatusTuple(targetStatus, oldStatus);
            // Passes the message's current status as the old status, together with the
            // final-status data built from the queue message.
            controller.updateMessageStatus(messageKey, mst, fmsd, null, transDeliv, null, null, false);
       } catch (MessagingException e) {
           TRACE.catching(SIGNATURE, e);
           TRACE.errorT(SIGNATURE, "Failed to update status of message {0} to {1} due to {2}.", messageKey, targetStatus, e);
           // The original exception is kept as the cause, so callers see one failure type for
           // every update error.
           throw new MessagingException("Updating message status failed", e);
       } 
    }	
	
	
    /**
     * Determines the number of messages in the error sequence that are neither delivered nor failed.
     * @param queueMessage
     * @param errorQName - can be sequence id, or in case of dynamic error q handling, the errorQueue.getSequenceId
     */
    private int determineCurrentErrorSequenceDepth(QueueMessage queueMessage, String errorQName) throws MessagingException {
    	final String SIGNATURE = "determineCurrentErrorSequenceDepth(QueueMessage, String))";
    	if (TRACE.beLogged(200)) {
    		TRACE.entering(SIGNATURE, queueMessage.getMessageKey(), errorQName);
    	}

    	// Read on every call, so a change to the property applies to the next handling without a
    	// restart.
    	final boolean calculateBasedBySequenceId = ConfigHandler.getPropertyAsBoolean(EXT_EOIO_ERR_HANDLING_THRESHOLD_CALC, Boolean.FALSE);
		int errorQDepth;
    	if (calculateBasedBySequenceId) {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Calculating current depth of error queue {0} based on sequence id.", errorQName);
			}
			errorQDepth = determineCurrentDepthBySequenceId(queueMessage, errorQName);
    	} else {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Calculating current depth of error queue {0} based on serialization context.", errorQName);
			}
			errorQDepth = determineCurrentDepthBySerializationContext(queueMessage, errorQName);
    	}
		// Unlike the other methods here, the exiting trace is always called; its return value is
		// unboxed to give the result.
		return TRACE.exiting(SIGNATURE, Integer.valueOf(errorQDepth)).intValue();
    }

    private int determineCurrentDepthBySerializationContext(QueueMessage queueMessage, String errorQName) throws MessagingException {
    	final String SIGNATURE = "determineCurrentDepthBySerializationContext(QueueMessage, String))";
    	if (TRACE.beLogged(200)) {
    		TRACE.entering(SIGNATURE, queueMessage, errorQName);
    	}

    	final SerializationContext seqCtx = deriveErrorSequenceSerializationContext(queueMessage, errorQName); 
    	
		// Counts every message of the error sequence that is not DELIVERED or FAILED, so waiting,
		// held and in-process messages all add to the depth.
		String errorQDepthSql = "SELECT count(*) from BC_MSG WHERE (STATUS <> ? AND STATUS <> ?) AND ";
		errorQDepthSql += SQLHelper.createWhereClauseFromSC(seqCtx);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "For depth check by serialization context, using sql: {0}", errorQDepthSql);
		}
		int errorQDepth = 0;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = MessagingSystem.getResources().getNoTXDBConnection();
			pstmt = conn.prepareStatement(errorQDepthSql);
			pstmt.setString(1, MessageStatus.DELIVERED.toString());
			pstmt.setString(2, MessageStatus.FAILED.toString());
			// Parameters 1 and 2 are already bound to the two statuses, so binding of the
			// context's where clause starts at index 3.
			SQLHelper.prepareWhereClauseFromSC(pstmt, seqCtx, 3);
			rs = pstmt.executeQuery();
			// A count query normally returns one row; if it returns none, the depth stays 0.
			if (rs.next()) {
				errorQDepth = rs.getInt(1);
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Determining depth of error sequence {0} failed due to {1}", seqCtx.getContextValue(), e.getMessage());
			// Any failure, including SQL errors, becomes a MessagingException; connection,
			// statement and result set are still closed in the finally block.
			throw TRACE.throwing(SIGNATURE, new MessagingException("Determination of error queue depth failed", e));
		} finally {
            SQLHelper.finalizeDB(conn, pstmt, rs);
		}
    	if (TRACE.beLogged(200)) {
    		return TRACE.exiting(SIGNATURE, Integer.valueOf(errorQDepth)).intValue();
    	}
		return errorQDepth;
    }
    
    private int determineCurrentDepthBySequenceId(QueueMessage queueMessage, String errorQName) throws MessagingException {
    	final String SIGNATURE = "determineCurrentDepthBySequenceId(QueueMessage, String))";
    	if (TRACE.beLogged(200)) {
    		TRACE.entering(SIGNATURE, queueMessage.getMessageKey(), errorQName);
    	}
		// Matches on SEQUENCE_ID alone, so messages from different contexts that share the error
		// sequence id are counted together.
		String errorQDepthSql = "SELECT count(*) from BC_MSG WHERE (STATUS <> ? AND STATUS <> ?) AND SEQUENCE_ID = ?";
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "For depth check by seq id, using sql: {0}", errorQDepthSql);
		}
		int errorQDepth = 0;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = MessagingSystem.getResources().getNoTXDBConnection();
			pstmt = conn.prepareStatement(errorQDepthSql);
			pstmt.setString(1, MessageStatus.DELIVERED.toString());
			pstmt.setString(2, MessageStatus.FAILED.toString());
			pstmt.setString(3, errorQName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				errorQDepth = rs.getInt(1);
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Determining depth of error sequence id \"{0}\" failed due to {1}", errorQName, e.getMessage());
			throw TRACE.throwing(SIGNATURE, new MessagingException("Determination of error queue depth failed", e));
			
		} finally {
            SQLHelper.finalizeDB(conn, pstmt, rs);

		}
    	if (TRACE.beLogged(200)) {
    		return TRACE.exiting(SIGNATURE, Integer.valueOf(errorQDepth)).intValue();
    	}
		return errorQDepth;
    }

	/**
	 * Starts from the message's own serialization context definition and replaces every entry
	 * named "sequenceId" with the error sequence id. The other entries keep the original message's
	 * values, so the count covers the same context in the error sequence.
	 */
	private SerializationContext deriveErrorSequenceSerializationContext(QueueMessage queueMessage, String errorQName) {
		final String SIGNATURE = "deriveErrorSequenceSerializationContext(QueueMessage,String )";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, queueMessage, errorQName);
		}
		SerializationContext seqCtx = queueMessage.getTransportableMessage().getSerializationContextDefinition();
    	for (SerializationContextEntry scEntry : seqCtx.getContextEntries()) {
    		if (scEntry.getFieldName().equals("sequenceId")) {
    			scEntry.setFieldValue(errorQName);
    		}
    	}
    	// This debug trace is not guarded by a level check, unlike the surrounding entering and
    	// exiting calls.
    	TRACE.debugT(SIGNATURE, "Derived effective serialization context of error q: {0} to be: {1}", errorQName, seqCtx.getContextValue());
		if (TRACE.beLogged(200)) {
			return TRACE.exiting(SIGNATURE, seqCtx);
		}
		return seqCtx;
	}
	
	
}
