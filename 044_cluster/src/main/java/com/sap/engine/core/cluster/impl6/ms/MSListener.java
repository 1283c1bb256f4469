/*
 * Reads messages from the message server connection on its own thread and routes each one. Plain
 * replies go straight to a registered listener, and everything else goes to a listener queue that
 * is processed on a separate thread. Five int-keyed maps hold the registrations. Message queues
 * and request listeners are keyed by cluster service id, and reply, notification and error
 * listeners are keyed by message key. Every map access goes through synchronized methods on this
 * object, so the socket thread, the queue thread and registering callers share one lock. The run
 * and close methods rely on the queue that the public constructor creates and starts.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

class MSListener implements Runnable {

	private static final Location LOCATION = Location.getLocation(MSListener.class.getName(), "kernel.sda",
			"BC-JAS-COR-CLS");
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

	// MS message type constants//
	protected static final byte TYPE_MESSAGE = 1;
	/**
	 * Values compared against msFlag; only value 3 (TYPE_REPLY) can bypass the queue in run and
	 * sendToLocalListener.
	 */
	protected static final byte TYPE_REQUEST = 2;
	protected static final byte TYPE_REPLY = 3;
	protected static final byte TYPE_NOTIFICATION = 4;
	protected static final byte TYPE_ERROR = 5;
	/////////////////////////////

	// some listener structure variable //
	protected MSRawConnection msConnection = null;
	/**
	 * Handles, on its own processor thread, every message that is not delivered directly; the
	 * constructors create it and start its thread.
	 */
	protected MSListenerQueue msListenerQueue = null;
	/**
	 * Keyed by cluster service id, with -1 for messages without an extended header; the values are
	 * MSMessageQueue wrappers, not the listeners themselves.
	 */
	private HashMapIntObject messageListenerMap = null;
	/**
	 * Holds the same listener object as messageListenerMap under the same service id;
	 * registerMessageListener and unregisterMessageListener fill and empty both together.
	 */
	private HashMapIntObject requestListenerMap = null;
	/**
	 * Keyed by message key; consulted by processReplyDirectly for replies whose sender name starts
	 * with J2EE.
	 */
	private HashMapIntObject replyListenerMap = null;
	/**
	 * Keyed by message key; used for replies from other senders, and its entries are cast to
	 * MSNotificationListener when replaced or listed.
	 */
	private HashMapIntObject notificationListenerMap = null;
	/**
	 * Keyed by message key; when detached, a duplicate registration overwrites the entry instead
	 * of failing.
	 */
	private HashMapIntObject errorListenerMap = null;
	private int msgIndex = 0;
	/////////////////////////////////////

	public boolean msAvailable = false;

	/**
	 * Calls the no-arg constructor first, so the maps exist before the queue processor, which
	 * receives this listener, is started and can look anything up.
	 */
	public MSListener(final MSRawConnection cn) {
		this();
		msConnection = cn;
		msListenerQueue = new MSListenerQueue(msConnection, this);
		msConnection.getThreadManager().startThread(msListenerQueue, "", "MS Listener Queue Processor", true);
	}

	/**
	 * Only creates the empty maps; subclasses calling it directly must then set msConnection and
	 * msListenerQueue themselves.
	 */
	protected MSListener() {
		messageListenerMap = new HashMapIntObject();
		requestListenerMap = new HashMapIntObject();
		replyListenerMap = new HashMapIntObject();
		notificationListenerMap = new HashMapIntObject();
		errorListenerMap = new HashMapIntObject();
	}

	/***********************************************************************************************
	 * Method : close Description : stops the listener queue processor
	 ********************************************************************************************** 
	 */
	public void close() {
		// Called at the end of run, so the queue processor stops once the socket reading loop has
		// exited.
		msListenerQueue.stop();
	}

	/***********************************************************************************************
	 * Method : run Description : main method from the Runnable interface. The Listener receives and
	 * processes all incoming messages from the Message Server
	 ********************************************************************************************** 
	 */
	public void run() {

		MSMessageObjectImpl oneMsgObject = null;

		Thread.currentThread().setName("SAP J2EE Engine|MS Socket Listener");
		while (true) {
			// Pushed on each iteration and popped in the finally block, so every received message
			// is bracketed even when its processing throws.
			ThreadWrapper.pushTask("", 2);
			try {
				// Blocks until a message arrives; a null result means the connection can deliver
				// no more.
				oneMsgObject = msConnection.receiveRawMessage();
				msConnection.setReadAction(true);

				// A null message ends the loop quietly during a regular shutdown or when the
				// connection is detached with reconnection state 0; in any other case a reconnect
				// was cut short, so the node is shut down.
				if (oneMsgObject == null) {
					if (MSRawConnection.IsRegularShutdown
							|| (msConnection.attachState == false && msConnection.getReconnectionState() == 0)) {
						break;
					}
					logInterruptedReconnection(500, CATEGORY, LOCATION);
					Framework.criticalShutdown(337,
							"Exiting Listener Loop. This requires a restart of the node. Possible reason is an interrupted reconnect session to the message server.");
					break;
				}

				// ////////////////////////////////////////////
				// compute 'bytes in' statistics
				// ////////////////////////////////////////////
				byte msgFlag = oneMsgObject.msiFlag.getByte();
				// Only these two msiFlag values are counted in the received-bytes statistics.
				if (msgFlag == 13 || msgFlag == 12) {
					MSPerformanceStatistics.increaseReceivedBytes(oneMsgObject);
				}
				// ////////////////////////////////////////////

				if ((oneMsgObject.msKey.getInt()) == -1) {
					// A key of -1 turns the message into a reply, and the sender's cluster id is
					// taken from the characters after the J2EE prefix, e.g. fromName J2EE4711
					// gives 4711. A suffix that is not numeric makes new Integer throw
					// NumberFormatException, which the catch below traces before reading the next
					// message.
					oneMsgObject.msFlag.setByte(MSListener.TYPE_REPLY);
					Integer senderClusterID = new Integer(oneMsgObject.fromName.getString().substring(("J2EE").length()));
					oneMsgObject.senderClusterId.setInt(senderClusterID);
				}

				// Direct delivery happens only for error-free replies while replyProcessing is 0,
				// and it runs the listener on this reading thread; every other message is handed
				// to the queue thread.
				if ((msConnection.replyProcessing != 0)
						|| oneMsgObject.getErrorCode() != 0
						|| oneMsgObject.msFlag.getByte() != MSListener.TYPE_REPLY) {
					msListenerQueue.enque(oneMsgObject);
				} else {
					processReplyDirectly(oneMsgObject);
				}

			} catch (Exception e) {
				// An exception from one message is only traced and the loop continues; only a null
				// message leaves the loop.
				if (LOCATION.beInfo()) {
					LoggingHelper.traceThrowable(300, LOCATION, "run", e);
				}
			} finally {
				ThreadWrapper.popTask();
			}
		}
		close();
	}

	/***********************************************************************************************
	 * Method : processReplyDirectly Description : searches for reply listener (or notification
	 * listener if the sender is not a J2EE node) and sends the reply to it. If listener is not
	 * found - own tracing and the message object is released.
	 ********************************************************************************************** 
	 * 
	 * @param msgObj
	 */
	public void processReplyDirectly(MSMessageObjectImpl msgObj) {
		final String method = "processReplyDirectly(MSMessageObjectImpl)";
		// Attaches the message's monitor info to this thread until the finally block pops it,
		// including on the early return.
		ThreadWrapper.pushTask(msgObj.monitorInfo(), 3);
		try {
			// Replies from J2EE-named senders are matched by message key in the reply map; replies
			// from any other sender are looked up in the notification map under the same key.
			if (msgObj.fromName.getString().startsWith("J2EE")) {
				InternalMessageListener listener = searchReplyListener(msgObj);
				if (listener == null) {
					if (LOCATION.beInfo()) {
						LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2202"),
								new Object[] { new Integer(msgObj.msKey.getInt()) });
					}
					// Without a listener, the message object is handed back to the connection
					// unprocessed.
					msConnection.releaseMessageObject(msgObj, true);
					return;
				}
				// senderClusterId is the value run parsed from fromName when the key was -1.
				listener.process(msgObj.senderClusterId.getInt(), msgObj);
			} else {
				InternalMessageListener notificationListener = searchNotificationListener(msgObj);
				if (notificationListener != null) {
					notificationListener.process(msgObj.senderClusterId.getInt(), msgObj);

				} else {
					if (LOCATION.beInfo()) {
						LOCATION.infoT(method, MSUtil.getLocalizedMessage("kernel_2203"),
								new Object[] { new Integer(msgObj.msKey.getInt()) });
					}
					msConnection.releaseMessageObject(msgObj, true);
				}
			}
		} finally {
			ThreadWrapper.popTask();
		}
	}

	/***********************************************************************************************
	 * Method : sendToLocalListener Description : delivers a local message either directly (replies)
	 * or through the local listener queue
	 ********************************************************************************************** 
	 * 
	 * @param oneMessage
	 */
	public void sendToLocalListener(MSMessageObjectImpl oneMessage) {

		// Stamps the send time, then applies the same routing condition as run, so local messages
		// take the same direct-or-queued path as received ones.
		oneMessage.statSentTS = SystemTime.currentTimeStamp();

		if ((msConnection.replyProcessing != 0)
				|| oneMessage.getErrorCode() != 0
				|| oneMessage.msFlag.getByte() != MSListener.TYPE_REPLY) {
			msListenerQueue.enque(oneMessage);
		} else {
			processReplyDirectly(oneMessage);
		}
	}

	/***********************************************************************************************
	 * Method : getListenerList Description : it is for monitoring purpose only. It search among all
	 * registered message listeners and shows their connection to their classes
	 ********************************************************************************************** 
	 * 
	 * @return associated list with all registered services
	 */
	public synchronized String[] getListenerList() {
		// The array is sized from the map before iterating, and the method is synchronized, so no
		// registration can change the size in between. Each entry reads like "5 - class pkg.Svc"
		// for service id 5.
		EnumerationInt enumListener = messageListenerMap.keys();
		String[] listeners = new String[messageListenerMap.size()];
		InternalMessageListener listener = null;
		MSMessageQueue messageQueue = null;
		int index = 0;
		int key;
		while (enumListener.hasMoreElements()) {
			key = enumListener.nextElement();
			messageQueue = (MSMessageQueue) messageListenerMap.get(key);
			// Reports the listener wrapped inside the MSMessageQueue, not the queue's own class.
			listener = messageQueue.getMessageListener();
			listeners[index] = Integer.toString(key);
			listeners[index] += " - ";
			listeners[index] += listener.getClass();
			index++;
		}

		return listeners;
	}

	/***********************************************************************************************
	 * Method : searchMessageListener Description : returns registered object for a specified
	 * message/request service identifier
	 ********************************************************************************************** 
	 * 
	 * @return the specified registered message listener
	 */
	public synchronized MSMessageQueue searchMessageListener(MSMessageObjectImpl oneWayMessage) {
		// Messages without an extended header carry no usable service id, so all of them map to
		// the queue registered under -1.
		if (oneWayMessage.isExtendedHeader) {
			return (MSMessageQueue) messageListenerMap.get(oneWayMessage.serviceId.getInt());
		} else {
			return (MSMessageQueue) messageListenerMap.get(-1);
		}
	}

	/***********************************************************************************************
	 * Method : searchRequestListener Description : returns registered object for a specified
	 * message service identifier
	 ********************************************************************************************** 
	 * 
	 * @return the specified registered message listener
	 */
	public synchronized InternalMessageListener searchRequestListener(MSMessageObjectImpl requestMessage) {
		// Same -1 fallback as searchMessageListener, but returns the bare listener instead of its
		// queue.
		if (requestMessage.isExtendedHeader) {
			return (InternalMessageListener) requestListenerMap.get(requestMessage.serviceId.getInt());
		} else {
			return (InternalMessageListener) requestListenerMap.get(-1);

		}
	}

	/***********************************************************************************************
	 * Method : searchReplyListener Description : returns registered reply listener for a specified
	 * reply message key
	 ********************************************************************************************** 
	 * 
	 * @return the reply listener corresponding to the message key.
	 */
	public synchronized InternalMessageListener searchReplyListener(MSMessageObjectImpl replyMessage) {
		return (InternalMessageListener) replyListenerMap.get(replyMessage.msKey.getInt());
	}

	/***********************************************************************************************
	 * Method : searchNotificationListener Description : returns registered message listener for a
	 * specified message key
	 ********************************************************************************************** 
	 * 
	 * @return searched listener
	 */
	public synchronized InternalMessageListener searchNotificationListener(MSMessageObjectImpl replyMessage) {
		return (InternalMessageListener) notificationListenerMap.get(replyMessage.msKey.getInt());
	}

	/***********************************************************************************************
	 * Method : searchErrorListener Description : returns registered error listener for a specified
	 * error message key
	 ********************************************************************************************** 
	 * 
	 * @return searched listener
	 */
	public synchronized InternalMessageListener searchErrorListener(MSMessageObjectImpl errorMessage) {
		return (InternalMessageListener) errorListenerMap.get(errorMessage.msKey.getInt());
	}

	/***********************************************************************************************
	 * Method : searchListener Description : returns the request listener registered for the key
	 ********************************************************************************************** 
	 * 
	 * @return the request listener corresponding to the key.
	 */
	public synchronized InternalMessageListener searchListener(int msKey) {
		// Reads the request map by the raw key, so passing a service id finds the listener stored
		// by registerMessageListener.
		return (InternalMessageListener) requestListenerMap.get(msKey);
	}

	/***********************************************************************************************
	 * Method : registerMessageListener Description : registers a message listener (and its message
	 * queue) and the respective request listener for the given service identifier
	 ********************************************************************************************** 
	 * 
	 * @param clusterServiceName
	 * @param clusterServiceId
	 * @param messageListener
	 */
	public synchronized void registerMessageListener(String clusterServiceName, int clusterServiceId,
			InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException {

		// A duplicate service id is rejected before anything is stored, so the two maps stay in
		// step; the exception carries the existing MSMessageQueue.
		if (messageListenerMap.containsKey(clusterServiceId)) {
			throw new ListenerAlreadyRegisteredException(clusterServiceName, messageListenerMap.get(clusterServiceId));
		}
		// Each registration gets its own new MSMessageQueue around the listener, while the request
		// map keeps the listener itself.
		messageListenerMap.put(clusterServiceId, new MSMessageQueue(msConnection, messageListener));
		requestListenerMap.put(clusterServiceId, messageListener);
	}

	/**
	 * Removes both entries for the id; an unknown id is ignored.
	 */
	public synchronized void unregisterMessageListener(int clusterServiceId) {
		if (messageListenerMap.containsKey(clusterServiceId)) {
			messageListenerMap.remove(clusterServiceId);
		}

		if (requestListenerMap.containsKey(clusterServiceId)) {
			requestListenerMap.remove(clusterServiceId);
		}
	}

	/**
	 * One reply listener per message key; a second registration for the same key throws and leaves
	 * the first one in place.
	 */
	public synchronized void registerReplyListener(int msKey, InternalMessageListener replyListener)
			throws ListenerAlreadyRegisteredException {

		if (replyListenerMap.containsKey(msKey)) {
			throw new ListenerAlreadyRegisteredException(replyListenerMap.get(msKey));
		}
		replyListenerMap.put(msKey, replyListener);
	}

	public synchronized void unregisterReplyListener(int msKey) {
		if (replyListenerMap.containsKey(msKey)) {
			replyListenerMap.remove(msKey);
		}
	}

	public synchronized void registerNotificationListener(int msKey, InternalMessageListener prefferedNotificationListener)
			throws ListenerAlreadyRegisteredException {
		final String method = "registerNotificationListener(int, InternalMessageListener)";

		// While attached, a duplicate key is an error. While detached, the existing listener is
		// woken and this thread waits until that listener has left the map, and only then stores
		// the new one.
		if (notificationListenerMap.containsKey(msKey)) {

			if (SimpleLogger.isWritable(300, CATEGORY)) {
				SimpleLogger.log(300, CATEGORY, LOCATION,
						"ASJ.krn_clu.000015",
						"MSLib: notification listener with key: [{0}], already registered. AttachState: [{1}]",
						new Object[] { Integer.toString(msKey), Boolean.toString(msConnection.attachState) });
			}

			if (msConnection.attachState) {
				throw new ListenerAlreadyRegisteredException(notificationListenerMap.get(msKey));
			}

			if (LOCATION.beInfo()) {
				LOCATION.infoT("registerNotificationListener()",
						"MSLib: Interrupt notification listener and register new one, because preferred message needs to be sent during reconnect. Key: {0}",
						new Object[] { Integer.toString(msKey) });
			}

			// The existing entry is cast to MSNotificationListener, because only that type offers
			// wakeup.
			MSNotificationListener listener = (MSNotificationListener) notificationListenerMap.get(msKey);
			listener.wakeup();

			// wait until the interrupted listener has unregistered itself
			do {
				try {
					if (LOCATION.beInfo()) {
						LOCATION.infoT("registerNotificationListener()", "MSLib: waiting 5 msec");
					}
					// wait releases this object's lock, which lets the woken listener enter the
					// synchronized unregisterNotificationListener. The map is rechecked after each
					// 500 ms wait, wakeup or caught exception, and the loop ends only once the key
					// is gone.
					this.wait(500);
				} catch (Exception e) {
					if (LOCATION.beDebug()) {
						LoggingHelper.traceThrowable(100, LOCATION,
								"registerNotificationListener(int, InternalMessageListener)", e);
					}

				}
			} while (notificationListenerMap.containsKey(msKey));
		}

		// Also reached after the wait loop, when the old listener has removed itself.
		notificationListenerMap.put(msKey, prefferedNotificationListener);

		if (LOCATION.beDebug()) {
			LOCATION.debugT("registerNotificationListener()", "MSLib: put notification listener with key: {0}",
					new Object[] { Integer.toString(msKey) });
		}
	}

	public synchronized void unregisterNotificationListener(int msKey) {
		if (notificationListenerMap.containsKey(msKey)) {

			notificationListenerMap.remove(msKey);
		}
	}

	public synchronized void registerErrorListener(int msKey, InternalMessageListener errorListener)
			throws ListenerAlreadyRegisteredException {
		// while attached, only one error listener can be registered with the same key
		if (errorListenerMap.containsKey(msKey)) {
			// Unlike notification registration, a detached duplicate is not waited for: any
			// notification listener under the same key is woken, and the error listener is simply
			// overwritten.
			if (msConnection.attachState) {
				throw new ListenerAlreadyRegisteredException(errorListenerMap.get(msKey));
			}

			// Looks in the notification map, not the error map, and tolerates a missing entry.
			MSNotificationListener listener = (MSNotificationListener) notificationListenerMap.get(msKey);
			if (listener != null) {
				listener.wakeup();
			}
		}

		errorListenerMap.put(msKey, errorListener);
	}

	public synchronized void unregisterErrorListener(int msKey) {
		if (errorListenerMap.containsKey(msKey)) {
			errorListenerMap.remove(msKey);
		}
	}

	/**
	 * @param msgObj
	 *            message object
	 * @return the service id of the message, or -1 if the message has no extended header
	 */
	public int getMessageServiceId(MSMessageObjectImpl msgObj) {
		// Same -1 convention that searchMessageListener and searchRequestListener use for lookups.
		if (msgObj.isExtendedHeader) {
			return msgObj.serviceId.getInt();
		}

		return -1;
	}

	/**
	 * Builds a new array under the lock, so registrations made afterwards do not change what the
	 * caller holds.
	 */
	synchronized InternalMessageListener[] getAllReplyListeners() {
		EnumerationInt enumListener = replyListenerMap.keys();
		InternalMessageListener[] listeners = new InternalMessageListener[replyListenerMap.size()];
		int i = 0;
		while (enumListener.hasMoreElements()) {
			int key = enumListener.nextElement();
			listeners[i++] = (InternalMessageListener) replyListenerMap.get(key);
		}
		return listeners;
	}

	synchronized InternalMessageListener getReplyListener(int key) {
		return (InternalMessageListener) replyListenerMap.get(key);
	}

	/**
	 * Casts every notification entry to MSNotificationListener while copying it into a new array.
	 */
	synchronized MSNotificationListener[] getAllNotificationListener() {
		EnumerationInt enumListener = notificationListenerMap.keys();
		MSNotificationListener[] listeners = new MSNotificationListener[notificationListenerMap.size()];
		int i = 0;
		while (enumListener.hasMoreElements()) {
			int key = enumListener.nextElement();
			listeners[i++] = (MSNotificationListener) notificationListenerMap.get(key);
		}
		return listeners;
	}

	/**
	 * 
	 * @param msKey
	 *            - notification listener key
	 * @return true - notification listener exists; false - notification listener does not exists
	 */
	synchronized boolean notificationListenerExists(int msKey) {
		boolean result = notificationListenerMap.containsKey(msKey);
		return result;
	}

	/**
	 * Called from the receive loop just before the critical shutdown, when a null message arrives
	 * outside a regular shutdown.
	 */
	protected void logInterruptedReconnection(int severity, Category category, Location location) {
		SimpleLogger
				.log(
						severity,
						category,
						location,
						"ASJ.krn_clu.000014",
						"MSLib: Exiting the listener loop. Cluster communication is not working anymore. This is due to an interrupted reconnect session. Node will reboot");
	}

	/**
	 * Picks the log text by message type. Message and request share one message id and both report
	 * the service id through getMessageServiceId, while reply, notification and error report the
	 * message key. An unknown type logs nothing.
	 */
	protected void traceListenerNotFound(int severity, Category category, Location location, byte msFlag,
			MSMessageObjectImpl msgObj) {

		switch (msFlag) {
		case TYPE_MESSAGE: {
			SimpleLogger
					.trace(
							severity,
							location,
							"ASJ.krn_clu.000025",
							"MSLib: Cannot find message listener [{0}]. No negative effect during reconnect to message server",
							new Object[] { new Integer(getMessageServiceId(msgObj)) });
			break;
		}
		case TYPE_REQUEST: {
			SimpleLogger
					.trace(
							severity,
							location,
							"ASJ.krn_clu.000025",
							"MSLib: Cannot find message listener [{0}]. No negative effect during reconnect to message server",
							new Object[] { new Integer(getMessageServiceId(msgObj)) });
			break;
		}
		case TYPE_REPLY: {
			SimpleLogger
					.trace(
							severity,
							location,
							"ASJ.krn_clu.000027",
							"MSLib: Cannot find reply listener [Key: {0}]. No negative effect during reconnect to message server",
							new Object[] { new Integer(msgObj.msKey.getInt()) });
			break;
		}
		case TYPE_NOTIFICATION: {
			SimpleLogger
					.trace(
							severity,
							location,
							"ASJ.krn_clu.000028",
							"MSLib: Cannot find notification listener [Key: {0}]. No negative effect during reconnect to message server",
							new Object[] { new Integer(msgObj.msKey.getInt()) });
			break;
		}
		// Error entries also carry the message's error string next to its key.
		case TYPE_ERROR: {
			SimpleLogger
					.trace(
							severity,
							location,
							"ASJ.krn_clu.000029",
							"MSLib: Cannot find error listener [Key: {0}, ERROR: {1}]. No negative effect during reconnect to message server",
							new Object[] { new Integer(msgObj.msKey.getInt()), msgObj.getErrorString() });
			break;
		}
		default:
			break;
		}

	}

}
