/*
 * Replaces the parent's dispatch by flag with per-sender queues. After the same stop check,
 * error-code filtering and notification-only handling, each remaining message is put in an
 * MSSenderQueue keyed by a sender id. P2P messages take that id from the header's sender cluster
 * id. MS messages take it from the cluster element of lifecycle events, use 0 for other opcodes
 * and -1 when short or erroneous. Queues are created lazily and kept in a map guarded by its own
 * lock, so all messages with one id share one queue.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

public class MSListenerQueueAsync extends MSListenerQueue {

  private static final Location LOCATION = Location.getLocation(MSListenerQueueAsync.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

  /**
   * Maps sender id to MSSenderQueue; entries are only ever added, so each id keeps its queue for
   * the life of this object.
   */
  private HashMapIntObject senderQueues = new HashMapIntObject();

  public MSListenerQueueAsync(MSRawConnection msConnection, MSListener msListener) {
    super(msConnection, msListener);
  }

  @Override
  public void run() {
    Thread.currentThread().setName("SAP J2EE Engine|MS Queue Listener Async");
    while (true) {
      ThreadWrapper.pushTask("", 2);
      try {
        MSMessageObjectImpl msgObj = (MSMessageObjectImpl) socketQueue.dequeue();
        ThreadWrapper.pushTask("Message for '" + msConnection.getName() + "\'", 3);

        try {

          if (msgObj.getErrorCode() == -125) { //Stop
            msConnection.getMessagePool().release(msgObj);
            logErrorCode(300, CATEGORY, LOCATION, -125);
            return;
          }

          // As in the parent, listed error codes reach only a notification listener and never a
          // sender queue; code 0, the remote-exception marker and other unlisted codes continue
          // below.
          int processMessage = PROCESS_ONLY_NOTIFICATION_LISTENER;
          switch (msgObj.getErrorCode()) {
          case -3: // invalid argument
            logErrorCode(300, CATEGORY, LOCATION, -3);
            break;
          case -9: //Partner unknown
            logErrorCode(300, CATEGORY, LOCATION, -9);
            break;
          case -23: // not enough memory
            logErrorCode(300, CATEGORY, LOCATION, -23);
            break;
          case -20: // access denied
            logErrorCode(300, CATEGORY, LOCATION, -20);
            break;
          case -26: // duplicated key
            logErrorCode(300, CATEGORY, LOCATION, -26);
            break;
          case -25: { // soft shutdown
            if (msgObj.msKey.getInt() == 0) {
              logErrorCode(500, CATEGORY, LOCATION, -25);
              Framework.criticalShutdown(340, "Received error code [MSESOFTSHUTDOWN] from Message Server. Forced to shut down.");
            }
            break;
          }
          case -12: // Wrongversion
            logErrorCode(300, CATEGORY, LOCATION, -12);
            break;
          default:
            processMessage = NO_PROCESSING;

            if (msgObj.getErrorCode() != 0) {
              logErrorCode(300, CATEGORY, LOCATION, msgObj.getErrorCode());
            }
          }

          if (processMessage != NO_PROCESSING) {
            InternalMessageListener msgListener = socketListener.searchNotificationListener(msgObj);

            if (msgListener == null) {
              socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 4, msgObj);
              msConnection.releaseMessageObject(msgObj, true);
              continue;
            } else {
              if (msConnection.replyProcessing == 1) {
                msgListener.process(msgObj.senderClusterId.getInt(), msgObj);
              } else {
                MSListenerThread msgListenerThread = new MSListenerThread(msConnection, msgListener, msgObj);

                if (ClusterManagerImpl.startApplicationThread(msgListener)) {
                  final boolean instantly = true;
                  msConnection.getApplicationThreadManager().startThread(msgListenerThread, instantly);
                } else {
                  msConnection.getThreadManager().startThread(msgListenerThread, true);
                }
              }
            }

            if (processMessage == PROCESS_ONLY_NOTIFICATION_LISTENER) {
              continue;
            }
          }

          // Stays 0 for MS messages whose opcode is not one of the lifecycle events, so all of
          // them share queue 0.
          int senderId = 0;

          if (msgObj.isMS()) {
            // MS message

            if ((msgObj.getLength() >= 4) && (msgObj.getErrorCode() == 0)) {
              // The opcode is the first byte of a 4-byte field at the body offset, which is why at
              // least 4 bytes are required.
              int pos = msgObj.getOffset();
              byte opcode = msgObj.getBody()[pos];
              pos += 4;

              switch (opcode) {
              case 50:
              case 51:
              case 52: // lifecycle events carrying a cluster element
              {
                // Lifecycle payloads under 144 bytes are logged and returned to the pool instead
                // of being queued.
                if (msgObj.getLength() < 144) {
                  SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.krn_clu.0000109", 
                                   "MSLib: Payload of lifecycle event [{0}] is not valid. Length of payload is [{1}] bytes",
                                   new Object[] {Integer.toString(opcode), Integer.toString(msgObj.getLength())});
                  msConnection.getMessagePool().release(msgObj);
                  continue;
                }

                pos += 4; // skip param size

                // The element starts 8 bytes past the body offset: 4 for the opcode field and 4
                // for the parameter size. Example: offset 0, opcode 51 and length 200 parse the
                // element from byte 8, and a cluster id of 7 there routes the message to queue 7.
                MSClusterElementImpl msClusterElement = new MSClusterElementImpl(msConnection, msgObj.getBody(), pos);

                senderId = msClusterElement.getClusterId();
                break;
              }
              }
            } else {
              // This includes MS messages that carry the remote-exception marker, since their
              // error code is not 0.
              senderId = -1; // short or erroneous MS messages share one queue
            }
          } else {
            // P2P message

            senderId = msgObj.senderClusterId.getInt();
          }

          putInSenderQueue(senderId, msgObj, socketListener);
        } finally {
          ThreadWrapper.popTask();
        }
      } finally {
        ThreadWrapper.popTask();
      }
    }
  }


  /**
   * The lookup, the lazy creation through the connection and the enqueue all happen under the
   * map's lock. As a result, two messages from a new sender cannot create two queues, and messages
   * enter a queue in the order of these calls.
   */
  protected void putInSenderQueue(int senderId, MSMessageObjectImpl msgObj, MSListener listener) {
    MSSenderQueue queue;

    synchronized (senderQueues) {
      if ((queue = (MSSenderQueue) senderQueues.get(senderId)) == null) {
        queue = msConnection.createMSSenderQueue(senderId);

        senderQueues.put(senderId, queue);
      }

      queue.enque(msgObj);
    }
  }

}//END CLASS
