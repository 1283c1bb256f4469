/*
 * Implements a client-side JMS connection that talks to a server through a network adapter. Each
 * operation sends one request packet, blocks for the reply, and checks the reply's type before
 * changing local state. Sessions are kept in an id-keyed map of weak references. start, stop and
 * close fan out to every live session, and onPacketReceived turns incoming message packets into
 * messages for the owning session. A single monitor object guards the state and lets start wait
 * while a stop is finishing. A client ID can only be set before the first call that uses the
 * connection, and exceptions that arrive with no listener are held until one is set.
 */
package com.sap.jms.client.connection;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.jms.client.ClientJMSResourceAccessor;
import com.sap.jms.client.TextFormatter;
import com.sap.jms.client.Util;
import com.sap.jms.client.message.Message;
import com.sap.jms.client.message.MessageFactory;
import com.sap.jms.client.session.QueueSession;
import com.sap.jms.client.session.Session;
import com.sap.jms.client.session.TopicSession;
import com.sap.jms.client.xa.XAQueueSession;
import com.sap.jms.client.xa.XASession;
import com.sap.jms.client.xa.XATopicSession;
import com.sap.jms.protocol.Packet;
import com.sap.jms.protocol.message.MessageRequest;
import com.sap.jms.protocol.notification.ServerExceptionResponse;
import com.sap.jms.protocol.notification.SessionCreateResponse;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;

public class Connection implements javax.jms.Connection, Closeable {
	/**
	 * Session type codes for createSession(boolean, int, byte). Codes 0 to 2 build a plain queue,
	 * topic or generic session. Codes 3 to 5 build the same kinds and wrap them in an XA session,
	 * and their create request is sent with the flag set to true.
	 */
	public static final byte QUEUE_CONNECTION = 0;

	public static final byte TOPIC_CONNECTION = 1;

	public static final byte GENERIC_CONNECTION = 2;

	public static final byte XA_QUEUE_CONNECTION = 3;

	public static final byte XA_TOPIC_CONNECTION = 4;

	public static final byte XA_GENERIC_CONNECTION = 5;

	/**
	 * One metadata instance is shared by every connection, and getMetaData returns it unchanged.
	 */
	private static final ConnectionMetaData connectionMetaData = new ConnectionMetaData();

	private static final Location tracer = Location.getLocation("com.sap.jms.client.Connection");

	private static final Category logger = Category.getCategory("/Applications/JMS");

	/**
	 * Set in close's finally block. attemptToUse checks it, so most public calls throw
	 * IllegalStateException once it is set.
	 */
	private boolean isClosed = false;

	/**
	 * True from a confirmed start request until a confirmed stop request. Sessions created while
	 * it is true begin delivery at once.
	 */
	private boolean isStarted = false;

	/**
	 * Set from outside through setAdapterClosed. Once set, close returns without closing sessions
	 * or sending a request, and finalize no longer schedules a close.
	 */
	private boolean adapterClosed = false;

	protected long connectionID = 0;

	/**
	 * Every request goes through this adapter's sendAndWait. The constructor registers this
	 * connection with it.
	 */
	protected NetworkAdapter networkAdapter = null;

	private ThreadSystem threadSystem = null;
	/**
	 * Session id mapped to a WeakReference of the Session, so this map alone does not keep a
	 * session alive. closeSession removes entries, and close sets the field to null.
	 */
	private ConcurrentHashMapIntObject sessions = null;
	
	private ConnectionConsumer connectionConsumer = null;

	private String serverInstance = null;
	private String clientID = null;
	/**
	 * Cleared by session and consumer creation, start, listener and metadata access,
	 * getConnectionConsumerID and a successful setClientID. A client ID can therefore be set once,
	 * and only before those calls.
	 */
	private boolean canSetClientID = true;

	/**
	 * Monitor for the connection's state changes. start waits on it while isStopping is true, and
	 * stop's finally block calls notifyAll on it.
	 */
	private Object syncThis = new Object();
	/**
	 * True from a confirmed stop request until stop's finally block runs, which covers the phase
	 * where sessions are paused outside the lock.
	 */
	private boolean isStopping = false;

	private ExceptionListener exceptionListener = null;
	/**
	 * The last exception reported through onException while no listener was set. A newer one
	 * overwrites an older one that was never handled.
	 */
	private javax.jms.JMSException asyncException = null;

	/**
	 * The session map is created after the adapter registration. onPacketReceived checks for a
	 * null map, so a packet arriving before the map exists is dropped rather than failing.
	 */
	public Connection(long connectionID, String serverInstance, NetworkAdapter networkAdapter, ThreadSystem threadSystem) {
		this.networkAdapter = networkAdapter;
		this.threadSystem = threadSystem;
		this.connectionID = connectionID;
		this.serverInstance = serverInstance;
		this.networkAdapter.setConnection(this);
		this.sessions = new ConcurrentHashMapIntObject();
	}

	public void close() throws JMSException {
		synchronized (syncThis) {
			if (tracer.bePath()) {
				tracer.pathT("Entering...close() - connection id = [{0}]", new Object[] { new Long(connectionID) });
			}
			// Closing twice, or after the adapter was marked closed, returns at once without
			// touching sessions or the server.
			if (isClosed || adapterClosed) {
				if (tracer.bePath()) {
					tracer.pathT("Exiting...close() - isClosed = [{0}], adapterClosed = [{1}], connection id = [{2}]",
							new Object[] { new Boolean(isClosed), new Boolean(adapterClosed), new Long(connectionID) });
				}
				return;
			}

			// Copies the references into a list before any session is closed, so the loop works on
			// a fixed snapshot instead of the live map that closeSession changes.
			Enumeration enumeration = sessions.elements();
			List tempSessions = new ArrayList();
			while (enumeration.hasMoreElements()) {
				tempSessions.add(enumeration.nextElement());
			}

			Object ref = null;
			Iterator sessionIterator = tempSessions.iterator();
			try {
				while (sessionIterator.hasNext()) {
					// A reference whose session was already collected yields null and is skipped.
					ref = ((WeakReference) sessionIterator.next()).get();
					if (ref != null) {
						((Session) ref).close();
					}
				}

				// The connection close request is sent only after every live session closed
				// without throwing. The reply must carry the expected type.
				Packet response = sendPacket(Util.PACKET_FACTORY.createConnectionCloseRequest(connectionID));
				checkReceivedPacket(response, (byte) -2);
			} finally {
				// Set in finally, so the connection counts as closed and the adapter is closed even
				// if a session close or the close request throws.
				isClosed = true;
				try {
					// An IOException here becomes a JMSException with the IOException linked.
					// Because it is thrown from finally, it replaces any exception still pending
					// from the try block.
					networkAdapter.close();
				} catch (IOException ioe) {
					logger.warningT(tracer, "close", "" + connectionID + ":" + "Could not destroy socket properly!");
					tracer.debugT("close", "" + connectionID + ":" + "Could not destroy socket properly!\n"
							+ Util.getStackTrace(ioe));
					javax.jms.JMSException jmse = new javax.jms.JMSException(ClientJMSResourceAccessor.formatString("JMS1004",
							null));
					jmse.setLinkedException(ioe);
					tracer.throwing("close", jmse);
					if (tracer.bePath()) {
						tracer.pathT("Exiting...close() - connection id = [{0}]", new Object[] { new Long(connectionID) });
					}
					throw jmse;
				}
			}

			// These fields are cleared only when every step succeeded. After this, getThreadSystem
			// returns null and the session map is null.
			this.exceptionListener = null;
			this.connectionConsumer = null;
			this.threadSystem = null;
			this.sessions = null;

			if (tracer.beInfo()) {
				tracer.infoT(logger, "JMS connection closed:\n {0}", new Object[] { this });
			}

			if (tracer.bePath()) {
				tracer.pathT("Exiting...close() - Normal exit! connection id = [{0}]", new Object[] { new Long(
						connectionID) });
			}
		}
	}

	/**
	 * Does nothing once the connection is closed. The map entry is removed only after the server
	 * confirms, so a failed or rejected request leaves the session registered.
	 */
	public void closeSession(int sessionID) throws JMSException {
		synchronized (syncThis) {
			if (tracer.bePath()) {
				tracer.pathT(
						"Entering...closeSession() with session id = [{0}], connection id = [{1}]",
						new Object[] { new Integer(sessionID), new Long(connectionID) });
			}

			if (isClosed) {
				if (tracer.bePath()) {
					tracer.pathT(
							"Exiting...closeSession() with session id = [{0}], connection id = [{1}]",
							new Object[] { new Integer(sessionID), new Long(connectionID) });
				}
				return;
			}

			// send close request
			Packet packet = sendPacket(Util.PACKET_FACTORY.createSessionCloseRequest(connectionID, sessionID));

			// receive close response
			checkReceivedPacket(packet, (byte) -20);

			sessions.remove(sessionID);

			if (tracer.bePath()) {
				tracer.pathT(
						"Exiting...closeSession() with session id = [{0}], connection id = [{1}]",
						new Object[] { new Integer(sessionID), new Long(connectionID) });
			}
		}
	}	
	
	/**
	 * Only the most recently created consumer is kept in the field, so creating another replaces
	 * the one that closeConnectionConsumer will close.
	 */
	public javax.jms.ConnectionConsumer createConnectionConsumer(Destination destination, String messageSelector,
			ServerSessionPool serverSessionPool, int maxMessages) throws JMSException {
		synchronized (syncThis) {
			attemptToUse();
			canSetClientID = false;

			connectionConsumer = new ConnectionConsumer(destination, messageSelector, serverSessionPool, this, maxMessages);
			return connectionConsumer;
		}
	}

	public javax.jms.ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName,
			String messageSelecor, ServerSessionPool serverSessionPool, int maxMessages) throws JMSException {
		synchronized (syncThis) {
			attemptToUse();
			canSetClientID = false;

			connectionConsumer = new ConnectionConsumer(topic, subscriptionName, messageSelecor, serverSessionPool, this,
					maxMessages);
			return connectionConsumer;
		}
	}

	/**
	 * Closes the consumer most recently created by either create method.
	 */
	public void closeConnectionConsumer() throws JMSException {
		synchronized (syncThis) {
			attemptToUse();
			canSetClientID = false;

			connectionConsumer.close();
		}
	}

	/**
	 * Delegates with the generic code, so the result is a plain, non-XA Session.
	 */
	public javax.jms.Session createSession(boolean transacted, int acknowledgeMode) throws JMSException {
		return createSession(transacted, acknowledgeMode, GENERIC_CONNECTION);
	}

	/**
	 * Validates the mode, asks the server for a session id and message ID base, builds the session
	 * object for the type code, registers it and starts delivery if the connection runs.
	 * Everything runs under syncThis.
	 */
	public javax.jms.Session createSession(boolean transacted, int acknowledgeMode, byte sessionType) throws JMSException {
		synchronized (syncThis) {
			if (tracer.bePath()) {
				tracer.pathT(
						"Entering...createSession() connection id = [{0}], transacted = [{1}], acknowledge mode = [{2}], session type = [{3}]",
						new Object[] { new Long(connectionID), new Boolean(transacted), new Integer(acknowledgeMode),
								new Byte(sessionType) });
			}
			attemptToUse();
			canSetClientID = false;

			// A transacted session always uses SESSION_TRANSACTED, whatever mode was passed.
			// Otherwise only AUTO, CLIENT and DUPS_OK are accepted. For example, (true, 2) sends
			// SESSION_TRANSACTED, while (false, 0) throws before any packet is sent.
			if (transacted) {
				acknowledgeMode = javax.jms.Session.SESSION_TRANSACTED;
			} else {
				if (acknowledgeMode != javax.jms.Session.AUTO_ACKNOWLEDGE
						&& acknowledgeMode != javax.jms.Session.CLIENT_ACKNOWLEDGE
						&& acknowledgeMode != javax.jms.Session.DUPS_OK_ACKNOWLEDGE) {
					if (tracer.bePath()) {
						tracer.pathT(
								"Exiting...createSession() - Illegal acknowledge mode, connection id = [{0}], acknowledge mode = [{1}]",
								new Object[] { new Long(connectionID), new Integer(acknowledgeMode) });
					}
					throw new javax.jms.JMSException(ClientJMSResourceAccessor.formatString("JMS1005", null));
				}
			}

			Packet packet = null;
			if (sessionType != GENERIC_CONNECTION && sessionType != QUEUE_CONNECTION && sessionType != TOPIC_CONNECTION) {
				packet = sendPacket(Util.PACKET_FACTORY.createSessionCreateRequest(connectionID, (byte) acknowledgeMode,
						true));
			} else {
				packet = sendPacket(Util.PACKET_FACTORY.createSessionCreateRequest(connectionID, (byte) acknowledgeMode,
						false));
			}

			// The cast to SessionCreateResponse relies on checkReceivedPacket having confirmed the
			// expected reply type.
			checkReceivedPacket(packet, (byte) -18);
			SessionCreateResponse response = (SessionCreateResponse) packet;
			Session session = null;
			XASession xa = null;
			// For the XA codes the map still stores the inner plain session, while the caller gets
			// the XA wrapper returned below.
			switch (sessionType) {
			case QUEUE_CONNECTION:
				session = new QueueSession(response.getSessionID(), acknowledgeMode, this, threadSystem);
				break;
			case TOPIC_CONNECTION:
				session = new TopicSession(response.getSessionID(), acknowledgeMode, this, threadSystem);
				break;
			case GENERIC_CONNECTION:
				session = new Session(response.getSessionID(), acknowledgeMode, this, threadSystem);
				break;
			case XA_QUEUE_CONNECTION:
				session = new QueueSession(response.getSessionID(), acknowledgeMode, this, threadSystem);
				xa = new XAQueueSession((QueueSession) session);
				break;
			case XA_TOPIC_CONNECTION:
				session = new TopicSession(response.getSessionID(), acknowledgeMode, this, threadSystem);
				xa = new XATopicSession((TopicSession) session);
				break;
			case XA_GENERIC_CONNECTION:
				session = new Session(response.getSessionID(), acknowledgeMode, this, threadSystem);
				xa = new XASession(session);
				break;
			default:
				;
			}
			// The base comes from the server's reply and is handed to the session before the
			// session is registered or started.
			session.setMessageIDBase(response.getMessageIDBase());
			// Only a weak reference is stored, so the caller's reference is what keeps the session
			// alive.
			sessions.put(response.getSessionID(), new WeakReference(session));
			// A session created on a started connection begins delivery at once. On a stopped
			// connection it waits for the next start.
			if (isStarted) {
				session.startDelivery(true);
			}
			if (tracer.beInfo()) {
				tracer.infoT(logger, "JMS session created:\n {0}", new Object[] { session });
			}
			if (xa != null) {
				if (tracer.bePath()) {
					tracer
							.pathT(
									"Exiting...createSession() connection id = [{0}], transacted = [{1}], acknowledge mode = [{2}], session type = [{3}], xa session id = [{4}]",
									new Object[] { new Long(connectionID), new Boolean(transacted),
											new Integer(acknowledgeMode), new Byte(sessionType),
											new Integer(xa.getSessionID()) });
				}
				return xa;
			} else {
				if (tracer.bePath()) {
					tracer
							.pathT(
									"Exiting...createSession() connection id = [{0}], transacted = [{1}], acknowledge mode = [{2}], session type = [{3}], session id = [{4}]",
									new Object[] { new Long(connectionID), new Boolean(transacted),
											new Integer(acknowledgeMode), new Byte(sessionType),
											new Integer(session.getSessionID()) });
				}
				return session;
			}
		}
	}

	public long getConnectionConsumerID() {
		canSetClientID = false;

		if (connectionConsumer != null) {
			return -1;
		}
		return -1;
	}

	/**
	 * Returns null until setClientID succeeds. Unlike most getters, it does not block a later
	 * setClientID.
	 */
	public String getClientID() throws JMSException {
		attemptToUse();
		return clientID;
	}

	public long getConnectionID() throws JMSException {
		attemptToUse();
		return connectionID;
	}

	public ExceptionListener getExceptionListener() throws JMSException {
		synchronized (syncThis) {
			attemptToUse();
			canSetClientID = false;
			return exceptionListener;
		}
	}

	public javax.jms.ConnectionMetaData getMetaData() throws JMSException {
		attemptToUse();
		canSetClientID = false;

		return connectionMetaData;
	}

	/**
	 * Succeeds only while canSetClientID is still true. For example, setClientID("a") followed by
	 * setClientID("b") throws IllegalStateException, and so does any call made after createSession
	 * or start.
	 */
	public void setClientID(String id) throws javax.jms.JMSException {
		attemptToUse();
		if (canSetClientID) {
			clientID = id;
			canSetClientID = false;
			return;
		}

		throw new javax.jms.IllegalStateException(ClientJMSResourceAccessor.formatString("JMS1006", null));
	}

	/**
	 * Sets the exception listener for asynchronous exceptions. <br>
	 * An exception that arrived while no listener was registered is passed to the new listener.
	 * 
	 * @param exceptionListener the ExceptionListener interface implementation.
	 * @exception JMSException When fail to set the exception listener.
	 */
	public void setExceptionListener(ExceptionListener exceptionListener) throws JMSException {
		// The pending exception is handed over before the closed check, so a listener passed to a
		// closed connection still receives it before IllegalStateException is thrown. The
		// listener's onException runs while syncThis is held.
		synchronized (syncThis) {
			if (this.asyncException != null && exceptionListener != null) {
				JMSException exp = this.asyncException;
				// Set the exception to null so it does not get handled more than
				// once.
				this.asyncException = null;
				exceptionListener.onException(exp);
			}
			attemptToUse();
			canSetClientID = false;
			this.exceptionListener = exceptionListener;
		}
	}

	/**
	 * Waits for any running stop to finish, returns early if already started, then sends the start
	 * request. Delivery is started on each live session only after the server confirms.
	 */
	public void start() throws JMSException {
		synchronized (syncThis) {
			if (tracer.bePath()) {
				tracer.pathT("Entering...start() - connection id = [{0}]", new Object[] { new Long(connectionID) });
			}
			attemptToUse();

			// wait releases syncThis, which lets stop's finally block take it, clear isStopping
			// and call notifyAll. After an interrupt the warning is logged and the loop waits
			// again while isStopping is still true.
			while (isStopping) {
				try {
					syncThis.wait();
				} catch (InterruptedException ie) {
					logger.warningT(tracer, "start", "" + "JMS start connection failed due to interrupted thread!"
							+ " Messages cannot be received.");
					tracer.throwing("start", ie);
				}
			}

			canSetClientID = false;
			// A second start sends no request.
			if (isStarted) {
				if (tracer.bePath()) {
					tracer.pathT("Exiting...start() - connection is already started, connection id = [{0}]",
							new Object[] { new Long(connectionID) });
				}
				return;
			}

			Packet packet = sendPacket(Util.PACKET_FACTORY.createConnectionStartRequest(connectionID));
			checkReceivedPacket(packet, (byte) -8);
			isStarted = true;

			Enumeration enumeration = sessions.elements();
			Object session = null;
			
			while (enumeration.hasMoreElements()) {
				session = ((WeakReference) enumeration.nextElement()).get();
				if (session != null) {
					((Session) session).startDelivery(true);
				}
			}

			if (tracer.bePath()) {
				tracer.pathT("Exiting...start() - Normal Exit!, connection id = [{0}]",
						new Object[] { new Long(connectionID) });
			}
		}
	}

	/**
	 * Runs in two phases. Under the lock it sends the stop request and updates the flags. Outside
	 * the lock it pauses each session, and during that phase isStopping holds back any start. The
	 * finally block also runs on the early return and on exceptions, so isStopping is always
	 * cleared and waiters are woken.
	 */
	public void stop() throws JMSException {

		Object[] sessionsArray = null;
		try {
			synchronized (syncThis) {
				if (tracer.bePath()) {
					tracer.pathT("Entering...stop() - connection id = [{0}]", new Object[] { new Long(connectionID) });
				}
				attemptToUse();

				if (!isStarted) {
					if (tracer.bePath()) {
						tracer
								.pathT("Exiting...stop() - connection is not started, connection id = [{0}]",
										new Object[] { new Long(connectionID) });
					}
					return;
				}

				Packet packet = sendPacket(Util.PACKET_FACTORY.createConnectionStopRequest(connectionID));
				checkReceivedPacket(packet, (byte) -6);

				isStopping = true;

				isStarted = false;

				// The values are copied while the lock is held, so the pause loop below works on a
				// fixed array.
				sessionsArray = sessions.getAllValues();
			}

			Object session = null;
			for (int i = 0; i < sessionsArray.length; i++) {
				session = ((WeakReference) sessionsArray[i]).get();
				if (session != null) {
					((Session) session).pauseDelivery(true);
				}
			}

			if (tracer.bePath()) {
				tracer.pathT("Exiting...stop() - Normal Exit!, connection id = [{0}]",
						new Object[] { new Long(connectionID) });
			}
		} finally {
			synchronized (syncThis) {
				isStopping = false;
				syncThis.notifyAll();
			}
		}
	}

	/**
	 * Checks only isClosed. A connection whose adapter was marked closed still passes.
	 */
	protected void attemptToUse() throws javax.jms.IllegalStateException {
		if (isClosed) {
			javax.jms.IllegalStateException ise = new javax.jms.IllegalStateException(ClientJMSResourceAccessor
					.formatString("JMS1007", null));
			tracer.warningT(logger, "Attempt to use a closed JMS connection!");
			tracer.traceThrowableT(100, "attemptToUse", new Object[0], ise);
			throw ise;
		}
	}

	/**
	 * Positive packet types are messages: 1 to 6 map to bytes, text, stream, map, object and plain
	 * messages. For example, type 2 becomes a text message. Any other type, including zero or a
	 * negative type, is logged and thrown as a JMSException.
	 */
	public void onPacketReceived(Packet packet) throws javax.jms.JMSException {
		if (tracer.bePath()) {
			tracer.pathT("Entering...onPacketReceived(Packet) - connection id = [{0}]",
					new Object[] { new Long(connectionID) });
		}

		int packetType = packet.getPacketType();
		if (packetType > 0) {
			MessageRequest messagePacket = (MessageRequest) packet;

			int sessionID = messagePacket.getSessionID();
			long consumerID = messagePacket.getJMSConsumerID();
			Message message = null;
			MessageFactory factory = MessageFactory.getFactory();

			if (tracer.bePath()) {
				tracer
						.pathT(
								"onPacketReceived() - connection id = [{0}], packet type = [{1}], session id = [{2}], consumer id = [{3}]",
								new Object[] { new Long(connectionID), packet.getPacketTypeAsString(),
										new Integer(sessionID), new Long(consumerID) });
			}

			switch (packetType) {
			case 1:
				message = factory.createBytesMessage(messagePacket);
				break;

			case 2:
				message = factory.createTextMessage(messagePacket);
				break;

			case 3:
				message = factory.createStreamMessage(messagePacket);
				break;

			case 4:
				message = factory.createMapMessage(messagePacket);
				break;

			case 5:
				message = factory.createObjectMessage(messagePacket);
				break;

			case 6:
				message = factory.createMessage(messagePacket);
				break;

			default: {
				javax.jms.JMSException jmse = new javax.jms.JMSException(ClientJMSResourceAccessor.formatString("JMS1008",
						null));
				logger.warningT(tracer, "onPacketReceived", ""
						+ "Invalid message with packet type " + packet.getPacketType() + " received");
				tracer.throwing("onPacketReceived", jmse);
				if (tracer.bePath()) {
					tracer.pathT("Exiting...onPacketReceived() - unknown message type, connection id = [{0}]",
							new Object[] { new Long(connectionID) });
				}
				throw jmse;
			}
			}
			
			// the session delivers the message to the proper message listener
			ConcurrentHashMapIntObject currentSessions = sessions;
			WeakReference sessionRef = (currentSessions == null) ? null : (WeakReference) currentSessions.get(sessionID);
			Object session = (sessionRef == null) ? null : sessionRef.get();
			// If the session has already been closed or garbage collected, the message is dropped silently.
			if(session != null) {
				((Session) session).receiveMessage(message, consumerID);
			}

			if (tracer.bePath()) {
				tracer.pathT(
						"Exiting...onPacketReceived() - Normal Exit!, connection id = [{0}], packet type = [{1}]",
						new Object[] { new Long(connectionID), packet.getPacketTypeAsString() });
			}
		} else {
			javax.jms.JMSException jmse = new javax.jms.JMSException(ClientJMSResourceAccessor.formatString("JMS1008",
					null));
			logger
					.warningT(tracer, "onPacketReceived", "" + "Invalid message with packet type "
							+ packet.getPacketType() + " received");
			tracer.throwing("onPacketReceived", jmse);
			if (tracer.bePath()) {
				tracer.pathT("Exiting...onPacketReceived() - connection id = [{0}]", new Object[] { new Long(connectionID) });
			}
			throw jmse;
		}
	}

	/**
	 * Blocks until the adapter returns a reply. An IOException becomes a JMSException with the
	 * cause linked, and checkReceivedPacket treats a null reply as a closed socket.
	 */
	public Packet sendPacket(Packet packet) throws JMSException {
		try {
			return networkAdapter.sendAndWait(packet);
		} catch (IOException ioe) {
			logger.warningT(tracer, "sendPacket",
					"Could not send JMS packet because of IO error! See debug traces for more details!");
			tracer.debugT("sendPacket", "Could not send packet because of IO error!\n" + Util.getStackTrace(ioe));
			javax.jms.JMSException jmse = new javax.jms.JMSException(ClientJMSResourceAccessor
					.formatString("JMS1009", null));
			jmse.setLinkedException(ioe);
			tracer.throwing("sendPacket", jmse);
			throw jmse;
		}
	}

	/**
	 * Checks run in order: a null reply, then a server exception reply, which is rethrown as the
	 * server's own exception, then a type mismatch. For example, closeSession expects -20, so a
	 * reply of -112 rethrows the server's exception and a reply of -18 fails with a mismatch.
	 */
	private void checkReceivedPacket(Packet packet, byte expectedPacketType) throws JMSException {
		if (packet == null) {
			javax.jms.JMSException jmse = new javax.jms.JMSException(ClientJMSResourceAccessor
					.formatString("JMS1011", null));
			logger.warningT(tracer, "checkReceivedPacket", ""
					+ "JMS operation could not be completed. Socket was closed. That could be due to the stopping of a server node"
					+ " or due to the explicit stopping of the JMS provider");
			tracer.throwing("checkReceivedPacket", jmse);
			throw jmse;
		}

		// the server reported an exception instead of the expected response
		if (packet.getPacketType() == -112) {
			ServerExceptionResponse exceptionResponse = (ServerExceptionResponse) packet;
			throw exceptionResponse.getException();
		}

		if (packet.getPacketType() != expectedPacketType) {
			javax.jms.JMSException jmse = new javax.jms.JMSException(ClientJMSResourceAccessor
					.formatString("JMS1010", null));
			logger.warningT(tracer, "checkReceivedPacket", "" + "Internal JMS error : unexpected message received!"
					+ " Expected type " + expectedPacketType + " but received type " + packet.getPacketType());
			tracer.throwing("checkReceivedPacket", jmse);
			throw jmse;
		}
	}

	/**
	 * Reads the flag without taking syncThis.
	 */
	public boolean isClosed() {
		return this.isClosed;
	}

	/**
	 * Sends one delete request and checks the reply. The name lookup is used only for the trace
	 * output.
	 */
	public void deleteTemporaryDestination(int destinationID) throws JMSException {
		if (tracer.bePath()) {
			tracer.pathT("Entering...deleteTemporaryDestination(int) - connection id = [{0}], destination id = [{1}], destination name = [{2}]",
					new Object[] { new Long(connectionID), new Integer(destinationID),
							com.sap.jms.client.destination.Destination.getNameForID(destinationID)});
		}

		Packet packet = Util.PACKET_FACTORY.createDestinationDeleteRequest(connectionID, destinationID);
		packet = sendPacket(packet);
		checkReceivedPacket(packet, (byte) -100);

		if (tracer.bePath()) {
			tracer.pathT("Exiting...deleteTemporaryDestination(int) - connection id = [{0}], destination id = [{1}], destination name = [{2}]",
					new Object[] { new Long(connectionID), new Integer(destinationID),
							com.sap.jms.client.destination.Destination.getNameForID(destinationID)});
		}
	}

	/**
	 * Sends a start request for this one session and checks the reply. The connection's isStarted
	 * flag is not changed.
	 */
	public void startDeliveryToSession(int sessionID) throws JMSException {
		if (tracer.bePath()) {
			tracer.pathT("Entering...startDeliveryToSession(int) - connection id = [{0}], session id = [{1}]",
					new Object[] { new Long(connectionID), new Integer(sessionID) });
		}

		Packet packet = Util.PACKET_FACTORY.createSessionStartRequest(connectionID, sessionID);
		packet = sendPacket(packet);
		checkReceivedPacket(packet, (byte) -28);

		if (tracer.bePath()) {
			tracer.pathT("Exiting...startDeliveryToSession(int) - connection id = [{0}], session id = [{1}]",
					new Object[] { new Long(connectionID), new Integer(sessionID) });
		}
	}

	/**
	 * Sends a stop request for this one session and checks the reply. The connection's isStarted
	 * flag is not changed.
	 */
	public void stopDeliveryToSession(int sessionID) throws JMSException {
		if (tracer.bePath()) {
			tracer.pathT("Entering...stopDeliveryToSession(int) - connection id = [{0}], session id = [{1}]",
					new Object[] { new Long(connectionID), new Integer(sessionID) });
		}

		Packet packet = Util.PACKET_FACTORY.createSessionStopRequest(connectionID, sessionID);
		packet = sendPacket(packet);
		checkReceivedPacket(packet, (byte) -30);

		if (tracer.bePath()) {
			tracer.pathT("Exiting...stopDeliveryToSession(int) - connection id = [{0}], session id = [{1}]",
					new Object[] { new Long(connectionID), new Integer(sessionID) });
		}
	}

	/**
	 * Reads the adapter's properties for this session id: a map from prefixed keys to Long
	 * intervals. Each interval is applied to the matching consumer of the live session. Nothing
	 * happens when the session id has no entry.
	 */
	public void initializeDeliveryDelayInterval(int sessionID) {
		HashMap properties = networkAdapter.getConfigurationProperties();

		if (properties.keySet().contains(new Integer(sessionID))) {
			HashMap configProperties = (HashMap) properties.get(new Integer(sessionID));
			Iterator keys = configProperties.keySet().iterator();
			String key = null;
			String consumerID = null;
			while (keys.hasNext()) {
				key = (String) keys.next();
				// the consumer id follows the key prefix
				consumerID = key.substring("DLVRY_DELAY_INTERVAL-".length(), key.length());
				Object sessionObject = ((WeakReference) sessions.get(sessionID)).get();
				if (sessionObject != null) {
					Session session = (Session) sessionObject;
					// For the key DLVRY_DELAY_INTERVAL-42 the substring is "42", which new Long
					// parses into consumer id 42. A suffix that is not numeric makes that
					// constructor throw NumberFormatException.
					session.setDeliveryDelayInterval(new Long(consumerID), (Long) configProperties.get(key));
				}
			}
		}
	}

	/**
	 * Returns null after a successful close.
	 */
	public ThreadSystem getThreadSystem() {
		return this.threadSystem;
	}

	/**
	 * Builds a multi-line description. The type label comes from an instanceof check on the
	 * QueueConnection and TopicConnection types. The listener and consumer rows appear only when
	 * those fields are set.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		TextFormatter.header(buffer, "Connection");
		TextFormatter.addColumn(buffer, "ID", 30, 0);
		TextFormatter.addColumn(buffer, "" + connectionID, 0);

		TextFormatter.addColumn(buffer, "Type", 30, 0);

		if (this instanceof QueueConnection) {
			TextFormatter.addColumn(buffer, "QueueConnection", 0);
		} else if (this instanceof TopicConnection) {
			TextFormatter.addColumn(buffer, "TopicConnection", 0);
		} else {
			TextFormatter.addColumn(buffer, "(Generic)Connection", 0);
		}

		TextFormatter.addColumn(buffer, "Mode", 30, 0);
		if (isStarted) {
			TextFormatter.addColumn(buffer, "STARTED", 0);
		} else {
			TextFormatter.addColumn(buffer, "STOPPED", 0);
		}

		TextFormatter.addColumn(buffer, "isClosed", 30, 0);

		if (isClosed) {
			TextFormatter.addColumn(buffer, "YES", 0);
		} else {
			TextFormatter.addColumn(buffer, "NO", 0);
		}

		if (exceptionListener != null) {
			TextFormatter.addColumn(buffer, "ExceptionListener", 30, 0);
			TextFormatter.addColumn(buffer, exceptionListener.toString(), 0);
		}

		if (connectionConsumer != null) {
			TextFormatter.addColumn(buffer, "ConnectionConsumer", 30, 0);
			TextFormatter.addColumn(buffer, connectionConsumer.toString(), 0);
		}

		if (networkAdapter != null) {
			buffer.append(networkAdapter.toString());
		}

		buffer.append(connectionMetaData.toString());

		TextFormatter.footer(buffer);

		return buffer.toString();
	}

	/**
	 * After this, close returns without doing anything, and finalize no longer schedules this
	 * connection.
	 */
	public void setAdapterClosed() {
		this.adapterClosed = true;
	}

	public boolean isAdapterClosed() {
		return adapterClosed;
	}

	/**
	 * The listener is called while syncThis is held. Without a listener the exception is kept for
	 * setExceptionListener and replaces any earlier one still waiting.
	 */
	public void onException(javax.jms.JMSException jmse) {
		synchronized (syncThis) {
			if (exceptionListener != null) {
				exceptionListener.onException(jmse);
			} else {
				// kept until an exception listener is registered
				this.asyncException = jmse;
			}
		}
	}

	public boolean isStarted() {
		return isStarted;
	}

	public String getServerInstance() {
		return this.serverInstance;
	}

	/**
	 * Safeguard for connections that the application did not close: when such a connection is garbage collected,
	 * it is scheduled for an asynchronous close.
	 */
	protected void finalize() throws Throwable {
		tracer.debugT("finalize", "garbage collecting Connection ... ");
		try {
			// Make sure we do not close already closed connections, though the method handles such cases internally, but
			// to prevent overhead
			if (!this.isClosed && !this.adapterClosed) {
				if (tracer.beDebug()) {
					tracer.debugT("finalize",
							"connection with id {0} is not closed explicitly by the application, but is being garbage collected.",
							new Object[] { new Long(this.connectionID) });
				}
				// Passes the connection to AsyncCloser's shared instance instead of calling close
				// on the finalizer thread.
				AsyncCloser.getInstance().scheduleForClose(this);
			}
		} catch (Exception exc) {
			// An exception thrown while logging is swallowed, so it cannot escape finalize.
			try {
				tracer.warningT(logger, "caught exception during finalization of Connection");
				tracer.catching(logger, exc);
			} catch (Exception ignored) {
				// failures while logging are ignored
			}
		} finally {
			// Runs whether or not scheduling or logging failed.
			super.finalize();
		}
	}
}
