package com.sap.engine.services.telnet.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.services.shell.ShellException;
import com.sap.engine.services.telnet.core.MessageSystem;
import com.sap.engine.services.telnet.core.TelnetException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * To create only the gateway types of terminals.
 */
public class TelnetOutProxyGateway extends TelnetOutProxyDispatcher {

  public TelnetOutProxyGateway(CommunicationServiceContext serviceCtx, MessageSystem msgSystem, int gatewayId, int connectionId) {
    super(serviceCtx, msgSystem, gatewayId, connectionId);
  }

  public Runnable createShell(String userName, String password, String name, InputStream is, OutputStream os)
      throws ServiceException, ShellException {

    // A result of 0 or less means no node of type 2 is in state 3.
    int serverID = getAServerId();
    if (serverID <= 0) {
      throw new TelnetException("telnet_0", null, null);
    }

    // The credentials are sent as one string: the user, a newline, then the password.
    String m = userName + "\n" + password;
    byte[] message = m.getBytes();

    // First checks for the node and the credentials.
    msgSystem.sendAndWaitForAnswer(serverID, 0, message, 0, message.length, 60 * 1000);

    // Then return the shell.
    return shell.createShell(name, is, os);
  }

  private int getAServerId() {
    ClusterElement[] elements = clusterCtx.getClusterMonitor().getParticipants();
    for (int i = 0; i < elements.length; i++) {
      if (elements[i].getType() == 2) {
        // We are not going to direct the user to one who is still starting.
        if (elements[i].getState() == 3) {
          return elements[i].getClusterId();
        }
      }
    }
    return -1;
  }

}
