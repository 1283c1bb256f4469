/*
 * Adds cluster-level operations on top of the raw message-server connection it extends: attaching,
 * service and listener registration, and sending messages, requests and replies to one cluster id
 * or a group. Each send takes a pooled message object and initialises its header. It delivers
 * in-process when the target is this node's cluster id and otherwise uses the inherited
 * sendMessage, then returns pooled objects and records statistics. Successful remote one-way sends
 * and replies are kept in bounded backup collections, each locked on itself. Requests bind a
 * pooled reply listener holding a body copy and wait on it.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Message Server Connection.
 * Extends MSRawConnection with higher level functionality.
 *
 */
public class MSConnectionImpl extends MSRawConnection implements MSConnection {

  /**
   * Caches the Class used to build location; the static initialiser below fills it through
   * loadClass when it is still null.
   */
  static Class msRawConnectionClass;

  /**
   * The logging location is created from MSRawConnection rather than this class, so traces from
   * here go to the superclass's location.
   */
  private static final Location location = Location.getLocation(
    msRawConnectionClass == null ? (msRawConnectionClass = loadClass("com.sap.engine.core.cluster.impl6.ms.MSRawConnection")) : msRawConnectionClass);

  private static final Category category = LoggingHelper.SYS_SERVER;

  public MSConnectionImpl(HashMapObjectObject configurationParameters) throws ClusterException, IllegalArgumentException {
    super(configurationParameters);
  }

/////////////////////////////////////////////////////////////////////////////
// Attach/Detach
/////////////////////////////////////////////////////////////////////////////

  public synchronized void attachToCluster() throws ClusterException {

    // Attach needs the newer handshake: any value of the inherited isAdvancedAttach other than 1
    // aborts with ClusterException before this node is described or sent.
    if (isAdvancedAttach != 1) {
      throw new ClusterException("kernel_2300", new Object[]{"Cannot attach to message server, because the version of the message server is outdated and does not support the current handshake protocol."});
    }

    MSClusterElementImpl clusterElement = new MSClusterElementImpl(
      ownElementName,
      ownElementClusterId.intValue(),
      ownElementGroupId.intValue(),
      ownElementJoinPort.intValue(),
      ownElementType.byteValue()
    );
    attachToMessageServer(clusterElement);
    // The attach state is set only after attachToMessageServer returns without throwing, and the
    // message-server parameters are fetched only after that.
    setAttachState(true);
    getMSParameters();
  }

  public synchronized void detachFromCluster() {
    // The flag is static, so it applies to every MSRawConnection in the process, and it is set
    // before close() runs.
    MSRawConnection.IsRegularShutdown = true;
  	super.close();
  }

/////////////////////////////////////////////////////////////////////////////
// Services
/////////////////////////////////////////////////////////////////////////////

  public synchronized int registerService(String serviceName) throws ClusterException {
    return clusterListener.registerService(serviceName);
  }

/////////////////////////////////////////////////////////////////////////////
// Message listeners
/////////////////////////////////////////////////////////////////////////////

  public synchronized void registerMessageListener(int serviceId, InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException {
    // Service ids must lie in 0..255; for example 256 or -1 is rejected with
    // IllegalArgumentException before anything is registered.
    if (serviceId < 0 || serviceId >= 256) {
      throw new IllegalArgumentException("invalid service id " + serviceId);
    }

    // The socket listener is registered first, under both the service name looked up for the id
    // and the id. A ClusterException from the cluster-side registration is only traced, so the
    // socket-side registration stays and the caller sees no error.
    socketListener.registerMessageListener(clusterListener.getServiceName(serviceId), serviceId, messageListener);

    try {
      clusterListener.registerMessageListener(serviceId);
    } catch (ClusterException ce) {
      location.catching(ce);
    }
  }

  public synchronized void unregisterMessageListener(int serviceId) {
    try {
      // Undoes registration in reverse order: cluster side first, its ClusterException only
      // traced, then the socket listener is removed regardless.
      clusterListener.unregisterMessageListener(serviceId);
    } catch (ClusterException ce) {
      location.catching(ce);
    }
    socketListener.unregisterMessageListener(serviceId);
  }

/////////////////////////////////////////////////////////////////////////////
//  One Way Communication
/////////////////////////////////////////////////////////////////////////////

  public void sendMessage(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException {
    long SEND_START_TIME = MSPerformanceStatistics.getStartTime();
    checkSendParameters(body, offset, length);
    clusterListener.isServiceRunning(clusterId, serviceId); // checks that the target service is running

    MSMessageObjectImpl messageObject = messagePool.getForSend();
    ((MSMessageHeader) messageObject).initMessageToClusterId(clusterId, serviceId, messageType, length);

    try {
      // A target equal to this node's own cluster id is delivered in-process under a fresh key
      // with no reply listener; that path records no send statistics and keeps no backup.
      if (clusterId == getClusterId()) {
        sendLocalMessageSetSeqno(messageObject, null, body, offset, length);
      } else {
        sendMessage(messageObject, null, body, offset, length, false);
        MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(SEND_START_TIME);
        MSPerformanceStatistics.increaseSentBytes(serviceId, length);
        // keep a backup of the sent message, dropping the oldest one when the list is full
        Integer mskey = new Integer(((MSMessageHeader) messageObject).msKey.getInt());
        OneWayMessageBackup sentOneWay = new OneWayMessageBackup(serviceId, clusterId, messageType, mskey.intValue(), body, offset, length);
        synchronized (sentOneWayMessageList) {
          // The test is strictly greater, so the map can hold backupMessageNumber + 1 entries.
          // With a limit of 10, an 11th entry makes the next send evict the lowest key (back to
          // 10), and the put brings it to 11 again. Any exception during eviction is swallowed so
          // the new backup is still stored.
          if(sentOneWayMessageList.size() > backupMessageNumber.intValue()) {
            try {
              Integer lowestKey = (Integer)sentOneWayMessageList.firstKey();
              OneWayMessageBackup sentFirstMessageFromList = (OneWayMessageBackup) sentOneWayMessageList.get(lowestKey);
              sentFirstMessageFromList.releaseResources();
              sentOneWayMessageList.remove(lowestKey);
            } catch (Exception e) {
            }
          }
          // Backups are keyed by the message's msKey; a repeated key replaces the earlier entry.
          sentOneWayMessageList.put(mskey, sentOneWay);
        }
      }
    } catch (ClusterException ce) {
      String METHOD = "sendMessage(serviceId,clusterId,messageType,body,offset,length)";
      LoggingHelper.traceThrowable(Severity.ERROR, location, METHOD, ce);
      ((PoolContext) poolManager).release(body);
      messagePool.release(messageObject);
      throw ce;
    }

    // The statistics index is read from the message object before it is released to the pool, and
    // calculate then completes that record.
    int statIndex = statisticList.get(messageObject);
    messagePool.release(messageObject);
    statisticList.calculate(statIndex);
  }

/////////////////////////////////////////////////////////////////////////////
//  Request Communication
/////////////////////////////////////////////////////////////////////////////

  public MessageAnswer sendRequest(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
    long SEND_START_TIME = MSPerformanceStatistics.getStartTime();
    checkSendParameters(body, offset, length);
    clusterListener.isServiceRunning(clusterId, serviceId); // checks that the target service is running

    MSMessageObjectImpl messageObject = messagePool.getForSend();
    ((MSMessageHeader) messageObject).initRequestToClusterId(clusterId, serviceId, messageType, length);

    // The pooled reply listener is bound to this message object and is returned to
    // replyListenerPool on each exit path below: send failure, interrupt and normal completion.
    MSReplyListener replyListener = replyListenerPool.get(messageObject);

    // copy of the body kept by the reply listener
    byte[] bodyCopy = ((PoolContext) poolManager).get(offset + length);
    // The copy keeps the same positions. With offset 10 and length 20, a 30-byte buffer is taken
    // and bytes 10..29 are copied to 10..29, so the listener can use the original offset and
    // length.
    System.arraycopy(body, offset, bodyCopy, offset, length);
    replyListener.putBodyInfo(serviceId, clusterId, messageType, bodyCopy, offset, length, timeout);

    try {
      if (clusterId == getClusterId()) {
        // On the local path, sendLocalMessageSetSeqno registers the reply listener under the new
        // message key before delivery.
        sendLocalMessageSetSeqno(messageObject, replyListener, body, offset, length);
        MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(SEND_START_TIME);
      } else {
        sendMessage(messageObject, replyListener, body, offset, length, false);
        ((PoolContext) poolManager).release(body);
      }
      MSPerformanceStatistics.increaseSentBytes(serviceId, length);
    } catch (ClusterException ce) {
      String METHOD = "sendRequest(serviceId,clusterId,messageType,body,offset,length,timeout)";
      LoggingHelper.traceThrowable(Severity.ERROR, location, METHOD, ce);
      replyListener.remove();
      replyListenerPool.release(replyListener);
      ((PoolContext) poolManager).release(body);
      messagePool.release(messageObject);
      throw ce;
    }

    int statIndex = statisticList.get(messageObject);
    messagePool.release(messageObject);

    MessageAnswer response = null;
    try {
      // Waits up to timeout for the reply; an interrupt reaches the caller as
      // ResponseTimedOutException for the target cluster id.
      response = replyListener.WaitForReply(timeout);
    } catch (InterruptedException ie) {
      replyListenerPool.release(replyListener);
      releaseMessageAnswer(response);
      statisticList.calculate(statIndex);
      throw new ResponseTimedOutException(clusterId, timeout);
    }

    // Statistics are copied and the error code is read before the listener goes back to its pool,
    // after which it must not be touched.
    statisticList.copy(statIndex, replyListener);
    byte errorCode = replyListener.getErrorCode();
    replyListenerPool.release(replyListener);
    statisticList.calculate(statIndex);

    // A non-zero error code discards the response and throws. -126 becomes
    // NoListenerOnDestinationException naming the service, -8 becomes DestinationLostException,
    // and any other code becomes a ClusterException carrying the header's error string.
    if (errorCode != 0) {
      switch (errorCode) {
        case -126 :
          releaseMessageAnswer(response);
          throw new NoListenerOnDestinationException(clusterId, clusterListener.getServiceName(serviceId));
        case -8 :
          releaseMessageAnswer(response);
          throw new DestinationLostException(clusterId);
        default :
          releaseMessageAnswer(response);
          throw new ClusterException("kernel_2300", new Object[]{"Internal Message Server Error (" + MSMessageHeader.getErrorString(errorCode) + ")"});
      }
    }
    return response;
  }

/////////////////////////////////////////////////////////////////////////////
//  Send Reply
/////////////////////////////////////////////////////////////////////////////

  public void sendResponse(MessageObject unknownMessageObject, byte[] body, int offset, int length) throws ClusterException {
    long SEND_START_TIME = MSPerformanceStatistics.getStartTime();
    // The reply header is derived from the incoming request; its cluster id, read below, decides
    // between local and remote delivery.
    MSMessageObjectImpl responseMessage = messagePool.getForSend();
    ((MSMessageHeader) responseMessage).initReply((MSMessageObjectImpl) unknownMessageObject);
    ((MSMessageHeader) responseMessage).initReplyToClusterId((MSMessageObjectImpl) unknownMessageObject, length);
    // The remote-exception marker of the request is carried over to the reply.
    if (unknownMessageObject.isRemoteException()) {
      responseMessage.setRemoteException(true);
    }

    try {
      if (((MSMessageHeader) responseMessage).clusterId.getInt() == getClusterId()) {
        // Local replies release their message object at once and are not backed up.
        sendLocalMessage(responseMessage, body, offset, length);
        messagePool.release(responseMessage);
      } else {
        sendMessage(responseMessage, null, body, offset, length, false);
        MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(SEND_START_TIME);
        MSPerformanceStatistics.increaseSentBytes(((MSMessageHeader) responseMessage).serviceId.getInt(), length);
        // keep a backup of the sent reply, dropping the oldest one when the list is full
        SentReply sentReply = new SentReply(responseMessage, body, offset, length);
        synchronized (sentResponseList) {
          // This uses the same bound as the one-way backups: eviction only happens once the size
          // exceeds backupMessageNumber, and it removes the oldest reply by insertion order at
          // index 0.
          if(sentResponseList.size() > backupMessageNumber.intValue()) {
            try {
              SentReply sentFirstReplyFromList = (SentReply) sentResponseList.remove(0);
              sentFirstReplyFromList.releaseResources();
            } catch (ArrayIndexOutOfBoundsException aex) {
              //the list may have become empty meanwhile
            }
          }
          sentResponseList.add(sentReply);
        }
      }
    } catch (ClusterException ce) {
      String METHOD = "sendResponse(message,body,offset,length)";
      LoggingHelper.traceThrowable(Severity.ERROR, location, METHOD, ce);
      messagePool.release(responseMessage);
      ((PoolContext) poolManager).release(body);
      throw ce;
    }
  }

/////////////////////////////////////////////////////////////////////////////
//  One Way Multicast
/////////////////////////////////////////////////////////////////////////////

  public void sendMessage(int serviceId, int groupId, byte nodeType, int messageType, byte[] body, int offset, int length) {
    // Group sends declare no ClusterException: a failure is traced and the body returned to the
    // pool. The method then still falls through to statistics and releasing the message object.
    long SEND_START_TIME = MSPerformanceStatistics.getStartTime();
    checkSendParameters(body, offset, length);
    MSMessageObjectImpl messageObject = messagePool.getForSend();
    ((MSMessageHeader) messageObject).initMessageToGroup(serviceId, groupId, nodeType, messageType, length);

    try {
      MessageAnswer answer = sendMessage(messageObject, null, body, offset, length, false);
      MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(SEND_START_TIME);
      MSPerformanceStatistics.increaseSentBytes(serviceId, length);
      // A one-way group send has no use for the returned answer, so it is released right away.
      releaseMessageAnswer(answer);

      // keep a backup of the sent message, dropping the oldest one when the list is full
      Integer mskey = new Integer(((MSMessageHeader) messageObject).msKey.getInt());
      OneWayMessageBackup sentOneWay = new OneWayMessageBackup(serviceId, groupId, nodeType, messageType, mskey.intValue(), body, offset, length);
      synchronized (sentOneWayMessageList) {
        if(sentOneWayMessageList.size() > backupMessageNumber.intValue()) {
          try {
            Integer lowestKey = (Integer)sentOneWayMessageList.firstKey();
            OneWayMessageBackup sentFirstMessageFromList = (OneWayMessageBackup) sentOneWayMessageList.get(lowestKey);
            sentFirstMessageFromList.releaseResources();
            sentOneWayMessageList.remove(lowestKey);
          } catch (Exception e) {
          }
        }
        sentOneWayMessageList.put(mskey, sentOneWay);
      }
      
      if (isCurrentClusterIdPartOfBroadcast(serviceId, groupId, nodeType)) {  //deliver a copy locally when this node is among the recipients
        // The local copy is delivered only after the remote send and the backup succeeded; a
        // ClusterException from either skips it.
        sendLocalMessage(messageObject, body, offset, length);
      }

    } catch (ClusterException ce) {
      String METHOD = "sendMessage(serviceId,groupId,nodeType,messageType,body,offset,length)";
      LoggingHelper.traceThrowable(Severity.ERROR, location, METHOD, ce);
      ((PoolContext) poolManager).release(body);
    }

    int statIndex = statisticList.get(messageObject);
    messagePool.release(messageObject);
    statisticList.calculate(statIndex);
  }

/////////////////////////////////////////////////////////////////////////////
//  Sync Multicast
/////////////////////////////////////////////////////////////////////////////

  public MultipleAnswer sendRequest(int serviceId, int groupId, byte nodeType, int messageType, byte[] body, int offset, int length, long timeout) throws ClusterException {
    long SEND_START_TIME = MSPerformanceStatistics.getStartTime();
    checkSendParameters(body, offset, length);
    MSMessageObjectImpl messageObject = messagePool.getForSend();
    ((MSMessageHeader) messageObject).initRequestToGroup(serviceId, groupId, nodeType, messageType, length);

    // The multiple answer is what the caller gets back; the pooled listener created for it
    // collects the replies.
    MSMultipleAnswerImpl multipleAnswer = new MSMultipleAnswerImpl(serviceId, clusterListener.getServiceName(serviceId), groupId, nodeType, messageType, timeout);
    MSMultipleReplyListener responseListener = multipleReplyListenerPool.get(multipleAnswer);

    //Copy of the body kept by the response listener
    byte[] bodyCopy = ((PoolContext) poolManager).get(offset + length);
    System.arraycopy(body, offset, bodyCopy, offset, length);
    responseListener.putBodyInfo(bodyCopy, offset, length);

    MessageAnswer answer = null;
    try {
      // For a group request, the inherited sendMessage returns an answer whose message bytes are
      // stored below as the multiple answer's sent-message list.
      answer = sendMessage(messageObject, responseListener, body, offset, length, false);
      MSPerformanceStatistics.increaseProcessingTimeOfSentMessagesAndIncrementCount(SEND_START_TIME);
      MSPerformanceStatistics.increaseSentBytes(serviceId, length);
    } catch (ClusterException ce) {
      String METHOD = "sendRequest(serviceId,groupId,nodeType,messageType,body,offset,length,timeout)";
      LoggingHelper.traceThrowable(Severity.WARNING, location, METHOD, ce);
      responseListener.remove();
      multipleReplyListenerPool.release(responseListener);
      messagePool.release(messageObject);
      ((PoolContext) poolManager).release(body);
      if(null != answer){
        releaseMessageAnswer(answer);
      }
      throw ce;
    }

    int statIndex = statisticList.get(messageObject);
    // When this node is among the recipients, its copy is delivered locally and its own cluster id
    // is added to the sent list; otherwise the body is returned to the pool here.
    if (isCurrentClusterIdPartOfBroadcast(serviceId, groupId, nodeType)) {
      sendLocalMessage(messageObject, body, offset, length);
      multipleAnswer.addClusterIdToSentList(getClusterId());
    } else {
      ((PoolContext) poolManager).release(body);
    }
    messagePool.release(messageObject);

    if (answer != null) {
      multipleAnswer.putSentMessageList(answer.getMessage(), answer.getOffset(), answer.getLength());
    }

    // With no answer from the send and a timeout of 0, the wait is bounded to 300000 ms, which the
    // log message states as 5 minutes.
    if (answer == null && timeout == 0) {
      timeout = 300000;
      location.infoT("sendRequest(serviceId, groupId,..)", "No map of receipients received " +
        "for this request. Maybe the connection to message server has " +
        "been lost. Set timeout to 5 min.");
    }

    try {
      // A PartialResponseException is rethrown after the listener returns to its pool; otherwise
      // statistics are completed and the multiple answer is returned.
      responseListener.WaitForReply(timeout);
    } catch (PartialResponseException e) {
      multipleReplyListenerPool.release(responseListener);
      throw e;
    }

    statisticList.copy(statIndex, responseListener);
    multipleReplyListenerPool.release(responseListener);
    releaseMessageAnswer(answer);
    statisticList.calculate(statIndex);

    return multipleAnswer;
  }

/////////////////////////////////////////////////////////////////////////////
//  Cluster Event
/////////////////////////////////////////////////////////////////////////////

  public InternalClusterMonitor getClusterMonitor() {
    // waitForAttach runs before the cluster listener is handed out as the monitor.
    waitForAttach();
    return clusterListener;
  }

  public synchronized void registerClusterListener(ClusterEventListener clusterListener) throws ListenerAlreadyRegisteredException {
    this.clusterListener.registerClusterListener(clusterListener);
  }

  public synchronized void unregisterClusterListener() {
    clusterListener.unregisterClusterListener();
  }

/////////////////////////////////////////////////////////////////////////////
//  Service Event
/////////////////////////////////////////////////////////////////////////////

  public synchronized void registerServiceListener(String servicename, ServiceEventListener listener) throws ListenerAlreadyRegisteredException {
    // The name is first turned into an id. A ClusterException becomes IllegalArgumentException, so
    // the listener is never registered under the initial -1.
    int serviceId = -1;
    try {
    	serviceId = clusterListener.registerService(servicename);
    } catch (ClusterException ce) {
      throw new IllegalArgumentException("Can not register service " + servicename + "inside the message server");
    }
    clusterListener.registerServiceListener(serviceId, listener);
  }

  public synchronized void unregisterServiceListener(String string) {
    try {
    	// The id comes from the same registerService call that registerServiceListener uses for
    	// this name.
    	int serviceId = clusterListener.registerService(string);
      clusterListener.unregisterServiceListener(serviceId);
    } catch (ClusterException ce) {
      throw new IllegalArgumentException("Can not unregister service " + string + "inside the message server");
    }
  }

/////////////////////////////////////////////////////////////////////////////
//  JStartup Framework Notification
/////////////////////////////////////////////////////////////////////////////

  public synchronized void stateChanged(byte newState) {
    // The startup framework gets the new state even when no cluster listener exists yet. The
    // cluster-wide notice is sent only when one exists, and its failure is traced as a warning
    // rather than thrown.
    JStartupFramework.setState(newState);
    
    if ( clusterListener == null ) {
      return;
    }
    
    try {
      clusterListener.sendStateChanged(newState);
    } catch (ClusterException ce) {
      LoggingHelper.traceThrowable(Severity.WARNING, location, "stateChanged(byte)", ce);
    }
  }

/////////////////////////////////////////////////////////////////////////////
//  Monitor
/////////////////////////////////////////////////////////////////////////////

  public MSMonitor getMonitor() {
    return monitor;
  }

/////////////////////////////////////////////////////////////////////////////
//  Logon Information
/////////////////////////////////////////////////////////////////////////////

  public void putLogonInfo(int counter, int cluster, int nodeId) throws ClusterException {
    // Without a cluster listener the logon info is dropped without error.
    if (clusterListener != null) {
      clusterListener.putLogonInfo(counter, cluster, nodeId);
    }
  }

/////////////////////////////////////////////////////////////////////////////
//  Utility Methods
/////////////////////////////////////////////////////////////////////////////

  private void checkSendParameters(byte[] body, int offset, int length) throws NullPointerException, IndexOutOfBoundsException {
    // Each case throws IllegalArgumentException. For example, a 100-byte body with offset 90 and
    // length 20 fails because 110 > 100, and any length above 8000000 bytes is refused whatever
    // the buffer size.
    if (body == null) {
      throw new IllegalArgumentException("body is null. Message cannot be sent.");
    }
    if (offset < 0) {
      throw new IllegalArgumentException("offset cannot be negative. Message cannot be sent.");
    }
    if (length < 0) {
      throw new IllegalArgumentException("length cannot be negative. Message cannot be sent.");
    }
    if (offset + length > body.length) {
      throw new IllegalArgumentException("offset + length cannot be greater than the body of the message. Message cannot be sent.");
    }
    if (length > 8000000) {
      throw new IllegalArgumentException("body to big, (" + length + " > 8MB). Message cannot be sent.");
    }
  }

  /**
   * Delivers a copy of the message to the local listener under a new message key.
   * @throws ListenerAlreadyRegisteredException
   */
  protected void sendLocalMessageSetSeqno(MSMessageObjectImpl message, MSRegistrable listener, byte[] body, int offset, int length) 
    throws ListenerAlreadyRegisteredException {
        
    // A second pooled message object carries the local delivery, filled from the original message
    // and the body.
    MSMessageObjectImpl m = messagePool.getForSend();
    m.initLocalMessage(message, body, offset, length);
    // A fresh key is assigned, and any given listener is registered for both replies and errors
    // under it before the message is handed to the local listener.
    int mskey = MSMessageHeader.getKey();
    ((MSMessageHeader)m).msKey.setInt(mskey);
    if (listener != null) {
        listener.registerAsListener(mskey);
        listener.registerAsErrorListener(mskey);
    }
    socketListener.sendToLocalListener(m);
  }

  /**
   * Class lookup through reflection.
   *
   * @param className
   * @return result
   */
  static Class loadClass(String className) {
    try {
      // Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static
      // initialiser of location can call it without handling a checked exception.
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
