package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;
import com.sap.engine.lib.util.concurrent.PriorityMutex;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the connections to the other cluster nodes, one per cluster Id,
 * whether the connection was initiated locally or accepted from the
 * remote node.
 */
class ConnectionsRepository {
  protected static final Location loc = Location.getLocation(ConnectionsRepository.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  
  private final LazyConnectorImpl connector;
  private final HashMapIntObject mutexes;
  private final HashMapIntObject monitors;
  private final HashMapIntObject connections;
  private final SetInt connecting;
  private final SetInt accepting;
  private final Object pendingMonitor;
  
  public ConnectionsRepository(LazyConnectorImpl connector) {
    this.connector = connector;
    this.mutexes = new HashMapIntObject();
    this.monitors = new HashMapIntObject();
    this.connections = new HashMapIntObject();
    this.connecting = new SetInt();
    this.accepting = new SetInt();
    this.pendingMonitor = new Object();
  }
  
  /**
   * If there is an already established connection to the given cluster Id, it
   * is returned, otherwise a new connection is created and returned.
   * The method blocks while the connection is being established, so
   * it is interruptable. If the connection could not be established, the
   * method throws a ClusterException. 
   * 
   * @throws ClusterException If the connection could not be established for 
   * any reason (includeing communication problems etc.).   
   **/
  public LazyConnection get(int clusterId) throws ClusterException {
    Object monitor;
    PriorityMutex mutex = getMutex(clusterId);
    LazyConnection connection;
    do {
      //Needed to avoid multiple connecting to the same cluster Id.
      try {
        mutex.acquire();
      } catch (InterruptedException e) {
        throw new ClusterException(e);
      }
      try {
        connection = getExistingConnection(clusterId);
        if (connection == null) {
          connection = create(clusterId);
        }
      } finally {
        mutex.release();
      }
      if (connection == null) {
        monitor = getMonitor(clusterId);
        synchronized (monitor) {
          if ((connection = getExistingConnection(clusterId)) == null) {
            try {
              monitor.wait(1000); // Never miss a notification
            } catch (InterruptedException e) {
              throw new ClusterException(e);
            }
          }
        }
      }
    } while (connection == null);
    return connection; 
  }
  
  /**
   * Accepts a connection initiated by the remote node.
   * 
   * If a connection to the remote cluster Id is being initiated locally at
   * the moment, the connection is not accepted. Otherwise the handshake is
   * sent and the connection is registered.
   * 
   * @param connection The new connection.
   * @return True if the connection was accepted, false if a locally
   * initiated connect to the same cluster Id is in progress. 
   * @throws ClusterException If the mutex can't be acquired because the
   * thread was interrupted.
   * @throws IOException When the handshake can't be sent. 
   */
  public boolean accept(LazyConnection connection) throws ClusterException, IOException {
    int remoteId = connection.getDestination().getClusterId();
    synchronized (pendingMonitor) {
      //A locally initiated connect to this destination is in progress.
      boolean alreadyThere = connecting.contains(remoteId);
      if (alreadyThere) {
        return false;
      }
      if (!accepting.add(remoteId)) {
        if (loc.bePath()) loc.pathT(Log.getString("kernel_2311"), new Object[] {new Integer(remoteId)});
        //The connecting thing should detect when accepting is in progress.
      }
    }
    try {
      PriorityMutex mutex = getMutex(remoteId);
      try {
        mutex.acquireWithPriority();
      } catch (InterruptedException e) {
        throw new ClusterException(e);
      }
      try {
        OutputStream out = connection.getOutputStream();
        try {
          out.write(0); //Signal that we're ready
          out.flush();
        } catch (IOException e) {
          connection.close();
          throw e;
        }
        //Lets put it to registry.
        registerConnection(connection);
      } finally {
        mutex.release();
      }
    } finally {
      synchronized (pendingMonitor) {
        accepting.remove(remoteId);
      }
      //Wake up the threads waiting in get() for this connection.
      Object monitor = getMonitor(remoteId);
      synchronized (monitor) {
        monitor.notifyAll();
      }
    }
    return true; 
  }
  
   
  /**
   * Removes the connection from the repository  
   * and closes it. 
   * 
   * @param connection The connection.
   */
  public void close (LazyConnection connection) throws ClusterException {
    int clusterId = connection.getDestination().getClusterId();
    PriorityMutex mutex = getMutex(clusterId);
    try {
      mutex.acquireWithPriority();
    } catch (InterruptedException e) {
      throw new ClusterException(e);
    }
    try {
      close0(connection);
    } finally {
      mutex.release();
    }
  }
  
  /**
   * Retrieves any connection that is currently registered
   * at the repository for the given cluster Id. This method does NOT
   * establish new connections if there is no connection.
   * If there is no connection registered, this method returns null. 
   * 
   * @param clusterId target node cluster Id
   * @return The connection or null if there is no connection for that cluster.
   */
  public LazyConnection getExistingConnection(int clusterId) {
    LazyConnection connection;
    synchronized (connections) {
      connection = (LazyConnection) connections.get(clusterId);
    }
    return connection;
  }

  /**
   * Returns true if there is a registered connection at the moment to the given cluster Id.
   * @param clusterId target node cluster Id
   * @return True if there is an open connection to the given cluster Id.
   */
  public boolean isConnectionAvailable(int clusterId) {
    boolean result;
    synchronized (connections) {
      result = connections.containsKey(clusterId);
    }
    return result;
  }
  
  /**
   * Get all connections at the given moment.
   * @return all connection at the given monent.
   */
  public LazyConnection[] getAllConnections() {
    LazyConnection[] result;
    synchronized (connections) {
      result = new LazyConnection[connections.size()];
      connections.copyAllValues(result);
    }
    return result;
  }

  /**
   * Close all connections. 
   */
  public void closeAllConnections() throws ClusterException {
    LazyConnection[] conns = getAllConnections();
    for (int i = 0; i < conns.length; i++) {
      close(conns[i]);
    }
  }
   
 /**
  * Initiates a connection to the given destination and registers it.
  * 
  * @param clusterId The destination cluster Id.
  * @return The new connection, or null if a connection from that cluster Id
  * is being accepted at the moment or the connect was not accepted.
  * @throws DestinationNotAvailableException If the destination is unknown or
  * the connection cannot be established.
  */
  private LazyConnection create(int clusterId) throws DestinationNotAvailableException {
    final String m = "create(int)";
    
    LazyConnection connection = null;
    synchronized (pendingMonitor) {
      //A connection from this destination is being accepted at the moment.
      if (accepting.contains(clusterId)) {
        return null;
      }
      if (!connecting.add(clusterId)) {
        if (loc.bePath()) loc.pathT(Log.getString("kernel_2312"), new Object[] {new Integer(clusterId)});
      }
    }
    
    try {
      ClusterElement destination = connector.getClusterMonitor().getParticipant(clusterId);
      if (destination == null) {
        throw new DestinationNotAvailableException(clusterId);
      }
      connection = new LazyConnection(connector);
      boolean accepted = connection.connect(destination);
      if (accepted) {
        registerConnection(connection);
      } else {
        connection.close();
        connection = null;
      }
    } catch (IOException e) {
      connection.close();
      if (loc.bePath()) LoggingHelper.traceThrowable(200, loc, m, e);
      throw new DestinationNotAvailableException(clusterId);
    } finally {
      synchronized (pendingMonitor) {
        connecting.remove(clusterId);
      }
    }
    
    return connection;
  }
  

  private void close0(LazyConnection connection) {
    connection.close();
    unregisterConnection(connection);
  }
  
  /**
   * Returns the mutex for the given cluster Id, creating it on first use.
   * @param clusterId target node cluster Id
   * @return The mutex for the given cluster Id.
   */
  private PriorityMutex getMutex(int clusterId) {
    PriorityMutex mutex;
    synchronized (mutexes) {
      mutex = (PriorityMutex) mutexes.get(clusterId);
      if (mutex == null) {
        mutex = new PriorityMutex();
        mutexes.put(clusterId, mutex);
      }
    }
    return mutex;
  }
  
  private Object getMonitor(int clusterId) {
    Object monitor;
    synchronized (monitors) {
      monitor = monitors.get(clusterId);
      if (monitor == null) {
        monitor = new Object();
        monitors.put(clusterId, monitor);
      }
    }
    return monitor;
  }
  
  private void registerConnection(LazyConnection connection) {
    synchronized (connections) {
      int clusterId = connection.getDestination().getClusterId();
      connections.put(clusterId, connection);
      if (connections.size() == 1) {
        //The autoclose thread runs while at least one connection is registered.
        connector.getAutocloseThread().start();
      }
    }
  }
  
  private void unregisterConnection(LazyConnection connection) {
    int clusterId = connection.getDestination().getClusterId();
    synchronized (connections) {
      Object obj = connections.get(clusterId);
      if (obj != null) {
        if (connection == obj) {
          connections.remove(clusterId);
        } else {
          if (loc.bePath()) loc.pathT(Log.getString("kernel_2313"), new Object[] {new Integer(clusterId)});
        }
      }
      if (connections.size() == 0) { 
        connector.getAutocloseThread().stop();
      }
    }
  }
  
  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    String nl = SystemEnvironment.LINE_SEPARATOR;
    
    int[] mxs;
    synchronized (mutexes) {
      mxs = mutexes.getAllKeys();
    }
    buffer.append("\tmutexes = {");
    for (int i = 0; i < mxs.length; i++) {
      buffer.append(mxs[i]);
      if (i < mxs.length - 1) {
        buffer.append(", ");
      }
    }
    buffer.append("}");
    buffer.append(nl);
    synchronized (pendingMonitor) {
      buffer.append("\tconnecting = ");
      buffer.append(connecting);
      buffer.append(nl);
      buffer.append("\taccepting = ");
      buffer.append(accepting);
      buffer.append(nl);
    }
    buffer.append("\tconnections = [");
    buffer.append(nl);
    synchronized (connections) {
      for (EnumerationInt enumeration = connections.keys(); enumeration.hasMoreElements(); ) {
        int id = enumeration.nextElement();
        LazyConnection connection = (LazyConnection)connections.get(id);
        buffer.append("\t\t");
        buffer.append(id);
        buffer.append(": ");
        buffer.append(connection);  
        buffer.append(nl);
      }
    }
    buffer.append("\t]");
    buffer.append(nl);
    return buffer.toString();
  }
  
  
  
}
