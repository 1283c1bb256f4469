/*
 * Owns one server socket and the listener threads that accept connections on it. start creates
 * count listeners in a thread group named after the service and queue, under a parent group shared
 * by all instances. stop halts the listeners and then closes the socket. start does nothing while
 * listeners exist, but after stop it can build a new set.
 */
package com.sap.engine.core.port.impl0;

import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.tc.logging.Location;

import java.net.ServerSocket;

/**
 * Holds information of ServerSocket
 */
public class ServerSocketData {

  private static Location location = Location.getLocation(ServerSocketData.class);

  private ServerSocket socket;

  private String serviceName = null;

  /**
   * Number of listener threads that start creates and stop walks; zero gives none.
   */
  private int count;

  private String queue;

  private CommunicationSessionContext csp = null;

  private ServerSocketListener [] listenerData;

  private static final ThreadGroup THREAD_GROUP = new ThreadGroup("ServerSocketListeners");

  private InternalPortsManager manager = null;
  
  public ServerSocketData(InternalPortsManager manager, ServerSocket socket, String serviceName, String queue, CommunicationSessionContext csp, int numberOfListeners) {
    this.manager = manager;
    this.socket = socket;
    this.serviceName = serviceName;
    this.queue = queue;
    this.csp = csp;
    this.count = numberOfListeners;
    // Null means not started, and both start and stop test it.
    this.listenerData = null;
  }

  public void start() {
    if (listenerData == null) {
      listenerData = new ServerSocketListener[count];
      String groupName = serviceName;
      // An empty queue keeps the plain name, so "http" stays "http", while queue "q1" gives
      // "http(q1)"; a null queue does not equal "" and gives "http(null)".
      if (!"".equals(queue)) {
        groupName = groupName + "(" + queue + ")";
      }
      ThreadGroup groupOfThreads = new ThreadGroup(THREAD_GROUP, groupName);
      for (int i = 0; i < count; i++) {
        listenerData[i] = new ServerSocketListener(groupOfThreads, manager, socket, serviceName, csp);
        listenerData[i].setPriority(Thread.MAX_PRIORITY);
        // Overrides the listener's constructor name, e.g. "ServerSocketListener_http(q1)_0" for
        // the first thread.
        listenerData[i].setName("ServerSocketListener_" + groupOfThreads.getName() + "_" + i);
        listenerData[i].start();
      }
    }
  }

  public boolean isLocalPort(int httppost) {
    return socket.getLocalPort() == httppost;
  }

  /**
   * Stops the listeners and closes the server socket.
   */
  public void stop() {
    if (listenerData != null) {
      for (int i = 0; i < count; i++) {
        listenerData[i].stopListener();
        listenerData[i].interrupt();
      }
      // Cleared so a later start builds fresh listeners.
      listenerData = null;
    }
    try {
      try {
        // Sets a 5 ms accept timeout and pauses one second before closing; a failure here is only
        // logged, so the close below still runs.
        socket.setSoTimeout(5);
        Thread.sleep(1000);
      } catch (Exception e) {
        //$JL-EXC$
        location.catching(e);
      }
      socket.close();
    } catch (Exception re) {
      //$JL-EXC$
      location.catching(re);
    }
  }

}
