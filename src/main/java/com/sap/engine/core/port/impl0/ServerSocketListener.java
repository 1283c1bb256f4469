/*
 * Thread that loops on accept() for one server socket, configures each accepted socket through the
 * manager and registers it as a new TCP connection for the service. The volatile isWorking flag
 * ends the loop: stopListener clears it from another thread, and most failures clear it too.
 * Connection-abort socket errors are logged and the loop goes on, so one dropped client does not
 * stop listening.
 */
package com.sap.engine.core.port.impl0;

import com.sap.engine.core.port.ResourceUtils;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

/**
 * Class for external port listening
 */
public class ServerSocketListener extends Thread{

  private static final Location loc = Location.getLocation(ServerSocketListener.class);
  private static final Category cat = Category.SYS_NETWORK;
  
  private static final String softwareSE = "Software caused connection abort";
  
  /**
   * Volatile so a clear from stopListener in another thread is seen by the loop.
   */
  private volatile boolean isWorking;
  private CommunicationSessionContext csp = null;
  private ServerSocket socket;
  private String serviceName = null;
  private InternalPortsManager manager = null;
  
  public ServerSocketListener(ThreadGroup group, InternalPortsManager manager0, ServerSocket socket0, String serviceName0, CommunicationSessionContext csp0) {
    super(group, "ServerSocketListeners");
    // Runs at maximum priority; ServerSocketData sets it again and also renames the thread.
    super.setPriority(MAX_PRIORITY);
    socket = socket0;
    serviceName = serviceName0;
    manager = manager0;
    csp = csp0;
    isWorking = true;
  }

  public void run() {
    final String method = "run()";
    Socket localSocket = null;
    while (isWorking) { // repeat
      try {
        localSocket = socket.accept();
        try {
          // A configuration failure is only logged, and the socket is still registered below.
          manager.configureSocket(localSocket);
        } catch (SocketException e) {
          if (cat.beWarning()) {
            cat.warningT(loc, ResourceUtils.getString(9), new Object[] { e.getMessage() });
          }
          if (loc.beWarning()) {
            LoggingHelper.traceThrowable(400, loc, method, e);
          }
        }
        // A connection accepted after stopListener() is closed without being registered and the thread ends.
        if (isWorking == false) {
          localSocket.close();
          return;
        }
        // Passes false as the last argument for every connection accepted here.
        manager.registerNewTCPConnection(localSocket, serviceName, csp, false);
      } catch (SocketException e) {
        String errmsg = e.getMessage();
        // Matched on the message text; this case is logged but leaves isWorking set, so accept()
        // is called again.
        if (errmsg.indexOf(softwareSE) >= 0) {
          if (cat.beError()) {
            cat.errorT(loc, ResourceUtils.getString(11), new Object[]{serviceName, socket});
          }
          if (loc.beError()) {
            LoggingHelper.traceThrowable(500, loc, method, e);
          }
        } else {
          // Once stopped, for example when stop closes the socket, the error is not logged and the
          // loop simply ends; while running, it is logged and ends the loop.
          if (isWorking == true) {
            if (cat.beError()) {
              cat.errorT(loc, ResourceUtils.getString(10), new Object[]{serviceName, socket});
            }
            if (loc.beError()) {
              LoggingHelper.traceThrowable(500, loc, method, e);
            }
            isWorking = false;
          }
        }
      } catch (Exception e) {
        // Any other failure follows the same rule: it is logged only while running, and then the
        // thread stops.
        if (isWorking == true) {
          if (cat.beError()) {
            cat.errorT(loc, ResourceUtils.getString(10), new Object[]{serviceName, socket});
          }
          if (loc.beError()) {
            LoggingHelper.traceThrowable(500, loc, method, e);
          }
          isWorking = false;
        }
      }
    }
  }

  /**
   * Only clears the flag; a thread blocked in accept() sees it after accept returns or fails.
   */
  public void stopListener() {
    isWorking = false;
  }

}
