package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

//In a separate thread

class MSListener implements Runnable {

  private final static Location location = Location.getLocation(MSListener.class);
  private final static Category category = LoggingHelper.SYS_SERVER;

  private MSRawConnection msConnection;

  private MSListenerQueue msListenerQueue;

  private HashMapIntObject messageListenerMap;     //services that are listening for oneway messages

  private HashMapIntObject requestListenerMap;        //services that are listening for twoway messages

  private HashMapIntObject replyListenerMap;       //services that are waiting for the destructured messages

  private HashMapIntObject notificationListenerMap;

  private HashMapIntObject errorListenerMap;

  private int msgIndex;

  public boolean msAvailable;

  public MSListener(MSRawConnection msConnection) {
    this.msConnection = msConnection;
    msAvailable = false;
    msgIndex = 0;
    messageListenerMap = new HashMapIntObject();
    requestListenerMap = new HashMapIntObject();
    replyListenerMap = new HashMapIntObject();
    notificationListenerMap = new HashMapIntObject();
    errorListenerMap = new HashMapIntObject();
    // The queue thread starts here, so it is running before any message is read and before run()
    // is started by the caller.
    msListenerQueue = new MSListenerQueue(msConnection, this);
    msConnection.getThreadManager().startThread(msListenerQueue, true);
  }

  public void close() {
    msListenerQueue.stop();
  }

  //This listens for the MS commands on the socket and passes them to the
  //appropriate service or it runs locally if the target is local service
  public void run() {
    // The loop ends only when receiveRawMessage returns null; any exception is traced and reading
    // goes on with the next message.
    MSMessageObjectImpl msMessageObject = null;
    Thread.currentThread().setName("SAP J2EE Engine|MS Socket Listener");
    while(true) {
      try {
        msMessageObject = msConnection.receiveRawMessage();
        if(msMessageObject == null) {
          // A null read during a regular shutdown simply ends the loop; otherwise the node is shut
          // down with code -337, because cluster messaging cannot recover without a restart.
          if(!MSRawConnection.IsRegularShutdown) {
            category.errorT(location,"run()","MSLib: Exiting the listener loop. Cluster communication is not working anymore. This is due to an interrupted reconnect session. Node will reboot." );
            Framework.criticalShutdown(-337, "Exiting Listener Loop. This requires a restart of the node. Possible reason is an interrupted reconnect session to the message server.");
          }          
          break;
        }
        // Only internal types 12 and 13 count toward the received byte statistics.
        byte internaltype = msMessageObject.msiFlag.getByte();
        if(internaltype == 13
        || internaltype == 12)
        {
          MSPerformanceStatistics.increaseReceivedBytes(msMessageObject);
        }
        //This is important for the destructured messages, because
        //there is no logical connection between them and we can relay
        //only to the from field (from field = service)
        if(msMessageObject.msKey.getInt() == -1) {
          //"De-structure" the message (it is a part of a larger message)
          msMessageObject.msFlag.setByte((byte) 3); //mark as reply
          // The sender cluster id is whatever follows the "J2EE" prefix of fromName, e.g.
          // "J2EE4711" gives 4711; a name that is not numeric there throws, which the catch below
          // logs, and that message is dropped.
          Integer senderClusterId = new Integer((msMessageObject.fromName.getString()).substring("J2EE".length()));
          int tmpValue = senderClusterId.intValue();
          msMessageObject.senderClusterId.setInt(tmpValue);
        }

        //optimization for fast processing of  'reply' return messages
        if (msConnection.replyProcessing == 0 &&
           (msMessageObject.getErrorCode() == 0) &&
           (msMessageObject.msFlag.getByte() == 3) ) {
          processReplyDirectly(msMessageObject);
        } else {
          msListenerQueue.enque(msMessageObject);
        }
      } catch(Exception e) {
        LoggingHelper.traceThrowable(300, location, "run", e);        
      }
    }
    // Sends the stop command so the queue thread ends together with the socket loop.
    close();
  }

  /**
   * Delivers a reply on the calling thread. Senders named "J2EE..." are matched against reply
   * listeners, all others against notification listeners, both by msKey. A message with no
   * listener is released back to the pool and not delivered.
   */
  public void processReplyDirectly(MSMessageObjectImpl msMessageObject) {
    final String method = "processReplyDirectly(MSMessageObjectImpl)";
    // received reply messages from the core and not from the clusterframe
    if (msMessageObject.fromName.getString().startsWith("J2EE")) {
      InternalMessageListener messageListener = searchReplyListener(msMessageObject);
      if(messageListener == null) {
        location.infoT(method, MSUtil.getLocalizedMessage("kernel_2202"),
                new Object[] {new Integer(msMessageObject.msKey.getInt())});
        msConnection.releaseMessageObject(msMessageObject, true);
        return;
      }
      messageListener.process(msMessageObject.senderClusterId.getInt(), msMessageObject);
    } else {
      //if this notification message have no waiting queue then release them back to
      //the pool
      InternalMessageListener messageListener = searchNotificationListener(msMessageObject);
      if(messageListener == null) {
        location.infoT(method, MSUtil.getLocalizedMessage("kernel_2203"),
                new Object[] {new Integer(msMessageObject.msKey.getInt())});
        msConnection.releaseMessageObject(msMessageObject, true);
        return;
      }
      messageListener.process(msMessageObject.senderClusterId.getInt(), msMessageObject);
    }
  }

  /**
   * Applies the same routing as the socket loop to a locally produced message, after stamping its
   * send time.
   */
  public synchronized void sendToLocalListener(MSMessageObjectImpl msMessageObject) {
    msMessageObject.statSentTS = SystemTime.currentTimeStamp();

    //optimization for fast processing of  'reply' return messages
    if (msConnection.replyProcessing == 0 &&
       (msMessageObject.getErrorCode() == 0) &&
       (msMessageObject.msFlag.getByte() == 3) ) {
      processReplyDirectly(msMessageObject);
    } else {
      msListenerQueue.enque(msMessageObject);
    }
  }

  //This enables some external object, like ClusterManagerImpl to obtain
  //the names of the subscribed local services
  public synchronized String[] getListenerList() {
    EnumerationInt enumListener = messageListenerMap.keys();
    String listeners[] = new String[messageListenerMap.size()];
    int index = 0;
    InternalMessageListener listener = null;
    for (; enumListener.hasMoreElements(); ) {
      int key = enumListener.nextElement();
      MSMessageQueue messageQueue = (MSMessageQueue)messageListenerMap.get(key);
      listener = messageQueue.getMessageListener();
      listeners[index] = Integer.toString(key);
      listeners[index] += " - ";
      listeners[index] += listener.getClass().toString();
      index++;
    }
    return listeners;
  }


  /**
   * Messages without an extended header carry no service id and are looked up under key -1.
   */
  public synchronized MSMessageQueue searchMessageListener(MSMessageObjectImpl msMessageObject) {
    if(msMessageObject.isExtendedHeader) {
      return (MSMessageQueue)messageListenerMap.get(msMessageObject.serviceId.getInt());
    } else {
      return (MSMessageQueue)messageListenerMap.get(-1);
    }
  }

  public synchronized InternalMessageListener searchRequestListener(MSMessageObjectImpl msMessageObject) {
    if(msMessageObject.isExtendedHeader) {
      return (InternalMessageListener)requestListenerMap.get(msMessageObject.serviceId.getInt());
    } else {
      return (InternalMessageListener)requestListenerMap.get(-1);
    }
  }

  public synchronized InternalMessageListener searchReplyListener(MSMessageObjectImpl msMessageObject) {
    return (InternalMessageListener)replyListenerMap.get(msMessageObject.msKey.getInt());
  }

  public synchronized InternalMessageListener searchNotificationListener(MSMessageObjectImpl msMessageObject) {
    return (InternalMessageListener)notificationListenerMap.get(msMessageObject.msKey.getInt());
  }

  public synchronized InternalMessageListener searchErrorListener(MSMessageObjectImpl msMessageObject) {
    return (InternalMessageListener)errorListenerMap.get(msMessageObject.msKey.getInt());
  }

  public synchronized InternalMessageListener searchListener(int id) {
    return (InternalMessageListener)requestListenerMap.get(id);
  }

  //These methods are used for adding local message listeners
  public synchronized void registerMessageListener(String realServiceName, int msgServiceId, InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException {
    if(messageListenerMap.containsKey(msgServiceId)) {
        throw new ListenerAlreadyRegisteredException(realServiceName, messageListenerMap.get(msgServiceId));
    }
    messageListenerMap.put(msgServiceId, new MSMessageQueue(msConnection, messageListener));
    requestListenerMap.put(msgServiceId, messageListener);
  }

  public synchronized void unregisterMessageListener(int msgServiceId) {
    if(messageListenerMap.containsKey(msgServiceId)) {
      messageListenerMap.remove(msgServiceId);
    }
    if(requestListenerMap.containsKey(msgServiceId)) {
      requestListenerMap.remove(msgServiceId);
    }
  }

  public synchronized void registerReplyListener(int msMessageKey, InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException {
    if(replyListenerMap.containsKey(msMessageKey)) {
        throw new ListenerAlreadyRegisteredException(replyListenerMap.get(msMessageKey));
    }
    replyListenerMap.put(msMessageKey, messageListener);
  }

  public synchronized void unregisterReplyListener(int msMessageKey) {
    if(replyListenerMap.containsKey(msMessageKey)) {
      replyListenerMap.remove(msMessageKey);
    }
  }

  /**
   * A duplicate key throws while attachState is set. Otherwise the current listener is woken and
   * this thread waits until that listener removes its own entry, then registers the new one.
   */
  public synchronized void registerNotificationListener(int key, InternalMessageListener messageListener)  throws ListenerAlreadyRegisteredException {
    if(notificationListenerMap.containsKey(key)) {
      // check if preferred message listener needs to be initialized
      category.infoT(location, "registerNotificationListener()", "MSLib: notification listener with key: {0}, already registered. AttachState: {1}", new Object[]{Integer.toString(key), new Boolean(msConnection.attachState)});
      if(msConnection.attachState) {
        // note, this situation should not occur in the current implementation
        //
        // during reconnect all direct methods shall throw exception to indicate currently not possible
        // maybe the following solution is not required, but i don't have a complete understanding of all side effects..
        throw new ListenerAlreadyRegisteredException(notificationListenerMap.get(key));
      } else {
        // exchange the notification listener
        // interrupt the current listener
        // then register the new one..
        location.infoT("registerNotificationListener()", "MSLib: Interrupt notification listener and register new one, because preferred message needs to be sent during reconnect. Key: {0}", new Object[]{Integer.toString(key)});
        MSNotificationListener current = (MSNotificationListener) notificationListenerMap.get(key);
        current.wakeup();
        // synchronized!
        do {
          try {
            location.infoT("registerNotificationListener()", "MSLib: waiting 5 msec");
            // waiting here to give the message listener time to trigger it's own unsubscription from the core
            // note, synchronized block to grant publication of current thread state..
            wait(500);
          } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ListenerAlreadyRegisteredException(current);
          } catch(Exception e) {
          }
        } while(notificationListenerMap.containsKey(key));
      }
    }
    notificationListenerMap.put(key, messageListener);
    if (location.beDebug()) {
      location.debugT("registerNotificationListener()", "MSLib: put notification listener with key: {0}", new Object[]{Integer.toString(key)});
    }
  }

  public synchronized void unregisterNotificationListener(int key) {
    if(notificationListenerMap.containsKey(key)) {
      notificationListenerMap.remove(key);
    }
  }

  /**
   * A duplicate error key is replaced unless attachState is set. Note that the wakeup looks up
   * the notification map, not the error map, using the same key.
   */
  public synchronized void registerErrorListener(int key, InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException{
    if(errorListenerMap.containsKey(key)) {
      if(msConnection.attachState) {
        // note, this situation should not impact the reconnect sequence
        //
        // during reconnect all direct methods shall throw exception to indicate currently not possible
        // maybe the following solution is not required, but i don't have a complete understanding of all side effects..
        throw new ListenerAlreadyRegisteredException(errorListenerMap.get(key));
      } else {
        MSNotificationListener current = (MSNotificationListener) notificationListenerMap.get(key);
        if(current != null) {
          // just try to interrupt possible current listener
          current.wakeup();
        }
      }
    }
    errorListenerMap.put(key, messageListener);
  }

  public synchronized void unregisterErrorListener(int key) {
    if(errorListenerMap.containsKey(key)) {
      errorListenerMap.remove(key);
    }
  }

  /**
   * Returns -1 for messages without an extended header, matching the key used by the listener
   * lookups.
   */
  public int getMessageServiceId(MSMessageObjectImpl msg) {
    if(msg.isExtendedHeader) {
      return msg.serviceId.getInt();
    } else {
      return -1;
    }
  }

  /**
   * Snapshot of the reply listeners, taken under the lock so the size and the contents agree.
   */
  synchronized InternalMessageListener[] getAllReplyListeners() {
    EnumerationInt enumListener = replyListenerMap.keys();
    InternalMessageListener listeners[] = new InternalMessageListener[ replyListenerMap.size()];
    int k=0;
    for(; enumListener.hasMoreElements(); k++) {
      int key = enumListener.nextElement();
      listeners[k] = (InternalMessageListener) replyListenerMap.get(key);
    }
    return listeners;
  }

  synchronized InternalMessageListener getReplyListener(int key) {
    return (InternalMessageListener) replyListenerMap.get(key);
  }

  synchronized MSNotificationListener[] getAllNotificationListener() {
    EnumerationInt enumListener = notificationListenerMap.keys();
    MSNotificationListener listeners[] = new MSNotificationListener[ notificationListenerMap.size()];
    int k=0;
    for(; enumListener.hasMoreElements(); k++) {
      int key = enumListener.nextElement();
      listeners[k] = (MSNotificationListener) notificationListenerMap.get(key);
    }
    return listeners;
  }

  synchronized boolean notificationListenerExists(int key) {
    return notificationListenerMap.containsKey(key);
  }

}
