package com.sap.engine.core.manipulator;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.Connection;

import java.net.Socket;

/**
 * The manager of the client connections that a communication node accepts on its ports; it is
 * registered as "ConnectionsManipulator". The ports manager hands it the accepted sockets, and the
 * communication session contexts find the connections by id.
 */
public interface ConnectionsManipulator extends Manager {

  /**
   * Takes over an accepted socket for the named service and returns the id of its connection.
   *
   * @param socket the accepted socket
   * @param serviceName the service that listens on the port
   * @param context the communication session context of that service
   * @param fromServer whether the connection comes from a server node
   * @return the connection id
   */
  public int registerNewTCPConnection(Socket socket, String serviceName, CommunicationSessionContext context, boolean fromServer);

  /**
   * Returns the connection with the id, or null if there is none.
   */
  public Connection getConnection(int id);

  /**
   * Closes and forgets all connections accepted on the port.
   */
  public void unregisterConnections(int port);

}
