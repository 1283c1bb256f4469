/*
 * Lazily managed cluster connections, driven by a property map that supplies the pool size,
 * threshold, time piece, autoclose timeout and the cluster, thread and socket managers. The
 * constructor builds the message pool, transfer-rate container, autoclose thread, channel manager
 * and connection repository, and hands `this` to most of them so they can reach back through the
 * package-private getters. Outbound sends validate the body slice, check that the target service
 * is running, get a connection from the repository and then add to per-service byte counters.
 * Cluster loss events and internal answer or try-to-close messages are routed to an already
 * existing connection. Byte counters and average processing time, measured in microseconds, are
 * kept under locks so connection threads can update them concurrently.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.ConcurrentHashMapIntLong;
import com.sap.engine.lib.util.HashMapIntLong;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.NoSuchElementException;

public class LazyConnectorImpl implements LazyConnector, 
													ClusterEventListener, 
													InternalMessageListener {

	//////////////////////////////////////////////////////////////////////////////
	//  STATIC																	//
	//////////////////////////////////////////////////////////////////////////////

	protected static final Location loc = Location.getLocation(LazyConnectorImpl.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

	/**
	 * Message types handled by process(); MSG_ANSWER hands the message to the existing
	 * connection's answerReceived().
	 */
	static final int MSG_ANSWER     = 0;

	/**
	 * For TRY_TO_CLOSE the connection decides whether to accept closing, and an empty response is
	 * sent back only when it does.
	 */
	static final int TRY_TO_CLOSE   = 1;

	//////////////////////////////////////////////////////////////////////////////
	//  INSTANCE																//
	//////////////////////////////////////////////////////////////////////////////

	//lazy config /////////////////////////////////////////////////////////////////

	private int threshold;

	/**
	 * Read by other classes through getTimePiece() and getThreshold(); the setters replace both
	 * values at runtime.
	 */
	private int timePiece;

	/**
	 * Milliseconds the autoclose thread waits between checkConnections() passes; a value of 0
	 * makes Object.wait block until autocloseTimeUpdated() notifies it.
	 */
	int autocloseTimeout;

	//////////////////////////////////////////////////////////////////////////////

	//Other config ////////////////////////////////////////////////////////////////

	final ThreadManager threadManager;		

	/**
	 * Supplies the cluster monitor, the listener registration and the lazy transparent switch flag
	 * used by sendResponse.
	 */
	private final ClusterManagerImpl clusterManager;

	private final SocketRepository socketRepository;

	private final TransferRateContainer transferRateContainer;

	private final AutoCloseThread autocloseThread;

	private final ChannelManager channelManager;

	private final ConnectionsRepository repository;

	/**
	 * Pool of reusable MsgObj instances; its size limit can be changed at runtime through
	 * setMsgPoolMaxSize.
	 */
	private MsgObjPool msgPool;

	private InternalClusterMonitor clusterMonitor;

	//////////////////////////////////////////////////////////////////////////////

	//statistics ////////////////////////////////////////////////////////////////////////

	private final HashMapIntLong serviceIdToSentBytes;

	/**
	 * Bytes received per service id, filled by statisticsReceived and guarded by locking the map
	 * itself.
	 */
	private final HashMapIntLong serviceIdToReceivedBytes;

	/**
	 * Start time in microseconds per message id; it is a concurrent map, so the start and end
	 * calls do not take aptMonitor to access it.
	 */
	private final HashMapIntLong msgIdToStartTime;

	/**
	 * Sum of measured processing times in microseconds; together with aptCount it is read and
	 * written only under aptMonitor.
	 */
	private long aptTotal;

	private long aptCount;

	private final Object aptMonitor;

	//////////////////////////////////////////////////////////////////////////////

	public LazyConnectorImpl(HashMapObjectObject properties) {
		final String method = "<init>(HashMapObjectObject)";

		// get all necessary values from properties

		final int msgPoolSize = ((Integer) properties.get("lazy.message.pool.size"))
				.intValue();

		// Each of these keys must map to an Integer; a missing or differently typed value fails
		// the cast or the intValue() call and aborts construction.
		this.threshold = ((Integer) properties.get("lazy.threshold")).intValue();

		this.timePiece = ((Integer) properties.get("lazy.time.piece")).intValue();

		this.autocloseTimeout = ((Integer) properties.get("lazy.autoclose.timeout"))
				.intValue();

		// Must be a ClusterManagerImpl and must not be null, because its cluster monitor is
		// fetched a few steps later.
		this.clusterManager = (ClusterManagerImpl) properties.get("manager.cluster");

		this.threadManager = (ThreadManager) properties.get("manager.thread");

		this.socketRepository = (SocketRepository) properties.get("socket.repository");

		// retrieve clusterMonitor reference

		this.clusterMonitor = clusterManager.getClusterMonitor();

		// construct container and initiate dynamic parts

		this.msgPool = new MsgObjPool(msgPoolSize);

		this.transferRateContainer = new TransferRateContainer(this);

		this.autocloseThread = new AutoCloseThread();

		this.channelManager = new ChannelManager(this);

		this.repository = new ConnectionsRepository(this);

		this.serviceIdToSentBytes = new HashMapIntLong();

		this.serviceIdToReceivedBytes = new HashMapIntLong();

		this.msgIdToStartTime = new ConcurrentHashMapIntLong();

		this.aptTotal = 0;

		this.aptCount = 0;

		this.aptMonitor = new Object();
		
		// register listeners

		try {
			// Registered under the same name that shutdown() later unregisters; if the name is
			// already registered, the error is logged and construction still completes.
			clusterManager.registerClusterListenerRealtimePriority(this,"ClusterManager__lazy_connector");
		} catch (ListenerAlreadyRegisteredException e) {
			if (loc.beError()) {
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//  Connector methods														//
	//////////////////////////////////////////////////////////////////////////////

	public void receiveConnection(Socket socket) throws IOException, ClusterException {
		// A new connection object is created for each incoming socket and bound to it through
		// accept().
		LazyConnection connection = new LazyConnection(this);
		connection.accept(socket);
	}

	public void sendMessage(int serviceId, int clusterId, int msgType, byte[] body, 
			int offset, int length) throws ClusterException  {
		final String method = "sendMessage(int, int, int, byte[], int, int)";

		// Validation runs first, so an invalid slice fails before any service check or connection
		// lookup.
		checkMessage(body, offset, length);

		// The return value is not used; the call serves as the check that fails when the service
		// is not running, as noted in sendRequest.
		clusterMonitor.isServiceRunning(clusterId, serviceId);

		LazyConnection connection = getConnection(clusterId);
		try {
			connection.sendMessage(serviceId, msgType, body, offset, length);
		} catch (RuntimeException e) {
			if (loc.bePath()) {
				LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
			}
			if (connection != null && connection.isClosed()) {
				throw new ConnectionJustClosedException(clusterId);
			}
			throw e;
		}

		// Only the slice length is counted, and only after a successful send.
		statisticsSend(serviceId, length);
	}

	public MessageAnswer sendRequest(int serviceId, int clusterId, int msgType, 
			byte[] body, int offset, int length, long timeout) throws ClusterException {
		final String method = "sendRequest(int, int, int, byte[], int, int, long)";

		checkMessage(body, offset, length);

		// check if service is still running
		// if not an exception is thrown
		clusterMonitor.isServiceRunning(clusterId, serviceId);

		// get the connection
		LazyConnection connection = getConnection(clusterId);

		// Statistics are recorded only once the request call has returned an answer without
		// throwing.
		MessageAnswer answer = null;
		try {
			answer = connection.sendRequest(serviceId, msgType, body, offset, 
					length, timeout);
		} catch (RuntimeException e) {
			if (loc.bePath()) {
				LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
			}
			if (connection != null && connection.isClosed()) {
				throw new ConnectionJustClosedException(clusterId);
			}
			throw e;
		}

		statisticsSend(serviceId, length);

		return answer;
	}

	/**
	 * The request must be a MsgObj, otherwise the cast throws ClassCastException. The response
	 * goes back to the request's senderId. ConnectionJustClosedException is logged and swallowed,
	 * while any other ClusterException reaches the caller.
	 */
	public void sendResponse(MessageObject request, byte[] body, int offset, int length) throws ClusterException {
		final String method = "sendResponse(MessageObject, byte[], int, int)";
		try {
			MsgObj req = (MsgObj) request;
	
			checkMessage(body, offset, length);
	
			LazyConnection connection = getConnection(req.senderId);
	
			// With the transparent switch on, the response length is added to the sender's
			// transfer rate; getTransferRate throws DestinationNotAvailableException when the
			// monitor does not know that node.
			if (this.clusterManager.isLazyTransparentSwitch()) {
				//increase the transfer rate for the destination node
				TransferRate rate = getTransferRate(req.senderId);
				rate.add(length);
			}
	
			connection.sendResponse(req, body, offset, length);
	
			// Sent bytes for responses are counted under the request's channel id rather than a
			// service id.
			statisticsSend(req.channelId, length);
		} catch (ConnectionJustClosedException e) {
			if (loc.beError()){
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
			}
		}
	}

	public boolean isConnectionAvailable(int clusterId) {
		return repository.isConnectionAvailable(clusterId);
	}

	/**
	 * The steps run in a fixed order: unregister the listener, close all connections, then close
	 * the channel manager. A ClusterException in any step is logged and skips the remaining steps.
	 */
	public void shutdown() {
		final String method = "shutdown()";
		
		try {
			this.clusterManager.unregisterClusterListener("ClusterManager__lazy_connector");

			this.repository.closeAllConnections();
	
			if (this.channelManager != null) {
				this.channelManager.close();
			}
		} catch (ClusterException e) {
			if (loc.beError()){
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//  LazyConnector methods													//
	//////////////////////////////////////////////////////////////////////////////

	public void setMsgPoolMaxSize(int maxSize) {
		// Affects only later releases; objects already pooled above a lowered limit stay in the
		// pool.
		msgPool.setMaxSize(maxSize);
	}

	public int getMsgPoolCurrentSize() {
		return msgPool.size();
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public void setTimePiece(int timePiece) {
		this.timePiece = timePiece;
	}

	public void setAutocloseTimeout(int timeout) {
		this.autocloseTimeout = timeout;

		// The notify wakes the autoclose thread out of its current wait, so a check pass runs at
		// once and the next wait already uses the new timeout.
		autocloseThread.autocloseTimeUpdated();
	}

	public long getTotalBytesSent(String serviceName) {
		// The service name is resolved to an id first; a service with no recorded sends makes get
		// throw NoSuchElementException, which is reported as 0.
		int serviceId = clusterMonitor.getServiceId(serviceName);
		long result;
		synchronized (serviceIdToSentBytes) {
			try {
				result = serviceIdToSentBytes.get(serviceId);
			} catch (NoSuchElementException e) {
				result = 0;
			}// end try-catch
		}// end synch
		return result;
	}

	public long getTotalBytesReceived(String serviceName) {
		int serviceId = clusterMonitor.getServiceId(serviceName);
		long result;
		synchronized (serviceIdToReceivedBytes) {
			try {
				result = serviceIdToReceivedBytes.get(serviceId);
			} catch (NoSuchElementException e) {
				result = 0;
			}// end try-catch
		}// end synch
		return result;
	}

	/**
	 * Integer average in microseconds, truncated; for example a total of 1500 over 4 measurements
	 * gives 375. Returns 0 while nothing has been measured.
	 */
	public int getAverageProcessTime() {
		int result = 0;
		synchronized (aptMonitor) {
			if (aptCount != 0) {
				result = (int) (aptTotal / aptCount);
			}// end if
		}// end synch
		return result;
	}

	/**
	 * Both values are read under one lock, so total and count always belong to the same set of
	 * measurements.
	 */
	public long[] getProcessingInfo() {
		long[] result;
		synchronized (aptMonitor) {
			result = new long[] {
					aptTotal,
					aptCount};
		}// end synch
		return result;
	}

	//////////////////////////////////////////////////////////////////////////////
	//  ClusterEventListener methods											//
	//////////////////////////////////////////////////////////////////////////////

	public void elementJoin(ClusterElement el) {
		// do nothing
	}

	/**
	 * Only an already existing connection is closed; a lost node never causes a new connection to
	 * be created.
	 */
	public void elementLoss(ClusterElement el) {
		final String method = "elementLoss(ClusterElement)";
		
		try {
			LazyConnection connection = repository.getExistingConnection((el.getClusterId()));
			if (connection != null) {
				repository.close(connection);
			}
		} catch (ClusterException e) {
			if (loc.beError()) {
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
			}
		}
	}

	public void elementStateChanged(ClusterElement el, byte oldState) {
		// do nothing
	}

	//////////////////////////////////////////////////////////////////////////////
	//  InternalMessageListener methods											//
	//////////////////////////////////////////////////////////////////////////////

	public void process(int clusterId, MessageObject o) {
		final String method = "process(int, MessageObject)";

		try {
			// Only the two internal message types are acted on; any other type is ignored.
			switch (o.getMessageType()) { // process messages & answers for 
				// internal purposes
				case MSG_ANSWER:
					LazyConnection connection = repository.getExistingConnection(clusterId);
					if (connection != null) {
						connection.answerReceived(o);
					}
				break;
	  	
	  	case TRY_TO_CLOSE:
	  		connection = getExistingConnection(clusterId);
	  		if (connection != null) {
	  			if (connection.receiveTryToClose()) {
	  				// An empty body acknowledges that this side agrees to close the connection.
	  				connection.sendResponse((MsgObj) o, new byte[0], 0, 0);
	  			}
	  		}
	  	break;

				default:
				break;
			}
		} catch (Exception e) {
			if (loc.beError()) {
				LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//  Public methods															//
	//////////////////////////////////////////////////////////////////////////////

	public TransferRate getTransferRate(int clusterId) throws DestinationNotAvailableException {
		// Rates are created lazily and cached per cluster id, but only for ids the cluster monitor
		// currently knows as participants.
		TransferRate result = transferRateContainer.get(clusterId);

		if (result == null) {
			// value not cached
			if (clusterManager.getClusterMonitor().getParticipant(clusterId) == null) {
				// destination not actually existing
				throw new DestinationNotAvailableException(clusterId);
			}
			// add new rate
			result = transferRateContainer.add(clusterId);
		}

		return result;
	}

	//////////////////////////////////////////////////////////////////////////////
	//  Package private methods													//
	//////////////////////////////////////////////////////////////////////////////

	ClusterManagerImpl getClusterManager() {
		return clusterManager;
	}

	InternalClusterMonitor getClusterMonitor() {
		return clusterMonitor;
	}

	ThreadManager getThreadManager() {
		return threadManager;
	}

	ChannelManager getChannelManager() {
		return channelManager;
	}

	SocketRepository getSocketRepository() {
		return socketRepository;
	}

	ConnectionsRepository getRepository() {
		return repository;
	}

	AutoCloseThread getAutocloseThread() {
		return autocloseThread;
	}

	MsgObjPool getMsgPool() {
		return msgPool;
	}

	int getThreshold() {
		return threshold;
	}

	int getTimePiece() {
		return timePiece;
	}

	/**
	 * Unlike getExistingConnection, this goes through repository.get and reports problems as
	 * ClusterException.
	 */
	private LazyConnection getConnection(int clusterId) throws ClusterException {
		return repository.get(clusterId);
	}

	LazyConnection getExistingConnection(int clusterId) {
		return repository.getExistingConnection(clusterId);
	}

	/**
	 * Checks that the slice fits in the body; for example offset 10 and length 5 on a 12-byte body
	 * give 15 > 12, so it throws.
	 */
	private void checkMessage(byte[] body, int offset, int length) 
		throws NullPointerException,IndexOutOfBoundsException {
		if (body == null) {
			throw new NullPointerException("body cannot be null");
		} else if (offset < 0) {
			throw new IndexOutOfBoundsException("offset cannot be negative");
		} else if (length < 0) {
			throw new IndexOutOfBoundsException("length cannot be negative");
		} else if (offset + length > body.length) {
			throw new IndexOutOfBoundsException("offset + length cannot be greater than "
					+ "body.length");
		}
	}

	/**
	 * The read-modify-write happens under the map's lock, so concurrent senders do not lose
	 * increments; the first send for an id stores its length directly.
	 */
	private void statisticsSend(int serviceId, int length) {
		synchronized (serviceIdToSentBytes) {
			if (serviceIdToSentBytes.containsKey(serviceId)) {
				long value = serviceIdToSentBytes.get(serviceId);
				value += length;
				serviceIdToSentBytes.put(serviceId, value);
			} else {
				serviceIdToSentBytes.put(serviceId, length);
			}// end if-else
		}// end synch
	}

	/**
	 * Used for incoming traffic; it follows the same locked accumulate-or-insert pattern as
	 * statisticsSend.
	 */
	void statisticsReceived(int serviceId, int length) {
		synchronized (serviceIdToReceivedBytes) {
			if (serviceIdToReceivedBytes.containsKey(serviceId)) {
				long value = serviceIdToReceivedBytes.get(serviceId);
				value += length;
				serviceIdToReceivedBytes.put(serviceId, value);
			} else {
				serviceIdToReceivedBytes.put(serviceId, length);
			}// end if-else
		}// end synch
	}

	/**
	 * A second start for the same message id overwrites the earlier time.
	 */
	void statisticsStartTime(int msgId) {
		long time = SystemTime.currentTimeMicros();
		msgIdToStartTime.put(msgId, time);
	}

	/**
	 * With no recorded start time the method returns without touching the averages; otherwise the
	 * entry is removed and the elapsed microseconds are added.
	 */
	void statisticsEndTime(int msgId) {
		long endTime = SystemTime.currentTimeMicros();
		long startTime;
		try {
			startTime = msgIdToStartTime.get(msgId);
			msgIdToStartTime.remove(msgId);
		} catch (NoSuchElementException e) {
			return;
		}// end try-catch

		synchronized (aptMonitor) {
			aptTotal += (endTime - startTime);
			aptCount++;
		}// end synch
	}

	/**
	 * Run by the autoclose thread after each wait; every connection in the snapshot is asked to
	 * close itself if it can.
	 */
	void checkConnections() {
		LazyConnection[] conns = repository.getAllConnections();
		for (int i = 0; i < conns.length; i++) {
			conns[i].tryToClose();
		}
	}

	/**
	 * Writes the clusterId to the Out of the connection in a raw 
	 * (without MsgObject data).
	 * 
	 * @param out
	 * @param clusterId
	 * @throws  IOException If an I/O error occurs
	 */
	void writeRawClusterId(OutputStream out, int clusterId) throws IOException {
		// Exactly 4 bytes are written, in the byte order defined by Convert, matching what
		// readRawClusterId expects.
		byte[] raw = new byte[4];
		Convert.writeIntToByteArr(raw, 0, clusterId);
		out.write(raw);
	}
	
	/**
	 * Reads the clusterId from an In.
	 * <br>
	 * Form In of a connection it will be read only 4 bytes (int) - the id.
	 * 
	 * @param  in 
	 * @return int          read clusterId
	 * @throws IOException  If an I/O error occurs
	 */
	int readRawClusterId(InputStream in) throws IOException {
		byte[] raw = new byte[4];
		int offset = 0;
		// read may return fewer bytes than requested, so the loop continues until all 4 bytes have
		// arrived; end of stream before that raises IOException.
		do {
			int bytesRead = in.read(raw, offset, raw.length - offset);
			if (bytesRead == -1) {
				throw new IOException("End of stream is reached. ");
			}
			
			offset += bytesRead;
		} while (offset < raw.length);
		
		return Convert.byteArrToInt(raw, 0);
	}

	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Represents the thread which will autoclose connections
	 * after some time, if they are not used.
	 *
	 */
	public class AutoCloseThread implements Runnable {

		protected final Location loc = Location.getLocation(AutoCloseThread.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

		/**
		 * Set while run() is active and cleared in its finally block; stop() interrupts it only
		 * when it is set.
		 */
		private Thread thread;

		private boolean running = false;

		public void run() {
			final String method = "run()";
			
			// The running thread is stored so stop() can interrupt a thread that is blocked in
			// wait.
			thread = Thread.currentThread();

			// The previous name is restored in the finally block, so the thread keeps its old name
			// after the loop ends.
			String oldThreadName = thread.getName();
			try {
				thread.setName("Lazy AutoCloseThread");

				while (running) {
					try {
						synchronized (this) {
							// Waits up to autocloseTimeout milliseconds or until
							// autocloseTimeUpdated() notifies; in both cases a check pass follows.
							wait(autocloseTimeout);
						}
						checkConnections();
					} catch (InterruptedException e) {
						if (loc.bePath()) {
							LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
						}
						// An interrupt, such as the one sent by stop(), ends the loop immediately
						// instead of running another check.
						return;
					} catch (RuntimeException e) {
						if (loc.beError()) {
							LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
						}
					}
				}
			} finally {
				thread.setName(oldThreadName);
				thread = null;
			}// end try-finally
		}

		/**
		 * Starts the thread.
		 */
		public synchronized void start() {
			// The flag prevents repeated start() calls from launching a second loop while one is
			// running.
			if (!running) {
				running = true;
				threadManager.startThread(this);
			}// end if
		}

		/**
		 * Stops the thread.
		 */
		public synchronized void stop() {
			// Clearing the flag alone would end the loop only after the current wait; the
			// interrupt wakes the thread at once.
			running = false;
			if (thread != null) {
				thread.interrupt();
			}// end if
		}

		/**
		 * Notifies the thread that the autoclose time is updated.
		 */
		public synchronized void autocloseTimeUpdated() {
			notify();
		}
	}// end AutoCloseThread class definition

	@Override
	public String toString() {
		return repository.toString();
	}

	/**
	 * Channel registration is delegated to the channel manager; registering an id that is already
	 * in use raises ListenerAlreadyRegisteredException.
	 */
	public void unregisterMessageListener(int channelId) {
		channelManager.removeChannel(channelId);
	}

	public void registerMessageListener(int channelId, InternalMessageListener listener)
			throws ListenerAlreadyRegisteredException {
		channelManager.addChannel(channelId, listener);
	}// end registerMessageListener
}
