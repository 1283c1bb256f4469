/*
 * Declares the operations of the lazy connection layer: taking incoming sockets, and sending
 * messages, requests and responses to a destination given by its cluster id. It also covers
 * checking whether a connection is available and reading its transfer rate, plus tuning setters
 * and traffic statistics.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.MessageAnswer;

import java.io.IOException;
import java.net.Socket;

public interface LazyConnector
{
  void receiveConnection(Socket socket) throws IOException, ClusterException;
  
  void sendMessage(int dst, int channelId, int messageType, byte[] message, int offset, int length) throws ClusterException;
  
  MessageAnswer sendRequest(int dst, int channelId, int messageType, byte[] message, int offset, int length, long timeout) throws ClusterException;

  /**
   * requestObj is the received request. LazyConnection answers it using that request's message id.
   */
  void sendResponse(MessageObject requestObj, byte[] response, int offset, int length) throws ClusterException;
  
  boolean isConnectionAvailable(int dst);
  
  /**
   * LazyConnection reads this rate by destination id and refuses to close while it is high.
   */
  TransferRate getTransferRate(int dst) throws DestinationNotAvailableException;

  void shutdown();
  
  
  // tuning
  
  void setMsgPoolMaxSize(int newSize); // max number of messages stored in the pool
  
  int getMsgPoolCurrentSize();
  
  void setThreshold(int newThreshold);
  
  void setAutocloseTimeout(int newTimeout);
  
  void setTimePiece(int newTimePiece);
  
  
  // statistics
  
  long getTotalBytesSent(String returnType);
  
  long getTotalBytesReceived(String returnType);
  
  int getAverageProcessTime();
  
  long[] getProcessingInfo();

}
