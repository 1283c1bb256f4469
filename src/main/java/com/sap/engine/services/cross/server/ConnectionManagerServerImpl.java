package com.sap.engine.services.cross.server;

import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.interfaces.cross.AccessPoint;
import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.ConnectionManager;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.LoopbackIOHandler;
import com.sap.engine.interfaces.cross.io.MessageMonitor;
import com.sap.engine.interfaces.cross.io.ServerSocketHandle;
import com.sap.engine.interfaces.cross.io.Worker;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.system.ThreadWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Class {@link ConnectionManagerServerImpl} is implementation of the connection
 * manager on server side. It provides methods for opening connections,
 * scheduling the messages for processing and reading messages from the network.
 * 
 * @see ConnectionManager
 * 
 */
public class ConnectionManagerServerImpl extends ConnectionManager implements
		ClusterEventListener {
	
	/**
	 * Field <code>fcaHandler</code> is the handler for the FCA connections.
	 */
	private FcaHandlerImpl fcaHandler;
	
	/**
	 * Field <code>clusterHandler</code> is the handler for the connections
	 * through the cluster.
	 */
	private ClusterHandlerImpl clusterHandler;
	
	/**
	 * Field <code>threadSystem</code> represents thread system of the Kernel.
	 */
	private ThreadSystem threadSystem;
	
	/**
	 * Field <code>workers</code> contains references to the runnable workers
	 * that read the messages from the network.
	 */
	private Worker[] workers;
	
	/**
	 * Field <code>queues</code> keeps execution queues for the different
	 * protocols. The index of these queues represents the ID of the
	 * corresponding protocol.
	 */
	private Executor[] queues = new Executor[4];
	
	/**
	 * Field <code>serverId</code> contains the server ID of this AS Java
	 * instance.
	 */
	private int serverId;
	
	private int tempThreadCounter = 0;
	
	/**
	 * Constructor of the class. Initializes also the dedicated threads for
	 * reading messages from the network.
	 * 
	 * @param workerThreads
	 *            number of the worker threads for reading from the network.
	 * @param context
	 *            the application service context of the "Cross" service.
	 * @throws IOException
	 *             on any error.
	 */
	public ConnectionManagerServerImpl(int workerThreads,
			ApplicationServiceContext context) throws IOException {
		// The thread system is kept before the handlers are built because the cluster handler
		// receives it and the workers are started through it.
		this.threadSystem = context.getCoreContext().getThreadSystem();
		// The array is only allocated here; startWorkers fills and starts it, so a count of zero
		// leaves no reader threads at all.
		this.workers = new Worker[workerThreads];
		this.serverId = context.getClusterContext().getClusterMonitor()
				.getCurrentParticipant().getClusterId();
		this.clusterHandler = new ClusterHandlerImpl(context
				.getClusterContext().getMessageContext(), context
				.getServiceState(), threadSystem, this);
		this.fcaHandler = new FcaHandlerImpl(serverId, context
				.getClusterContext().getClusterMonitor()
				.getCurrentParticipant().getGroupId(), this);
		// The FCA handler must be registered before the workers start, since each worker reads
		// through readMessage, which selects connections from this handler.
		registerConnectionProvider(fcaHandler);
		// Runs last so that every field a worker may touch is already assigned when its thread
		// begins.
		startWorkers();
	}

	/**
	 * This method returns array with supported transport protocols by this
	 * server. The protocols are represented with strings: "TCP", "SSL", etc.
	 * They are listed in the access points from the ICM.
	 * 
	 * @return the supported protocols by this server in String format.
	 */
	@Override
	public String[] getSupportedTransports() {
		try {
			// An argument of -1 requests access points of every transport; the same value is used
			// by getAccessPoints().
			ShmAccessPoint[] profiles = ShmAccessPoint.getAllAccessPoints(-1);
			ArrayList<String> transports = new ArrayList<String>();
			for (int i = 0; i < profiles.length; i++) {
				String transport = shmIdToTransportString(profiles[i]
						.getProtoId());
				// Access point IDs without a known transport string are skipped rather than
				// reported as null entries.
				if (transport != null) {
					transports.add(transport);
				}
			}
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT(
						"ConnectionManagerServerImpl.getSupportedTransports()",
						"transports: " + transports);
			}
			// toArray fills the given array, which is sized to the list, so an empty list yields
			// an empty array.
			return transports.toArray(new String[transports.size()]);
		} catch (ShmException shmex) {
			CrossLogger
					.trace(
							400,
							"ConnectionManagerServerImpl.getSupportedTransports()",
							"Getting access points from ICM failed. Exception: {0}",
							"ASJ.cross.rt2030",
							new Object[] { CrossLogger
									.exceptionTrace(shmex) });
			// A shared memory failure is logged and reported as no transports instead of being
			// thrown to the caller.
			return new String[0];
		}
	}

	/**
	 * This method is not supported in the current implementation.
	 * 
	 * @param transportQueue
	 *            this parameter is not used.
	 * @param portNumber
	 *            this parameter is not used.
	 * @return never returns.
	 * @throws IOException
	 *             on any error.
	 */
	@Override
	public ServerSocketHandle openServerSocket(int protocol,
			String transportQueue, int portNumber) throws IOException {
		throw new IOException("Operation is not supported");
	}

	/**
	 * This method is not supported in the current implementation.
	 * 
	 * @param transportQueue
	 *            this parameter is not used.
	 * @param portNumber
	 *            this parameter is not used.
	 * @param localAddress
	 *            this parameter is not used.
	 * @return never returns.
	 * @throws IOException
	 *             on any error.
	 */
	@Override
	public ServerSocketHandle openServerSocket(int protocol,
			String transportQueue, int portNumber, String localAddress)
			throws IOException {
		throw new IOException("Operation is not supported");
	}

	/**
	 * This method is not supported in the current implementation.
	 * 
	 * @param protocol
	 *            this parameter is not used.
	 * @param transportQueue
	 *            this parameter is not used.
	 * @param portNumber
	 *            this parameter is not used.
	 * @param localAddress
	 *            this parameter is not used.
	 * @param properties
	 *            this parameter is not used.
	 * @return never returns.
	 * @throws IOException
	 *             on any error.
	 */
	@Override
	public ServerSocketHandle openServerSocket(int protocol,
			String transportQueue, int portNumber, String localAddress,
			Properties properties) throws IOException {
		throw new IOException("Operation is not supported");
	}

	/**
	 * This method is not supported in the current implementation.
	 * 
	 * @param transportQueue
	 *            this parameter is not used.
	 * @param port
	 *            this parameter is not used.
	 * @param address
	 *            this parameter is not used.
	 * @return never returns.
	 * @throws IOException
	 *             on any error.
	 */
	@Override
	public com.sap.engine.interfaces.cross.io.Connection openConnection(
			int protocol, String transportQueue, int port, String address)
			throws IOException {
		throw new IOException("Operation is not supported");
	}

	/**
	 * This method creates a new connection with certain transport layer and a
	 * certain remote address. The remote side is defined with its host address
	 * and port number. If the remote side is this same address and port the
	 * method creates a loop-back connection. The loop-back connection is managed
	 * in same way as non loop-back connections, but the data sending is done
	 * using direct method call.
	 * 
	 * @param protocol
	 *            the protocol of the communication.
	 * @param transportQueue
	 *            the name of the transport queue on remote side.
	 * @param port
	 *            the port of the remote side.
	 * @param address
	 *            the host address of the remote side.
	 * @param properties
	 *            properties for the new connection.
	 * @return refernce to the newly created connection.
	 * @throws IOException
	 *             on any error.
	 */
	@Override
	public com.sap.engine.interfaces.cross.io.Connection openConnection(
			int protocol, String transportQueue, int port, String address,
			Properties properties) throws IOException {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger
					.getLocation()
					.pathT(
							"ConnectionManagerServerImpl.openConnection(int, String, String, int, Properties)",
							"parameters: " + protocol + ":" + transportQueue
									+ ":" + address + ":" + port
									+ " Properties:\r\n" + properties);
		}
		// A loop-back connection is created when the address and port point to this same server;
		// it is returned before the transport name is checked.
		if (checkForLocal(protocol, transportQueue, address, port)) {
			// Local and remote address and port are both set to the requested ones, because both
			// ends of a loop-back connection are this server.
			Connection c = newConnectionAvailable(protocol, transportQueue,
					address, port, address, port, false);
			c.setLocal();
			// The loop-back handler delivers sent data by a direct method call instead of the
			// network.
			c.setIOHandler(new LoopbackIOHandler(this, c));
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger
						.getLocation()
						.pathT(
								"ConnectionManagerServerImpl.openConnection(int, String, String, int, Properties)",
								"loopback connection created");
			}
			return c;
		}
		// Only "tcp" and "ssl" are accepted here, ignoring case; any other name, including "HTTP"
		// from getSupportedTransports, raises an IOException.
		int transport = transportSringToTransportId(transportQueue);
		if (transport < 0) {
			throw new IOException("Unsupported transport layer: "
					+ transportQueue);
		}
		return fcaHandler.openConnection(protocol, transport, address, port);
	}

	/**
	 * This method creates connection to AS Java with certain server ID using
	 * certain protocol. This method is meant to be used only inside of the
	 * cluster between elements with different server IDs.
	 * 
	 * @param protocol
	 *            the communication protocol.
	 * @param serverId
	 *            the server id of the remote side.
	 * @return the newly created connection. If the remote side is this same AS
	 *         Java the method creates a loop-back connection. The loop-back
	 *         connection is managed in same way as non loop-back connections,
	 *         but the data sending is done using direct method call.
	 * @throws IOException
	 *             on any error.
	 */
	@Override
	public Connection openConnection(int protocol, int serverId)
			throws IOException {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT(
					"ConnectionManagerServerImpl.openConnection(int, int)",
					"parameters: protocol: " + protocol + " server id: "
							+ serverId);
		}
		// A request for this server's own ID gets a loop-back connection with empty address and
		// port 0 instead of a cluster connection.
		if (serverId == this.serverId) {
			Connection c = newConnectionAvailable(protocol, "", "", 0, "", 0,
					false);
			c.setLocal();
			c.setIOHandler(new LoopbackIOHandler(this, c));
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger
						.getLocation()
						.pathT(
								"ConnectionManagerServerImpl.openConnection(int, int)",
								"creating a loopback connection");
			}
			return c;
		}
		return clusterHandler.openConnection(protocol, serverId);
	}

	/**
	 * This method reads the next message from the network. Connections are
	 * selected until a message is read from one of them; a connection that
	 * fails while reading is closed.
	 * 
	 * @return reference to the read message.
	 * @throws IOException
	 *             on any error while reading a message.
	 */
	@Override
	public IncomingMessage readMessage() throws IOException {
		IncomingMessage message = null;
		// Holding the handler's read monitor lets only one worker at a time select and read a
		// connection, so two workers never read the same stream.
		synchronized (fcaHandler.readMonitor) {
			// Loops until a message arrives; a failed read closes that connection and another one
			// is selected while the monitor is still held.
			while (message == null) {
				Connection connection = fcaHandler.selectConnection();
				if (CrossLogger.getLocation().bePath()) {
					CrossLogger
							.getLocation()
							.pathT(
									"ConnectionManagerServerImpl.readMessage()",
									"connection " + connection + " selected");
				}
				try {
					message = connection.readMessage();
				} catch (IOException ioex) {
					if (CrossLogger.getLocation().bePath()) {
						StringBuilder builder = new StringBuilder(
								"IOException caugth: " + ioex
										+ ". Connection " + connection
										+ "will be closed");
						if (CrossLogger.getLocation().beDebug()) {
							builder.append("\r\n").append(
									CrossLogger.exceptionTrace(ioex));
							CrossLogger
									.getLocation()
									.debugT(
											"ConnectionManagerServerImpl.readMessage()",
											builder.toString());
						} else {
							CrossLogger.getLocation().pathT(
									"ConnectionManagerServerImpl.readMessage()",
									builder.toString());
						}
					}
					// The cause is passed on so the connection records why it was closed.
					connection.close(ioex);
				}
			}
		}
		return message;
	}
	
	/**
	 * Checks whether the direct put in request queue is possible and puts the
	 * message into the request queue. This queue will be processed by some
	 * thread of a thread pool.
	 * 
	 * @param message
	 *            the message to be processed.
	 * @throws Exception
	 *             on any error.
	 */
	@Override
	protected MessageMonitor putInQueue(IncomingMessage message)
	throws Exception {
		int protocol = message.getProtocol();
		// Checked before indexing, because queues has only four slots and slot 3 is never given an
		// executor by initializeRequestQueue.
		checkAvailableProtocol(protocol);
		ExecutionMonitor monitor = queues[protocol].executeMonitored(
				message, "", "Temporary RMI/IIOP Worker [" + tempThreadCounter + "]");
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.putInQueue()", 
				"message " + message + " queued for execution (" + tempThreadCounter + ")");
		}
		// The counter is not synchronized and only serves to number thread names and trace lines,
		// so concurrent callers may share a number.
		tempThreadCounter++;
		return new MessageMonitorServerImpl(monitor);
	}
	
	/**
	 * This method is called by the loop-back connection. If the current thread
	 * has a thread context the message is queued in the service executor,
	 * otherwise it is processed directly in the current thread.
	 * 
	 * @param message
	 *            the message to be processed.
	 */
	@Override
	protected void processLocalMessage(IncomingMessage message) {
		if(CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.processLocalMessage(IncomingMessage)",
					"message: " + message);
		}
		// With a thread context the message goes to the single-threaded service executor; without
		// one it runs in the caller's thread.
		if (threadSystem.getThreadContext() != null) {
			queues[0].execute(message);
		} else {
			// Processing may change the context class loader, so the caller's loader is saved and
			// restored even if process() throws.
			ClassLoader contextLoader = Thread.currentThread()
					.getContextClassLoader();
			try {
				message.process();
			} finally {
				Thread.currentThread().setContextClassLoader(contextLoader);
			}
		}
	}
	
	/**
	 * Creates executor for a given protocol.
	 * 
	 * @param protocol
	 *            protocol for which the executor should be created.
	 * @param threads
	 *            number of the threads in the exeuctor.
	 * @param queueSize
	 *            size of the queue in the executor.
	 */
	@Override
	protected void initializeRequestQueue(int protocol, int threads,
			int queueSize) {
		// Protocols 1 and 2 get executors sized by the arguments; protocol 0 gets the service
		// executor with one thread and queue size 0, ignoring them; protocol 3 gets nothing.
		if (protocol == 2 || protocol == 1) {
			queues[protocol] = threadSystem.createExecutor("Cross executor for protocol " 
					+ protocolIdToProtocolString(protocol), threads, queueSize, (byte) 10);
			if(CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.initializeReuqestQueue(int, int, int)",
						"executor initiailized for : " + protocolIdToProtocolString(protocol) +
						" threads: " + threads +
						" queue size: " + queueSize);
			}
		} else if (protocol == 0) {
			queues[protocol] = threadSystem.createExecutor("Cross service executor",
					1, 0, (byte) 30);
		}
	}
	
	/**
	 * Closes executor for a given protocol.
	 * 
	 * @param protocol
	 *            protocol for which the executor should be closed.
	 */
	@Override
	protected void closeRequestQueue(int protocol) {
		if (protocol == 2
				|| protocol == 1
				|| protocol == 0) {
			// Only protocols 0, 1 and 2 are shut down, matching those that initializeRequestQueue
			// creates.
			queues[protocol].forceShutdown();
			if(CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.closeReuqestQueue(int)",
					"executor closed for : " + protocolIdToProtocolString(protocol));
			}
		}
	}
	
	/**
	 * Returns the ID of the AS Java server on which this connection
	 * manager works.
	 * 
	 * @return server id.
	 */
	public int getServerId() {
		return serverId;
	}

	/**
	 * The methods that should clean threads after they finish the execution of the requests. 
	 */
	@Override
	public void cleanThread() {
		if(CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.cleanThread()",
				"cleaning worker thread : " + Thread.currentThread().getName());
		}
		// The loader, thread context and user are reset so the next request on this pooled thread
		// inherits nothing from the last one.
		Thread.currentThread().setContextClassLoader(null);
		threadSystem.getThreadContext().empty();
		ThreadWrapper.setUser("");
	}
	
	/**
	 * Retrieves the access points for given the protocol.
	 * 
	 * @param protocol
	 *            the protocol.
	 * @return the access points for the requested protocol.
	 */
	@Override
	public AccessPoint[] getAccessPoints(int protocol) {
		// Unknown protocols map to an empty ID array, so the result is an empty array without
		// contacting shared memory.
		return getAccessPointsFromShm(protocolIdToShmId(protocol));
	}
	
	/**
	 * Retrieves all access points of this server.
	 * 
	 * @return the access points of this server. 
	 */
	@Override
	public AccessPoint[] getAccessPoints() {
		return getAccessPointsFromShm(new int[] {-1});
	}

	/**
	 * This private method read access points from the ICM and transforms them
	 * to AS Java AccessPoint format. There are filters for the ICM access
	 * points, so they are fetched only for some transport protocol.
	 * 
	 * @param shmIds
	 *            the IDs of the transport protocols requested from the ICM.
	 * @return they read access points in AS Java format.
	 */
	private AccessPoint[] getAccessPointsFromShm(int[] shmIds) {
		try {
			ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
			for (int shmId : shmIds) {
				ShmAccessPoint[] profiles = ShmAccessPoint.getAllAccessPoints(shmId);
				for (ShmAccessPoint profile : profiles) {
					// IDs 16 and 17 are returned by the -1 query but map to protocol -1, so such
					// access points are added with protocol ID -1.
					int protocolId = shmIdToProtocolId(profile.getProtoId());
					accessPoints.add(new AccessPoint(
							protocolIdToProtocolString(protocolId), protocolId,
							shmIdToTransportString(profile.getProtoId()),
							profile.getAddress().getHostAddress(),
							profile.getPort(), 0));
				}
			}
			if (CrossLogger.getLocation().beDebug()) {
				CrossLogger
						.getLocation()
						.debugT(
								"ConnectionManagerServerImpl.getAccessPointsFromShm(int[])",
								"access points: " + accessPoints);
			}
			// A failure for any one ID drops the points already collected and returns an empty
			// array.
			return accessPoints.toArray(new AccessPoint[accessPoints.size()]);
		} catch (ShmException shmex) {
			CrossLogger
					.trace(
							400,
							"ConnectionManagerServerImpl.getAccessPointsFromShm(int[])",
							"Getting access points from ICM failed. Exception: {0}",
							"ASJ.cross.rt2031",
							new Object[] { CrossLogger
									.exceptionTrace(shmex) });
			return new AccessPoint[0];
		}
	}
	
	/**
	 * This method creates workers instances. These instances are again runnable
	 * threads that read receive messages from the network. The reference of the
	 * each started worker is stored in a array.
	 */
	private void startWorkers() {
		// All workers are created before any is started, so the array is fully populated while the
		// first threads run.
		for (int j = 0; j < workers.length; j++) {
			workers[j] = new Worker(j, this);
		}
		for (int j = 0; j < workers.length; j++) {
			// Each worker runs in its own dedicated thread rather than a pooled one, because it
			// blocks in readMessage for its lifetime.
			threadSystem.executeInDedicatedThread(workers[j], "",
					"RMI/IIOP Worker [" + j + "]");
		}
	}
	
	/**
	 * Closes all connections of this connection manager.
	 */
	@Override
	public void closeConnections() throws IOException {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT(
					"ConnectionManagerServerImpl.closeConnections()",
					"closing conncetions");
		}
		// Each connection is closed without catching, so the first IOException stops the loop and
		// leaves later connections open.
		for (Connection connection : connections.getConnections()) {
			connection.close();
		}
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger
					.getLocation()
					.pathT(
							"ConnectionManagerServerImpl.closeConnections()",
							"all connections are closed");
		}
	}
	
	/**
	 * Closes all connections of this connection manager for the given protocol.
	 */
	@Override
	public void closeConnections(int protocol) throws IOException {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger
					.getLocation()
					.pathT(
							"ConnectionManagerServerImpl.closeConnections(int)",
							"closing conncetions for protocol "
									+ protocolIdToProtocolString(protocol));
		}
		for (Connection connection : connections.getConnections(protocol)) {
			connection.close();
		}
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger
					.getLocation()
					.pathT(
							"ConnectionManagerServerImpl.closeConnections()",
							"all connections for protocol "
									+ protocolIdToProtocolString(protocol)
									+ " are closed");
		}
	}
	
	/**
	 * This method is not supported in the current implementation.
	 * 
	 * @throws IOException
	 *             never throws.
	 */
	@Override
	public void closeServerSockets() throws IOException {
	}
	
	/**
	 * This method is not supported in the current implementation.
	 * 
	 * @throws IOException
	 *             never throws.
	 */
	@Override
	public void closeServerSockets(int protocol) throws IOException {
	}
	
	/**
	 * This method closes the connection manager together with its cluster and
	 * FCA handlers.
	 */
	@Override
	public void close() {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation()
					.pathT("ConnectionManagerServerImpl.close()",
							"closing the connection manager");
		}
		// The base class is closed first; the cluster and FCA handlers follow.
		super.close();
		clusterHandler.close();
		fcaHandler.close();
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT(
					"ConnectionManagerServerImpl.close()",
					"connection manager closed");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementJoin(com.sap.engine.frame.cluster.ClusterElement)
	 */
	@Override
	public void elementJoin(ClusterElement clusterElement) {
		fcaHandler.elementJoin(clusterElement);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementLoss(com.sap.engine.frame.cluster.ClusterElement)
	 */
	@Override
	public void elementLoss(ClusterElement clusterElement) {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT(
					"ConnectionManagerServerImpl.elementLoss(ClusterElement)",
					"received for " + clusterElement.getClusterId());
		}
		// Elements of type 2 are handled by the cluster handler; every other type goes to the FCA
		// handler, which also receives all join events.
		if (clusterElement.getType() == 2) {
			clusterHandler.elementLoss(clusterElement);
		} else {
			fcaHandler.elementLoss(clusterElement);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementStateChanged(com.sap.engine.frame.cluster.ClusterElement, byte)
	 */
	@Override
	public void elementStateChanged(ClusterElement clusterElement,
			byte state) {
	}
	
	/**
	 * This method converts from a string representation of the transport layer
	 * to an ID of the transport layer. Currently TCP and SSL protocols are
	 * supported.
	 * 
	 * @param queue
	 *            the string representation of the transport layer.
	 * @return the ID of the transport layer.
	 */
	private int transportSringToTransportId(String queue) {
		// Throws NullPointerException for a null name.
		if (queue.equalsIgnoreCase("tcp")) {
			return 0;
		}
		if (queue.equalsIgnoreCase("ssl")) {
			return 1;
		}
		return -1;
	}
	
	/**
	 * This method converts from an ID of the transport layer to string
	 * representation of that id. Currently for TCP and SSL protocols over HTTP,
	 * HTTPS and native implementation are supported. 
	 * 
	 * @param shmId
	 *            the ID of the transport layer.
	 * @return the string representation of the transport layer.
	 */
	private String shmIdToTransportString(int shmId) {
		// Each pair of IDs keeps the same parity rule: the even ID is the plain transport and the
		// odd one is its secure form, for example 32 is "TCP" and 33 is "SSL".
		switch (shmId) {
		case 112:
			return "TCP";
		case 113:
			return "SSL";
		case 16:
			return "HTTP";
		case 17:
			return "HTTPS";
		case 32:
			return "TCP";
		case 33:
			return "SSL";
		case 40:
			return "HTTP";
		case 41:
			return "HTTPS";
		case 48:
			return "TCP";
		case 49:
			return "SSL";
		default:
			return null;
		}
	}
	
	/**
	 * This method converts the ID of the application protocol to string
	 * representation. This protocol is the one that is further processed by the
	 * Java server.
	 * 
	 * @param shmId
	 *            The ID of the application protocol.
	 * @return the string representation of the application protocol.
	 */
	private String shmIdToProtocolString(int shmId) {
		switch (shmId) {
		case 112:
			return "IIOP";
		case 113:
			return "IIOP";
		case 16:
			return "HTTP";
		case 17:
			return "HTTPS";
		case 32:
			return "P4";
		case 33:
			return "P4";
		case 40:
			return "P4";
		case 41:
			return "P4";
		case 48:
			return "TELNET";
		case 49:
			return "TELNET";
		default:
			return null;
		}
	}
	
	/**
	 * This method is not used and it is not implemented.
	 * 
	 * @param protocol
	 *            not used.
	 * @return not used.
	 */
	private int protocolStringToProtoclId(String protocol) {
		return -1;
	}
	
	/**
	 * This method converts an ID of a communication protocol to an array of
	 * supported by the server ID's of the transport protocols for this
	 * communication protocol.
	 * 
	 * @param protocol
	 *            the requested communication protocol.
	 * @return the supported IDs of the transport protocols (from the ICM).
	 */
	private int[] protocolIdToShmId(int protocol) {
		// The IDs returned here are the inverse of shmIdToProtocolId, except that 40 and 41 also
		// map to protocol 1 there but are not requested here.
		switch (protocol) {
		case 1:
			return new int[] { 32, 33 };
		case 2:
			return new int[] { 112, 113 };
		case 3:
			return new int[] { 48, 49 };
		default:
			return new int[] {};
		}
	}
	
	/**
	 * This method converts from an ICM ID of a transport protocol to AS Java
	 * application protocol identifier. 
	 * 
	 * @param shmId
	 *            the ICM ID of the transport protocol.
	 * @return the ID of the AS Java application protocol.
	 */
	private int shmIdToProtocolId(int shmId) {
		switch (shmId) {
		case 112:
			return 2;
		case 113:
			return 2;
		case 32:
			return 1;
		case 33:
			return 1;
		case 40:
			return 1;
		case 41:
			return 1;
		case 48:
			return 3;
		case 49:
			return 3;
		default:
			return -1;
		}
	}
}
