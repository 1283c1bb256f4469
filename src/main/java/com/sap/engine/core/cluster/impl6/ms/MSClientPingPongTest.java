/*
 * Registers a "Ping Pong Test" service and keeps a ping/pong exchange going with whichever node
 * sends to it. Each message body is decoded from its offset and length range. A text starting with
 * "ping: " or "pong: " makes this node send a new request back to the sender with the other word
 * and a higher counter. That request arrives at the same listener on the other side, so two nodes
 * keep bouncing requests between them. Every handled body is released to the pool at the end,
 * including after a caught error.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.exception.BaseException;

class MSClientPingPongTest implements InternalMessageListener {

  private MSConnectionImpl msConnection;

  private int serviceId = 0;

  MSClientPingPongTest(MSConnectionImpl connection)
    throws ListenerAlreadyRegisteredException, ClusterException {

    msConnection = connection;
    serviceId = msConnection.registerService("Ping Pong Test");
    msConnection.registerMessageListener(serviceId, this);
  }

  public void process(int clusterId, MessageObject message) {
    // Assumes delivered messages are MSMessageObjectImpl; any other type throws ClassCastException
    // before the release.
    MSMessageObjectImpl msg = (MSMessageObjectImpl)message;
    try {
      String testString = new String(msg.getBody(), msg.getOffset(), msg.getLength());
      // Ping and pong each reply with the opposite word and the counter plus one, e.g. "ping: 4"
      // is answered with "pong: 5".
      if  (testString.startsWith("ping: ")) {
        // A counter that is not a decimal int throws NumberFormatException, caught below so no
        // reply is sent.
        Integer pingCnt = new Integer(testString.substring("ping: ".length()));
        System.out.println("Receive : " + testString);
        // The increment wraps on overflow, e.g. 2147483647 is answered as -2147483648.
        String testStringSend = new String("pong: " + (pingCnt.intValue()+1));
        byte testBuffer[] = testStringSend.getBytes();
        int testBufferLength = testBuffer.length;
        byte testBufferSend[] = ((PoolContext)msConnection.getPoolManager()).get(testBufferLength);
        System.arraycopy(testBuffer, 0, testBufferSend, 0, testBufferLength);
        // The reply goes to the clusterId the ping came from, under this service's own id.
        msConnection.sendRequest(serviceId, clusterId, 0, testBufferSend, 0, testBufferLength, 0);
      } 
      // This is not an else, but no text can match both prefixes; text with neither prefix gets no
      // reply.
      if  (testString.startsWith("pong: ")) {
        // 6 is the length of "pong: ", including the trailing space.
        Integer pongCnt = new Integer(testString.substring(6));
        System.out.println("Receive : " + testString);
        String testStringSend = new String("ping: " + (pongCnt.intValue()+1));
        byte testBuffer[] = testStringSend.getBytes();
        int testBufferLength = testBuffer.length;
        byte testBufferSend[] = ((PoolContext)msConnection.getPoolManager()).get(testBufferLength);
        System.arraycopy(testBuffer, 0, testBufferSend, 0, testBufferLength);
        // Sends only the copied text length, since the pool may hand back a larger buffer.
        msConnection.sendRequest(serviceId, clusterId, 0, testBufferSend, 0, testBufferLength, 0);
      } 
    } catch (ClusterException e) {
      System.out.println("ERROR: cluster exception : " +  ((BaseException)e).getMessage());
    } catch (NumberFormatException e) {
      // A bad counter skips only the reply; the body release below still runs.
      System.out.println("ERROR: invalid counter : " + e.getMessage());
    }
    ((PoolContext)msConnection.getPoolManager()).release(message.getBody());
  }

  public int getServiceId() {
    return serviceId;
  }
}
