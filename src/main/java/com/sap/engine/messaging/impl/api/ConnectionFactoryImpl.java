package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.ConnectionFactory;
import com.sap.engine.interfaces.messaging.api.MessageFactory;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.messaging.impl.spi.ServerConnectionImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Hashtable;

/**
 * This class implements the ConnectionFactory interface.
 */
public class ConnectionFactoryImpl implements ConnectionFactory
{
  /**
   * The version id of this class.
   */
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/ConnectionFactoryImpl.java#1 $";

  /**
   * The standard trace & logging object.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * The single instance of this ConnectionFactory.
   */
  private static ConnectionFactoryImpl singleton = null;

  /**
   * The Connections.
   */
  private static Hashtable<String, Connection> connections;

  /**
   * The ServerConnections.
   */
  private static Hashtable<String, ServerConnection> serverConnections;

  /**
   * Private constructor; the instance is obtained through getInstance().
   */
  private ConnectionFactoryImpl()
  {
    // The maps are static but are created here, so each instance built after destroy() starts with
    // empty caches. Hashtable rejects null names as keys.
    final String SIGNATURE = "ConnectionFactoryImpl()";
    TRACE.entering(SIGNATURE);

    connections = new Hashtable<String, Connection>();
    serverConnections = new Hashtable<String, ServerConnection>();

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Gets the single instance of the ConnectionFactory.
   * 
   * @return The ConnectionFactory.
   */
  public static synchronized ConnectionFactoryImpl getInstance()
  {
    final String SIGNATURE = "getInstance()";
    TRACE.entering(SIGNATURE);

    // Creation happens under the class lock, so concurrent first calls all receive the same
    // instance.
    if (singleton == null)
      singleton = new ConnectionFactoryImpl();

    TRACE.exiting(SIGNATURE, singleton);
    return singleton;
  }

  /**
   * Cleans up the cached connections.
   */
  public static synchronized void destroy()
  {
    final String SIGNATURE = "destroy()";
    TRACE.entering(SIGNATURE);

    // Don't forget to set singleton to null.
    singleton = null;
    // Dropping the maps discards the cached connections without calling destroy() on them.
    // shutdownConnection and shutdownServerConnection do that for one name at a time.
    connections = null;
    serverConnections = null;

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Creates a message factory to access the messaging runtime. Parameter protocol
   * describes the accessed binding.
   * 
   * @param protocol The messaging protocol to be used.
   * @return A MessageFactory as API object to access the messaging runtime.
   */
  public MessageFactory createMessageFactory(String protocol) throws MessagingException {
    final String SIGNATURE = "createMessageFactory(String)";
    TRACE.entering(SIGNATURE, protocol);

    MessageFactory mf = new MessageFactoryImpl(protocol);

    TRACE.exiting(SIGNATURE, mf);
    return mf;
  }

  /**
   * Creates a Connection to be used to access the messaging runtime.
   * 
   * @param name The name of the connection.
   * @return The connection as API object to access the messaging runtime.
   */
  public Connection createConnection(String name) throws MessagingException {
    final String SIGNATURE = "createConnection(String)";
    TRACE.entering(SIGNATURE, name);

    // A time stamp of 0 is passed on. It only takes effect if no connection with this name is
    // cached yet.
    Connection conn = createConnection(name, 0L);

    TRACE.exiting(SIGNATURE, conn);
    return conn;
  }

  /**
   * Creates a Connection to be used to access the messaging runtime with the
   * given time stamp, or returns the cached one.
   * 
   * @param name The name of the connection.
   * @param timeStamp The time stamp passed to a newly created connection.
   * @return The connection as API object to access the messaging runtime.
   */
  public synchronized Connection createConnection(String name, long timeStamp) throws MessagingException {
    final String SIGNATURE = "createConnection(String, long)";
    TRACE.entering(SIGNATURE, name, new Long(timeStamp));

    Connection conn;

    // Registration is checked before the cache lookup. A cached name therefore still fails once
    // MessagingSystem no longer has a connection control for it.
    checkConnectionRegistration(name);

    // The lookup and the put both run under the instance lock, so two callers asking for the same
    // name get the same Connection.
    conn = connections.get(name);
    if (conn == null) {
      // no connection found -> create a new connection
      conn = new ConnectionImpl(name, timeStamp);
      connections.put(name, conn);

      // The guard skips the Boolean boxing and the isStarted() call when level 100 tracing is off.
      if (TRACE.beLogged(100))
        TRACE.debugT(SIGNATURE, "Created new Connection for name {0}. IsStarted={1}", name, new Boolean(conn
                .isStarted()));
    } else {
      // Connection found, return it
      if (TRACE.beLogged(100))
        TRACE.debugT(SIGNATURE, "Returning cached Connection for name {0}. IsStarted={1}", name,
                new Boolean(((ConnectionImpl) conn).isStarted()));
    }

    TRACE.exiting(SIGNATURE, conn);
    return conn;
  }

  /**
   * Creates a server Connection with the given name to be used to access the
   * messaging runtime.
   */
  public ServerConnection createServerConnection(String name) throws MessagingException {
    final String SIGNATURE = "createServerConnection(String)";
    TRACE.entering(SIGNATURE, name);

    ServerConnection sconn = createServerConnection(name, 0L);

    TRACE.exiting(SIGNATURE, sconn);
    return sconn;
  }

  /**
   * Creates a server Connection with the given name and time stamp to be used
   * to access the messaging runtime, or returns the cached one.
   */
  public synchronized ServerConnection createServerConnection(String name, long timeStamp) throws MessagingException {
    final String SIGNATURE = "createServerConnection(String, long)";
    TRACE.entering(SIGNATURE, name, new Long(timeStamp));

    ServerConnection sconn;

    checkConnectionRegistration(name);

    // The lookup and the insert both run under the instance lock, so two callers asking for the
    // same name get the same ServerConnection.
    sconn = serverConnections.get(name);
    if (sconn == null) {
      // no connection found -> create a new server connection
      sconn = new ServerConnectionImpl(name, timeStamp);
      serverConnections.put(name, sconn);

      if (TRACE.beLogged(100))
        TRACE.debugT(SIGNATURE, "Created new ServerConnection for name {0}. IsStarted={1}", name, new Boolean(sconn
                .isStarted()));
    } else {
      // Connection found, return it
      if (TRACE.beLogged(100))
        TRACE.debugT(SIGNATURE, "Returning cached ServerConnection for name {0}. IsStarted={1}", name,
                new Boolean(sconn.isStarted()));
    }

    TRACE.exiting(SIGNATURE, sconn);
    return sconn;
  }

  /**
   * Returns the cached server Connection with the given name, or null.
   */
  public ServerConnection getServerConnection(String name) {
    final String SIGNATURE = "getServerConnection(String)";
    TRACE.entering(SIGNATURE, name);

    ServerConnection sconn;
    sconn = serverConnections.get(name);
    TRACE.exiting(SIGNATURE, sconn);
    return sconn;
  }

  /**
   * Returns the cached Connection with the given name, or null.
   */
  public Connection getConnection(String name) {
    final String SIGNATURE = "getConnection(String)";
    TRACE.entering(SIGNATURE, name);

    Connection conn;

    conn = connections.get(name);

    TRACE.exiting(SIGNATURE, conn);
    return conn;
  }

  /**
   * Destroys the cached server Connection with the given name and removes it
   * from the cache.
   */
  public void shutdownServerConnection(String name) {
    final String SIGNATURE = "shutdownServerConnection(String)";
    TRACE.entering(SIGNATURE, name);

    // The cast expects every cached entry to be a ServerConnectionImpl, which
    // createServerConnection always stores. An unknown name is only logged.
    ServerConnectionImpl sconn = (ServerConnectionImpl) serverConnections.get(name);
    if (sconn == null) {
      TRACE.debugT(SIGNATURE, "ServerConnection {0} not available in cache. No need to shutdown.", name);

    } else {
      TRACE.debugT(SIGNATURE, "Shutting down ServerConnection {0}.", name);
      // The connection is destroyed first and then removed from the cache.
      sconn.destroy();
      serverConnections.remove(name);
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Destroys the cached Connection with the given name and removes it from the
   * cache.
   */
  public void shutdownConnection(String name) {
    final String SIGNATURE = "shutdownConnection(String)";
    TRACE.entering(SIGNATURE, name);

    // The cast expects every cached entry to be a ConnectionImpl, which createConnection always
    // stores. An unknown name is only logged.
    ConnectionImpl conn = (ConnectionImpl) connections.get(name);
    if (conn == null) {
      TRACE.debugT(SIGNATURE, "Connection {0} not available in cache. No need to shutdown.", name);

    } else {
      TRACE.debugT(SIGNATURE, "Shutting down Connection {0}.", name);
      conn.destroy();
      connections.remove(name);
    }
    TRACE.exiting(SIGNATURE);
  }

  private void checkConnectionRegistration(String connName) throws MessagingException {
    final String SIGNATURE = "checkConnectionRegistration(String)";
    // Entry and exit of this check are traced only at level 200.
    if (TRACE.beLogged(200))
      TRACE.entering(SIGNATURE, connName);

    // A null connection control means the name was never registered. TRACE.throwing returns the
    // exception, which is then thrown.
    if (MessagingSystem.getConnectionControl(connName) == null) {
      String error = "Connection " + connName + " cannot be created as it was not registered before!";
      throw TRACE.throwing(SIGNATURE, new MessagingException(error));
    }
    if (TRACE.beLogged(200))
      TRACE.exiting(SIGNATURE);
  }

}
