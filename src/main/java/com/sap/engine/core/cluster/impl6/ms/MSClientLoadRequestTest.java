/*
 * Echo listener for a service registered under the name "Load Request Test". Each delivered
 * message is printed, its body is copied into a buffer taken from the connection's pool, and that
 * copy is sent back as the response to the original message. The constructor registers the service
 * first and then this listener, so messages sent to the returned service id reach process.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.exception.BaseException;

class MSClientLoadRequestTest implements InternalMessageListener {

  private MSConnectionImpl msConnection;

  private int serviceId = 0;

  MSClientLoadRequestTest(MSConnectionImpl connection)
    throws ListenerAlreadyRegisteredException, ClusterException {

    msConnection = connection;
    serviceId = msConnection.registerService("Load Request Test");
    msConnection.registerMessageListener(serviceId, this);
  }

  public void process(int clusterId, MessageObject message) {
    try {
      System.out.println("Got message: " + message);
      byte testBuffer[] = message.getBody();
      int testBufferLength = testBuffer.length;
      // The whole body array is copied from index 0, ignoring any offset the message may carry; a
      // ClusterException from sending is only printed.
      byte testBufferSend[] = ((PoolContext)msConnection.getPoolManager()).get(testBufferLength);
      System.arraycopy(testBuffer, 0, testBufferSend, 0, testBufferLength);
      msConnection.sendResponse(message, testBufferSend, 0, testBufferLength);
    } catch (ClusterException e) {
      System.out.println("ERROR: cluster exception : " +  ((BaseException)e).getMessage());
    }
  }

  public int getServiceId() {
    return serviceId;
  }
}
