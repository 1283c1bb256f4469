/*
 * Runs the peer-to-peer transport for cluster messages. It listens on the join port, keeps one
 * P2PConnection per remote cluster ID, and sends one-way messages, requests and responses either
 * straight to the local listener or over that connection. One dedicated thread runs the selector
 * loop in run(): it accepts sockets and hands read and write readiness to short-living threads.
 * Listeners registered through registerMessageListener are wrapped in an ordered or a parallel
 * dispatcher and stored in the DataCenter, where incoming messages find them. Connections on the
 * auto-close side are tracked in a lazily created AutoCloseList, and cluster loss events remove
 * and kill the matching connection.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.DataCenter;
import com.sap.engine.core.cluster.impl6.StringComparator;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.lib.util.ConcurrentReadHashMapIntObj;
import com.sap.engine.system.SystemEnvironment;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class P2PConnectorImpl implements P2PConnector, Runnable, ConnectionListener, ClusterEventListener {
	private static final Location TRACE = Location.getLocation(P2PConnectorImpl.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
	/**
	 * Slack in milliseconds for the auto-close check in run(): a check that falls due within this
	 * margin runs now rather than after one more short select.
	 */
	private static final int TIME_GRANULARITY = 100;
	private final ServerFramework serverFramework;
	private final SelectorRepository selectorRepository;
	private ServerSocketChannel serverSocketChannel;
	private final DataCenter dataCenter;
	/**
	 * Connections keyed by remote cluster ID. Lookups take no lock, while creating and removing
	 * entries holds connectionsMonitor.
	 */
	private final ConcurrentReadHashMapIntObj connections = new ConcurrentReadHashMapIntObj();
	/**
	 * Wrappers keyed by service name, used for shutdown and debug output; dispatch uses the copy
	 * held in the DataCenter. Access is guarded by synchronizing on this map.
	 */
	private final Map<String, InternalMessageListener> listenersMap = new HashMap<String, InternalMessageListener>();
	private final int ownClusterID;
	/**
	 * Captured once and passed to every P2PConnection and HandShaker this connector creates.
	 */
	private final long startTimeID;
	private final Object connectionsMonitor = new Object();
	private final int autoCloseTimeout;
	private final boolean isAutoCloseEnabled;
	/**
	 * Created when the first auto-close-side connection appears and reset to null when elementLoss
	 * empties it. Other threads read it into a local variable before using it, because it can
	 * change under them.
	 */
	private AutoCloseList autoCloseList; 
	private final boolean willSendTransactionID;

	public P2PConnectorImpl(ServerFramework serverFramework, int joinPort, int ownClusterID) throws IOException {
		this.startTimeID = System.currentTimeMillis();
		// Spins until the clock has moved past the captured millisecond, so the constructor
		// returns only after startTimeID lies in the past.
		while(this.startTimeID == System.currentTimeMillis()){
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}
		}
		this.selectorRepository = new SelectorRepository(serverFramework);
		this.ownClusterID = ownClusterID;
		this.serverFramework = serverFramework;
		this.dataCenter = serverFramework.getDataCenter();
		this.autoCloseTimeout = serverFramework.getAutoCloseTimeout();
		this.isAutoCloseEnabled = autoCloseTimeout > 0;
		this.willSendTransactionID = serverFramework.willSendTransactionID();
		// The server channel is registered with the selector repository before the selector thread
		// starts below.
		openServerSocket(joinPort);
		serverFramework.startDedicatedThread(this, "ClusterP2P Selector Main");
	}

	private void openServerSocket(int joinPort) throws IOException {
		this.serverSocketChannel = ServerSocketChannel.open();
		ServerSocket serverSocket = serverSocketChannel.socket();
		serverFramework.registerAndInitSocket(serverSocket);
		// If binding or registering fails, the channel is closed and the socket unregistered
		// before the exception is rethrown, so nothing stays half open.
		try {
			SocketAddress socketAddress = new InetSocketAddress(joinPort);
			serverSocket.bind(socketAddress);
			// NIO channels must be non-blocking before they can be registered with a selector.
			serverSocketChannel.configureBlocking(false);
			selectorRepository.registerServerSocket(serverSocketChannel);
		} catch (IOException e) {
			serverSocketChannel.close();
			serverFramework.unregisterSocket(serverSocket);
			throw e;
		}
	}

	public void sendMessage(int destinationServiceID, int destinationClusterID, int dispatchID, byte[] messageObject, int offset, int length)
			throws ClusterException {
		P2PMessage commandObject;
		// The caller's transaction ID is attached only when the framework asks for it; otherwise
		// the message carries null.
		String transactionID = willSendTransactionID ? ThreadWrapper.getTransactionId() : null;
		boolean isLocal = destinationClusterID == ownClusterID;
		if (isLocal) {
			commandObject = new P2PMessageOneWayLocal(destinationClusterID, dispatchID, messageObject, offset, length, transactionID);
		} else {
			commandObject = new P2PMessageOneWaySend(destinationServiceID, dispatchID, messageObject, offset, length, transactionID);
		}
		if (TRACE.beLogged(200)) {
			TRACE.logT(200, "sendMessage: " + commandObject + ", serviceID=" + destinationServiceID + ", receiverID=" + destinationClusterID);
		}
		// Validation failures are traced and rethrown unchanged, so nothing is sent and no
		// statistics are updated.
		try {
			commandObject.checkServiceMessage();
		} catch (RuntimeException e) {
			if (TRACE.beLogged(400)) {
				TRACE.traceThrowableT(400, "", e);
			}
			throw e;
		}
		if (isLocal) {
			// The local path never touches a socket. The registered wrapper receives the message
			// in the caller's thread and queues or orders it from there.
			InternalMessageListener listener = dataCenter.getMessageListener(destinationServiceID);
			if (listener == null) {
				throw new NoListenerOnDestinationException(destinationClusterID, dataCenter.getName(destinationServiceID));
			}
			listener.process(destinationClusterID, commandObject);
		} else {
			// Throws DestinationNotAvailableException when no connection exists and the framework
			// reports the cluster ID as unavailable.
			P2PConnection con = getConnection(destinationClusterID); 
			serverFramework.isServiceRunning(destinationClusterID, destinationServiceID);
			con.sendMessage(commandObject);
		}
		// Statistics are counted only after the message was handed on without an exception.
		dataCenter.messageSent(destinationServiceID, length);
	}

	public void receiveMessage(final P2PMessage messageObject) {
		// The looked-up listener is the wrapper built in registerMessageListener, or null when the
		// service has none.
		InternalMessageListener listener = dataCenter.getMessageListener(messageObject.getServiceID());
		if (TRACE.beLogged(200)) {
			TRACE.logT(200, "receiveMessage: " + messageObject);
		}
		
		if (listener != null) {
			listener.process(messageObject.getSenderID(), messageObject);
		} else {
			if (TRACE.beLogged(400)) {
				SimpleLogger.trace(400, TRACE, "ASJ.krn_clu.000113", "Message discarded. No registered listener for message: [{0}] ", new Object[]{ messageObject});
			}
			// A request without a listener still gets an answer: a queued task sends back a
			// serialized NoListenerOnDestinationException, so the sender does not wait for its
			// timeout. One-way messages are only traced and dropped.
			if(messageObject.isRequest()) {
				serverFramework.enqueueTask(new Runnable() {
					public void run() {
						// Marks the answer as carrying an exception, so the requester treats the
						// payload as a thrown error rather than data.
						messageObject.setRemoteException(true);
						try {
							byte[] exceptionData = serializeException(new NoListenerOnDestinationException(ownClusterID, dataCenter.getName(messageObject.getServiceID())));
							sendResponse(messageObject, exceptionData, 0, exceptionData.length);
						} catch (Exception e) {
							TRACE.traceThrowableT(100, "", e);
						}
					}
				}, null);
			}
		}
	}

	/**
	 * Uses standard Java serialization into a byte array that fits the response byte-range API.
	 */
	private static byte[] serializeException(NoListenerOnDestinationException e) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream obout = new ObjectOutputStream(out);
		obout.writeObject(e);
		byte[] exceptionData = out.toByteArray(); 
		return exceptionData;
	}

	public void connectionClosed(PhysicalConnection connection) {
	}

	public MessageAnswer sendRequest(int destinationServiceID, int destinationClusterID, int dispatchID, byte[] messageObject, int offset, int length,
			long timeout) throws ClusterException {
		P2PMessage commandObject;
		String transactionID = willSendTransactionID ? ThreadWrapper.getTransactionId() : null;
		boolean isLocal = destinationClusterID == ownClusterID;
		if (isLocal) {
			commandObject = new P2PMessageRequestLocal(destinationClusterID, destinationServiceID, dispatchID, messageObject, offset, length, transactionID);
		} else {
			commandObject = new P2PMessageRequestSend(destinationServiceID, dispatchID, messageObject, offset, length, transactionID);
		}
		if (TRACE.beLogged(200)) {
			TRACE.logT(200, "sendRequest: " + commandObject + ", receiverID=" + destinationClusterID);
		}
		
		try {
			commandObject.checkServiceMessage();
		} catch (RuntimeException e) {
			if (TRACE.beLogged(400)) {
				TRACE.traceThrowableT(400, "", e);
			}
			throw e;
		}
		
		if (isLocal) {
			InternalMessageListener listener = dataCenter.getMessageListener(destinationServiceID);
			if (listener == null) {
				throw new NoListenerOnDestinationException(destinationClusterID, dataCenter.getName(destinationServiceID));
			}
			// A local request is handed to the listener with the own cluster ID as sender, so a
			// response is routed back through the local path.
			listener.process(ownClusterID, commandObject);
		} else {
			P2PConnection con = getConnection(destinationClusterID); 
			serverFramework.isServiceRunning(destinationClusterID, destinationServiceID);
			con.sendMessage(commandObject);
		}
		dataCenter.requestSent(destinationServiceID, length);
		// Blocks until the response arrives or the timeout ends; the answer's length then feeds
		// the received-answer statistics.
		MessageAnswer answer = commandObject.waitForAnswer(destinationClusterID, timeout);
		dataCenter.answerReceived(destinationServiceID, answer.getLength());
		return answer;
	}

	public void sendResponse(MessageObject requestObject, byte[] messageObject, int offset, int length) throws ClusterException {
		// The request object must be the P2PMessage that was delivered to the listener. A local
		// one must be a P2PMessageRequestLocal and a remote one a P2PMessageRequestRcv, or the
		// casts below fail.
		P2PMessage p2PMessage = (P2PMessage) requestObject;
		P2PMessage commandObject;
		boolean isLocal = p2PMessage.isLocal();
		if (isLocal) {
			commandObject = new P2PMessageResponseLocal((P2PMessageRequestLocal) p2PMessage, messageObject, offset, length);
		} else {
			commandObject = new P2PMessageResponseSend((P2PMessageRequestRcv) p2PMessage, messageObject, offset, length);
		}
		if (TRACE.beLogged(200)) {
			TRACE.logT(200, "sendResponse: " + commandObject + ", request: " + requestObject);
		}
		
		try {
			commandObject.checkServiceMessage();
		} catch (RuntimeException e) {
			if (TRACE.beLogged(400)) {
				TRACE.traceThrowableT(400, "", e);
			}
			throw e;
		}

		if (isLocal) {
			// A local response is attached straight to the waiting request object, with no
			// connection involved.
			p2PMessage.setResponse(commandObject);
		} else {
			// Remote responses go back on the connection to the request's sender, which is created
			// again if it was dropped meanwhile.
			P2PConnection con = getConnection(p2PMessage.getSenderID());
			con.sendMessage(commandObject);
		}
		dataCenter.answerSent(p2PMessage.getServiceID(), length);
	}

	public void registerMessageListener(final int serviceID, final InternalMessageListener listener) throws ListenerAlreadyRegisteredException {
		if (listener == null) {
			NullPointerException npe = new NullPointerException("listener cannot be null");
			if (TRACE.beLogged(400)) {
				TRACE.traceThrowableT(400, "", npe);
			}
			throw npe;
		}
		// Holding this lock makes the duplicate check and the two stores atomic with respect to
		// other registrations and to unregistration.
		synchronized (listenersMap) {
			final String serviceName = dataCenter.getName(serviceID);
			InternalMessageListener wrapper = dataCenter.getMessageListener(serviceID);
			if (wrapper != null) {
				ListenerAlreadyRegisteredException listenerAlreadyRegistered= new ListenerAlreadyRegisteredException(serviceName, wrapper);
				if(TRACE.beLogged(400)){
					TRACE.traceThrowableT(400, "", listenerAlreadyRegistered);
				}
				throw listenerAlreadyRegistered;
			}
			// A task name is built only when the framework pushes task names; otherwise tasks run
			// with a null name.
			final String taskName = serverFramework.willPushTasks() ? "Parallel Message Processing by " + serviceName + ":" + serviceID : null;
			if (serverFramework.isOrdered(serviceID)) {
				// In ordered mode, one-way messages go through an OrderedChannel that keeps them
				// in sequence. Requests still run in parallel as separate tasks.
				wrapper = new InternalMessageListener() {
					OrderedChannel channel = new OrderedChannel(listener, serverFramework, serviceID, serviceName);
					public void process(int clusterId, MessageObject message) {
						if (((P2PMessage) message).isOneWay()) {
							channel.enqueue((P2PMessage) message);
						} else {
							serverFramework.enqueueTask(new MessageRunner(listener, (P2PMessage) message, taskName), taskName);
						}
					}
					public String toString() {
						StringBuilder buff = new StringBuilder();
						return buff.append(super.toString()).append("(Ordered)->").append(listener.getClass().getName()).append('[').append(listener.toString())
								.append(']').toString();
					}
				};
			} else {
				// In parallel mode, every message becomes its own MessageRunner task, so no
				// arrival order is kept.
				wrapper = new InternalMessageListener() {
					public void process(int clusterId, MessageObject message) {
						serverFramework.enqueueTask(new MessageRunner(listener, (P2PMessage) message, taskName), taskName);
					}
					public String toString() {
						StringBuilder buff = new StringBuilder();
						return buff.append(super.toString()).append("(Parallel)->").append(listener.getClass().getName()).append('[').append(listener.toString())
								.append(']').toString();
					}
				};
			}
			// Dispatch reads this DataCenter entry; the name-keyed map entry exists for shutdown
			// reporting and debug output.
			dataCenter.setMessageListener(serviceID, wrapper);
			listenersMap.put(dataCenter.getName(serviceID), wrapper);
		}
	}

	public void unregisterMessageListener(int serviceId) {
		synchronized (listenersMap) {
			listenersMap.remove(dataCenter.getName(serviceId));
			dataCenter.setMessageListener(serviceId, null);
		}
	}

	public void shutdown(final long timeout) {
		// Copied to a local first because elementLoss may set the field to null concurrently.
		AutoCloseList retirementList = autoCloseList;
		if (retirementList != null) {
			retirementList.stop();
		}
		// Any listener still registered at this point is logged by name, as listeners are expected
		// to unregister before shutdown.
		synchronized (listenersMap) {
			if (listenersMap.size() > 0) {
				StringBuilder buffer = new StringBuilder();
				Iterator<Map.Entry<String,InternalMessageListener>> iterator = listenersMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String,InternalMessageListener> pair = iterator.next();
					buffer.append(pair.getKey()).append(" = ").append(pair.getValue());
				}
				SimpleLogger.trace(400, TRACE, "ASJ.krn_clu.000112", "Unregistered cluster message listeners on shutdown: [{0}] ", new Object[]{ buffer});
			}
		}
		Object[] connectionsArray = connections.getAllValues();
		TRACE.logT(100, "P2PConnector shutdown " + connectionsArray.length + " connections.");
		// One count per connection, released when that connection's shutdown returns. Each
		// connection shuts down on its own short-living thread, so they run in parallel.
		final CountDownLatch barrier = new CountDownLatch(connectionsArray.length);
		for(final Object connection : connectionsArray) {
			serverFramework.startShortLivingThread(new Runnable(){
				public void run() {
					ThreadWrapper.pushTask("Shutdown: " + connection, 3);
					((P2PConnection)connection).shutdown(timeout);
					barrier.countDown();
				}
			}, "Shutdown: " + connection);
		}
		try {
			// If every connection finishes within the timeout, only the selector and server socket
			// are closed; otherwise kill() forcibly ends the remaining connections first. With
			// zero connections the latch is already open and close() runs at once.
			if (barrier.await(timeout, TimeUnit.MILLISECONDS)) {
				close();
			} else {
				kill();
			}
		} catch (InterruptedException e) {
			TRACE.traceThrowableT(100, "", e);
		}
	}

	/**
	 * Closing the selector repository makes select() in run() fail with ClosedSelectorException,
	 * which ends the selector thread.
	 */
	private void close() {
		selectorRepository.close();
		try {
			serverSocketChannel.close();
			serverFramework.unregisterSocket(serverSocketChannel.socket());
		} catch (IOException e) {
			TRACE.traceThrowableT(100, "", e);
		}
	}

	/**
	 * Stops auto close and kills every connection without waiting, then releases the selector and
	 * server socket as close() does.
	 */
	public void kill() {
		AutoCloseList retirementList = autoCloseList;
		if (retirementList != null) {
			retirementList.stop();
		}
		TRACE.logT(100, "P2PConnector kill.");
		for (Object con : connections.getAllValues()) {
			((P2PConnection) con).kill();
		}
		close();
	}
	
	public String getDebugInfo() {
		StringBuilder buffer = new StringBuilder();
		String nl = SystemEnvironment.LINE_SEPARATOR; 
		buffer.append(nl).append("startTimeID = ").append(startTimeID).append('/').append(new Date(startTimeID)).append(nl);
		buffer.append("serverSocketChannel = ").append(serverSocketChannel.socket()).append(nl);
		buffer.append("autoCloseTimeout = ").append(autoCloseTimeout).append(nl);
		buffer.append("autoCloseList = ").append(autoCloseList).append(nl).append(nl);
		// Holding connectionsMonitor keeps the connection list stable against creation and removal
		// while it is printed.
		synchronized (connectionsMonitor) {
			buffer.append("\t ").append("connections: ").append(connections.size()).append(nl);
			for (Object object : connections.getAllValues()) {
				buffer.append('\t').append(((P2PConnection)object).getDebugInfo()).append(nl);
			}
		}
		synchronized (listenersMap) {
			buffer.append(nl).append("\t").append("messageListeners: ").append(listenersMap.size()).append(nl);

			// Keys are sorted so the listener dump has a fixed order.
			String[] keyArray = listenersMap.keySet().toArray(new String[listenersMap.size()]);
			Arrays.sort(keyArray, new StringComparator());
			for (String key : keyArray) {
				InternalMessageListener listener = listenersMap.get(key);
				if (listener != null) {
					buffer.append('\t').append(key).append(" = ").append(listener.getClass().getName()).append("[")
							.append(listener.toString()).append("]").append(nl);
				}
			}
		}
		buffer.append(nl).append("selectorRepository ").append(selectorRepository.getDebugInfo()).append(nl);
		return buffer.toString();
	}

	@Override
	public void closeConnection(int clusterId) {
	}

	/**
	 * Double-checked lookup. The common case reads the map without a lock, and only a miss takes
	 * connectionsMonitor, checks that the destination is available and looks again before
	 * creating, so concurrent senders share one connection per cluster ID.
	 */
	private P2PConnection getConnection(int clusterId) throws DestinationNotAvailableException {
		P2PConnection connection = (P2PConnection) connections.get(clusterId);
		if (connection == null) {
			synchronized (connectionsMonitor) {
				if (!serverFramework.isDestinationAvailable(clusterId)) {
					throw new DestinationNotAvailableException(clusterId);
				}
				connection = (P2PConnection) connections.get(clusterId);
				if (connection == null) {
					connection = new P2PConnection(serverFramework, selectorRepository, clusterId, ownClusterID, startTimeID, this);
					connections.put(clusterId, connection);
					// Only connections that report themselves as the auto-close side are tracked.
					// The first one creates the list and starts checking either on a dedicated
					// thread or by switching the selector loop into auto-close mode.
					if (isAutoCloseEnabled && connection.isAutoCloseSide()) {
						if (autoCloseList == null) {
							autoCloseList = new AutoCloseList(autoCloseTimeout);
							if (serverFramework.isAutoSeparatedThread()) {
								serverFramework.startDedicatedThread(autoCloseList, "ClusterP2P AutoClose");
							} else {
								selectorRepository.enableAutoClose();
							}
						}
						autoCloseList.add(connection);
					}
				}
			}
		}
		return connection;
	}

	/**
	 * Selector loop. Each pass selects, runs the queued selector operations, dispatches the ready
	 * keys and, in auto-close mode, runs the periodic idle check. It ends only when the selector
	 * is closed or select() fails.
	 */
	public void run() {
		SelectorManager mainSelectorManager = selectorRepository.getMainSelectorManager();
		Selector sel = mainSelectorManager.getSelector();
		int numKeys;
		long lastAutoCloseCheck = 0;
		long timeout = autoCloseTimeout;
		boolean isMeAutoClose = false;
		do {
			try {
				// In auto-close mode select waits at most the remaining time until the next check,
				// so idle periods still trigger checks; otherwise it blocks until a key is ready
				// or the selector is woken.
				if (isAutoCloseEnabled && isMeAutoClose) {
					numKeys = sel.select(timeout);
				} else {
					numKeys = sel.select();
				}
			} catch(ClosedSelectorException e) {
				TRACE.traceThrowableT(100, "", e);
				return;
			} catch(IOException e) {
				serverFramework.healthCheckFailed(e);
				return;
			}
			try {
				mainSelectorManager.processOperations();
				// Follows the selector manager's auto-close flag. When the mode switches on, the
				// check clock restarts, so the first check comes a full timeout later.
				if (isAutoCloseEnabled && isMeAutoClose != mainSelectorManager.isAutoClose()) {
					isMeAutoClose = !isMeAutoClose;
					if(TRACE.beLogged(100)){
						TRACE.logT(100, "Cluster ID = " + ownClusterID + " Selector auto close functionality state changed: " + isMeAutoClose);
					}
					if (isMeAutoClose) {
						lastAutoCloseCheck = System.currentTimeMillis();
						timeout = autoCloseTimeout;
					}
				}
			} catch(ClosedSelectorException e) {
				TRACE.traceThrowableT(100, "", e);
				return;
			}
			if (numKeys > 0) {
				Set selectedKeys = sel.selectedKeys();
				Iterator ite = selectedKeys.iterator();
				while (ite.hasNext()) {
					SelectionKey key = (SelectionKey) ite.next();
					// The key is removed from the selected set before it is handled; otherwise the
					// selector would report it again on the next pass.
					ite.remove();
					try {
						if (key.isAcceptable()) {
							processAccept(key);
						} else {
							if (key.isReadable()) {
								processRead(key);
							}
							if (key.isWritable()) {
								processWrite(key);
							}
						}
					} catch(CancelledKeyException e) {
						if(TRACE.beLogged(100)){
							TRACE.traceThrowableT(100, "", e);
						}
						// A key cancelled during handling closes its attached connection, if any.
						processCancelledKey(key.attachment());
					}
				}
			}
			if (isAutoCloseEnabled && isMeAutoClose) {
				long now = System.currentTimeMillis();
				long delay = now - lastAutoCloseCheck;
				// Example: with autoCloseTimeout 5000, a delay of 4950 gives 4950 + 100 >= 5000,
				// so the check runs now and the next select waits a full 5000; a delay of 3000
				// skips the check and the next select waits 2000.
				if (delay + TIME_GRANULARITY >= autoCloseTimeout) {
					if(TRACE.beLogged(100)){
						TRACE.logT(100, "Cluster ID = " + ownClusterID + " Selector auto close check: lastAutoCloseCheck = " + lastAutoCloseCheck + " now = " + now + " delay = " + delay + " autoCloseTimeout = " + autoCloseTimeout + " timeout= " + timeout);
					}
					AutoCloseList list = autoCloseList;
					if(list != null){
						list.autoCloseCheck(now);
					}
					lastAutoCloseCheck = now;
					timeout = autoCloseTimeout;
				} else {
					if(TRACE.beLogged(100)){
						TRACE.logT(100, "Cluster ID = " + ownClusterID + " Selector auto close not check: lastAutoCloseCheck = " + lastAutoCloseCheck + " now = " + now + " delay = " + delay + " autoCloseTimeout = " + autoCloseTimeout + " timeout= " + timeout);
					}
					timeout = autoCloseTimeout - delay;
				}
			}
		} while(true);
	}

	private void processCancelledKey(Object att) {
		if (att != null) {
			PhysicalConnection connection = (PhysicalConnection) att;
			connection.close();
		}
	}

	private void processWrite(SelectionKey key) {
		// Write interest is cleared before the writer thread starts, so the selector does not fire
		// again for this channel while the write is in progress.
		key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
		PhysicalConnection ac = (PhysicalConnection) key.attachment();
		serverFramework.startShortLivingThread(ac.getWriter(), ac.getWriterTaskName());
	}

	private void processRead(SelectionKey key) {
		// Read interest is likewise cleared so only one reader runs per channel at a time.
		key.interestOps(key.interestOps() & ~SelectionKey.OP_READ);
		PhysicalConnection ac = (PhysicalConnection) key.attachment();
		serverFramework.startShortLivingThread(ac.getReader(), ac.getReaderTaskName());
	}

	/**
	 * Unregisters the socket even when close fails, so the framework's socket bookkeeping matches
	 * the channel.
	 */
	private void closeChannel(SocketChannel channel) {
		try {
			channel.close();
		} catch (IOException e) {
			TRACE.traceThrowableT(100, "", e);
		}
		serverFramework.unregisterSocket(channel.socket());
	}

	/**
	 * Accepts on the selector thread but does the access check and handshake on a short-living
	 * thread, so a slow peer cannot block the selector loop.
	 */
	private void processAccept(SelectionKey key) {
		ServerSocketChannel serverSocket = (ServerSocketChannel) key.channel();
		final SocketChannel socketChannel;
		try {
			socketChannel = serverSocket.accept();
		} catch (IOException e) {
			TRACE.traceThrowableT(100, "", e);
			return;
		}
		final String taskName = "Accepting connection from " + socketChannel.socket().getRemoteSocketAddress(); 
		serverFramework.startShortLivingThread(new Runnable() {
			public void run() {
				ThreadWrapper.pushTask(taskName, 3);
				try {
					InetAddress remoteAddress = socketChannel.socket().getInetAddress(); 
					if (remoteAddress != null) {
						String remoteHost = remoteAddress.getHostAddress();
						// The remote host must pass the framework's access control list; rejected
						// sockets are logged and closed without a handshake.
						if (serverFramework.isClientAllowed(remoteHost)) {
							HandShaker shaker = new HandShaker(serverFramework, socketChannel, ownClusterID, startTimeID);
							shaker.accept();
							// The handshake tells which cluster ID is connecting; the socket is
							// then attached to that ID's connection, which is created if needed.
							getConnection(shaker.getRemoteClusterID()).accept(shaker);
						} else {
							SimpleLogger.log(500, Category.SYS_SERVER, TRACE, "ASJ.krn_clu.000140", "The Access Control List does not accept sockets from host [{0}].", new Object[]{ remoteHost });
							socketChannel.close();
						}
					} else {
						socketChannel.close();
					}
				} catch (IOException e) {
					TRACE.traceThrowableT(100, "", e);
					closeChannel(socketChannel);
				} catch (DestinationNotAvailableException e) {
					TRACE.traceThrowableT(100, "", e);
					closeChannel(socketChannel);
				}
			}
		}, taskName);
	}

	@Override
	public void receiveCommand(P2PMessage commandObject) {
		throw new Error("Not used!!!");
	}

	@Override
	public void connectionAvailable(PhysicalConnection connection) {
		throw new Error("Not used!!!");
	}

	@Override
	public void remoteConnectionKilled() {
		throw new Error("Not used!!!");
	}

	@Override
	public void elementJoin(ClusterElement element) {
	}

	@Override
	public void elementLoss(ClusterElement element) {
		// Removes the lost element's connection under the same monitor that getConnection uses to
		// create connections. When this empties the auto-close list, the list is stopped and
		// discarded and selector-driven auto close is turned off, so a later connection starts a
		// fresh list.
		synchronized (connectionsMonitor) {
			P2PConnection connection = (P2PConnection) connections.remove(element.getClusterId());
			if (connection != null) {
				if(TRACE.beLogged(100)){
					TRACE.logT(100, "killing connection: " + connection);
				}
				if (isAutoCloseEnabled && connection.isAutoCloseSide()){
					autoCloseList.remove(connection);
					if(autoCloseList.isEmpty()){
						autoCloseList.stop();
						autoCloseList = null;
						if (!serverFramework.isAutoSeparatedThread()) {
							selectorRepository.disableAutoClose();
						}
					}
				}
				connection.kill();
			}
		}
	}

	@Override
	public void elementStateChanged(ClusterElement element, byte oldState) {
	}

	@Override
	public void closeAllConnection() {
		// Only the sockets are closed; the connection objects stay in the map and are reused by
		// later sends to the same cluster ID.
		for (Object con : connections.getAllValues()) {
			((P2PConnection) con).closeSocket();
		}
	}
}
