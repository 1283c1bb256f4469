/*
 * Sends download, deploy and delete requests for a named component to other cluster nodes and
 * carries them out when such requests arrive. A sender encodes the component type and name with
 * prepareData, sends them with sendAndWaitForAnswer and blocks for the replies. On each receiving
 * node, receiveWait decodes the body, calls the matching start method on the memory container and
 * replies with one COMPLETE or FAILED byte. getWarnings turns the replies into text. The
 * constructor registers this object on the message context, and destroy unregisters it.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;


/**
 * Class used to distribute ondeploy messages through the cluster.
 */
public class DeployDistributor implements MessageListener {

  /**
   * Both sending and receiving go through the message context obtained under this name.
   */
  private static final String REGISTRATION_NAME = "{service_manager_deploy_distributor}";

  /**
   * Message types passed to sendAndWaitForAnswer and switched on in receiveWait.
   */
  private final static int TYPE_DOWNLOAD = 0;
  private final static int TYPE_DEPLOY = 1;
  private final static int TYPE_DELETE = 2;
  
  /**
   * One-byte reply codes. getWarnings treats only FAILED as a failure, so any other reply byte
   * counts as success.
   */
  private final static byte COMPLETE = 10;
  private final static byte FAILED = 20;
  
  private AbstractServiceContainer serviceContainer;
  private ClusterManager clusterManager;
  private MessageContext messageContext;
  
  private final static Category category = Category.SYS_SERVER;
  private final static Location location = Location.getLocation(DeployDistributor.class);
  
  
  /**
   * If a listener is already registered, the exception is only logged. Construction still
   * completes and keeps the message context, so sending still works.
   */
  DeployDistributor(AbstractServiceContainer serviceContainer) {
    this.serviceContainer = serviceContainer;
    this.clusterManager = serviceContainer.getClusterManager();
    messageContext = clusterManager.getMessageContext(REGISTRATION_NAME);
    try {
      messageContext.registerListener(this);
    } catch (ListenerAlreadyRegisteredException arge) {
      if (location.beError()) {
        location.errorT(ResourceUtils.formatString(54, new Object[]{arge.toString()}));
        location.traceThrowableT(400, "DeployDistributor(AbstractServiceContainer)", arge);
      }
    }
  }
  
  
  /**
   * Undoes the registration made in the constructor.
   */
  void destroy() {
    messageContext.unregisterListener();
  }
  
  
  /**
   * Messages that expect no answer are ignored. The three operations are handled only through
   * receiveWait.
   */
  public void receive(int i, int j, byte messageBody[], int offset, int contentLength) {
  }
  
  
  /**
   * The body is one type byte followed by the name. With offset 0, a 4-byte body {5,'a','b','c'}
   * gives type 5 and name "abc" of length messageLength - 1 = 3. Any message type other than the
   * three known ones skips the switch and returns the answer with no message set.
   */
  public MessageAnswer receiveWait(int senderSessionId, int messageType, byte messageBody[], int offset, int messageLength) {
    MessageAnswer result = new MessageAnswer();
    byte resultByte[] = new byte[1];
    
    switch (messageType) {
      case TYPE_DOWNLOAD: {
        byte type = messageBody[offset];
        String name = new String(messageBody, offset + 1, messageLength - 1);
        
        try {
          // Exceptions are turned into a FAILED reply and not rethrown, so the sender sees this
          // node's outcome through getWarnings.
          serviceContainer.getMemoryContainer().startDownload(name, type);
          resultByte[0] = COMPLETE;
          result.setMessage(resultByte, 0, 1);
        } catch (Exception exc) {
          LoggingHelper.logThrowable(500, category, location, "DeployDistributor.receiveWait", exc);
          resultByte[0] = FAILED;
          result.setMessage(resultByte, 0, 1);
        }
        
        break;
      } case TYPE_DEPLOY: {
        byte type = messageBody[offset];
        String name = new String(messageBody, offset + 1, messageLength - 1);
        
        try {
          serviceContainer.getMemoryContainer().startDeploy(name, type);
          resultByte[0] = COMPLETE;
          result.setMessage(resultByte, 0, 1);
        } catch (Exception exc) {
          LoggingHelper.logThrowable(500, category, location, "DeployDistributor.receiveWait", exc);
          resultByte[0] = FAILED;
          result.setMessage(resultByte, 0, 1);
        }
        
        break;
      } case TYPE_DELETE: {
        byte type = messageBody[offset];
        String name = new String(messageBody, offset + 1, messageLength - 1);
        
        try {
          serviceContainer.getMemoryContainer().startDelete(name, type);
          resultByte[0] = COMPLETE;
          result.setMessage(resultByte, 0, 1);
        } catch (Exception exc) {
          LoggingHelper.logThrowable(500, category, location, "DeployDistributor.receiveWait", exc);
          resultByte[0] = FAILED;
          result.setMessage(resultByte, 0, 1);
        }
        
        break;
      }
    }
  
    return result;
  }
  
  
  /**
   * There are two failure modes. If the cluster send fails, a ContainerException with severity 400
   * is thrown, and its log() writes that to trace only. If any participant replied FAILED or its
   * answer could not be read, a RuntimeException carrying the collected warnings is thrown.
   */
  void sendDownload(String name, byte type, byte destinations) throws ContainerException {
    byte messageBody[] = prepareData(name, type);
    MultipleAnswer answer = null;
    
    try {
      answer = messageContext.sendAndWaitForAnswer(0, destinations, TYPE_DOWNLOAD, messageBody, 0, messageBody.length, 0L);
    } catch (ClusterException exc) {
      LoggingHelper.logThrowable(500, category, location, "DeployDistributor.sendDownload", exc);
      throw new ContainerException(400, ResourceUtils.formatString(55, new Object[]{exc.toString()}));
    }
    
    StringBuffer warnings = getWarnings(answer, "Download");

    if (warnings.length() != 0) {
      throw new RuntimeException(ResourceUtils.formatString(56, new Object[]{warnings.toString()}));
    }
  }
  
  
  /**
   * Works like sendDownload but with TYPE_DEPLOY, so receivers call startDeploy.
   */
  void sendDeploy(String name, byte type, byte destinations) throws ContainerException {
    byte messageBody[] = prepareData(name, type);
    MultipleAnswer answer = null;
    
    try {
      answer = messageContext.sendAndWaitForAnswer(0, destinations, TYPE_DEPLOY, messageBody, 0, messageBody.length, 0L);
    } catch (ClusterException exc) {
      LoggingHelper.logThrowable(500, category, location, "DeployDistributor.sendDeploy", exc);
      throw new ContainerException(400, ResourceUtils.formatString(57, new Object[]{exc.toString()}));
    }
    
    StringBuffer warnings = getWarnings(answer, "Deploy");
    
    if (warnings.length() != 0) {
      throw new RuntimeException(ResourceUtils.formatString(58, new Object[]{warnings.toString()}));
    }
  }
  
  
  /**
   * Works like sendDownload but with TYPE_DELETE, so receivers call startDelete.
   */
  void sendDelete(String name, byte type, byte destinations) throws ContainerException {
    byte messageBody[] = prepareData(name, type);
    MultipleAnswer answer = null;
    
    try {
      answer = messageContext.sendAndWaitForAnswer(0, destinations, TYPE_DELETE, messageBody, 0, messageBody.length, 0L);
    } catch (ClusterException exc) {
      LoggingHelper.logThrowable(500, category, location, "DeployDistributor.sendDelete", exc);
      throw new ContainerException(400, ResourceUtils.formatString(59, new Object[]{exc.toString()}));
    }
    
    StringBuffer warnings = getWarnings(answer, "Delete");
    
    if (warnings.length() != 0) {
      throw new RuntimeException(ResourceUtils.formatString(60, new Object[]{warnings.toString()}));
    }
  }
  
  
  // Message layout: first byte is the component type, followed by the name bytes.
  private byte[] prepareData(String param, byte type) {
    byte result[] = null;
    // getBytes uses the platform default charset, as does the String constructor in receiveWait.
    // For "abc" and type 5 the result is {5,'a','b','c'}.
    byte paramByte[] = param.getBytes();
    result = new byte[paramByte.length + 1];
    result[0] = type;
    System.arraycopy(paramByte, 0, result, 1, paramByte.length);
    return result;
  }
  
  
  private StringBuffer getWarnings(MultipleAnswer answer, String operation) {
    StringBuffer warnings = new StringBuffer();
    // Each participant adds at most one line, either because its answer could not be fetched or
    // because it replied FAILED. An empty buffer means every participant completed.
    int[] participantClusterIds = answer.participants();
    
    for (int i = 0; i < participantClusterIds.length; i++) {
      MessageAnswer answerJ = null;
      
      try {
        answerJ = answer.getAnswer(participantClusterIds[i]);
      } catch (ClusterException exc) {
        LoggingHelper.logThrowable(500, category, location, "DeployDistributor.getWarnings", exc);
        warnings.append("\r\n " +
          ResourceUtils.formatString(83, new Object[]{operation, new Integer(participantClusterIds[i]), exc.toString()}));
        continue;
      }
      
      byte[] messageAnswer = answerJ.getMessage();
      // Only the first byte at the answer's offset is read, which matches the one-byte reply
      // written by receiveWait.
      byte messageAnswerResult = messageAnswer[answerJ.getOffset()];
      
      if (messageAnswerResult == FAILED) {
        warnings.append("\r\n " + 
          ResourceUtils.formatString(84, new Object[]{operation, new Integer(participantClusterIds[i])}));
      }
    }
    
    return warnings;
  }
}
