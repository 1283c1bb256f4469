/*
 * Node-loss test listener for the service named "Node Lost Test". Each message body holds a
 * cluster id as text, and the node whose own cluster id matches it exits its JVM with status 0.
 * Other nodes answer request messages with a pooled buffer of the same length and then return the
 * received body to the pool.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.core.pool.PoolContext;

class MSClientNodeLostTest implements InternalMessageListener {

  private MSConnectionImpl msConnection;

  private int serviceId = 0;

  MSClientNodeLostTest(MSConnectionImpl connection)
    throws ListenerAlreadyRegisteredException, ClusterException {

    msConnection = connection;
    serviceId = msConnection.registerService("Node Lost Test");
    msConnection.registerMessageListener(serviceId, this);
  }

  public void process(int clusterId, MessageObject message) {
    MSMessageObjectImpl msg = (MSMessageObjectImpl)message;
    String testString = new String(msg.getBody(), msg.getOffset(), msg.getLength());
    // A body that is not a decimal integer throws NumberFormatException out of process.
    Integer errorClusterId = new Integer(testString);
    if (errorClusterId.intValue() == msConnection.getClusterId()) {
      System.exit(0);
    }
    // flag 2 marks a request that expects a response
    if (((MSMessageHeader)msg).msFlag.getByte() == 2) {
      try {
        int testBufferLength = msg.getLength();
        byte testBufferSend[] = ((PoolContext)msConnection.getPoolManager()).get(testBufferLength);
        // Extended-header messages are answered through sendResponse and all others through
        // sendRawResonse; any exception is only printed.
        if (((MSMessageHeader)msg).isExtendedHeader) {
          msConnection.sendResponse(msg, testBufferSend, 0, testBufferLength);
        } else {
          msConnection.sendRawResonse(msg, testBufferSend, 0, testBufferLength);
        }
      } catch (Exception e) {
      System.out.println("ERROR: IO exception : " + e.getMessage());
      }
    }
    ((PoolContext)msConnection.getPoolManager()).release(message.getBody());
  }

  public int getServiceId() {
    return serviceId;
  }
}
