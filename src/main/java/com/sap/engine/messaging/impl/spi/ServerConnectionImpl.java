/*
 * Accepts inbound transport packages for one named connection and hands them to the event handler
 * registered for the protocol, either one-way through receive or expecting a reply through
 * request. The constructor obtains a receive queue and a request queue from the QueueManager and
 * binds a consumer to each. start() starts both queues, then populates the receive queue and
 * redelivers messages recorded as unavailable for it. Both receive and request throw unless the
 * connection is started, write an audit entry and flush audit entries under the message key when
 * the message has a positive persist-until value. destroy() releases both queues and clears the
 * references.
 */
package com.sap.engine.messaging.impl.spi;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.CertificateCredential;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.PasswordCredential;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.consumer.ReceiveConsumer;
import com.sap.engine.messaging.impl.core.queue.consumer.RequestConsumer;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.runtime.MSSecurityContext;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.HashSet;

public class ServerConnectionImpl implements ServerConnection {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/spi/ServerConnectionImpl.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	// connection name
	protected String connectionName;

	// started state
	protected volatile boolean isStarted = false;

	// receive queue
	private Queue receiveQueue;

	// request queue
	private Queue requestQueue;

	// receive consumer
	private ReceiveConsumer receiveConsumer;

	// request consumer
	private RequestConsumer requestConsumer;
	/**
	 * One instance per connection collects the entries added by receive and request; the finally
	 * blocks of those methods flush them under the inbound message's key.
	 */
	protected AuditAccessImpl audit = null;

	/**
	 * Creates the receive and request queues and their consumers for the given
	 * connection.
	 */
	public ServerConnectionImpl(String connectionName, long timeStamp) throws MessagingException {
		final String SIGNATURE = "ServerConnectionImpl(String, long)";
		TRACE.entering(SIGNATURE, new Object[] { connectionName, new Long(timeStamp) });

		QueueManager queueManager = QueueManager.getInstance();

		this.connectionName = connectionName;

		// The two queues share the connection name and time stamp and differ only in message type;
		// destroy() releases them by the same name and type.
		receiveQueue = queueManager.createQueue(connectionName, MessageType.RECEIVE, timeStamp);
		requestQueue = queueManager.createQueue(connectionName, MessageType.REQUEST, timeStamp);

		// Each consumer is bound to its queue here and handed to that queue when start() starts
		// it.
		this.receiveConsumer = new ReceiveConsumer(receiveQueue);
		this.requestConsumer = new RequestConsumer(requestQueue);

		this.audit = new AuditAccessImpl();

		TRACE.exiting(SIGNATURE);
	}

	public void populateServerConnection() throws MessagingException {
		final String SIGNATURE = "populateServerConnection()";
		TRACE.entering(SIGNATURE);
		// Only the receive queue is populated, here and in start(); the request queue never is.
		receiveQueue.populateQueue();
		TRACE.exiting(SIGNATURE);
	}

	public void destroy() {
		final String SIGNATURE = "close()";
		TRACE.entering(SIGNATURE);
		QueueManager queueManager = QueueManager.getInstance();
		queueManager.releaseQueue(this.connectionName, MessageType.RECEIVE);
		queueManager.releaseQueue(this.connectionName, MessageType.REQUEST);

		// Only the queue references are cleared; the consumers and the isStarted flag are left
		// unchanged.
		receiveQueue = null;
		requestQueue = null;

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public String getConnectionName() {
		final String SIGNATURE = "getName()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, connectionName);
		return this.connectionName;
	}

	@Override
	public void receive(String profile, TransportPackage pkg, Endpoint endpoint, Credential credential) throws MessagingException {
		final String SIGNATURE = "receive(String, TransportPackage, Endpoint, Credential)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, new Object[] { profile, pkg, endpoint, credential });
		}
		// Delegates with principal propagation switched off.
		receive(profile, pkg, endpoint, credential, false);
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	public void receive(final String protocol, final TransportPackage pkg, final Endpoint endpoint, final Credential credential,
			final boolean propagatePrincipal) throws MessagingException {
		final String SIGNATURE = "receive(String, TransportPackage, Endpoint, Credential, boolean)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, new Object[] { protocol, pkg, endpoint, credential, (propagatePrincipal ? Boolean.TRUE : Boolean.FALSE) });
		}

		// Throws MessagingException before any audit entry is written or any handler is called if
		// the connection is not started.
		this.ensureStarted();

		TransportableMessage message = null;
		try {
			// endpoint must not be null, because its address is read for the audit entry.
			audit.addAuditLogEntry(AuditLogStatus.SUCCESS, "RECEIVE", new Object[] { protocol, endpoint.getAddress() });
			// get event hanlder responsible for profile
			EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
			// create previously registered message object
			message = handler.onCreateMessage(pkg, endpoint, credential);
			// When requested, the principal from the current security context is attached to the
			// new message before the handler processes it.
			if (propagatePrincipal) {
				final MSSecurityContext msSecCtx = MessagingSystem.getResources().getSecurityContext();
				msSecCtx.propagatePrincipal(message);
			}
			// process message
			MessageController controller = new MessageController();
			// A fresh MessageController is created for each call and wrapped, together with the
			// connection name, in the ServicesImpl passed to the handler.
			handler.onReceive(new ServicesImpl(controller, this.connectionName), message);
		} finally {
			// Runs even when the handler throws. Entries are flushed only if a message was created
			// and its persist-until value is positive, so a failure in onCreateMessage leaves them
			// unflushed.
			if (message != null && message.getPersistUntil() > 0) {
				audit.flushAuditLogEntries(message.getMessageKey());
			}
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	public TransportPackage request(String profile, TransportPackage pkg, Endpoint endpoint, Credential credential) throws MessagingException {
		final String SIGNATURE = "request(String, TransportPackage, Endpoint, Credential)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, new Object[] { profile, pkg, endpoint, credential });
		}
		// Delegates with principal propagation switched off.
		TransportPackage replyPackage = this.request(profile, pkg, endpoint, credential, false);
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, replyPackage);
		}
		return replyPackage;
	}

	public TransportPackage request(final String protocol, final TransportPackage pkg, final Endpoint endpoint, final Credential credential,
			final boolean propagatePrincipal) throws MessagingException {
		final String SIGNATURE = "request(String, TransportPackage, Endpoint, Credential, boolean)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, new Object[] { protocol, pkg, endpoint, credential, (propagatePrincipal ? Boolean.TRUE : Boolean.FALSE) });
		}

		this.ensureStarted();

		TransportableMessage message = null;
		TransportableMessage replyMessage = null;
		TransportPackage replyPackage = null;
		try {
			// The audit entry records "User" for password credentials, "Certificate" for
			// certificate credentials and otherwise the credential's own type. Both values stay
			// "unknown" when credential is null.
			String credentialType = "unknown";
			String credentialName = "unknown";
			if (credential != null) {
				if (credential instanceof PasswordCredential) {
					credentialType = "User";
				} else if (credential instanceof CertificateCredential) {
					credentialType = "Certificate";
				} else {
					credentialType = credential.getType();
				}
				credentialName = credential.getName();
			}
			audit.addAuditLogEntry(AuditLogStatus.SUCCESS, "REQUEST", new Object[] { protocol, endpoint.getAddress(), credentialType, credentialName });

			// get event hanlder responsible for profile
			EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
			// create previously registered message object
			MessagingException origCreateMessageExcp = null;
			// A creation failure is caught and kept rather than thrown, so the handler gets a
			// chance to build a protocol-specific error reply.
			try {
				message = handler.onCreateMessage(pkg, endpoint, credential);
			} catch (MessagingException ex) {
				TRACE.catching(SIGNATURE, ex);
				origCreateMessageExcp = ex;
				TRACE.errorT(SIGNATURE, "Inbound message creation failed for protocol handler {0}. Reason: {1}", protocol, ex); //$NON-NLS-1$
			}
			// Reached both when onCreateMessage threw and when it returned null. In the second
			// case the exception passed to onCreateMessageError is null.
			if (message == null) {
				TRACE.debugT(SIGNATURE, "Trying to create a protocol handler specific response error message."); //$NON-NLS-1$
				try {
					replyMessage = handler.onCreateMessageError(pkg, endpoint, credential, origCreateMessageExcp);
				} catch (Exception ex) {
					TRACE.catching(SIGNATURE, ex);
					// The thrown exception names both the creation failure and the error-reply
					// failure, and it chains the error-reply failure as its cause.
					String error = "Inbound message creation failed for protocol handler " + protocol + ". Reason: " + origCreateMessageExcp + "; Creating a protocol handler specific response error message also failed. Reason: " + ex;
					MessagingException mex = new MessagingException(error, ex);
					TRACE.throwing(SIGNATURE, mex);
					throw mex;
				}
				// With no error reply, the original creation exception is rethrown; if creation
				// had returned null without throwing, a new exception is thrown instead.
				if (replyMessage == null) {
					TRACE.warningT(SIGNATURE, "Protocol handler specific response error message creation was called without error, but did not return any message. Rethrowing original inbound message creation exception for default behaviour."); //$NON-NLS-1$
					if (origCreateMessageExcp == null) {
						origCreateMessageExcp = new MessagingException("Inbound message creation for protocol handler " + protocol + " returned no message.");
					}
					TRACE.throwing(SIGNATURE, origCreateMessageExcp);
					throw origCreateMessageExcp;
				}
			} else {
				// Principal propagation applies only to a successfully created message, never to
				// the error-reply path.
				if (propagatePrincipal) {
					final MSSecurityContext msSecCtx = MessagingSystem.getResources().getSecurityContext();
					msSecCtx.propagatePrincipal(message);
				}

				// process message
				MessageController controller = new MessageController();
				// The reply from onRequest may be null.
				replyMessage = handler.onRequest(new ServicesImpl(controller, this.connectionName), message);
			}
			// Only the reply's transport headers and body are carried into the returned package. A
			// null reply gives a null package, on both the normal and the error-reply path.
			replyPackage = (replyMessage == null) ? null : new TransportPackage(replyMessage.getTransportHeaders(), replyMessage.getTransportBody());
		} finally {
			// Only the inbound message decides whether entries are flushed, never the reply. On
			// the error-reply path message is null, so nothing is flushed.
			if (message != null && message.getPersistUntil() > 0) {
				audit.flushAuditLogEntries(message.getMessageKey());
			}
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, replyPackage);
		}
		return replyPackage;
	}

	/**
	 * @see com.sap.engine.interfaces.messaging.spi.transport.ServerConnection#start()
	 */
	@Override
	public void start() throws MessagingException {
		final String SIGNATURE = "start()";
		TRACE.entering(SIGNATURE);

		// Fast check of the volatile flag without locking. The flag is checked again under the
		// lock below, so two concurrent starts run the queue setup only once.
		if (isStarted) {
			TRACE.debugT(SIGNATURE, "ServerConnection {0} already started, ignoring start request.", new Object[] { connectionName });
		} else if (!MessagingSystem.getConnectionControl(connectionName).isReadyToStart()) {
			TRACE.warningT(SIGNATURE, "Connection {0} will not be started now, because it wasn't prepared for starting yet. Ignoring start request.", new Object[] { connectionName });
		} else {
			boolean wasStarted = false;
			synchronized (this) {
				wasStarted = isStarted;
				if (!wasStarted) {

					TRACE.debugT(SIGNATURE, "Starting connection {0}.", new Object[] { connectionName });
					// Each queue is started only if it is not already running. This can happen
					// after stop(), which clears the flag but does not stop the queues, followed
					// by another start().
					if (receiveQueue.isStarted()) {
						TRACE.debugT(SIGNATURE, "Queue {0} already started, ignoring start request.", new Object[] { receiveQueue.getQueueName() });
					} else {
						receiveQueue.start(receiveConsumer);
						TRACE.debugT(SIGNATURE, "Receive queue started.");
					}

					if (requestQueue.isStarted()) {
						TRACE.debugT(SIGNATURE, "Queue {0} already started, ignoring start request.", new Object[] { requestQueue.getQueueName() });
					} else {
						requestQueue.start(requestConsumer);
						TRACE.debugT(SIGNATURE, "Request queue started.");
					}
					// The flag is set inside the lock, after both queues run, so receive and
					// request pass ensureStarted only once the queues are started.
					isStarted = true;
				}
			}
			// Population and redelivery run outside the lock, and only in the thread that actually
			// performed the start.
			if (!wasStarted) {				
				receiveQueue.populateQueue();
				// redeliver messages recorded as unavailable for the receive queue
				HashSet<MessageKey> msgKeys = MessageStore.getInstance().consumeFromQueueUnavailableMap(receiveQueue.getQueueName());
				// The returned set may be null, in which case nothing is redelivered.
				if (msgKeys != null) {
					for (MessageKey messageKey : msgKeys) {
						// A failure for one message is traced, and the loop goes on with the next
						// key.
						try {
							StoreAction.redeliverMessage(messageKey);
						} catch (Exception ex) {
							TRACE.traceThrowable(500, SIGNATURE, "Error retrying message {0}.", new Object[] { messageKey }, ex);
						}
					}
				}
				TRACE.debugT(SIGNATURE, "Recv queue populated.");
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	@Override
	public synchronized void stop() {
		final String SIGNATURE = "stop()";
		TRACE.entering(SIGNATURE);

		// Only the flag is cleared, so later receive and request calls are refused. Neither queue
		// nor consumer is stopped here.
		if (!isStarted) {
			TRACE.debugT(SIGNATURE, "ServerConnection " + connectionName + " is already stopped.");
		} else {
			isStarted = false;
			TRACE.debugT(SIGNATURE, "ServerConnection " + connectionName + " stopped.");
		}

		TRACE.exiting(SIGNATURE);
	}

	private void ensureStarted() throws MessagingException {
		final String SIGNATURE = "ensureStarted()";
		TRACE.entering(SIGNATURE);

		// Reads the volatile flag without locking, so a call that races with stop() may still pass
		// this check.
		if (!isStarted) {
			MessagingException me = new MessagingException("ServerConnection " + connectionName + " is currently not started.");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * @see com.sap.engine.interfaces.messaging.spi.transport.ServerConnection#isStarted()
	 */
	@Override
	public boolean isStarted() {
		final String SIGNATURE = "isStarted()";
		TRACE.entering(SIGNATURE);
		// A snapshot of the volatile flag, which start() or stop() may change right after it is
		// read.
		boolean started = isStarted;
		TRACE.exiting(SIGNATURE, new Boolean(started));
		return started;
	}
}
