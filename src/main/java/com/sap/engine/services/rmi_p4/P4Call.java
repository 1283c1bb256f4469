package com.sap.engine.services.rmi_p4;

import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;

import java.util.HashMap;
import java.util.Map;

/**
 * A call of the dispatcher design that waits for its reply: it is registered under its call id
 * while it waits; the reply message (a Message of type REPLY or EXCEPTION_REPLY with the same call
 * id) is handed to it by replyArrived. When its connection closes or its cluster element is lost,
 * the waiting thread is woken with an exception instead.
 */
public class P4Call {

  private static final Map calls = new HashMap();
  private static long nextId = 1;

  private final long callId;
  /** Cluster element and client connection the call went to (-1 for none). */
  private final int clusterElementId;
  private final int connectionId;
  private Message reply;
  private Exception exception;
  private boolean failed;

  /** A call to the cluster element over the client connection, registered until it ends. */
  public P4Call(int clusterElementId, int connectionId) {
    this.clusterElementId = clusterElementId;
    this.connectionId = connectionId;
    synchronized (calls) {
      callId = nextId++;
      calls.put(Long.valueOf(callId), this);
    }
  }

  public long getCallId() {
    return callId;
  }

  /** The calls that wait for their replies. */
  public static Object[] getAllCalls() {
    synchronized (calls) {
      return calls.values().toArray();
    }
  }

  public boolean isToConnection(int connectionId) {
    return this.connectionId == connectionId;
  }

  public boolean isToClusterElement(int elementId) {
    return clusterElementId == elementId;
  }

  /** The exception the waiting thread gets (the connection was lost). */
  public synchronized void setException(Exception exception) {
    this.exception = exception;
  }

  /** Marks the call failed: its cluster element is lost. */
  public synchronized void setException(boolean failed) {
    this.failed = failed;
  }

  /** Hands the reply message to the call of its call id; false when no call waits for it. */
  public static boolean replyArrived(Message reply) {
    P4Call call;
    synchronized (calls) {
      call = (P4Call) calls.remove(Long.valueOf(reply.getCallId()));
    }
    if (call == null) {
      return false;
    }
    synchronized (call) {
      call.reply = reply;
      call.notifyAll();
    }
    return true;
  }

  /**
   * Waits up to timeout milliseconds for the reply and gives it; throws the exception set for the
   * call, or a P4IOException when its element was lost or no reply came in time.
   */
  public Message waitForReply(long timeout) throws Exception {
    long end = System.currentTimeMillis() + timeout;
    try {
      synchronized (this) {
        while (reply == null && exception == null && !failed) {
          long left = end - System.currentTimeMillis();
          if (left <= 0) {
            throw new P4IOException("No reply to the P4 call " + callId + " within " + timeout + " ms");
          }
          wait(left);
        }
        if (reply != null) {
          return reply;
        }
        if (exception != null) {
          throw exception;
        }
        throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Connection_lost, null);
      }
    } finally {
      synchronized (calls) {
        calls.remove(Long.valueOf(callId));
      }
    }
  }

}
