package com.sap.engine.core.port.impl0;

import com.sap.engine.frame.cluster.session.CommunicationSessionContext;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The server sockets that one service listens on, each with its listener threads.
 */
class TCPDataNode {

  private final InternalPortsManager manager;
  private final ArrayList<ServerSocketData> sockets = new ArrayList<ServerSocketData>();

  TCPDataNode(InternalPortsManager manager) {
    this.manager = manager;
  }

  /**
   * Starts the given number of listener threads on the server socket; the connections they accept
   * go to the ports manager for the service.
   */
  synchronized void startListeners(ServerSocket socket, String serviceName, String queue, CommunicationSessionContext csp, int listenersCount) {
    ServerSocketData data = new ServerSocketData(manager, socket, serviceName, queue == null ? "" : queue, csp, listenersCount);
    sockets.add(data);
    data.start();
  }

  /**
   * Stops the listeners of the port and closes its server socket; a port the service does not
   * listen on is left alone.
   *
   * @return whether the service listens on no port any more
   */
  synchronized boolean stopListeners(int port) {
    for (Iterator<ServerSocketData> it = sockets.iterator(); it.hasNext();) {
      ServerSocketData data = it.next();
      if (data.isLocalPort(port)) {
        it.remove();
        data.stop();
        break;
      }
    }
    return sockets.isEmpty();
  }
}
