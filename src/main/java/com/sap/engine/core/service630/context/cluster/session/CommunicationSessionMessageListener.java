/*
 * Delivers data that arrives from application services to the client connection named by the
 * message id, and makes sure a worker handles it. The data is queued on the connection with
 * putApplicationData under the lock on the connection's first node, and it is marked long when the
 * type has bit 0x100. Only when first.next was null and no reply thread is running does this call
 * set the connection to reply. After leaving that lock it either runs the connection in the
 * calling thread (HTTP mode) or starts the connection's non-HTTP thread through the thread
 * manager, unless the connection has been closed.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.manipulator.ConnectionImpl;
import com.sap.engine.core.manipulator.ConnectionsManipulator;
import com.sap.engine.core.manipulator.TCPRunnableConnection;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;

public class CommunicationSessionMessageListener implements MessageListener {

  private static final int LONG_DATA = 0x100;

  protected CommunicationSessionProcessor communicationSessionProcessor = null;
  private ConnectionsManipulator ccManipulator = null;
  private ThreadManager threadMng = null;

  public CommunicationSessionMessageListener(CommunicationSessionProcessor communicationSessionProcessor,
                                             ThreadManager threadMng) {
    this.communicationSessionProcessor = communicationSessionProcessor;

    this.ccManipulator = (ConnectionsManipulator) Framework.getManager("ConnectionsManipulator");
    this.threadMng = threadMng;
  }

  /**
   * @see com.sap.engine.core.cluster.MessageListener#process(int, int, byte[], int, int, int)
   */
  public void process(int type, int id, byte[] data, int offset, int length, int clusterId) {
    boolean exec = false; //proceed with processing.
    TCPRunnableConnection cc = (TCPRunnableConnection) ccManipulator.getConnection(id);
    // Messages for connections the manipulator no longer knows are dropped without notice.
    if (cc == null) {
      return;
    }
    byte flag = 0;
    // The cast keeps only the low byte of type; for example, type 0x105 gives flag 0x05, and the
    // long bit is passed separately as the boolean.
    flag = (byte) (flag | type);

    synchronized (((ConnectionImpl) cc).first) {
      if (((ConnectionImpl) cc).first.next == null) {
        if ((type & LONG_DATA) == LONG_DATA) {
          ((ConnectionImpl) cc).putApplicationData(data, true, flag, clusterId, offset, length);
        } else {
          ((ConnectionImpl) cc).putApplicationData(data, false, flag, clusterId, offset, length);
        }
        // The check and setReply happen under the same lock as the enqueue, so two messages
        // arriving together cannot both start a worker.
        if (!cc.isReplyThreadRunning()) {
          //no reply thread is running, so start a new one
          cc.setReply(true);
          cc.newWorkThread();
          exec = true;
        }
      } else {
        if ((type & LONG_DATA) == LONG_DATA) {
          ((ConnectionImpl) cc).putApplicationData(data, true, flag, clusterId, offset, length);
        } else {
          ((ConnectionImpl) cc).putApplicationData(data, false, flag, clusterId, offset, length);
        }
      }
    }
    // The worker is started outside the first-node lock, so more data can be queued while it runs.
    if (exec) {
      synchronized (cc) {
        // Holding the connection's lock while checking closed keeps a connection closed in the
        // meantime from being started.
        if (!cc.closed) {
          if (cc.httpmode) {
            // In HTTP mode the connection runs in the thread that delivered the cluster message,
            // so this call returns only when run finishes.
            cc.run();
          } else {
            threadMng.startThread(cc.nonHttpThread, false);
          }
        }
      }
    }
  }
}
