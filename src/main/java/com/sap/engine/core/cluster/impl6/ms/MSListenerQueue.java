/*
 * Dispatches the messages the socket listener hands over, first by error code and then by flag
 * byte, to listeners or queues looked up in the owning MSListener. One thread runs run() in a
 * loop, pulling from socketQueue, while enque() is called from the socket-listener side. Messages
 * with no matching listener are logged and released back to the connection. stop() ends the loop
 * by enqueuing a marker message with error code -125 instead of interrupting the thread, and the
 * marker goes back to the message pool when it is consumed.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class MSListenerQueue implements Runnable {

  private final static Location location = Location.getLocation(MSListenerQueue.class);
  private final static Category category = LoggingHelper.SYS_SERVER;

  private MSRawConnection msConnection;

  private MSListener socketListener;

  /**
   * Hand-off point between the thread calling enque() and the thread running run().
   */
  private WaitQueue socketQueue;

  public MSListenerQueue(MSRawConnection msConnection, MSListener socketListener) {
    this.msConnection = msConnection;
    this.socketListener = socketListener;
    socketQueue = new WaitQueue();
  }

  public void run() {
    final String method = "run()";
    Thread.currentThread().setName("SAP J2EE Engine|MS Queue Listener");
    MSMessageObjectImpl msMessageObject = null;
    while(true) {
      // Each message passes the checks in a fixed order: stop marker, then -26, then other local
      // errors, and only then the flag switch.
      msMessageObject = (MSMessageObjectImpl)socketQueue.dequeue();
      //stop command enqueued by stop()
      if(msMessageObject.getErrorCode() == -125) {
        //We have to release the message object
        msConnection.getMessagePool().release(msMessageObject);
        category.infoT(location, "run()", "MSLib: Received error command to stop listener queue.");
        return;
      }
      // Error -26 (logged as MSEDUPKEY) goes to the notification listener found by msKey, not to
      // the error listener. With replyProcessing == 1 it is processed on this queue thread;
      // otherwise an MSListenerThread processes it and then releases the message.
      if (msMessageObject.getErrorCode() == -26) {
        category.infoT(location, "run", "MSLib: received error code MSEDUPKEY (rc= -26)");
        InternalMessageListener messageListener = (MSNotificationListener) socketListener.searchNotificationListener(msMessageObject);
        if(messageListener == null) {
          category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2203"),
                  new Object[] {new Integer(msMessageObject.msKey.getInt())});
          msConnection.releaseMessageObject(msMessageObject, true);
        } else {
          if (msConnection.replyProcessing == 1) {
            messageListener.process(msMessageObject.senderClusterId.getInt(), msMessageObject);
          } else {
            MSListenerThread newThread = new MSListenerThread(msConnection, messageListener, msMessageObject);
            msConnection.getThreadManager().startThread(newThread, true);
          }
        }
        continue;
      }
      
      // Any other nonzero error code that is not a remote exception goes to the error listener
      // registered under msKey. Unlike the other branches, this one always starts a new thread and
      // ignores replyProcessing. A remote exception with a nonzero code skips this branch and is
      // dispatched by its flag like a normal message.
      if(msMessageObject.getErrorCode() != 0 && !msMessageObject.isRemoteException()) { //test whether it is an error message
        //if this is an error message but on the original sending side
        //is a local member
        InternalMessageListener messageListener = socketListener.searchErrorListener(msMessageObject);
        if(messageListener == null) { //no error listener registered for this message
          category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2206"),
                  new Object[] {new Integer(msMessageObject.msKey.getInt()), msMessageObject.getErrorString()});
          msConnection.releaseMessageObject(msMessageObject, true);
        } else {
          MSListenerThread newThread = new MSListenerThread(msConnection, messageListener, msMessageObject);
          msConnection.getThreadManager().startThread(newThread, true);
        }
        continue;
      }

      //Here we'll dispatch the message according to its type
      switch(msMessageObject.msFlag.getByte()) {
        // Flag 1 puts the message into the per-service MSMessageQueue. A message without an
        // extended header is looked up under service id -1.
        case 1: {
          MSMessageQueue messageQueue = socketListener.searchMessageListener(msMessageObject);
          if(messageQueue == null) {
            category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2204"),
                    new Object[] {new Integer(socketListener.getMessageServiceId(msMessageObject))});
            msConnection.releaseMessageObject(msMessageObject, true);
            continue;
          }
          messageQueue.enque(msMessageObject);
        } break;
        // Flag 2 needs a request listener. If there is none, error -126 is sent back to the name
        // in fromName under the same msKey before the message is released.
        case 2: {
          InternalMessageListener messageListener = socketListener.searchRequestListener(msMessageObject);
          if(messageListener == null) {
            msConnection.sendRawErrorMessage(msMessageObject.fromName.getString(), msMessageObject.msKey.getInt(), (byte) -126);
            category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2205"),
                    new Object[] {new Integer(socketListener.getMessageServiceId(msMessageObject))});
            msConnection.releaseMessageObject(msMessageObject, true);
            continue;
          } else {
            MSListenerThread newThread = new MSListenerThread(msConnection, messageListener, msMessageObject);
            msConnection.getThreadManager().startThread(newThread, true);
          }
        } break;
        case 3: {
          //Here we have to decide whether this is a private or a global return message.
          if (msMessageObject.fromName.getString().startsWith("J2EE")) {
            InternalMessageListener messageListener = socketListener.searchReplyListener(msMessageObject);
            if(messageListener == null) { //no return message listener for this message
              category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2202"),
                      new Object[] {new Integer(msMessageObject.msKey.getInt())});
              msConnection.releaseMessageObject(msMessageObject, true);
              continue;
            }
            // With replyProcessing == 1, process() runs on this queue thread, so no further
            // message is dequeued until it returns.
            if (msConnection.replyProcessing == 1) {
              messageListener.process(msMessageObject.senderClusterId.getInt(), msMessageObject);
            } else {
              MSListenerThread newThread = new MSListenerThread(msConnection, messageListener, msMessageObject);
              msConnection.getThreadManager().startThread(newThread, true);
            }
          } else {
            //if this notification message have no waiting queue then release them back to
            //the pool
            InternalMessageListener messageListener = socketListener.searchNotificationListener(msMessageObject);
            if(messageListener == null) {
              category.warningT(location, method, MSUtil.getLocalizedMessage("kernel_2203"),
                      new Object[] {new Integer(msMessageObject.msKey.getInt())});
              msConnection.releaseMessageObject(msMessageObject, true);
              continue;
            }
            if (msConnection.replyProcessing == 1) {
              messageListener.process(msMessageObject.senderClusterId.getInt(), msMessageObject);
            } else {
              MSListenerThread newThread = new MSListenerThread(msConnection, messageListener, msMessageObject);
              msConnection.getThreadManager().startThread(newThread, true);
            }
          }
        } break;
        // Unknown flag values are released without a log entry.
        default: {
          msConnection.releaseMessageObject(msMessageObject, true);
          continue;
        }
      }
    }
  }

  public synchronized void stop() {
    // The marker comes from the send pool. run() returns it with getMessagePool().release()
    // instead of releaseMessageObject().
    MSMessageObjectImpl msMessageObject = msConnection.getMessagePool().getForSend();
    msMessageObject.msErrno.setByte((byte) -125); //This is a command to exit from the Queue listener
    enque(msMessageObject);
  }

  /**
   * Not synchronized, so the socket listener can enqueue without contending for this object's lock
   * with stop().
   */
  public void enque(MSMessageObjectImpl msMessageObject) {
    socketQueue.enqueue(msMessageObject);
  }

}
