/*
 * Makes a new queue message that copies a stored or archived message under a fresh message id.
 * Each static factory picks a source for the original (the database or an archive record), a list
 * of restriction rules and an optional adaption step. `execute` loads the original, checks the
 * rules in the order they were added, builds a new transportable message through the protocol's
 * event handler, and wraps it in a `ClonedQueueMessage`. If the source used principal propagation,
 * the principal data is recalculated on a worker thread with a two-second limit. The clone is
 * flagged with the `COPIED_MSG` error code, which `isMarkedAsCopiedMsg` later checks in the store.
 */
package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.AddressingFields;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.RestartableEntity;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingMessage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.spi.transport.CredentialAccessImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MSPrincipalContext;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Instances come only from the static factories, because the constructor is private; each factory
 * fixes the source, the rules and the adaption before `execute` is called.
 */
public class MessageCopyAction {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/MessageCopyAction.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Written as the error code of every copy made by `createCopyOfOriginalMsg`;
	 * `isMarkedAsCopiedMsg` compares the stored error code against this value.
	 */
	public static final String COPY_ERROR_CODE = "COPIED_MSG";
	
	/**
	 * Supplies the message to copy; it is called once per `execute`, so each call reloads the
	 * original.
	 */
	private final OriginalQueueMessageProvider originalQMsgProvider;
	/**
	 * Checked in insertion order by `checkIfOriginalMsgAllowedToBeCopied`; the first rule that
	 * returns a reason stops the copy, so the order decides which reason is reported.
	 */
	private List<RestrictionRule> restrictions = new ArrayList<RestrictionRule>();
	/**
	 * Null means the copied transportable message is used as restored, with no extra change.
	 */
	private TransportableMessageAdaption tMsgAdaptor = null;

	/**
	 * Copies a delivered, exactly-once, ICO message read from the database. The status rule runs
	 * first, so a non-delivered message is reported by status even if its QoS is also wrong.
	 */
	public static final MessageCopyAction newMsgCopyActionForSuccessfulMsgFromStandardDB(MessageKey mKey) {
		MessageCopyAction copyAction = new MessageCopyAction(MessageCopyAction.getQueueMessageFromDBProvider(mKey));
		copyAction.addRestrictionRule(DLVD_STATUS_ONLY_RULE);
		copyAction.addRestrictionRule(EO_MSG_ONLY_RULE);
		copyAction.addRestrictionRule(ICO_MSG_ONLY_RULE);
		
		return copyAction;
	}
	
	/**
	 * Same rules as the database variant, but the QoS rule runs before the status rule, and the
	 * copy's sent time is reset to now.
	 */
	public static final MessageCopyAction newMsgCopyActionForArchivingMsg(ArchivingMessage archMessage) {
		MessageCopyAction copyAction = new MessageCopyAction(MessageCopyAction.getQueueMessageFromArchivingMessageProvider(archMessage));
		copyAction.addRestrictionRule(EO_MSG_ONLY_RULE);
		copyAction.addRestrictionRule(DLVD_STATUS_ONLY_RULE);
		copyAction.addRestrictionRule(ICO_MSG_ONLY_RULE);
		copyAction.setTransportableMessageAdaption(new TransportableMessageAdaption() {
			public void doAdapt(TransportableMessage tMsg) throws Exception {
				tMsg.setTimeSent(System.currentTimeMillis());
			}
		});
		return copyAction;
	}
	
	/**
	 * Copies an exactly-once-in-order message and turns the copy into a plain exactly-once
	 * message: sequence id "NONE" and sequence number 0. A rejected value is traced and rethrown,
	 * and `createCopyOfOriginalMsg` wraps it.
	 */
	public static final MessageCopyAction newMsgCopyAndChangeQosToEoForEoioMsg(final MessageKey mKey) {
		MessageCopyAction copyAndAdaptAction = new MessageCopyAction(MessageCopyAction.getQueueMessageFromDBProvider(mKey));
		copyAndAdaptAction.addRestrictionRule(EOIO_MSG_ONLY_RULE);
		copyAndAdaptAction.setTransportableMessageAdaption(new TransportableMessageAdaption() {
			public void doAdapt(TransportableMessage tMsg) throws Exception {
				try {
					tMsg.setDeliverySemantics(DeliverySemantics.ExactlyOnce);
					tMsg.setSequenceId("NONE");
					tMsg.setSequenceNumber(0);
				} catch (InvalidParamException ipe) {
					TRACE.errorT("doAdapt()", "Setting QoS to EO failed due to {0}", ipe.getMessage());
					throw ipe;
				}
			}
		});
		return copyAndAdaptAction;
	}
	
	/**
	 * Copies an exactly-once-in-order message into the sequence `newQId` and restarts its number
	 * at 0; the delivery semantics stay unchanged.
	 */
	public static final MessageCopyAction newMsgCopyAndChangeQueueIdActionForEoioMsg(final MessageKey mKey, final String newQId) {
		MessageCopyAction copyAndAdaptAction = new MessageCopyAction(MessageCopyAction.getQueueMessageFromDBProvider(mKey));
		copyAndAdaptAction.addRestrictionRule(EOIO_MSG_ONLY_RULE);
		copyAndAdaptAction.setTransportableMessageAdaption(new TransportableMessageAdaption() {
			public void doAdapt(TransportableMessage tMsg) throws Exception {
				try {
					tMsg.setSequenceId(newQId);
					tMsg.setSequenceNumber(0);
				} catch (InvalidParamException ipe) {
					TRACE.errorT("doAdapt()", "Setting sequence id {0} failed due to {1}", newQId, ipe.getMessage());
					throw ipe;
				}
			}
		});
		return copyAndAdaptAction;
	}
	
	/**
	 * Reads the stored `MessageData` for the key. The constant is the receiver of `equals`, so a
	 * null error code yields false rather than an exception; only an exact match with
	 * `COPY_ERROR_CODE` yields true.
	 */
	public static final boolean isMarkedAsCopiedMsg(MessageKey msgKey) throws MessagingException {
		final String SIGNATURE = "isMarkedAsCopiedMsg(MessageKey)";
		if (MessageCopyAction.TRACE.beLogged(200)) {
			MessageCopyAction.TRACE.entering(SIGNATURE, msgKey);
		}
		MessageData mData = StoreMonitor.getMessageData(msgKey);
		if (COPY_ERROR_CODE.equals(mData.getErrorCode())) {
			return MessageCopyAction.TRACE.exiting(SIGNATURE, true);
		}
		return MessageCopyAction.TRACE.exiting(SIGNATURE, false);
	}
	
	/**
	 * Removes the cache entry for the key before reading, so the original is built from the
	 * database rows and not from a cached transportable message.
	 */
	private static final OriginalQueueMessageProvider getQueueMessageFromDBProvider(final MessageKey mKey) {
		return new OriginalQueueMessageProvider() {
			public QueueMessage getOriginalQueueMessage() throws MessagingException {
				// clear normal caching first (TransportableMessage and non-MessageData properties)
				MessageStore.getInstance().getMessageCache().remove(mKey);
				// create QueueMessage from DB 
				return MessageStore.getInstance().getQueueMessageNoMemCacheUpdate(mKey, true);
			}
		};
	}
	
	/**
	 * Rebuilds a transportable message from an archived record: headers, body bytes and stored
	 * properties go into `MessageProperties`, which the protocol's event handler restores into a
	 * message.
	 */
	private static final OriginalQueueMessageProvider getQueueMessageFromArchivingMessageProvider(final ArchivingMessage archMsg) {
		return new OriginalQueueMessageProvider() {
			public QueueMessage getOriginalQueueMessage() throws MessagingException {
				final String SIGNATURE = "getOriginalQueueMessage()";
				MessageData archMsgData = archMsg.getMessageData();
				TransportableMessage tMsg = null;
				try {
				    // The handler is chosen by the archived protocol; any failure in this block
				    // becomes one `MessagingException` that carries the cause.
				    EventHandler eventHandler = MessagingSystem.lookupEventHandler(archMsgData.getProtocol()); 
				    TransportHeaders transportHeaders = TransportHeaders.createTransportHeadersFromString(Transport.Internal, archMsgData.getHeaders());
				    TransportBody transportBody = new TransportBody(archMsg.getMsgBytes());
				    MessageProperties props = new MessageProperties();
				    props.headers = transportHeaders;
				    props.correlationId = archMsgData.getCorrelationID();
				    props.credential = new CredentialAccessImpl().createCredentialFromString(archMsgData.getCredential());
				    props.deliverySemantics = archMsgData.getDeliverySemantics();
				    props.endpoint = new Endpoint(archMsgData.getTransport(), archMsgData.getAddress());
				    props.keyFields = archMsgData.getKeyFields();
				    props.messageKey = archMsgData.getMessageKey();
				    props.parentId = archMsgData.getParentID();
				    // The restored message is kept for one day from now: 1000 * 60 * 60 * 24 =
				    // 86,400,000 ms, which still fits in int arithmetic.
				    props.persistUntil = new Date().getTime() + 1000 * 60 * 60 * 24;
				    props.scenarioIdentifier = archMsgData.getScenarioIdentifier();
				    props.retries = archMsgData.getRetries();
				    props.retryInterval = archMsgData.getRetryInterval();
				    props.stage = archMsgData.getStage();

				    tMsg = eventHandler.onRestoreMessage(props, transportBody);
				} catch (Exception ex) {
					TRACE.catching(SIGNATURE, ex);
					String error = "Could not create Message from archived message. Reason: " + ex;
					TRACE.errorT(SIGNATURE, error);
					throw new MessagingException(error, ex);
				}

				// Archived loopback messages get the ICO flag back, creating a features object
				// when none is attached, so that `ICO_MSG_ONLY_RULE` and the ICO handling in
				// `createCopyOfOriginalMsg` treat them as ICO.
				if (Transport.Loopback == archMsgData.getTransport()) {
					// we'll make sure ICO messages are handled as ICO again...
					MessageProcessingFeatures mpfs = tMsg.getMessageProcessingFeatures();
					if (mpfs == null) {
						mpfs = new MessageProcessingFeatures();
						tMsg.setMessageProcessingFeatures(mpfs);
					}
					mpfs.setICO();
				}
				// The archived status is set on the queue message so `DLVD_STATUS_ONLY_RULE`
				// judges the archived state, not a default.
				QueueMessage archQMsg = new QueueMessage(tMsg, archMsgData.getType(), archMsgData.getConnectionName());
				archQMsg.setMessageStatus(archMsgData.getStatus());
				
				return archQMsg;
			}
		};
	}

	/**
	 * Rules return null when the message passes and a reason text when it does not; this one
	 * passes only exactly-once messages.
	 */
	private static final RestrictionRule EO_MSG_ONLY_RULE = new RestrictionRule() {
		public String checkRule(QueueMessage qmsg) {
			if (DeliverySemantics.ExactlyOnce != qmsg.getTransportableMessage().getDeliverySemantics()) {
				return "QoS " + qmsg.getTransportableMessage().getDeliverySemantics() + " not allowed.";
			} else {
				return null;
			}
		}
	};
	private static final RestrictionRule ICO_MSG_ONLY_RULE = new RestrictionRule() {
		public String checkRule(QueueMessage qmsg) {
			String errorMessage = "Non-Ico scenario not allowed.";
			if (qmsg.getTransportableMessage() instanceof RestartableEntity) {
				if ("BI".equals(((RestartableEntity)qmsg.getTransportableMessage()).getStage())) {
					String scenarioId = qmsg.getTransportableMessage().getMessageProperties().scenarioIdentifier;
					if (scenarioId != null && (scenarioId.startsWith("dir://ICO/")  
							|| scenarioId.startsWith("dir://IFLOW/"))) {
						return null;
					}
					return errorMessage;
				}
			}
			
			if (!ICOHandler.isICOMessage(qmsg.getTransportableMessage())) {
				return errorMessage;
			}
			return null;
		}
	};
	/**
	 * Passes only messages whose status is exactly DELIVERED.
	 */
	private static final RestrictionRule DLVD_STATUS_ONLY_RULE = new RestrictionRule() {
		public String checkRule(QueueMessage qmsg) {
			if (MessageStatus.DELIVERED != qmsg.getMessageStatus()) {
				return "Message Status " + qmsg.getMessageStatus() + " not allowed.";
			} else {
				return null;
			}
		}
	};
	/**
	 * Passes only exactly-once-in-order messages; both EOIO factories rely on this before they
	 * change sequence fields.
	 */
	private static final RestrictionRule EOIO_MSG_ONLY_RULE = new RestrictionRule() {
		public String checkRule(QueueMessage qmsg) {
			if (DeliverySemantics.ExactlyOnceInOrder != qmsg.getTransportableMessage().getDeliverySemantics()) {
				return "QoS " + qmsg.getTransportableMessage().getDeliverySemantics() + " not allowed.";
			} else {
				return null;
			}
		}
	};
	private static final RestrictionRule NO_SUBSEQ_MSG_RULE = new RestrictionRule() {
		public String checkRule(QueueMessage qmsg) {
			if (qmsg.getTransportableMessage() instanceof SubSequenceHandler) {
				SubSequenceHandling subSeqSetting = ((SubSequenceHandler)qmsg.getTransportableMessage()).getSubSequenceHandling();
				if (SubSequenceHandling.ParentMessage == subSeqSetting || SubSequenceHandling.ChildMessage == subSeqSetting) {
					return "SubSequenced messages cannot be copied.";
				}
			}
			return null;
		}
	};

	private MessageCopyAction(OriginalQueueMessageProvider origProvider) {
		super();
		this.originalQMsgProvider = origProvider;
	}

	private void addRestrictionRule(RestrictionRule rRule) {
		this.restrictions.add(rRule);
	}
	
	private void setTransportableMessageAdaption(TransportableMessageAdaption adaption) {
		this.tMsgAdaptor = adaption;
	}
	
	/**
	 * Loads, checks, copies, then disables caching. The rules run before
	 * `createCopyOfOriginalMsg`, so a rejected message never gets a GUID, a restored message or
	 * principal recalculation.
	 */
	public QueueMessage execute() throws MessagingException {
		final String SIGNATURE = "execute()";
		if (MessageCopyAction.TRACE.beLogged(200)) {
			MessageCopyAction.TRACE.entering(SIGNATURE);
		}
		QueueMessage originalQMsg = this.originalQMsgProvider.getOriginalQueueMessage();		
		this.checkIfOriginalMsgAllowedToBeCopied(originalQMsg);
		QueueMessage copiedMessage = this.createCopyOfOriginalMsg(originalQMsg);
		
		// finally disable caching for message
		this.disableCachingForMessage(copiedMessage);
		
		return MessageCopyAction.TRACE.beLogged(200) ? MessageCopyAction.TRACE.exiting(SIGNATURE, copiedMessage) : copiedMessage;
	}
	
	/**
	 * Throws on the first failing rule and leaves the rest unchecked; with an empty rule list
	 * every message is allowed.
	 */
	private void checkIfOriginalMsgAllowedToBeCopied(QueueMessage originalMsg) throws MessagingException {
		for (RestrictionRule rule : this.restrictions) {
			String ruleFailed = null;
			if ((ruleFailed = rule.checkRule(originalMsg)) != null) {
				throw new MessagingException("Copy message failed. Reason: " + ruleFailed);
			}
		}
	}
	
	/**
	 * Builds the copy: new properties derived from the original's, a new GUID key, restore through
	 * the protocol handler, optional principal recalculation, optional adaption, then wrapping and
	 * error marking.
	 */
	private QueueMessage createCopyOfOriginalMsg(QueueMessage originalMsg) throws MessagingException {
		final String SIGNATURE = "createCopyOfOriginalMsg(QueueMessage)";
		if (MessageCopyAction.TRACE.beLogged(200)) {
			MessageCopyAction.TRACE.entering(SIGNATURE, originalMsg);
		}
		
		TransportableMessage originalTMsg = originalMsg.getTransportableMessage();
		TransportBody originalTBody = originalTMsg.getTransportBody();
		MessageProperties originalMsgProps = originalTMsg.getMessageProperties();
		EventHandler protocolHandler = MessagingSystem.lookupEventHandler(originalMsg.getProtocol());
		MessageProperties newMsgProps = new MessageProperties(originalMsgProps);
		
		IGUIDGenerator guidGenerator = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
		IGUID guid = guidGenerator.createGUID();
		MessageKey oldKey = newMsgProps.messageKey;
		// Only the id part is new; the direction of the original key is kept, so an outbound
		// message yields an outbound copy.
		newMsgProps.messageKey = new MessageKey(guid.toString(), oldKey.getDirection());
		TRACE.debugT(SIGNATURE, "Adapting msg id from {0} to {1}", oldKey.toString(), newMsgProps.messageKey.toString());
			
		// Create new TransportableMessage
		TransportableMessage newTmsg = protocolHandler.onRestoreMessage(newMsgProps, originalTBody);
		
		// A propagated principal on the source requires a new principal hash for the new message;
		// a failure there throws and aborts the copy.
		if (newMsgProps.ppUserName != null) {
			MessageCopyAction.TRACE.debugT(SIGNATURE, "PP used for original msg - need to recalculate pp hash for copied msg.");
			this.renewPPHash(originalTMsg, newMsgProps, newTmsg);
		}
		
		// The adaption runs after restore and principal recalculation, so its sequence or QoS
		// changes are the last ones made to the new message; any exception is wrapped.
		if (this.tMsgAdaptor != null) {
			try {
				this.tMsgAdaptor.doAdapt(newTmsg);
			} catch (Exception ex) {
				throw new MessagingException("Adapting copied message failed", ex);
			}
		}
		
		((RestartableEntity)newTmsg).setSticky(false);
		
		// Create Clone of queue message
		newTmsg.setParentId(originalMsg.getMessageKey().getMessageId());
		TRACE.debugT(SIGNATURE, "Created TransportableMessage with new id {0}", newTmsg.getMessageKey().toString());
		
		ClonedQueueMessage clone = new ClonedQueueMessage(originalMsg, newTmsg);

		// For ICO originals the receiver action is carried over when one exists. A lookup failure
		// is only traced, so the copy still succeeds without it.
		if (ICOHandler.isICOMessage(originalMsg.getTransportableMessage())) {
			Action receiverAction = null;
			try {
				receiverAction = ICOHandler.getReceiverAction(originalMsg.getTransportableMessage());
				if (receiverAction != null) {
					ICOHandler.flagICOMessageAndSetReceiverAction(clone, receiverAction);
				}
			} catch (MessagingException e) {
				TRACE.debugT(SIGNATURE, "Setting receiver action on copied msg failed due to {0}", e.getMessage());
			}
		}
		
		// These setters go through `ClonedQueueMessage`, which forwards them to the wrapped
		// original object, so the status and error values are held by the original `QueueMessage`
		// instance.
		clone.setMessageStatus(MessageStatus.NON_DELIVERED);
		clone.setErrorCategory("MESSAGING_SYSTEM");
		clone.setErrorCode(COPY_ERROR_CODE);

		TRACE.debugT(SIGNATURE, "Copy of msg successful.");	
		if (MessageCopyAction.TRACE.beLogged(200)) {
			MessageCopyAction.TRACE.exiting(SIGNATURE, "<QueueMessage[" + clone.getMessageKey() + "]>");
		}			
		
		return clone;
	}
	
	/**
	 * Hands the recalculation to worker threads and waits on a latch of count 1 for at most 2
	 * seconds. Completion without error returns normally. A recorded error is wrapped. A timeout,
	 * or an interrupt that is traced and treated like a timeout, gives the "Unknown problem"
	 * exception.
	 */
	private void renewPPHash(TransportableMessage originalTMsg, MessageProperties newMsgProps, TransportableMessage newTmsg) throws MessagingException {
		final String SIGNATURE = "renewPPHash(TransportableMessage, MessageProperties, TransportableMessage)";
		if (MessageCopyAction.TRACE.beLogged(200)) {
			MessageCopyAction.TRACE.entering(SIGNATURE, originalTMsg, newMsgProps, newTmsg);
		}
		long maxWaitTime = 2; // seconds
		CountDownLatch sync = new CountDownLatch(1);
		PPRecalculationWork recalcWork = new PPRecalculationWork(sync, newMsgProps, originalTMsg, newTmsg);
		// The creator work is started first and starts `recalcWork` itself, passing true instead
		// of false as the second argument.
		MessagingSystem.getResources().startWork(new PPRecalculationCreatorWork(recalcWork), false);
		boolean completed = false;
		try {
			completed = sync.await(maxWaitTime, TimeUnit.SECONDS);
		} catch (InterruptedException ie) {
			TRACE.catching(SIGNATURE, ie);
		}
		if (completed && recalcWork.getError() == null) {
			MessageCopyAction.TRACE.exiting(SIGNATURE);
		} else {
			if (recalcWork.getError() != null) {
				throw new MessagingException("Failed to copy PrincipalPropagation info", recalcWork.getError());
			} else {
				throw new MessagingException("Unknown problem while copying PrincipalPropagation info");
			}
		}
	}

	/**
	 * Attaches a features object if none exists so that caching can be switched off on it.
	 */
	private void disableCachingForMessage(QueueMessage copiedMessage) {
		MessageProcessingFeatures mpfs = copiedMessage.getTransportableMessage().getMessageProcessingFeatures();
		if (mpfs == null) {
			mpfs = new MessageProcessingFeatures();
			copiedMessage.getTransportableMessage().setMessageProcessingFeatures(mpfs);
		}				
		mpfs.disableCaching();
	}

	/**
	 * Wraps the original queue message but answers `getTransportableMessage` and `getMessageKey`
	 * from the new message. All other getters, all setters, `equals`, `hashCode` and `toString` go
	 * to the original, so a clone compares equal to whatever the original compares equal to.
	 */
	private class ClonedQueueMessage extends QueueMessage {
		private final QueueMessage original;
		private final TransportableMessage newTmsg;

		public ClonedQueueMessage(QueueMessage original, TransportableMessage newTmsg) {
			// The superclass is built from the original's transportable message, so superclass
			// state such as the node id comes from the original.
			super(original.getTransportableMessage(), original.getMessageType(), original.getConnectionName());
			this.original = original;
			this.newTmsg = newTmsg;
		}
		public void checkIfStillGood() throws MessagingException {
			this.original.checkIfStillGood();
		}
		public boolean equals(Object obj) {
			return this.original.equals(obj);
		}
		public AddressingFields getAddressingFields() {
			return this.original.getAddressingFields();
		}
		public String getConnectionName() {
			return this.original.getConnectionName();
		}
		public byte[] getDsrPassportBytes() {
			return this.original.getDsrPassportBytes();
		}
		public String getErrorCategory() {
			return this.original.getErrorCategory();
		}
		public String getErrorCode() {
			return this.original.getErrorCode();
		}
		public MessageKey getMessageKey() {
			// The key comes from the new message, so it carries the GUID created in
			// `createCopyOfOriginalMsg`.
			return this.newTmsg.getMessageKey();
		}
		public int getMessageSize() {
			return this.original.getMessageSize();
		}
		public MessageStatus getMessageStatus() {
			return this.original.getMessageStatus();
		}
		public MessageType getMessageType() {
			return this.original.getMessageType();
		}
		public int getNodeId() {
			return super.getNodeId();
		}
		public String getProtocol() {
			return this.original.getProtocol();
		}
		public ReceiverData getReceiverData() {
			return this.original.getReceiverData();
		}
		public int getRetries() {
			return this.original.getRetries();
		}
		public long getRetryInterval() {
			return this.original.getRetryInterval();
		}
		public long getScheduleTime() {
			return this.original.getScheduleTime();
		}
		public long getSequenceNumber() {
			return this.original.getSequenceNumber();
		}
		public int getTimesFailed() {
			return this.original.getTimesFailed();
		}
		public Long getTransDelivTime() {
			return this.original.getTransDelivTime();
		}
		public TransportableMessage getTransportableMessage() {
			return this.newTmsg;
		}
		public int hashCode() {
			return this.original.hashCode();
		}
		public boolean isAdminResend() {
			return this.original.isAdminResend();
		}
		public boolean isEOIO() {
			return this.original.isEOIO();
		}
		public boolean isPersistent() {
			return this.original.isPersistent();
		}
		public boolean isPersistExpired() {
			return this.original.isPersistExpired();
		}
		public boolean isValid() {
			return this.original.isValid();
		}
		public boolean needsSequenceNumber() {
			return this.original.needsSequenceNumber();
		}
		public boolean persistExpired() {
			return this.original.persistExpired();
		}
		/**
		 * These setters change the original object, not a separate state held by the clone.
		 */
		public void setDsrPassportBytes(byte[] bs) {
			this.original.setDsrPassportBytes(bs);
		}
		public void setErrorCategory(String string) {
			this.original.setErrorCategory(string);
		}
		public void setErrorCode(String string) {
			this.original.setErrorCode(string);
		}
		public void setIsAdminResend(boolean isAdminResend) {
			this.original.setIsAdminResend(isAdminResend);
		}
		public void setMessageStatus(MessageStatus messageStatus) {
			this.original.setMessageStatus(messageStatus);
		}
		public void setRetryInterval(long retryInterval) {
			this.original.setRetryInterval(retryInterval);
		}
		public void setScheduleTime(long schedTime) {
			this.original.setScheduleTime(schedTime);
		}
		public void setSequenceNumber(int sequenceNumber) {
			this.original.setSequenceNumber(sequenceNumber);
		}
		public void setTimesFailed(int timesFailed) {
			this.original.setTimesFailed(timesFailed);
		}
		public void setTransDelivTime(long transDeliverTime) {
			this.original.setTransDelivTime(transDeliverTime);
		}
		public String toString() {
			return this.original.toString();
		}
	}
	
	/**
	 * Runs in a worker thread. It restores the original message's principal, propagates it onto
	 * the new message, and logs out again if the restore performed a login. Any failure is stored
	 * in `error` for `renewPPHash` to read after the latch opens.
	 */
	private class PPRecalculationWork extends AbstractMSWork {
		private final MessageProperties newMsgProps;
		private final TransportableMessage originalTMsg;
		private final TransportableMessage newTmsg;
		private final CountDownLatch sync;
		private Exception error = null;

		public PPRecalculationWork(CountDownLatch sync, MessageProperties newMsgProps, TransportableMessage originalTMsg,
				TransportableMessage newTmsg) {
			super();
			this.sync = sync;
			this.newMsgProps = newMsgProps;
			this.originalTMsg = originalTMsg;
			this.newTmsg = newTmsg;
			this.workName = "PP-Recalculation";
		}
		public void release() {			
		}
		public void run() {
			final String SIGNATURE = "PPRecalculationWork.run()";
			MessageCopyAction.TRACE.entering(SIGNATURE);
			try {
				if (this.newMsgProps.ppUserName != null) {
					MessageCopyAction.TRACE.debugT(SIGNATURE, "PP used for original msg - need to recalculate pp hash for copied msg.");
					MSSecurityContext msSecCtx = MessagingSystem.getResources().getSecurityContext();
					MSPrincipalContext principalContext = null;
					try {
						MessageCopyAction.TRACE.debugT(SIGNATURE, "PP - restoring user from original msg. User before: {0}", Util.getCurrentUser());
						principalContext = msSecCtx.restorePrincipal(this.originalTMsg);
						MessageCopyAction.TRACE.debugT(SIGNATURE, "PP - user from original msg restored. User now: {0}", Util.getCurrentUser());
						msSecCtx.propagatePrincipal(this.newTmsg);
					} catch (Exception ex) {
						TRACE.catching(SIGNATURE, ex);
						this.error = ex;
						TRACE.errorT(SIGNATURE, "Failed to restore PP due to {0}", ex);
					} finally {
						if (principalContext != null && principalContext.loginPerformed()) {
							principalContext.logout();
							MessageCopyAction.TRACE.debugT(SIGNATURE, "PP - user from original msg logged out again. User now: {0}", Util.getCurrentUser());
						}
					}
				} else {
					// Without a principal user there is nothing to recalculate, so an error is
					// recorded and the caller throws.
					this.error = new MessagingException("PP not set for source message - cannot recalculate.");
				}
			} finally {
				// The latch is counted down on every path, including errors, so the waiting caller
				// does not wait the full two seconds when this work has finished.
				this.sync.countDown();
			}
			MessageCopyAction.TRACE.exiting(SIGNATURE);
		}
		/**
		 * @return the error
		 */
		public Exception getError() {
			return this.error;
		}
	}
	
	/**
	 * Only starts the actual recalculation work. A failure to start is traced as fatal and not
	 * rethrown; the latch is then never counted down, so `renewPPHash` times out after 2 seconds
	 * and reports the unknown-problem exception.
	 */
	private class PPRecalculationCreatorWork extends AbstractMSWork {
		private final PPRecalculationWork actualWork;

		public PPRecalculationCreatorWork(PPRecalculationWork actualWork) {
			super();
			this.actualWork = actualWork;
			this.workName = "PP-RecalculationCreation";
		}
		public void release() {
		}
		public void run() {
			final String SIGNATURE = "PPRecalculationCreatorWork.run()";
			MessageCopyAction.TRACE.entering(SIGNATURE);
			try {
				Resources resources = MessagingSystem.getResources();
				resources.startWork(this.actualWork, true);
			} catch (Exception ex) {
				TRACE.catchingFatal(SIGNATURE, ex);
				String fatal = "Failed to start application level thread. Reason: " + ex;
				TRACE.fatalT(SIGNATURE, fatal);
			}
			
			MessageCopyAction.TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Applied to the new transportable message after restore; any exception it throws becomes a
	 * `MessagingException` in `createCopyOfOriginalMsg`.
	 */
	private interface TransportableMessageAdaption {
		void doAdapt(TransportableMessage tMsg) throws Exception;
	}
	
	/**
	 * Supplies the message to be copied; each factory chooses a database or archive source.
	 */
	private interface OriginalQueueMessageProvider {
		QueueMessage getOriginalQueueMessage() throws MessagingException;
	}
	
	/**
	 * Returns null to allow the copy, or a reason that is placed in the exception message.
	 */
	private interface RestrictionRule {
		String checkRule(QueueMessage qmsg);
	}
}
