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
 * This class takes care of creating appropriate connections between cluster nodes
 * and making sure that no duplicate connections are created.
 * The connections to other nodes are given by the destination id,
 * these ids are the ids of the cluster elements, given by the cluster monitor.
 *
 * @private This class should not be used directly by user code.
 */
class ConnectionsRepository {

  protected static final Location loc = Location.getLocation(ConnectionsRepository.class);

  private LazyConnectorImpl connector;
  private HashMapIntObject monitors;
  private HashMapIntObject connections;
  private SetInt connecting;
  private SetInt accepting;

  private Object pendingMonitor;

  /**
   * Default constructor, the current implementation preallocs
   * some structures needed for the monitoring two-way connectivity.
   *
   * @param connector The connector which uses this ConnectionsRepositoy, needed to
   *                  access the thisElement of that connector.
   */
  public ConnectionsRepository(LazyConnectorImpl connector) {
    this.connector = connector;
    monitors = new HashMapIntObject();
    connections = new HashMapIntObject();
    connecting = new SetInt();
    accepting = new SetInt();

    pendingMonitor = new Object();
  }

  /**
   * Retrieves a connection to the cluster node with ID clusterId,
   * if such connection does not exist a new one is created.
   *
   * @param clusterId The ID of the destination cluster node.
   * @return          Returns a connection ready to send messages.
   * @throws ClusterException         If something has gone wrong with this connection's creation.
   */
  public LazyConnection get(int clusterId) throws ClusterException {
    PriorityMutex monitor = getMonitor(clusterId);
    LazyConnection connection;
    do {
      try {
        monitor.acquire();
      } catch(InterruptedException e) {
        throw new ClusterException(e);
      }
      try {
        connection = getExistingConnection(clusterId);
        if(connection == null) {
          connection = create(clusterId);
        }
      } finally {
        monitor.release();
      }
    } while(connection == null);  //try again to get an existing or create a new connection
    return connection;
  }

  /**
   * Accepts a new connection from the ConnectorServerLoop.
   * @param connection Newly created connection to be accepted by this ConnectionsRepository.
   * @return Whethet the connection was accepted by the ConnectionsRepository.
   * @throws ClusterException If interrupted while acquiring the monitor.
   * @throws IOException If writing to the connection triggers an IOException.
   */
  public boolean accept(LazyConnection connection) throws ClusterException, IOException {
    int remoteId = connection.getDestination().getClusterId();
    synchronized(pendingMonitor) {
      boolean alreadyThere = connecting.contains(remoteId);
      if(alreadyThere) {
        int localId = connector.getClusterMonitor().getCurrentParticipant().getClusterId();
        if(localId > remoteId) {
          return false;
        }
      }
      if(!accepting.add(remoteId)) {  //the destination node should not be already accepting
        if(loc.beError()) {
          loc.errorT(Log.getString("kernel_2311"), new Object[] { new Integer(remoteId) });
        }
      }
    }
    try {
      PriorityMutex monitor = getMonitor(remoteId);
      try {
        monitor.acquireWithPriority();
      } catch(InterruptedException e) {
        throw new ClusterException(e);
      }
      try {
        OutputStream out = connection.getOutputStream(); 
        try {
          out.write(0);
          out.flush();
        } catch(IOException e) {
          connection.close();
          throw e;
        }
        registerConnection(connection);
      } finally {
        monitor.release();
      }
    } finally {
      synchronized(pendingMonitor) {
        accepting.remove(remoteId);
      }
    }
    return true;
  }

  /**
   * Closes the given connection to the specified destination.
   *
   * @param connection  The connection to be closed.
   * @throws ClusterException         If something has gone wrong with this connection's closing.
   */
  public void close(LazyConnection connection) throws ClusterException {
    int clusterId = connection.getDestination().getClusterId();
    PriorityMutex monitor = getMonitor(clusterId);
    try {
      monitor.acquireWithPriority();
    } catch(InterruptedException e) {
      throw new ClusterException(e);
    }
    try {
      close0(connection);
    } finally {
      monitor.release();
    }
  }

  /**
   * Retrieves a connection to the cluster node with ID clusterId,
   * if such connection already exists, else returns null.
   *
   * @param clusterId The ID of the destination cluster node.
   * @return          Returns a connection ready to send messages or null.
   */
  public LazyConnection getExistingConnection(int clusterId) {
    LazyConnection connection;
    synchronized(connections) {
      connection = (LazyConnection) connections.get(clusterId);
    }
    return connection;
  }

  /**
   * Checks for an existing connection to the specified destination.
   *
   * @param clusterId The ID of the destination cluster node.
   * @return          Whether a connection to detination with given cluster id exists in the ConnectionsRepository.
   */
  public boolean isConnectionAvailable(int clusterId) {
    boolean result;
    synchronized(connections) {
      result = connections.containsKey(clusterId);
    }
    return result;
  }

  /**
   * Gets the number of open connections.
   *
   * @return Number of open connections (instances of LazyConnection class).
   */
  public int getConnectionsCount() {
    return connections.size();
  }

  /**
   * Obtains all open connections (instances of LazyConnection class).
   *
   * @return Array containing all open connections.
   */
  public LazyConnection[] getAllConnections() {
    LazyConnection[] result;
    synchronized(connections) {
      result = new LazyConnection[connections.size()];
      connections.copyAllValues(result);
    }
    return result;
  }

  /**
   * Closes all open connections.
   *
   * @throws ClusterException If closing a connection threw an exception.
   */
  public void closeAllConnections() throws ClusterException {
    LazyConnection[] conns = getAllConnections();
    for(int i = 0; i < conns.length; i++) {
      close(conns[i]);
    }
  }

  /**
   * Creates a connection to the destination with specified cluster id.
   * Returns null if the other node is already connecting to this one
   * or if the connection was not accepted.
   *
   * @param clusterId Cluster id of the destination node.
   * @return The newly created connection to the destination node, or null.
   */
  private LazyConnection create(int clusterId) throws DestinationNotAvailableException {
    final String method = "create(int)";
    LazyConnection connection = null;
    synchronized(pendingMonitor) {
      boolean alreadyThere = accepting.contains(clusterId);
      if(alreadyThere) {  //the other node is already connecting, stop this one.
        return null;
      }
      if(!connecting.add(clusterId)) {  //add this noding to the connecting set
        if(loc.beError()) {
          loc.errorT(Log.getString("kernel_2312"), new Object[] { new Integer(clusterId) });
        }
      }
    }

    try {
      ClusterElement destination = connector.getClusterMonitor().getParticipant(clusterId);
      if(destination == null) {
        throw new DestinationNotAvailableException(clusterId);
      }
      connection = new LazyConnection(connector);
      boolean accepted = connection.connect(destination);
      if(accepted) {
        registerConnection(connection);
      } else {
        connection.close();
        connection = null;
      }
    } catch(IOException e) {
      connection.close();
      if(loc.bePath()) {
        LoggingHelper.traceThrowable(200, loc, method, e);
      }
      throw new DestinationNotAvailableException(clusterId);
    } finally {
      synchronized(pendingMonitor) {
        connecting.remove(clusterId);
      }
    }
    return connection;
  }

  /**
   * Internal implementation of public <code>close(LazyConnection)</code>
   * method.
   * @param connection The connection to be closed.
   */
  private void close0(LazyConnection connection) {
    final String method = "close0(LazyConnection)";
    connection.close();
    unregisterConnection(connection);
  }

  /**
   * Retrieves the monitor for the given clusterId, if one does not exists
   * it will be created and returned.
   *
   * @param clusterId Cluster ID of the destination node.
   * @return          Monitor to be used to access/release the source logically unique to the destination node.
   */
  private PriorityMutex getMonitor(int clusterId) {
    PriorityMutex monitor;
    synchronized(monitors) {
      monitor = (PriorityMutex) monitors.get(clusterId);
      if(monitor == null) {
        monitor = new PriorityMutex();
        monitors.put(clusterId, monitor);
      }
    }
    return monitor;
  }

  /**
   * Registers the given connection in this ConnectionsRepository for the destination node given by
   * <code>clusterId</code>.
   *
   * @param connection The connection to be registered.
   */
  private void registerConnection(LazyConnection connection) {
    synchronized(connections) {
      int clusterId = connection.getDestination().getClusterId();
      connections.put(clusterId, connection);
      if(connections.size() == 1) {
        connector.getAutocloseThread().start();
      }
    }
  }

  /**
   * Removes the given connection from this ConnectionsRepository.
   * @param connection Connection to be unregistered.
   */
  private void unregisterConnection(LazyConnection connection) {
    int clusterId = connection.getDestination().getClusterId();
    synchronized(connections) {
      Object obj = connections.get(clusterId);
      if(obj != null) {
        if(connection == obj) {
          connections.remove(clusterId);
        } else {
          if(loc.beError()) {
            loc.errorT(Log.getString("kernel_2313"), new Object[] { new Integer(clusterId) });
          }
        }
      }
      if(connections.size() == 0) {
        connector.getAutocloseThread().stop();
      }
    } 
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    String nl = SystemEnvironment.LINE_SEPARATOR;

    int[] mons;
    synchronized(monitors) {
      mons = monitors.getAllKeys();
    }
    buffer.append("\tmonitors = {");
    for(int i = 0; i < mons.length; i++) {
      buffer.append(mons[i]);
      if(i < (mons.length - 1)) {
        buffer.append(", ");
      }
    }
    buffer.append("}").append(nl);

    synchronized(pendingMonitor) {
      buffer.append("\tconnecting = ").append(connecting).append(nl);
      buffer.append("\taccepting = ").append(accepting).append(nl);
    }

    buffer.append("\tconnections = [").append(nl);
    synchronized(connections) {
      EnumerationInt ei = connections.keys();
      while(ei.hasMoreElements()) {
        int id = ei.nextElement();
        LazyConnection connection = (LazyConnection) connections.get(id);
        buffer.append("\t\t").append(id).append(": ").append(connection).append(nl);
      }
    }
    buffer.append("\t]").append(nl);

    return buffer.toString();
  }

}
