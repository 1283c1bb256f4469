/*
 * Runs one consumer loop that drains a queue of received messages and routes each one, by its
 * error code and flag byte, to a listener found through the MSListener. Listed error codes are
 * logged and go only to a notification listener. Error code 0 and remote exceptions are dispatched
 * by flag to a message queue, a request, reply or notification listener. Other error codes go to
 * an error listener. Listeners run inline on this thread or on a new MSListenerThread from the
 * connection's application or system thread manager. Producers call enque(), and stop() posts a
 * marker that makes run() return.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

/**
 * Runnable so that one thread owns the loop; the async subclass overrides run() but reuses the
 * constants, fields, enque() and logErrorCode().
 */
public class MSListenerQueue implements Runnable {

  private static final Location LOCATION = Location.getLocation(MSListenerQueue.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

  /**
   * Processing modes chosen per message in run(): NO_PROCESSING sends it on to flag-based or
   * error-listener dispatch, while PROCESS_ONLY_NOTIFICATION_LISTENER hands it to a notification
   * listener and skips that dispatch.
   */
  protected static final int NO_PROCESSING                  = 0x0;
  protected static final int PROCESS_ONLY_NOTIFICATION_LISTENER  = 0x1;

  protected MSRawConnection msConnection; // Reference to corresponding connection object
  protected MSListener socketListener;    // Reference to corresponding listener
  /**
   * Filled through enque(), including the stop marker, and drained by run().
   */
  protected WaitQueue socketQueue;        // Queue to keep the messages

  /**
   * Shared by all instances and incremented only for requests (flag 2), so reply and error
   * processor threads reuse the number of the last request.
   */
  private static int counter = 0;         // counter of the request messages

  // Basic constructor
  public MSListenerQueue(MSRawConnection msConnection, MSListener msListener) {
    this.msConnection = msConnection;
    this.socketListener = msListener;
    socketQueue = new WaitQueue();
  }

  // A loop that waits for a message in the queue.
  // Once there is a message it starts the processing.
  public void run() {
    final String method = "run()";

    Thread.currentThread().setName("SAP J2EE Engine|MS Queue Listener");
    while (true) {
      // Each of the two pushes is matched by a pop in a finally block, so continue and return
      // inside the try still leave the task stack balanced.
      ThreadWrapper.pushTask("", 2);
      try {
        MSMessageObjectImpl msgObj = (MSMessageObjectImpl) socketQueue.dequeue();
        ThreadWrapper.pushTask("Message for '" + msConnection.getName() + "\'", 3);

        try {

          // The stop marker goes straight back to the message pool and ends the loop; nothing
          // queued behind it is handled by this thread.
          if (msgObj.getErrorCode() == -125) { // Stop
            msConnection.getMessagePool().release(msgObj);
            logErrorCode(300, CATEGORY, LOCATION, -125);
            return;
          }

          // Notification-only is the default for each listed error code; the default branch
          // switches to NO_PROCESSING for code 0 and unlisted codes. Example: -124, the
          // remote-exception marker, is unlisted, so it is logged as unknown and then dispatched
          // by flag below.
          int processMessage = PROCESS_ONLY_NOTIFICATION_LISTENER;
          switch (msgObj.getErrorCode()) {
          case -3: { // invalid argument
            logErrorCode(300, CATEGORY, LOCATION, -3);
            break;
          }
          case -9: { //Partner unknown
            logErrorCode(300, CATEGORY, LOCATION, -9);
            break;
          }
          case -23: { // not enough memory
            logErrorCode(400, CATEGORY, LOCATION, -23);
            break;
          }
          case -20: { // access denied
            logErrorCode(300, CATEGORY, LOCATION, -20);
            break;
          }
          case -26: { // duplicated key
            logErrorCode(300, CATEGORY, LOCATION, -26);
            break;
          }
          case -25: { // soft shutdown
            // A critical shutdown happens only when the key is 0; with any other key the message
            // just reaches the notification listener, without a log entry.
            if (msgObj.msKey.getInt() == 0) {
              logErrorCode(500, CATEGORY, LOCATION, -25);
              Framework.criticalShutdown(340, "Received error code [MSESOFTSHUTDOWN] from Message Server. Forced to shut down.");
            }
            break;
          }
          case -12: { // Wrongversion
            logErrorCode(300, CATEGORY, LOCATION, -12);
            break;
          }
          default: {
            processMessage = NO_PROCESSING;

            if (msgObj.getErrorCode() != 0) {
              logErrorCode(300, CATEGORY, LOCATION, msgObj.getErrorCode());
            }
          }
          }

          if (processMessage != NO_PROCESSING) {
            InternalMessageListener msgListener = socketListener.searchNotificationListener(msgObj);

            if (msgListener == null) {
              // The byte names the kind of listener that was missing: 1 message queue, 2 request,
              // 3 reply, 4 notification, 5 error, matching the searches in this method.
              socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 4, msgObj);
              msConnection.releaseMessageObject(msgObj, true);
              continue;
            } else {
              // A value of 1 processes on this queue thread, so the next message waits until
              // process() returns; any other value hands the message to a new MSListenerThread,
              // which releases it after processing.
              if (msConnection.replyProcessing == 1) {
                msgListener.process(msgObj.senderClusterId.getInt(), msgObj);
              } else {
                MSListenerThread msgListenerThread = new MSListenerThread(msConnection, msgListener, msgObj);

                // Decided per listener: the application thread manager or the system thread
                // manager runs it.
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

          // Flag 1 is one-way, 2 request and 3 reply, matching the tests in MSMessageObjectImpl;
          // any other nonzero error code falls to the error-listener branch.
          if (msgObj.getErrorCode() == 0 || msgObj.isRemoteException()) {
            InternalMessageListener msgListener;

            switch (msgObj.msFlag.getByte()) {
            case 1:
              MSMessageQueue msgQueue = socketListener.searchMessageListener(msgObj);
              if (msgQueue == null) {
                socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 1, msgObj);
                msConnection.releaseMessageObject(msgObj, true);
              } else {
                msgQueue.enque(msgObj);
              }
              break;
            case 2:
              msgListener = socketListener.searchRequestListener(msgObj);
              if (msgListener == null) {
                // Before the release, the sender learns that no request listener exists: error
                // byte -126 is sent back to its name with the request's key.
                msConnection.sendRawErrorMessage(msgObj.fromName.getString(), msgObj.msKey.getInt(), (byte) -126);
                socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 2, msgObj);
                msConnection.releaseMessageObject(msgObj, true);
              } else {
                MSListenerThread msgListenerThread = new MSListenerThread(msConnection, msgListener, msgObj);

                // Incremented before naming, so the fifth request overall runs as "MS Message
                // Processor [5]".
                counter++;

                if (ClusterManagerImpl.startApplicationThread(msgListener)) {
                  final boolean instantly = true;
                  msConnection.getApplicationThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", instantly);
                } else {
                  msConnection.getThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", true);
                }
              }
              break;
            case 3:
              // Replies from senders whose name starts with "J2EE" go to a reply listener; replies
              // from any other sender are handled like notifications.
              if (msgObj.fromName.getString().startsWith("J2EE")) {
                msgListener = socketListener.searchReplyListener(msgObj);

                if (msgListener == null) {
                  socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 3, msgObj);
                  msConnection.releaseMessageObject(msgObj, true);
                } else {
                  if (msConnection.replyProcessing == 1) {
                    msgListener.process(msgObj.senderClusterId.getInt(), msgObj);
                  } else {
                    MSListenerThread msgListenerThread = new MSListenerThread(msConnection, msgListener, msgObj);

                    if (ClusterManagerImpl.startApplicationThread(msgListener)) {
                      final boolean instantly = true;
                      msConnection.getApplicationThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", instantly);
                    } else {
                      msConnection.getThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", true);
                    }
                  }
                }
              } else {
                msgListener = socketListener.searchNotificationListener(msgObj);

                if (msgListener == null) {
                  socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 4, msgObj);
                  msConnection.releaseMessageObject(msgObj, true);
                } else {
                  if (msConnection.replyProcessing == 1) {
                    msgListener.process(msgObj.senderClusterId.getInt(), msgObj);
                  } else {
                    MSListenerThread msgListenerThread = new MSListenerThread(msConnection, msgListener, msgObj);

                    if (ClusterManagerImpl.startApplicationThread(msgListener)) {
                      final boolean instantly = true;
                      msConnection.getApplicationThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", instantly);
                    } else {
                      msConnection.getThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", true);
                    }
                  }
                }
              }

              break;
            // Messages with any other flag are released without a trace.
            default: {
              msConnection.releaseMessageObject(msgObj, true);
            }
            }

          } else {
            // Error messages always run on a separate MSListenerThread, even when replyProcessing
            // is 1.
            InternalMessageListener msgListener = socketListener.searchErrorListener(msgObj);

            if (msgListener != null) {
              MSListenerThread msgListenerThread = new MSListenerThread(msConnection, msgListener, msgObj);

              if (ClusterManagerImpl.startApplicationThread(msgListener)) {
                final boolean instantly = true;
                msConnection.getApplicationThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", instantly);
              } else {
                msConnection.getThreadManager().startThread(msgListenerThread, "", "MS Message Processor [" + counter + "]", true);
              }
            } else {
              socketListener.traceListenerNotFound(400, CATEGORY, LOCATION, (byte) 5, msgObj);
              msConnection.releaseMessageObject(msgObj, true);
            }//END IF (msgListener != null)
          }//END IF
        } finally {
          ThreadWrapper.popTask();
        }
      } finally {
        ThreadWrapper.popTask();
      }
    }//END WHILE
  }//END METHOD

  // Posts a stop message in the queue. Once the message appears the loop knows it should end.
  public synchronized void stop() {
    MSMessageObjectImpl msgObj = msConnection.getMessagePool().getForSend();
    msgObj.msErrno.setByte((byte) -125);
    enque(msgObj);
  }

  // Puts one more object into the queue
  public void enque(MSMessageObjectImpl msgObj) {
    socketQueue.enqueue(msgObj);
  }


  /**
   * Each listed code has its own message id and text; any other code, including -124 or a positive
   * value, gets the generic unknown-code text with the code filled into {0}. Because the caller
   * passes the severity, one code can be logged at different levels.
   */
  protected void logErrorCode(int severity, Category category, Location location, int errorCode) {
    switch(errorCode) {
    case -125: {
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000016", 
                       "MSLib: Received error command to stop listener queue");
      break;
    }
    case -26: { // duplicated key
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000017", 
                       "MSLib: received error code MSEDUPKEY [rc= -26]");
      break;
    }
    case -9: { //Partner unknown
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000018", 
                       "MSLib: received error code MSEPARTNERUNKNOWN [rc= -9]");
      break;
    }
    case -3: { // invalid argument
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000019", 
                       "MSLib: received error code MSEINVAL [rc= -3]");
      break;
    }
    case -23: { // not enough memory
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000020", 
                       "MSLib: received error code MSENOMEM [rc= -23]");
      break;
    }
    case -20: { // access denied
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000021", 
                       "MSLib: received error code MSEACCESSDENIED [rc= -20]");
      break;
    }
    case -12: { // wrong version
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000022", 
                       "MSLib: received error code MSEWRONGVERSION [rc= -12]");
      break;
    }
    case -25: { // soft shutdown
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000108", 
                       "MSLib: received error code MSESOFTSHUTDOWN from Message Server [rc= -25]");
      break;
    }
    default: {
      SimpleLogger.log(severity, category, location, "ASJ.krn_clu.000023", 
                       "MSLib: received unknown error code [rc= {0}]", new Object[] {new Integer(errorCode)});
      break;
    }
    }
  }


}//END CLASS
