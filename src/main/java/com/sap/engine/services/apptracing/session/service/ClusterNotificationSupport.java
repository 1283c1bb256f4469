package com.sap.engine.services.apptracing.session.service;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.services.apptracing.session.res.TraceResources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * Class which initializes the Cluster Message Context with the
 * proper message listener as well as implements methods for
 * sending and receiving events.
 */

public class ClusterNotificationSupport implements MessageListener {

  public static final int GROUP_ID = -1;

  public static final byte NODE_TYPE = 0x02;

  public static final int MESSAGE_TYPE = 10;

  private static final String UNEXPECTED_SYNC_MESSAGE = "UNEXPECTED_SYNC_MESSAGE";

  private static final long TIMEOUT = 5000L;
  
  private MessageContext ctx;
  
  private Vector listeners;

  /**
   * Constructor
   */
  public ClusterNotificationSupport(MessageContext ctx) {
    listeners = new Vector();
    this.ctx = ctx;
  }

  /**
   * Sends synchronous message to all cluster nodes. Called from the Trace Service.
   *
   * @param message - the message to send.
   * @return - true if the message was delivered to all nodes and false otherwise.
   */
  public boolean sendMessage(SessionTraceMessage message) {
    byte[] body = message.getBytes();
    if (body == null) {
      return false;
    }
    try {
      ctx.sendAndWaitForAnswer(GROUP_ID, NODE_TYPE, MESSAGE_TYPE, body, 0, body.length, TIMEOUT);
      return true;
    } catch (ClusterException clex) {
      TraceResources.logThrowable(clex);
      return false;
    }
  }

  /**
   * 
   * Registers message listener.
	 *
	 * @param l listener
   */
  public void addMessageListener(SessionTraceMessageListener l) {
    listeners.add(l);
  }

  /**
   * 
   * Deregisters message listener.
	 *
	 * @param l listener
	 * @return true if <code>l</code> has been registered
   */
  public boolean removeMessageListener(SessionTraceMessageListener l) {
    return listeners.remove(l);
  }

  /**
   * Receive methid for async messages. Currently not used.
   * 
   * @see com.sap.engine.frame.cluster.message.MessageListener#receive(int, int, byte[], int, int)
   */
  public void receive(int clusterId, int messageType, byte[] bytes, int off, int len) {
    if (messageType == MESSAGE_TYPE) {
      TraceResources.log(UNEXPECTED_SYNC_MESSAGE);
    }
  }

  /**
   * Receive methid for sync messages. Called from all cluster nodes.
   * Message contains serialized SessionTraceMessage object.
   * 
   * @see com.sap.engine.frame.cluster.message.MessageListener#receive(int, int, byte[], int, int)
   * @see SessionTraceMessageListener#handleMessage(SessionTraceMessage) 
   */
  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] bytes, int off, int len) throws Exception {
    if (messageType == MESSAGE_TYPE) {
      ByteArrayInputStream in = new ByteArrayInputStream(bytes, off, len);
      SessionTraceMessage msg = null;
      try {
        ObjectInputStream oin = new ObjectInputStream(in);
        msg = (SessionTraceMessage)oin.readObject();
      } catch (IOException ioex) {
        TraceResources.logThrowable(ioex);     
      } catch (ClassNotFoundException cnfex) {
        TraceResources.logThrowable(cnfex);     
      } 
      MessageAnswer answer = new MessageAnswer();
      if (msg != null) {
        for (int i=0;i<listeners.size();i++) {
           ( (SessionTraceMessageListener)listeners.get(i) ).handleMessage(msg);
        }
        return answer;
      } else {
        // problems with serialization
        return answer;
      }
    }
    return new MessageAnswer();
  }
}
