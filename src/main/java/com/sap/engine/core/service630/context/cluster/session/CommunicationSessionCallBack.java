package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.manipulator.ConnectionsManipulator;
import com.sap.engine.core.manipulator.TCPRunnableConnection;
import com.sap.tc.logging.Location;

/**
 * Queue listener on the communication side: it passes the callback type, which is the result, to
 * the waiting connection.
 */
public class CommunicationSessionCallBack implements MessageListener {

  private ConnectionsManipulator ccManipulator = null;
  private final static Location location = Location.getLocation(CommunicationSessionCallBack.class);

  public CommunicationSessionCallBack() {
    this.ccManipulator = (ConnectionsManipulator) Framework.getManager("ConnectionsManipulator");

  }

  /**
   * @see com.sap.engine.core.cluster.MessageListener#process(int, int, byte[], int, int, int)
   */
  public void process(int type, int id, byte[] data, int offset, int length, int clusterId) {
    // Connection lookup is by the id carried in the message; a missing connection ends up in the
    // logged exception.
    TCPRunnableConnection cc = (TCPRunnableConnection) ccManipulator.getConnection(id);
    try {
      cc.notifyCallBack(type);
    } catch (Exception ex) {
      location.catching(ex);
    }
  }

}
