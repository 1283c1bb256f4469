/*
 * Callbacks through which connections report received messages and commands, new or closed links,
 * a remotely killed peer, and debug text.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import java.io.IOException;

public interface ConnectionListener {
    public void receiveMessage(P2PMessage p2pMsg) throws IOException;
    public void connectionClosed(PhysicalConnection physicalConnection);
    public void receiveCommand(P2PMessage p2pCmd);
    public void connectionAvailable(PhysicalConnection connection);
    public void remoteConnectionKilled();
    public void closeConnection(int oldConnectionID);
    public String getDebugInfo();
}
