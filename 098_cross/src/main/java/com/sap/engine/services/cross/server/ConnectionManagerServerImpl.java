/*
 * Server-side connection manager for the cross service. Outgoing connections go to a
 * FcaHandlerImpl or, for other cluster servers, to a ClusterHandlerImpl; a target that is this
 * server, or that checkForLocal accepts, gets an in-process loopback connection instead. The
 * constructor creates both handlers, registers the fca handler and starts the Worker objects in
 * dedicated threads. Incoming messages are read one at a time under the fca handler's readMonitor
 * and dispatched to per-protocol executors held in queues, which initializeRequestQueue fills and
 * closeRequestQueue shuts down. Access points and transport names come from ShmAccessPoint and are
 * translated through the numeric id tables at the end of the class.
 */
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
 * Generic class handling cross server functionalities.
 *
 */
public class ConnectionManagerServerImpl extends ConnectionManager implements ClusterEventListener {
  /**
   * Default fca connection provider. Handles networking operations for the connections it opens.
   *
   */
  private FcaHandlerImpl fcaHandler;

  /**
   * Connection provider for connections to other cluster servers.
   *
   */
  private ClusterHandlerImpl clusterHandler;

  /**
    * Thread system interface. Used for thread resource management.
    *
    */
  private ThreadSystem threadSystem;

  /**
   * Worker threads reading the incoming messages.
   *
   */
  private Worker[] workers;

  /**
   * There is one executor slot per protocol id 0 to 3, indexed directly by the id.
   * initializeRequestQueue only ever fills slots 0, 1 and 2.
   */
  private Executor[] queues = new Executor[4];

  /**
   * Cluster id of the current participant. openConnection(int, int) compares a target id against
   * it to decide on a loopback connection.
   */
  private int serverId;

  /**
   * Grows by one for each message queued by putInQueue. It only labels the executor's thread name
   * and the trace entry.
   */
  private int tempThreadCounter = 0;

  /**
   * Order matters here. threadSystem is read first because the handlers and startWorkers use it.
   * fcaHandler must exist before readMessage synchronizes on its readMonitor, and the workers are
   * started last, after the fca handler is registered. workerThreads sets how many Worker objects
   * and dedicated threads are created; zero gives none.
   */
  public ConnectionManagerServerImpl(int workerThreads, ApplicationServiceContext context) throws IOException {
    threadSystem = context.getCoreContext().getThreadSystem();
    workers = new Worker[workerThreads];
    serverId = context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    clusterHandler =
        new ClusterHandlerImpl(context.getClusterContext().getMessageContext(), context.getServiceState(),
            threadSystem, this);
    fcaHandler = new FcaHandlerImpl(serverId, context.getClusterContext().getClusterMonitor()
            .getCurrentParticipant().getGroupId(), this);
    registerConnectionProvider(fcaHandler);
    startWorkers();
  }

  public String[] getSupportedTransports() {
    try {
      // Every access point whose protocol id has a transport name is reported, repeats included:
      // ids 32 and 48 both yield "TCP", so "TCP" appears twice. An id outside the table yields
      // null and is dropped. A ShmException is traced and an empty array is returned.
      ShmAccessPoint[] profiles = ShmAccessPoint.getAllAccessPoints(-1);
      ArrayList<String> transports = new ArrayList<String>();
      int i = 0;
      String transport;
      while (i < profiles.length) {
        transport = shmIdToTransportString(profiles[i].getProtoId());
        if (transport != null) {
          transports.add(transport);
        }
        i++;
      }
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.getSupportedTransports()", "transports: " + transports);
      }
      return transports.toArray(new String[0]);
    } catch (ShmException shmex) {
      CrossLogger.trace(400, "ConnectionManagerServerImpl.getSupportedTransports()",
          "Getting access points from ICM failed. Exception: {0}", "ASJ.cross.rt2030",
          new Object[] {CrossLogger.exceptionTrace(shmex)});
      return new String[0];
    }
  }

  /**
   * All openServerSocket overloads and the four-argument openConnection reject the call with an
   * IOException.
   */
  public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber)
      throws IOException {
    throw new IOException("Operation is not supported");
  }

  public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber,
      String localAddress) throws IOException {
    throw new IOException("Operation is not supported");
  }

  public ServerSocketHandle openServerSocket(int protocol, String transportQueue, int portNumber,
      String localAddress, Properties properties) throws IOException {
    throw new IOException("Operation is not supported");
  }

  public Connection openConnection(int protocol, String transportQueue, int port, String address)
      throws IOException {
    throw new IOException("Operation is not supported");
  }

  /**
   * When checkForLocal accepts the target, the result is a loopback connection handled in process
   * by LoopbackIOHandler, with the given address and port used as both the remote and the local
   * endpoint. Otherwise the transport name is matched ignoring case, so "SSL" gives 1 and "tcp"
   * gives 0. Any other name, such as "HTTP", throws IOException before the fca handler is asked.
   */
  public Connection openConnection(int protocol, String transportQueue, int port, String address,
      Properties properties) throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT(
          "ConnectionManagerServerImpl.openConnection(int, String, String, int, Properties)",
          "parameters: " + protocol + ":" + transportQueue + ":" + address + ":" + port + " Properties:\r\n" + properties);
    }
    if (checkForLocal(protocol, transportQueue, address, port)) {
      Connection c = newConnectionAvailable(protocol, transportQueue, address, port, address, port, false);
      c.setLocal();
      c.setIOHandler(new LoopbackIOHandler(this, c));
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT(
            "ConnectionManagerServerImpl.openConnection(int, String, String, int, Properties)",
                "loopback connection created");
      }
      return c;
    }
    int transport = transportSringToTransportId(transportQueue);
    if (transport < 0) {
      throw new IOException("Unsupported transport layer: " + transportQueue);
    }
    return fcaHandler.openConnection(protocol, transport, address, port);
  }

  /**
   * Only an id equal to this server's cluster id produces a loopback connection, with empty
   * addresses and port 0. Every other id is passed to the cluster handler.
   */
  public Connection openConnection(int protocol, int serverId) throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT(
          "ConnectionManagerServerImpl.openConnection(int, int)",
              "parameters: protocol: " + protocol + " server id: " + serverId);
    }
    if (serverId == this.serverId) {
      Connection c = newConnectionAvailable(protocol, "", "", 0, "", 0, false);
      c.setLocal();
      c.setIOHandler(new LoopbackIOHandler(this, c));
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT(
            "ConnectionManagerServerImpl.openConnection(int, int)", "creating a loopback connection");
      }
      return c;
    }
    return clusterHandler.openConnection(protocol, serverId);
  }

  /**
   * Holding fcaHandler.readMonitor for the whole loop means only one thread selects and reads at a
   * time. The loop repeats until a non-null message arrives. A connection whose read throws
   * IOException is closed with that exception and another connection is selected; a null result
   * also leads to another selection.
   */
  public IncomingMessage readMessage() throws IOException {
    IncomingMessage message = null;
    synchronized (fcaHandler.readMonitor) {
      while (message == null) {
        Connection connection = fcaHandler.selectConnection();

        if (CrossLogger.getLocation().bePath()) {
          CrossLogger.getLocation().pathT(
              "ConnectionManagerServerImpl.readMessage()", "connection " + connection + " selected");
        }
        try {
          message = connection.readMessage();
        } catch (IOException ioex) {
          if (CrossLogger.getLocation().bePath()) {
            StringBuilder builder = new StringBuilder("IOException caugth: " + ioex + 
                ". Connection " + connection + "will be closed");
            if (CrossLogger.getLocation().beDebug()) {
              builder.append("\r\n").append(CrossLogger.exceptionTrace(ioex));
              CrossLogger.getLocation().debugT(
                  "ConnectionManagerServerImpl.readMessage()", builder.toString());
            } else {
              CrossLogger.getLocation().pathT(
                  "ConnectionManagerServerImpl.readMessage()", builder.toString());
            }
          }
          connection.close(ioex);
        }
      }
    }
    return message;
  }

  /**
   * checkAvailableProtocol runs before the protocol is used as an index into queues. The
   * executor's ExecutionMonitor is wrapped in MessageMonitorServerImpl for the caller.
   */
  protected MessageMonitor putInQueue(IncomingMessage message) throws Exception {
    int protocol = message.getProtocol();

    checkAvailableProtocol(protocol);
    ExecutionMonitor monitor = 
        queues[protocol].executeMonitored(message, "", "Temporary RMI/IIOP Worker [" + tempThreadCounter + "]");
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT(
          "ConnectionManagerServerImpl.putInQueue()",
              "message " + message + " queued for execution (" + tempThreadCounter + ")");
    }
    tempThreadCounter++;
    return new MessageMonitorServerImpl(monitor);
  }

  /**
   * When a thread context is present, the message goes to the protocol 0 executor. Without one, it
   * is processed on the calling thread, and the context class loader saved beforehand is restored
   * in finally even if process() throws.
   */
  protected void processLocalMessage(IncomingMessage message) {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT(
          "ConnectionManagerServerImpl.processLocalMessage(IncomingMessage)", "message: " + message);
    }
    if (threadSystem.getThreadContext() != null) {
      queues[0].execute(message);
    } else {
      ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
      try {
        message.process();
      } finally {
        Thread.currentThread().setContextClassLoader(contextLoader);
      }
    }
  }

  /**
   * Protocols 1 and 2 get an executor sized by the threads and queueSize arguments. Protocol 0
   * always gets a single-thread executor with queue size 0 and ignores both arguments. Any other
   * id leaves its slot untouched.
   */
  protected void initializeRequestQueue(int protocol, int threads, int queueSize) {
    if (protocol == 2 || protocol == 1) {
      queues[protocol] =
          threadSystem.createExecutor("Cross executor for protocol " + protocolIdToProtocolString(protocol),
              threads, queueSize, (byte) 10);
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT(
            "ConnectionManagerServerImpl.initializeReuqestQueue(int, int, int)",
            "executor initiailized for : " + protocolIdToProtocolString(protocol) +
                " threads: " + threads + " queue size: " + queueSize);
      }
    } else if (protocol == 0) {
      queues[protocol] = threadSystem.createExecutor("Cross service executor", 1, 0, (byte) 30);
    }
  }

  /**
   * Only ids 0, 1 and 2 are shut down, through forceShutdown on the stored executor; other ids are
   * ignored.
   */
  protected void closeRequestQueue(int protocol) {
    if (protocol == 2 || protocol == 1 ||
        protocol == 0) {
      queues[protocol].forceShutdown();
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT(
            "ConnectionManagerServerImpl.closeReuqestQueue(int)",
                "executor closed for : " + protocolIdToProtocolString(protocol));
      }
    }
  }

  public int getServerId() {
    return serverId;
  }

  /**
   * Clears the context of the current worker thread.
   *
   */
  public void cleanThread() {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT(
          "ConnectionManagerServerImpl.cleanThread()", "cleaning worker thread : " + Thread.currentThread().getName());
    }
    // The context class loader, the thread context and the user are all reset, so the thread keeps
    // none of the previous work's state.
    Thread.currentThread().setContextClassLoader(null);
    threadSystem.getThreadContext().empty();
    ThreadWrapper.setUser("");
  }

  /**
   * The protocol id is turned into its access point id pair, so 2 gives {112, 113}. An unknown id
   * gives an empty array, so no query is made and the result is empty.
   */
  public AccessPoint[] getAccessPoints(int protocol) {
    return getAccessPointsFromShm(protocolIdToShmId(protocol));
  }

  public AccessPoint[] getAccessPoints() {
    return getAccessPointsFromShm(new int [] {-1});
  }

  /**
   * Every returned access point is added, even one whose id is outside the tables; such an entry
   * gets protocol id -1 and a null transport name. The last constructor argument is always 0. A
   * ShmException aborts the whole query, is traced and yields an empty array, dropping entries
   * already collected.
   */
  private AccessPoint[] getAccessPointsFromShm(int[] shmIds) {
    try {
      ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
      int protocolId;
      ShmAccessPoint[] profiles;
      for (int shmId : shmIds) {
        profiles = ShmAccessPoint.getAllAccessPoints(shmId);
        for (ShmAccessPoint profile : profiles) {
          protocolId = shmIdToProtocolId(profile.getProtoId());
          accessPoints.add(new AccessPoint(
              protocolIdToProtocolString(protocolId), protocolId, shmIdToTransportString(profile.getProtoId()),
                  profile.getAddress().getHostAddress(), profile.getPort(), 0));
        }
      }
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("ConnectionManagerServerImpl.getAccessPointsFromShm(int[])",
            "access points: " + accessPoints);
      }
      return accessPoints.toArray(new AccessPoint[accessPoints.size()]);
    } catch (ShmException shmex) {
      CrossLogger.trace(400, "ConnectionManagerServerImpl.getAccessPointsFromShm(int[])",
          "Getting access points from ICM failed. Exception: {0}", "ASJ.cross.rt2031",
          new Object[] {CrossLogger.exceptionTrace(shmex)});
      return new AccessPoint[] {};
    }
  }

  /**
   * Starts the worker threads.
   *
   */
  private void startWorkers() {
    // All Worker objects are created before any is started, so the array is fully populated when
    // the first thread runs.
    for (int j = 0; j < workers.length; j++) {
      workers[j] = new Worker(j, this);
    }

    // start all worker threads 
    for (int j = 0; j < workers.length; j++) {
      threadSystem.executeInDedicatedThread(workers[j], "", "RMI/IIOP Worker [" + j + "]");
    }
  }

  public void closeConnections() throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT( "ConnectionManagerServerImpl.closeConnections()", "closing conncetions");
    }
    // connections is the registry inherited from ConnectionManager.
    for (Connection connection : connections.getConnections()) {
      connection.close();
    }
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT( "ConnectionManagerServerImpl.closeConnections()", "all connections are closed");
    }
  }

  public void closeConnections(int protocol) throws IOException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.closeConnections(int)",
          "closing conncetions for protocol " + protocolIdToProtocolString(protocol));
    }
    for (Connection connection : connections.getConnections(protocol)) {
      connection.close();
    }
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("ConnectionManagerServerImpl.closeConnections()",
          "all connections for protocol " + protocolIdToProtocolString(protocol) + " are closed");
    }
  }

  public void closeServerSockets() throws IOException {
    // no server sockets are opened by this manager
  }

  public void closeServerSockets(int protocol) throws IOException {
    // no server sockets are opened by this manager
  }

  @Override
  public void close() {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT( "ConnectionManagerServerImpl.close()", "closing the connection manager");
    }
    super.close();
    clusterHandler.close();
    fcaHandler.close();
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT( "ConnectionManagerServerImpl.close()", "connection manager closed");
    }
  }

  /**
   * Joins are passed only to the fca handler.
   */
  public void elementJoin(ClusterElement clusterElement) {
    fcaHandler.elementJoin(clusterElement);
  }

  public void elementLoss(ClusterElement clusterElement) {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT(
          "ConnectionManagerServerImpl.elementLoss(ClusterElement)", "received for " + clusterElement.getClusterId());
    }
    // Lost elements of type 2 go to the cluster handler; every other type goes to the fca handler.
    if (clusterElement.getType() == 2) {
      clusterHandler.elementLoss(clusterElement);
    } else {
      fcaHandler.elementLoss(clusterElement);
    }
  }

  public void elementStateChanged(ClusterElement clusterElement, byte state) {
  }

  /**
   * Maps a transport name to the id that FcaHandlerImpl.openConnection receives: "tcp" gives 0 and
   * "ssl" gives 1, ignoring case, and anything else gives -1. A null queue throws
   * NullPointerException.
   */
  private int transportSringToTransportId(String queue) {
    if (queue.equalsIgnoreCase("tcp")) {
      return 0;
    } else if (queue.equalsIgnoreCase("ssl")) {
      return 1;
    }
    return -1;
  }

  /**
   * Ids come in pairs, the even id naming the plain transport and the odd id the secure one. 32,
   * 48 and 112 give "TCP"; 33, 49 and 113 give "SSL"; 16 and 40 give "HTTP"; 17 and 41 give
   * "HTTPS". Any other id gives null.
   */
  private String shmIdToTransportString(int shmId) {
    switch (shmId) {
      case 16: {
        return "HTTP";
      }
      case 17: {
        return "HTTPS";
      }
      case 32: {
        return "TCP";
      }
      case 33: {
        return "SSL";
      }
      case 40: {
        return "HTTP";
      }
      case 41: {
        return "HTTPS";
      }
      case 48: {
        return "TCP";
      }
      case 49: {
        return "SSL";
      }
      case 112: {
        return "TCP";
      }
      case 113: {
        return "SSL";
      }
      default: {
        return null;
      }
    }
  }

  private String shmIdToProtocolString(int shmId) {
    switch (shmId) {
      case 16: {
        return "HTTP";
      }
      case 17: {
        return "HTTPS";
      }
      case 32: {
        return "P4";
      }
      case 33: {
        return "P4";
      }
      case 40: {
        return "P4";
      }
      case 41: {
        return "P4";
      }
      case 48: {
        return "TELNET";
      }
      case 49: {
        return "TELNET";
      }
      case 112: {
        return "IIOP";
      }
      case 113: {
        return "IIOP";
      }
      default: {
        return null;
      }
    }
  }

  private int protocolStringToProtoclId(String protocol) {
    return -1;
  }

  /**
   * 1 gives {32, 33}, 2 gives {112, 113} and 3 gives {48, 49}. So getAccessPoints(1) queries only
   * 32 and 33, although shmIdToProtocolId also maps 40 and 41 to protocol 1.
   */
  private int[] protocolIdToShmId(int protocol) {
    switch (protocol) {
      case 1: {
        return new int[] {32, 33};
      }
      case 2: {
        return new int[] {112, 113};
      }
      case 3: {
        return new int[] {48, 49};
      }
      default: {
        return new int[0];
      }
    }
  }

  /**
   * Maps access point ids to protocol ids 1, 2 or 3, the ids used by queues and protocolIdToShmId.
   * 16, 17 and unknown ids give -1.
   */
  private int shmIdToProtocolId(int shmId) {
    switch (shmId) {
      case 32: {
        return 1;
      }
      case 33: {
        return 1;
      }
      case 40: {
        return 1;
      }
      case 41: {
        return 1;
      }
      case 48: {
        return 3;
      }
      case 49: {
        return 3;
      }
      case 112: {
        return 2;
      }
      case 113: {
        return 2;
      }
      default: {
        return -1;
      }
    }
  }
}
