package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.AckType;
import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageFactory;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.api.collector.MessageCollector;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.consumer.AsyncBulkMessageConsumer;
import com.sap.engine.messaging.impl.core.queue.consumer.CallConsumer;
import com.sap.engine.messaging.impl.core.queue.consumer.SendConsumer;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.spi.ServicesImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Iterator;

/**
 * <p>
 * Implements the <code>Messaging API</code>.
 * </p>
 * 
 */
public class ConnectionImpl implements Connection {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/ConnectionImpl.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);

	private String connectionName;

	private volatile boolean isStarted = false;

	private Queue sendQueue;

	private Queue callQueue;

	private SendConsumer sendConsumer;

	private CallConsumer callConsumer;
	
	private AuditAccessImpl audit = null;
	
	/**
	 * <p>
	 * Intializes a connection.
	 * </p>
	 * 
	 * @param connectionName
	 *            the name of the connection, must not be <code>null</code>
	 * @param timeStamp
	 *            the time stamp to identify unsent messages for this connection
	 * @throws MessagingException
	 */
	public ConnectionImpl(String connectionName, long timeStamp)
			throws MessagingException {

		final String SIGNATURE = "ConnectionImpl(String, long)";

		TRACE.entering(SIGNATURE, connectionName, new Long(timeStamp));

		QueueManager queueManager = QueueManager.getInstance();

		this.connectionName = connectionName;

		sendQueue = queueManager.createQueue(connectionName,MessageType.SEND,
				timeStamp);
		callQueue = queueManager.createQueue(connectionName,MessageType.CALL,
				timeStamp);

		// Each queue gets its own consumer. The send consumer is also wrapped for bulk delivery,
		// which is registered under the same connection name and the SEND type that destroy()
		// later removes.
		sendConsumer = new SendConsumer(sendQueue);
		callConsumer = new CallConsumer(callQueue);
		
		MessageCollector.getInstance().registerBulkedQueueMessageHandler(
				connectionName, MessageType.SEND,
				new AsyncBulkMessageConsumer(sendConsumer));
		
		audit = new AuditAccessImpl();

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * <p>
	 * Must be called by the framework to populate the queue after the delivery
	 * mechanism for the messages in the queue has been started up.
	 * </p>
	 * 
	 * @throws MessagingException
	 */
	protected void populateConnection() throws MessagingException {
		final String SIGNATURE = "populateConnection()";

		TRACE.entering(SIGNATURE);

		// Only the send queue is populated; the call queue is never populated here or in start().
		sendQueue.populateQueue();

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * <p>
	 * Must be called to close/deactive the queue and to release all associated
	 * resources.
	 * </p>
	 * 
	 */
	public void destroy() {
		final String SIGNATURE = "close()";

		TRACE.entering(SIGNATURE);

		QueueManager queueManager = QueueManager.getInstance();

		// Both queues and the bulk handler are released, and the queue fields are then cleared, so
		// start() or populateConnection() after destroy() would fail with a NullPointerException.
		queueManager.releaseQueue(connectionName, MessageType.SEND);
		queueManager.releaseQueue(connectionName, MessageType.CALL);

		MessageCollector.getInstance().removeBulkedQueueMessageHandler(
				connectionName, MessageType.SEND);

		// release queues
		sendQueue = null;
		callQueue = null;

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * <p>
	 * Returns the name of this <code>Connection</code>.
	 * <p>
	 * 
	 * @return the name of the connection
	 */
	public String getName() {
		final String SIGNATURE = "getName()";

		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, connectionName);

		return connectionName;
	}

	/**
	 * <p>
	 * Implements <code>Connection#createMessageFactory(String)</code>.
	 * </p>
	 * 
	 * @param protocol
	 *            the protocol to use for the message factory
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#createMessageFactory(java.lang.String)
	 */
	public MessageFactory createMessageFactory(String protocol)
			throws MessagingException {

		final String SIGNATURE = "createMessageFactory(String)";

		TRACE.entering(SIGNATURE, protocol);

		MessageFactory mf = new MessageFactoryImpl(protocol);

		TRACE.exiting(SIGNATURE, mf);

		return mf;
	}

	/**
	 * <p>
	 * Implements <code>Connection#send(Message, MessageProcessingFeatures)</code>
	 * </p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @param mpfs
	 *            the processing features for the the message to be sent
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#send(com.sap.engine.interfaces.messaging.api.Message,
	 *      com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures)
	 */
	public void send(Message msg, MessageProcessingFeatures mpfs) 
			throws MessagingException {

		final String SIGNATURE = "send(Message, MessageProcessingFeatures)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, mpfs);
		}

		ensureMessageNotNull(msg);
		ensureStarted();
		MessageKey msgKey = null;
		try {
			msgKey = ((TransportableMessage)msg).getMessageKey();
			this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS,
					"SEND_TRYING", new Object[] { connectionName,
							msg.getProtocol() });
			
			// This repeats the check made by ensureStarted, because stop() can clear the volatile
			// flag between that check and this point. Unlike ensureStarted, the exception raised
			// here carries the message key and an error code.
			if (!isStarted()) {
				MessagingException me = new MessagingException(msgKey,
						"Could not deliver message. Connection not started.");
				me.setErrorCode("API_SEND_ERROR");

				TRACE.throwing(SIGNATURE, me);
				throw me;
			}
			// Exactly-once-in-order delivery needs a sequence to order messages within, so such a
			// message without a sequence id is rejected before any handler sees it.
			if (msg.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder
					&& msg.getSequenceId() == null) {
				MessagingException me = new MessagingException(
						"SequenceId must be set for EOIO messages.");
				me.setErrorCode("API_SEND_ERROR");
				TRACE.throwing(SIGNATURE, me);
				throw me;
			}

			String protocol = msg.getProtocol();

			EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
			MessageController controller = new MessageController();

			TransportableMessage tmsg = (TransportableMessage) msg;

			long current = System.currentTimeMillis();

			tmsg.setTimeSent(current);

			long ttl = -1;

			// Check if a time to live (= validUntil is set)
			if (mpfs != null
					&& mpfs
							.isFeatureSet(MessageProcessingFeature.TIME_TO_LIVE)) {
				// The first feature parameter is expected to be a Long holding milliseconds. A
				// value of zero or below means no expiry, which is why the overloads pass -1 for
				// no time to live. For example, ttl 30000 sent at time T gives validUntil T +
				// 30000.
				ttl = ((Long) mpfs
						.getFeatureParams(MessageProcessingFeature.TIME_TO_LIVE)[0])
						.longValue();
			}

			if (ttl > 0) {
				TRACE.debugT(SIGNATURE, "TimeToLive set: {0}", new Long(ttl));
				tmsg.setValidUntil(ttl + current);
			}

			// Check if principal propagation is required
			boolean propagatePrincipal = false;

			if (mpfs != null
					&& mpfs
							.isFeatureSet(MessageProcessingFeature.PRINCIPAL_PROPAGATION)) {
				propagatePrincipal = true;
			}

			if (propagatePrincipal) {
				MSSecurityContext msSecCtx = MessagingSystem.getResources()
						.getSecurityContext();
				msSecCtx.propagatePrincipal(tmsg);
			}
			
			// The processing features are attached to the message only when caching is disabled;
			// otherwise the message carries none of them and the handler sees only the derived
			// fields such as validUntil.
			if (mpfs != null && mpfs.isFeatureSet(MessageProcessingFeature.DISABLE_CACHING)) {
				tmsg.setMessageProcessingFeatures(mpfs);
			}

			// A fresh MessageController and ServicesImpl are built for every send, so no
			// per-message state is carried over between calls on the same connection.
			handler.onSend(new ServicesImpl(controller, connectionName), tmsg);
			this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS,
					"SEND_SUCCESS", new Object[] { connectionName });
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			
			this.audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR,
					"SEND_ERROR", new Object[] { ex });

			// Best-effort messages are skipped here because the finally block below stops their
			// measurement on every path; cancelling as well would touch the same measurement
			// twice.
			if ((msg != null) && (msg.getMessageKey() != null) && (msg.getDeliverySemantics() != DeliverySemantics.BestEffort)) {
				PerformanceAPI.cancelPerformanceMeasurement(msg.getMessageKey());
			}
			
			if (ex instanceof MessagingException) {
				TRACE.throwing(SIGNATURE, ex);
				throw (MessagingException) ex;
			}

			MessagingException me = new MessagingException(msg, ex);
			me.setErrorCode("API_SEND_ERROR");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			// The finally block dereferences msg without a null guard; this is reached only after
			// ensureMessageNotNull has passed, since a null message throws before the try is
			// entered. A message with a positive persistUntil gets its buffered audit entries
			// flushed whether the send succeeded or failed, but only once msgKey was obtained.
			if ((((TransportableMessage) msg).getPersistUntil() > 0) && (msgKey != null)) {
				this.audit.flushAuditLogEntries(msgKey);
			}

			// flush unfinished performance data for best-effort messages only
			if (msg.getDeliverySemantics() == DeliverySemantics.BestEffort) {
				PerformanceAPI.updateRetryInfo(msg.getMessageKey(), new Integer(0), new java.sql.Timestamp(System.currentTimeMillis()));
				PerformanceAPI.stopPerformanceMeasurement(msg.getMessageKey());
			}
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * <p>
	 * Implements <code>Connection#send(Message, long, boolean)</code>.
	 * </p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @param timeToLive
	 *            the time to live in ms for the message to be sent, longer processing times will cause the respective
	 *            message processing to fail
	 * @param propagatePrincipal
	 *            if set to <code>true</code>, the current caller's J2EE
	 *            principal will be propagated to the recipient party
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#send(com.sap.engine.interfaces.messaging.api.Message,
	 *      long, boolean)
	 */
	public void send(Message msg, long timeToLive, boolean propagatePrincipal)
			throws MessagingException {

		final String SIGNATURE = "send(Message, long, boolean)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, Long.valueOf(timeToLive), Boolean.valueOf(
					propagatePrincipal));
		}

		MessageProcessingFeatures mpfs = new MessageProcessingFeatures();
		mpfs.setTimeToLive(timeToLive);

		if (propagatePrincipal) {
			mpfs.enablePrincipalPropagation();
		}

		send(msg, mpfs);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * <p>
	 * Implements <code>Connection#send(Message, long)</code>.
	 * </p>
	 * 
	 * @param msg
	 * @param timeToLive
	 * @throws MessagingException
	 * @see com.sap.engine.interfaces.messaging.api.Connection#send(com.sap.engine.interfaces.messaging.api.Message,
	 *      long)
	 */
	public void send(Message msg, long timeToLive) throws MessagingException {

		final String SIGNATURE = "send(Message, long)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, new Long(timeToLive));
		}

		send(msg, timeToLive, false);
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * <p>
	 * Sends the given message. The supported parameters depend on the
	 * respective messaging Protocol used.
	 * </p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @param propagatePrincipal
	 *            if set to <code>true</code>, the current caller's J2EE
	 *            principal will be propagated to the recipient party
	 * @throws MessagingException
	 */
	public void send(Message msg, boolean propagatePrincipal)
			throws MessagingException {

		final String SIGNATURE = "send(Message, boolean)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, (propagatePrincipal ? Boolean.TRUE
					: Boolean.FALSE));
		}

		send(msg, -1, propagatePrincipal);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * <p>
	 * Sends the given message. The supported parameters depend on the
	 * respective messaging Protocol used.
	 * </p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @throws MessagingException
	 * @see com.sap.engine.interfaces.messaging.api.Connection#send(com.sap.engine.interfaces.messaging.api.Message)
	 */
	public void send(Message msg) throws MessagingException {

		final String SIGNATURE = "send(Message)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg);
		}

		send(msg, -1, false);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * <p>
	 * Implements <code>Connection#call(Message, long, MessageProcessingFeatures)</code>.
	 * </p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @param timeout
	 *            the delivery timeout of the message
	 * @param mpfs
	 *            the processing features for the the message to be sent
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#call(com.sap.engine.interfaces.messaging.api.Message,
	 *      long, com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures)
	 */
	public Message call(Message msg, long timeout, MessageProcessingFeatures mpfs) 
			throws MessagingException {
		final String SIGNATURE = "call(Message, long, MessageProcessingFeatures)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, Long.valueOf(timeout), mpfs);
		}

		ensureMessageNotNull(msg);
		
		// Verify that only features that are supported for synchronous messages are set.
		if (mpfs != null) {
			MessageProcessingFeature unsupportedFeature = null;
			if (mpfs.isFeatureSet(MessageProcessingFeature.TIME_TO_LIVE))
				unsupportedFeature = MessageProcessingFeature.TIME_TO_LIVE;
			else if (mpfs.isFeatureSet(MessageProcessingFeature.DISABLE_CACHING))
				unsupportedFeature = MessageProcessingFeature.DISABLE_CACHING;
			
			if (unsupportedFeature != null) {
				throw new MessagingException("MessageProcessingFeature " + unsupportedFeature + " is not supported for synchronous messaging.");
			}
		} 

		ensureStarted();
		MessageKey msgKey = msg.getMessageKey();
		try {
			this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS,
					"CALL_TRYING", new Object[] { connectionName,
							msg.getProtocol() });
		
			MessageController controller = new MessageController();
	
			try {
				boolean isTransactional;
				try {
					MSTransactionManager txManager = MessagingSystem
							.getResources().getMSTransactionManager();
	
					// A synchronous call blocks until a reply arrives, so it is refused inside an
					// active transaction. A failure while looking up the transaction manager is
					// wrapped with the code API_CALL_ERROR.
					if (txManager.isTxActive()) {
						isTransactional = true;
					} else {
						isTransactional = false;
					}
				} catch (Exception e) {
					TRACE.catching(SIGNATURE, e);
	
					MessagingException me = new MessagingException(msg, e);
					me.setErrorCode("API_CALL_ERROR");
	
					TRACE.throwing(SIGNATURE, me);
					throw me;
				}
	
				if (isTransactional) {
					MessagingException mex = new MessagingException(
							"Cannot invoke call from within a transactional context.");
	
					TRACE.throwing(SIGNATURE, mex);
					throw mex;
				}
	
				if (!isStarted()) {
					MessagingException me = new MessagingException(
							((TransportableMessage) msg).getMessageKey(),
							"Could not deliver message.  Connection not started.");
					me.setErrorCode("API_CALL_ERROR");
	
					TRACE.throwing(SIGNATURE, me);
					throw me;
				}
	
				// The timeout must be strictly positive, because it becomes the validity window.
				// For example, timeout 5000 sent at time T gives validUntil T + 5000; a timeout of
				// 0 would expire the message at once.
				if (timeout <= 0) {
					MessagingException me = new MessagingException(msg,
							"Timeout must be greater than 0.");
	
					me.setErrorCode("API_CALL_ERROR");
					TRACE.throwing(SIGNATURE, me);
					throw me;
				}
	
				TransportableMessage tmsg = (TransportableMessage) msg;
	
				try {
					/**
					 * Synchronously returned messages do not need a send
					 * timestamp beside to fill it now
					 */
					long current = System.currentTimeMillis();
					tmsg.setTimeSent(current);
					tmsg.setValidUntil(current + timeout);
				} catch (RuntimeException e) {
					TRACE.catching(SIGNATURE, e);
	
					MessagingException me = new MessagingException(msg, e);
	
					me.setErrorCode("API_CALL_ERROR");
					TRACE.throwing(SIGNATURE, me);
					throw me;
				}
	
				// Check if principal propagation is required
				boolean propagatePrincipal = false;
				if (mpfs != null
						&& mpfs
								.isFeatureSet(MessageProcessingFeature.PRINCIPAL_PROPAGATION)) {
					propagatePrincipal = true;
				}
	
				if (propagatePrincipal) {
					MSSecurityContext msSecCtx = MessagingSystem.getResources()
							.getSecurityContext();
					msSecCtx.propagatePrincipal(tmsg);
				}
	
				EventHandler handler = MessagingSystem.lookupEventHandler(msg
						.getProtocol());
	
				Message rmsg = handler.onCall(new ServicesImpl(controller,
						this.connectionName), tmsg);
				this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS,
						"CALL_SUCCESS", new Object[] { connectionName });
	
				if (TRACE.beLogged(200)) {
					TRACE.exiting(SIGNATURE, rmsg);
				}
	
				return rmsg;
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
	
				this.audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR,
						"CALL_ERROR", new Object[] { ex });
	
				if (ex instanceof MessagingException) {
					TRACE.throwing(SIGNATURE, ex);
					throw (MessagingException) ex;
				}
	
				MessagingException me = new MessagingException(msg, ex);
				me.setErrorCode("API_CALL_ERROR");
				TRACE.throwing(SIGNATURE, me);
	
				throw me;
			}
		}
		finally {
			// Audit logs for the synchronous message are flushed on every outcome, including the
			// validation failures thrown inside the try.
			this.audit.flushSyncMsgAuditLogsIfRequired(msg);
		}
	}

	/**
	 * <p>
	 * Implements <code>Connection#call(Message, long, boolean)</code>.
	 * </p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @param timeout
	 *            the delivery timeout for the message to be sent
	 * @param propagatePrincipal
	 *            if set to <code>true</code>, the current caller's J2EE
	 *            principal will be propagated to the recipient party
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#call(com.sap.engine.interfaces.messaging.api.Message,
	 *      long, boolean)
	 */
	public Message call(Message msg, long timeout, boolean propagatePrincipal)
			throws MessagingException {

		final String SIGNATURE = "call(Message, long, boolean)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, Long.valueOf(timeout), Boolean.valueOf(
					propagatePrincipal));
		}

		MessageProcessingFeatures mpfs = new MessageProcessingFeatures();

		if (propagatePrincipal) {
			mpfs.enablePrincipalPropagation();
		}

		return call(msg, timeout, mpfs);
	}

	/**
	 * <p>
	 * Implements <code>Connection#call(Message, long)</code>.
	 * <p>
	 * 
	 * @param msg
	 *            the message to be sent
	 * @param timeout
	 *            the delivery timeout for the message to be sent
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#call(com.sap.engine.interfaces.messaging.api.Message,
	 *      long)
	 */
	public Message call(Message msg, long timeout) throws MessagingException {

		final String SIGNATURE = "call(Message, long)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg, new Long(timeout));
		}

		return call(msg, timeout, false);
	}

	@Override
	public void applicationAck(MessageKey messageKey)
			throws MessagingException {

		final String SIGNATURE = "applicationAck(MessageKey)";

		TRACE.entering(SIGNATURE, messageKey);

		ensureStarted();

		MessageController controller = new MessageController();
		MessageStore store = MessageStore.getInstance();
		String protocol = store.getMessageProtocol(messageKey);

		// A protocol of null means the store has no such message. For application acks this is
		// reported to the caller as an error, whereas the delivery acks below return silently.
		if (isDataEnrichment(protocol)) {
			throw new MessagingException(messageKey,
					"Referenced Message does not exist: " + messageKey + ".");
		}

		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		Services services = new ServicesImpl(controller, connectionName);

		handler.onApplicationAck(services, messageKey);

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public void applicationErrorAck(MessageKey messageKey, Exception error)
			throws MessagingException {

		final String SIGNATURE = "applicationErrorAck(MessageKey, Exception)";

		TRACE.entering(SIGNATURE, messageKey, error);

		ensureStarted();

		MessageController controller = new MessageController();
		MessageStore store = MessageStore.getInstance();
		String protocol = store.getMessageProtocol(messageKey);

		if (isDataEnrichment(protocol)) {
			throw new MessagingException(messageKey,
					"Referenced Message does not exist: " + messageKey + ".");
		}

		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		Services services = new ServicesImpl(controller, connectionName);

		handler.onApplicationErrorAck(services, messageKey, error);

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public void deliveryAck(MessageKey messageKey) throws MessagingException {

		final String SIGNATURE = "deliveryAck(MessageKey)";

		TRACE.entering(SIGNATURE, messageKey);

		ensureStarted();

		MessageController controller = new MessageController();
		MessageStore store = MessageStore.getInstance();
		String protocol = store.getMessageProtocol(messageKey);

		/**
		 * Leave here silently and omit potential delivery acks for messages
		 * that have been deleted in the acknowledgement meantime
		 */
		if (isDataEnrichment(protocol)) {

			return;
		}

		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		Services services = new ServicesImpl(controller, connectionName);

		handler.onDeliveryAck(services, messageKey);

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public void deliveryErrorAck(MessageKey messageKey, Exception error)
			throws MessagingException {

		final String SIGNATURE = "deliveryErrorAck(MessageKey, Exception)";

		TRACE.entering(SIGNATURE, messageKey, error);

		ensureStarted();

		MessageController controller = new MessageController();
		MessageStore store = MessageStore.getInstance();
		String protocol = store.getMessageProtocol(messageKey);

		/**
		 * Leave here silently and omit potential delivery acks for messages
		 * that have been deleted in the acknowledgement meantime
		 */
		if (isDataEnrichment(protocol)) {

			return;
		}

		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		Services services = new ServicesImpl(controller, connectionName);

		handler.onDeliveryErrorAck(services, messageKey, error);

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public void ackNotSupported(MessageKey messageKey, AckType[] acksNotSupported)
			throws MessagingException {

		final String SIGNATURE = "ackNotSupported(AckType[])";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, new Object[] { acksNotSupported });
		}

		ensureStarted();

		MessageController controller = new MessageController();

		MessageStore store = MessageStore.getInstance();
		String protocol = store.getMessageProtocol(messageKey);

		/**
		 * Leave here silently and omit potential ack-not-supported errors for
		 * messages that have been deleted in the acknowledgement meantime
		 */
		if (isDataEnrichment(protocol)) {
			return;
		}

		EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
		Services services = new ServicesImpl(controller, connectionName);

		handler.onAckNotSupported(services, messageKey, acksNotSupported);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	private boolean isDataEnrichment(String protocol)
			throws MessagingException {
		final String SIGNATURE = "isDataEnrichment(String)";

		TRACE.entering(SIGNATURE, protocol);

		boolean dataEnrichment = false;

		// Only a null protocol counts as data enrichment here; any non-null protocol, including an
		// empty one, proceeds to the handler lookup.
		if (protocol == null) {
			String warning = "The message to acknowledge is not available (this is most likely a data enrichment call). Skipping ack handling.";

			TRACE.warningT(SIGNATURE, warning);

			dataEnrichment = true;
		}

		TRACE.exiting(SIGNATURE, new Boolean(dataEnrichment));

		return dataEnrichment;
	}

	/**
	 * <p>
	 * Starts the message delivery for this <code>Connection</code>.
	 * </p>
	 * 
	 * @throws MessagingException
	 * @see com.sap.engine.interfaces.messaging.api.Connection#start()
	 */
	@Override
	public void start() throws MessagingException {
		final String SIGNATURE = "start()";

		TRACE.entering(SIGNATURE);

		// This unsynchronized fast path may let two threads pass at once; the synchronized block
		// below checks the flag again, so the queues are started only once.
		if (isStarted) {
			TRACE
					.debugT(
							SIGNATURE,
							"Connection {0} already started, ignoring start request.",
							this.connectionName);

		} else {

			// When the connection control is not ready, the request is only logged and isStarted
			// stays false, so a later start() has to be issued.
			if (MessagingSystem.getConnectionControl(this.connectionName)
					.isReadyToStart()) {

				boolean wasStarted = false;
				/**
				 * Synchronize here on this instance, as multiple threads may
				 * try to start a connection at the same time.
				 */
				synchronized (this) {
					wasStarted = isStarted;
					if (!wasStarted) {
						TRACE.debugT(SIGNATURE, "Starting connection {0}.",
								this.connectionName);
						// The queues may already have been started by an earlier start/stop cycle,
						// since stop() only clears the flag and never stops the queues.
						if (!sendQueue.isStarted()) {
							sendQueue.start(sendConsumer);
							TRACE.debugT(SIGNATURE, "Send queue started.");
						} else {
							TRACE
									.debugT(
											SIGNATURE,
											"Queue {0} already started, ignoring start request.",
											sendQueue.getQueueName());
						}
						if (!callQueue.isStarted()) {
							callQueue.start(callConsumer);
							TRACE.debugT(SIGNATURE, "Call queue started.");
						} else {
							TRACE
									.debugT(
											SIGNATURE,
											"Queue {0} already started, ignoring start request.",
											callQueue.getQueueName());
						}
						isStarted = true;
					}

				}
				// Populating and resending happen outside the lock so that slow store work does
				// not block other threads calling start, and only the thread that actually flipped
				// the flag does this work.
				if (!wasStarted) {
					sendQueue.populateQueue();

					/**
					 * Resend the messages the store recorded as unavailable
					 * for this queue.
					 */
					HashSet<MessageKey> msgKeys = MessageStore.getInstance().
							consumeFromQueueUnavailableMap(sendQueue
							.getQueueName());

					if (msgKeys != null) {

						Iterator<MessageKey> iterator = msgKeys.iterator();
						while (iterator.hasNext()) {
							MessageKey messageKey = iterator.next();
							// A failure on one message is logged and the loop continues, so one
							// bad key does not prevent the remaining messages from being resent.
							try {
								StoreAction.resendMessage(messageKey);
							} catch (Exception ex) {
								TRACE
										.traceThrowable(
												500,
												SIGNATURE,
												"Error retrying message {0}.",
												new Object[] { messageKey }, ex);

							}
						}
					}
					TRACE.debugT(SIGNATURE, "Send queue populated.");
				}

			} else {
				TRACE
						.warningT(
								SIGNATURE,
								"Connection {0} will not be started now, because it wasn't prepared for starting yet. Ignoring start request.",
								this.connectionName);
			}

		}

		TRACE.exiting(SIGNATURE);

	}

	@Override
	public boolean isStarted() {
		final String SIGNATURE = "isStarted()";

		TRACE.entering(SIGNATURE);

		boolean started = isStarted;

		TRACE.exiting(SIGNATURE, new Boolean(started));

		return started;
	}

	/**
	 * <p>
	 * Stops the message delivery for this <code>Connection</code>.
	 * </p>
	 * 
	 * @see com.sap.engine.interfaces.messaging.api.Connection#stop()
	 */
	@Override
	public synchronized void stop() {
		final String SIGNATURE = "stop()";

		TRACE.entering(SIGNATURE);

		if (!isStarted) {
			TRACE.debugT(SIGNATURE,
					"Connection " + connectionName + " is already stopped.");
		} else {
			TRACE.debugT(SIGNATURE, "Connection " + connectionName
					+ " stopped.");
			isStarted = false;
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Used as the first gate by send, call and every ack method; it throws without an error code.
	 */
	private void ensureStarted() throws MessagingException {
		final String SIGNATURE = "ensureStarted()";

		TRACE.entering(SIGNATURE);

		if (!isStarted) {
			MessagingException me = new MessagingException("Connection "
					+ connectionName + " is currently not started.");

			TRACE.throwing(SIGNATURE, me);
			throw me;
		}

		TRACE.exiting(SIGNATURE);
	}

	private void ensureMessageNotNull(Message msg) throws MessagingException {
		final String SIGNATURE = "ensureMessageNotNull(Message)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msg);
		}

		if (msg == null) {
			MessagingException me = new MessagingException(
					"The given Message is null.");

			TRACE.throwing(SIGNATURE, me);
			throw me;
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
}
