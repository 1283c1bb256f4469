/*
 * Load-test listener for the service named "Load Test". The text of each message body selects what
 * it does. A body "one-way:N" sends N numbered one-way messages back to the sender's cluster id,
 * and "request:N" sends N numbered requests. Any other text is printed and, if the message is a
 * request, echoed back as the response. Each outgoing payload is first copied into a buffer from
 * the connection's pool, and cluster errors are printed instead of being passed on.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.exception.BaseException;

class MSClientLoadTest implements InternalMessageListener {

  private MSConnectionImpl msConnection;

  private int serviceId = 0;

  MSClientLoadTest(MSConnectionImpl connection)
    throws ListenerAlreadyRegisteredException, ClusterException {

    msConnection = connection;
    serviceId = msConnection.registerService("Load Test");
    msConnection.registerMessageListener(serviceId, this);
  }

  public void process(int clusterId, MessageObject message) {
    MSMessageObjectImpl msg = (MSMessageObjectImpl)message;
    String testString;
    try {
      // Only the offset/length slice of the body is decoded, using the platform default charset;
      // the casts expect an MSMessageObjectImpl that is also an MSMessageHeader.
      testString = new String(msg.getBody(), msg.getOffset(), msg.getLength());
      if (testString.startsWith("one-way:")) {
        // The count is everything after the prefix: "one-way:3" gives 3 and sends messages [0] to
        // [2]. A suffix that is not a number throws NumberFormatException, which the
        // ClusterException handler does not catch.
        int oneWaySize = (new Integer(testString.substring("one-way:".length()))).intValue();
        System.out.println("Send " + oneWaySize + " messages to clusterId " + clusterId);
        for (int ii=0; ii<oneWaySize; ++ii) {
          String testStringSend = new String("Send One-Way Message [" + ii + "]");
          byte testBuffer[] = testStringSend.getBytes();
          int testBufferLength = testBuffer.length;
          byte testBufferSend[] = ((PoolContext)msConnection.getPoolManager()).get(testBufferLength);
          System.arraycopy(testBuffer, 0, testBufferSend, 0, testBufferLength);
          msConnection.sendMessage(serviceId, clusterId, 0, testBufferSend, 0, testBufferLength);
        }
        return;
      }
      if (testString.startsWith("request:")) {
        int requestSize = (new Integer(testString.substring("request:".length()))).intValue();
        System.out.println("Send " + requestSize + " requests to clusterId " + clusterId);
        for (int ii=0; ii<requestSize; ++ii) {
          String testStringSend = new String("Send Request Message [" + ii + "]");
          byte testBuffer[] = testStringSend.getBytes();
          int testBufferLength = testBuffer.length;
          byte testBufferSend[] = ((PoolContext)msConnection.getPoolManager()).get(testBufferLength);
          System.arraycopy(testBuffer, 0, testBufferSend, 0, testBufferLength);
          // Requests go to the sender's cluster id under this service's id, like the one-way
          // branch, with the final argument fixed at 0.
          msConnection.sendRequest(serviceId, clusterId, 0, testBufferSend, 0, testBufferLength, 0);
        }
        return;
      }
      System.out.println("[" + clusterId + "] " + testString);
      // flag 2 marks a request that expects a response
      if (((MSMessageHeader)msg).msFlag.getByte() == 2) {
        // Echoes only the offset/length range of the body that was printed.
        msConnection.sendResponse(msg, msg.getBody(), msg.getOffset(), msg.getLength());
      }
    } catch (ClusterException e) {
      System.out.println("ERROR: cluster exception : " +  ((BaseException)e).getMessage());
    }
  }

  public int getServiceId() {
    return serviceId;
  }
}
