package com.sap.engine.interfaces.cross.io;

import com.sap.engine.interfaces.cross.AccessPoint;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Responsible for managing all types of connection.
 * Responsible for opening connections, preparation of the messages for exucutions, and closing connections.
 * Among the other things this class provides:
 * <ul>
 * <li> Utility functionalities           
 * <li> Used to open connections throuhg diffrent protocols.
 * </ul>
 */
public abstract class ConnectionManager {

  /**
   * Implementation of the client side of the manager.
   */
  public static final String CLIENT_IMPL = "com.sap.engine.services.cross.client.ConnectionManagerClientImpl";
  
  /**
   * Implementation of the server side of the manager.
   */
  public static final String SERVER_IMPL = "com.sap.engine.services.cross.server.ConnectionManagerServerImpl";
  
  /**
   * Represents initial size of supported protocols
   */
  protected final ConnectionProvider[] providers = new ConnectionProvider[4];

  /**
   * Represents {@link ConnectionTable} which stores connections
   */
  protected final ConnectionTable connections = new ConnectionTable(4);

  /**
   * Counter used for generating connection ids
   */
  private long idConunter = 0;

  /**
   * Instance of {@link ConnectionManager}
   */
  private static ConnectionManager instance = null;

  /**
   * Initialises {@link ConnectionManager} instance
   * @param isServer
   * @return
   * @throws Exception
   */
  public static ConnectionManager init(boolean isServer) throws Exception, NoClassDefFoundError{
    if (instance == null) {
      // There is a lazy singleton with no synchronization. The implementation is chosen by the
      // isServer flag of the first call only, and later flags are ignored.
      instance = (ConnectionManager) Class.forName(isServer ? SERVER_IMPL : CLIENT_IMPL).newInstance();
    }
    return instance;
  }

   /**
   * Registers a new provider for a specific protocol
   * @param provider
   * @return
   * @throws ProtocolNotSupportedException
   */
  public synchronized Connector registerConnectionProvider(ConnectionProvider provider) throws ProtocolNotSupportedException {
    // The stack trace is built and logged only at debug level; at path level only the message is
    // written.
    if (CrossLogger.getLocation().bePath()) {
      StringBuffer message = new StringBuffer("registering ConnectionProvider: " + provider + " for protocol " + ConnectionManager.protocolIdToProtocolString(provider.getProtocolId()));
      if (CrossLogger.getLocation().beDebug()) {
        message.append("\r\n").append(CrossLogger.exceptionTrace(new Exception("stacktrace")));
        CrossLogger.getLocation().debugT("ConnectionManager.registerConnectionProvider(ConnectionProvider)", message.toString());
      } else {
        CrossLogger.getLocation().pathT("ConnectionManager.registerConnectionProvider(ConnectionProvider)", message.toString());
      }
    }
    
    // Ids outside 0..3 are rejected before the providers array is indexed.
    checkSupportedProtocol(provider.getProtocolId());
    // A second registration for the same protocol replaces the first one. The old provider is
    // fully unregistered first, which closes its connections, server sockets and request queue.
    if (providers[provider.getProtocolId()] != null) {
      if (CrossLogger.getLocation().bePath()) {
        StringBuffer message = new StringBuffer("provider for protocol " + ConnectionManager.protocolIdToProtocolString(provider.getProtocolId()) + " already registered: " + providers[provider.getProtocolId()]);
        CrossLogger.getLocation().pathT("ConnectionManager.registerConnectionProvider(ConnectionProvider)", message.toString());
      }      
      try {
        unregisterConnectionProvider(providers[provider.getProtocolId()]);
      } catch (ProtocolNotAvailabeException pnae) {
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT("ConnectionManager.registerConnectionProvider(ConnectionProvider)", CrossLogger.exceptionTrace(pnae));
        }
      }
    }
        
    // The new provider is stored before its request queue is created.
    providers[provider.getProtocolId()] = provider;         
    if (CrossLogger.getLocation().beDebug()) {
      CrossLogger.getLocation().debugT("ConnectionManager.registerConnectionProvider(ConnectionProvider)", "Initialize Request Queue for protocol " + ConnectionManager.protocolIdToProtocolString(provider.getProtocolId()));
    }
    
    initializeRequestQueue(provider.getProtocolId(), provider.getNumberOfConcurrentThreads(), provider.getRequestQueueSize());
    
    return new ConnectorImpl(provider.getProtocolId(), this);    
  }

  /**
   * Unregisters a provider for a specific protocol
   * @param provider {@link ConnectionProvider} type of provider.  
   * @throws ProtocolNotAvailabeException 
   */
  public synchronized void unregisterConnectionProvider(ConnectionProvider provider) throws ProtocolNotAvailabeException {
    if (CrossLogger.getLocation().bePath()) {
      StringBuffer message = new StringBuffer("unregistering ConnectionProvider: " + provider + " for protocol " + ConnectionManager.protocolIdToProtocolString(provider.getProtocolId()));
      if (CrossLogger.getLocation().beDebug()) {
        message.append("\r\n").append(CrossLogger.exceptionTrace(new Exception("stacktrace")));
        CrossLogger.getLocation().debugT("ConnectionManager.unregisterConnectionProvider(ConnectionProvider)", message.toString());
      } else {
        CrossLogger.getLocation().pathT("ConnectionManager.unregisterConnectionProvider(ConnectionProvider)", message.toString());
      }
    }
    
    int protocol = provider.getProtocolId();
    // The check compares identity, not equality, so only the exact registered instance may
    // unregister it.
    if (providers[protocol] != provider) {
      if (CrossLogger.getLocation().bePath()) {
        StringBuffer message = new StringBuffer("provider for protocol " + ConnectionManager.protocolIdToProtocolString(provider.getProtocolId()) + " is not registered");
        CrossLogger.getLocation().pathT("ConnectionManager.unregisterConnectionProvider(ConnectionProvider)", message.toString());
      }      
      throw new ProtocolNotAvailabeException("Provider " + provider + " is not registered");
    }

    // Connections and sockets are closed before the request queue, matching the order in the int
    // overload.
    unregisterConnectionProvider(protocol);    
    closeRequestQueue(protocol);
  }

  /**
   * Unregisters a provider for a specific protocol
   * @param protocol represented by Integer value sent as a parameter
   */
  synchronized void unregisterConnectionProvider(int protocol) {

    // The slot is cleared before connections are closed, so checkAvailableProtocol rejects new
    // connections for this protocol while the teardown runs.
    final ConnectionProvider provider = providers[protocol];

    providers[protocol] = null;

    // A failure to close connections or sockets is logged at debug level only, so the provider's
    // unregistered() callback still runs.
    try {
      closeConnections(protocol);
    } catch (IOException io) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("ConnectionManager.unregisterConnectionProvider(ConnectionProvider)", CrossLogger.exceptionTrace(io));
      }
    }    

    try {
      closeServerSockets(protocol);
    } catch (IOException ioex) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("ConnectionManager.unregisterConnectionProvider(ConnectionProvider)", CrossLogger.exceptionTrace(ioex));
      }
    }    

    try {
      provider.unregistered();
    } catch (Error err) {
      CrossLogger.trace(
        500, "ConnectionManager.unregisterConnectionProvider(ConnectionProvider)", "Failed to unregister provider for protocol: {0}. Exception: {1}", "ASJ.cross.rt1001", new Object[]{protocol, CrossLogger.exceptionTrace(err)}
      );
      // Failures from the provider callback are logged and swallowed, except ThreadDeath and
      // VirtualMachineError, which must keep propagating.
      if (err instanceof ThreadDeath || err instanceof VirtualMachineError) {
        throw err;
      }
    } catch (Throwable thr) {
      CrossLogger.trace(
        500, "ConnectionManager.unregisterConnectionProvider(int)", "Failed to unregister provider for protocol: {0}. Exception: {1}", "ASJ.cross.rt1002", new Object[]{protocol, CrossLogger.exceptionTrace(thr)}
      );
    }    
  }

  /**
   * Gets information about supported transport queue types
   * @return
   */
  public abstract String[] getSupportedTransports();

  /**
   * Opens internal server socket and binds the port
   * @param protocol represented by integer value, e.g. represented by
   * predefined in system constants like {@link P4Properties#PROTOCOL_ID} or {@link IIOPProperties#PROTOCOL_ID}
   * @param transportQueue type which is going to be used by {@link TransportQueueFactory}
   * @param port defined port for opening server socket
   * @return
   * @throws IOException
   */
  public abstract ServerSocketHandle openServerSocket(int protocol, String transportQueue, int port) throws IOException;

  /**
   * Opens internal server socket and binds the port
   * @param protocol represented by integer value, e.g. represented by
   * predefined constants like {@link P4Properties#PROTOCOL_ID} or {@link IIOPProperties#PROTOCOL_ID}
   * @param transportQueue type which is going to be used by {@link TransportQueueFactory}
   * @param port defined port for opening server socket
   * @param address address of the server socket
   * @return
   * @throws IOException
   */
  public abstract ServerSocketHandle openServerSocket(int protocol, String transportQueue, int port, String address) throws IOException;

  /**
   * Opens internal server socket and binds the port
   * @param protocol represented by integer value, e.g. represented by
   * predefined constants like {@link P4Properties#PROTOCOL_ID} or {@link IIOPProperties#PROTOCOL_ID}
   * @param transportQueue type which is going to be used by {@link TransportQueueFactory}
   * @param port defined port for opening server socket
   * @param properties represents {@link Properties} of the server socket
   * @return
   * @throws IOException
   */
  public abstract ServerSocketHandle openServerSocket(int protocol, String transportQueue, int port, String address, Properties properties) throws IOException;

  /**
   * Creates physical connection
   * @param protocol integer value representing protocol i.e {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @param transportQueue type  
   * @param port defined port for establishing new connection
   * @param address
   * @return
   * @throws IOException
   */
  public abstract Connection openConnection(int protocol, String transportQueue, int port, String address) throws IOException;

  /**
   * Creates physical connection
   * @param protocol integer value representing protocol i.e {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @param transportQueue type  
   * @param port defined port for establishing new connection
   * @param address
   * @param properties represents {@link Properties} of the connection
   * @return
   * @throws IOException
   */
  public abstract Connection openConnection(int protocol, String transportQueue, int port, String address, Properties properties) throws IOException;

  /**
   * Creates physical connection (can be used only on server side - for virtual client for example)
   * @param protocol
   * @param direction for the connection (Connection INCOMING, OUTGOING, BIDERECTIONAL)
   * @return
   * @throws IOException
   */
  public abstract Connection openConnection(int protocol, int direction) throws IOException;

  /**
   * Searches for an existing connection
   * @param contactAddress represents host address
   * @param port
   * @param transportQueue type which is going to be used by {@link TransportQueueFactory}
   * @return
   */
  public Connection getExistingConnection(int protocol, String transportQueue, int port, String contactAddress, int direction) {
    if (CrossLogger.getLocation().bePath()) {
      StringBuffer sb = new StringBuffer("searching for existing connection: protocolId: ");
      sb.append(protocol).append(" transport queue: ").append(transportQueue).append(" port: ").append(port)
        .append(" address: ").append(contactAddress).append(" direction: ").append(direction);
      CrossLogger.getLocation().pathT("ConnectionManager.getExistingConnection(int, String, int, String, int)", sb.toString());
    }
    
    // The first connection whose match accepts the criteria is returned. The order depends on
    // getConnections of the connection table.
    Connection[] existingConnections = connections.getConnections(protocol);
    for (Connection existing : existingConnections) {
      if (existing.match(transportQueue, port, contactAddress, direction)) {
        if (CrossLogger.getLocation().bePath()) {
          CrossLogger.getLocation().pathT("ConnectionManager.getExistingConnection(int, String, int, String, int)", " matching connection found: " + existing.toString());
        }
        return existing;
      }
    }

    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("ConnectionManager.getExistingConnection(int, String, int, String, int)", " matching connection not found");
    }
    
    return null;
  }

  /**
   * Called when a connection is available and is ready to be used for communication.
   * The protocol can start certain things like reader etc. and validate the connection.
   *
   * @param protocol protocol represented by integer value, for e.g. P4Properties#PROTOCOL_ID or IIOPProperties#PROTOCOL_ID
   * @param remoteAddress remote address information
   * @param remotePort remote port information
   * @param localAddress local address information
   * @param localPort local port information
   * @param incoming determines if it is an incoming connection
   * @throws ProtocolNotAvailabeException
   */
  public Connection newConnectionAvailable(int protocol, String transportQueue, String remoteAddress, int remotePort, String localAddress, int localPort, boolean incoming) throws ProtocolNotAvailabeException {
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("ConnectionManager.newConnectionAvailable(int, String, String, int, String, int, boolean)", " new connection available: " + protocol + ":" + transportQueue + ":" + remoteAddress + ":" + remotePort + ":" + localAddress + ":" + localPort + ":" + incoming);
    }
    
    Connection con = null;

    // The lock on connections covers the protocol check, id assignment and table insertion, so two
    // new connections can never get the same id.
    synchronized (connections) {
      checkAvailableProtocol(protocol);

      // Wiring order matters. Id, protocol and manager are set before the properties are built and
      // the connection is added, so the table never holds a connection without an id.
      ConnectionProvider provider = providers[protocol];
      if (provider == null) {
        throw new ProtocolNotAvailabeException("Protocol " + protocol + " not registered");
      }
      con = provider.getConnectionInstance(incoming);
      long connId = getNextId();
      con.setId(connId);
      con.setProtocol(protocol);
      con.setManager(this);
      ConnectionProperties props =
        new ConnectionProperties(String.valueOf(connId), transportQueue, remoteAddress, remotePort, localAddress, localPort, protocol, con.getDirection());
      con.setProperties(props);
      connections.addConnection(con);
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("ConnectionManager.newConnectionAvailable(int, String, String, int, String, int, boolean)", "connection " + con + " established");
      }
    }

    return con;
  }

  /**
   * Gets all connections via specific protocol
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @return
   */
  public Connection[] getConnections(int protocol) {
    return connections.getConnections(protocol);
  }

  /**
   * Get all opened connections
   * @return
   */
  public Connection[] getConnections() {
    return connections.getConnections();
  }

  /**
   * Unregister connection from the ConnnectionManagers connection table.
   * @param con
   */
  public void unregisterConnection(Connection con) {
    // Removal uses the same lock as id allocation, so a freed id can be reused by getNextId.
    synchronized (connections) {
      connections.removeConnection(con);
    }
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("ConnectionManager.unregisterConnection(Connection)", "connection " + con + " unregistered");
    }
  }

  /**
   * Core read access. Reads a incoming message and create a {@link IncomingMessage} which is going to be processed
   * @throws IOException if was nos possible to create {@link IncomingMessage}
   * @return
   * @throws IOException
   */
  public abstract IncomingMessage readMessage() throws IOException;

  /**
   * Queues message for execution
   * @param message
   * @return
   */
  public boolean enqueue(IncomingMessage message) {
    try {

      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("ConnectionManager.enqueue(IncomingMessage)", "queueing message " + message + " for execution");
      }
      // The monitor is attached only when queueing succeeds. On failure the message is failed and
      // false is returned.
      MessageMonitor monitor = putInQueue(message);
      message.setMonitor(monitor);
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("ConnectionManager.enqueue(IncomingMessage)", "message successfully queued");
      }
      return true;
    } catch (Throwable e) {
      CrossLogger.trace(400, "ConnectionManager.enqueue(IncomingMessage)", "Message processing failed. Could not queue message \r\n{0}", "ASJ.cross.rt1003", new Object[]{e});
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("ConnectionManager.enqueue(IncomingMessage)", CrossLogger.exceptionTrace(e));
      }
      message.fail(e);
      // Every other throwable is turned into a false result. ThreadDeath and VirtualMachineError
      // are rethrown after the message has been failed.
      if (e instanceof ThreadDeath || e instanceof VirtualMachineError) {
        throw (Error) e;
      }
    }
    return false;
  }

  /**
   * Used internally
   * @param message
   * @throws Exception
   */
  protected abstract MessageMonitor putInQueue(IncomingMessage message) throws Exception;

  /**
   * Processes massage locally.
   * @param message
   */
  protected abstract void processLocalMessage(IncomingMessage message);

  /**
   * Initializes request queue responsible for exuctution of incoming messages  
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @param numberOfThreads
   * @param queueSize
   */
  protected abstract void initializeRequestQueue(int protocol, int numberOfThreads, int queueSize);

  /**
   * Closes request queue
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   */
  protected abstract void closeRequestQueue(int protocol);

  /**
   * Cleans threads which manage(open and close) connections
   */
  public abstract void cleanThread();

  /**
   * Gets the next connection id
   * @return
   */
  protected long getNextId() {
    synchronized (connections) {
      // This is a linear probe from the last counter value: the first id not present in the table
      // is returned. The counter is not advanced past it, so the same id comes back until the
      // connection is added.
      long localCounter = idConunter;
      while (connections.getConnection(idConunter) != null) {
        idConunter++;
        // Running the full cycle of long values back to the start means every id is in use. This
        // condition is only reached after the counter has wrapped through all long values.
        if (idConunter == localCounter) {
          throw new RuntimeException("Connection table is full");
        }
      }
      return idConunter;
    }
  }

  /**
   * Checks if an outgoing request is valid via specific protocol.
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @throws ProtocolNotAvailabeException if was not possible to found valid request 
   */
  public void checkAvailableProtocol(int protocol) throws ProtocolNotAvailabeException {
    checkSupportedProtocol(protocol);
    if (providers[protocol] == null) {
      throw new ProtocolNotAvailabeException("Protocol " + protocol + " not registered");
    }
  }

  public void checkSupportedProtocol(int protocol) throws ProtocolNotSupportedException {
    // Valid protocol ids are 0 to 3, the size of the providers array.
    if ((protocol < 0) || (protocol >= 4)) {
      throw new ProtocolNotSupportedException("Protocol " + protocolIdToProtocolString(protocol) + " not supported");
    }
  }

  /**
   * Checks if an identity of an outgoing request is local(if dispatcher and the executor of the request are within the same machine)
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @param transportQueue
   * @param contactAddress
   * @param port
   * @return
   */
  public boolean checkForLocal(int protocol, String transportQueue, String contactAddress, int port) {
    if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("ConnectionManager.checkForLocal(int, String, String, int)", " checking " + protocol + ":" + transportQueue + ":" + contactAddress + ":" + port);
      }
    AccessPoint[] aps = getAccessPoints(protocol); 
    InetAddress[] inetAddresses;
    try {
      // A host that cannot be resolved is treated as not local rather than as an error.
      inetAddresses = InetAddress.getAllByName(contactAddress);
    } catch (UnknownHostException uhe) {
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("ConnectionManager.checkForLocal(int, String, String, int)", "unknown host: " + contactAddress );
        if (CrossLogger.getLocation().beDebug()) {
          CrossLogger.getLocation().debugT("ConnectionManager.checkForLocal(int, String, String, int)", CrossLogger.exceptionTrace(uhe));
        }
      }
      return false;
    }

    boolean theSame = false;
    for (InetAddress inetAddresse : inetAddresses) {
      // A match needs the same port, the same transport queue, and a host that either equals the
      // access point host or is a loopback address.
      theSame = false;
      for (AccessPoint ap1 : aps) {
        theSame = (port == ap1.getPort()) &&
          ((ap1.getHost().equalsIgnoreCase(inetAddresse.getHostAddress())) ||
          (inetAddresse.getHostAddress().equals("0:0:0:0:0:0:0:1")) || // IPv6 equivalent of 'localhost'
          (inetAddresse.getHostAddress().matches("127\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))); // also 127.0.0.1 range belongs to 'localhost'

        theSame = theSame && ap1.getTransportQueue().equals(transportQueue);
        if (theSame) {
          if (CrossLogger.getLocation().bePath()) {
            CrossLogger.getLocation().pathT("ConnectionManager.checkForLocal(int, String, String, int)", "detected as local: " + protocol + ":" + transportQueue + ":" + contactAddress + ":" + port);
          }
          return true;
        }
      }
    }
 
    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("ConnectionManager.checkForLocal(int, String, String, int)", "detected as not local: " + protocol + ":" + transportQueue + ":" + contactAddress + ":" + port);
    }

    return false;
  }

  /**
   * Gets list of {@link AccessPoint} representing a concrete protocol.
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @return ist of {@link AccessPoint}
   */
  public abstract AccessPoint[] getAccessPoints(int protocol);

  /**
   * Gets list of {@link AccessPoint} representing all supported protocols
   * @return list of {@link AccessPoint}
   */
  public abstract AccessPoint[] getAccessPoints();

  /**
   * Closes all established connections and sockets
   * @throws IOException
   */
  public abstract void closeConnections() throws IOException;

   /**
   * Closes all established connections and sockets a concrete protocol
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @throws IOException
   */
  public abstract void closeConnections(int protocol) throws IOException;

    /**
   * Closes all established internal(server) connections and sockets
   * @throws IOException
   */
  public abstract void closeServerSockets() throws IOException;

   /**
   * Closes all established connections and sockets a concrete protocol
   * @param protocol integer value representing protocol i.e.  {@link P4Properties#PROTOCOL_ID}, {@link IIOPProperties#PROTOCOL_ID}
   * @throws IOException
   */
  public abstract void closeServerSockets(int protocol) throws IOException;

  /**
   * Closes the manager of connections responsible for closing supported connections.
   */
  public void close() {
    if (CrossLogger.getLocation().bePath()) {
      StringBuffer message = new StringBuffer("closing ConnectionProvider : " + this);
      if (CrossLogger.getLocation().beDebug()) {
        message.append("\r\n").append(CrossLogger.exceptionTrace(new Exception("stacktrace")));
        CrossLogger.getLocation().debugT("ConnectionManager.close())", message.toString());
      } else {
        CrossLogger.getLocation().pathT("ConnectionManager.close()", message.toString());
      }
    }
    
    try {
      // Server sockets close first so that no new connections are accepted while the existing ones
      // are closed.
      closeServerSockets();
    } catch (IOException ioex) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("ConnectionManager.close()", CrossLogger.exceptionTrace(ioex));
      }
    }

    try {
      closeConnections();
    } catch (IOException ioex) {
      if (CrossLogger.getLocation().beDebug()) {
        CrossLogger.getLocation().debugT("ConnectionManager.close()", CrossLogger.exceptionTrace(ioex));
      }
    }

     // Each registered provider is then unregistered, which also closes its request queue.
     // Failures are logged and the loop moves on to the next provider.
     for (ConnectionProvider provider : providers) {
      if (provider != null) {
        try {
          unregisterConnectionProvider(provider);
        } catch (ProtocolNotAvailabeException pnae) {
          if (CrossLogger.getLocation().beDebug()) {
            CrossLogger.getLocation().debugT("ConnectionManager.close()", CrossLogger.exceptionTrace(pnae));
          }
        }
      }

    }
  }

  /**
   *  Converts integer value (acting as protocol) to a String representing the protocol
   * @param protocolId integer value as a protocol holder e.g. 0,1,2,3 representing {@link ProtocolProperties#SYSTEM}, {@link ProtocolProperties#P4}, {@link ProtocolProperties#IIOP}, {@link ProtocolProperties#TELNET}
   * @return String representing which protocol is
   */
  public static String protocolIdToProtocolString(int protocolId) {
    switch (protocolId) {
      case 0:
        return "system";

      case 1:
        return "p4";

      case 2:
        return "iiop";

      case 3:
        return "telnet";

      // Unknown ids are printed as their number, so log messages still work for ids that were
      // rejected.
      default:
        return String.valueOf(protocolId);
    }
  }

}
