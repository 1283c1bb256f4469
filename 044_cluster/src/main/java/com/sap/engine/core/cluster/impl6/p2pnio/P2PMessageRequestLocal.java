/*
 * Represents a request whose sender and receiver are on the same node, so it keeps the caller's
 * body slice and has no wire header. A caller thread blocks in waitForAnswer on this object's
 * monitor until another thread passes in a reply through setResponse, which notifies one waiter.
 * If that reply is flagged as a remote exception, the cause stored earlier with setLocalException
 * is thrown instead of returning the body. isLocal and isTransactionID always answer true.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;

public class P2PMessageRequestLocal extends P2PMessage {

  private final int clusterID;
  private final int serviceID;
  private final int messageType;
  private final byte[] body;
  private final int offset;
  private final int length;
  private final String transactionID;

  /**
   * Set by setResponse under the monitor; a non-null value ends both wait loops in waitForAnswer.
   */
  private P2PMessage response;
  /**
   * Becomes the cause of the RemoteClusterException when the response carries the remote-exception
   * flag; stays null if setLocalException is never called.
   */
  private Throwable localException;

  public P2PMessageRequestLocal(int clusterID, int serviceID, int messageType, byte[] body, int offset, int length, String transactionID) {
    // Flag value 1 marks a request; the response classes use 2.
    this.flags = 1;
    this.clusterID = clusterID;
    this.serviceID = serviceID;
    this.messageType = messageType;
    this.body = body;
    this.offset = offset;
    this.length = length;
    this.transactionID = transactionID;
  }

  public int getMessageType() {
    return messageType;
  }

  public boolean isLocal() {
    return true;
  }

  public int getSenderID() {
    return clusterID;
  }

  public int getServiceID() {
    return serviceID;
  }

  public byte[] getBody() {
    return body;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }

  public void setLocalException(Throwable exception) {
    this.localException = exception;
  }

  public Throwable getLocalException() {
    return localException;
  }

  public boolean isTransactionID() {
    return true;
  }

  public String getTransactionID() {
    return transactionID;
  }

  /**
   * Rejects a body slice that cannot be read: offset 4 with length 10 on a 12-byte body fails
   * because 14 exceeds 12.
   */
  public void checkServiceMessage() {
    if (body == null) {
      throw new NullPointerException("body cannot be null");
    }
    if (offset < 0) {
      throw new IndexOutOfBoundsException("offset [" + offset + "] cannot be negative");
    }
    if (length < 0) {
      throw new IndexOutOfBoundsException("length [" + length + "] cannot be negative");
    }
    if (offset + length > body.length) {
      throw new IndexOutOfBoundsException("offset [" + offset + "] + length [" + length + "] cannot be greater than body.length [" + body.length + "]");
    }
  }

  public MessageAnswer waitForAnswer(int clusterID, long timeout) throws ClusterException {
    synchronized (this) {

      try {
        // A timeout of 0 means waiting with no limit until setResponse stores a reply.
        if (timeout == 0) {
          while (response == null) {
            this.wait();
          }
        } else {
          // Time is counted in 300 ms steps rather than measured, so an early wakeup still adds a
          // full step: timeout 1000 allows four waits (at 0, 300, 600, 900), about 1200 ms at
          // most. A negative timeout skips waiting entirely.
          long elpasedTime = 0;
          while (response == null && timeout > elpasedTime) {
            this.wait(300);
            elpasedTime = elpasedTime + 300;
          }
        }
      } catch (InterruptedException e) {
        // An interrupt ends the wait and is reported as a ClusterException carrying the
        // InterruptedException.
        TRACE.traceThrowableT(100, "", e);
        throw new ClusterException("Thread Interrupted.", e);
      }
    }

    if (TRACE.beLogged(200)) {
      if (response != null) {
        TRACE.logT(200, "returning answer: " + this + " Body: " + HexPrinter.toString(response.getBody(), response.getOffset(), response.getLength()));
      } else {
        TRACE.logT(200, "returning answer: " + this);
      }
    }

    if (response != null) {
      // The remote-exception flag turns the reply into a thrown exception whose cause is
      // localException, not the reply body.
      if (response.isRemoteException()) {
        throw new RemoteClusterException("Local request exception", localException);
      }

      return new MessageAnswer(response.getBody(), response.getOffset(), response.getLength());
    } else {
      // No reply arrived within the counted time.
      throw new ResponseTimedOutException(clusterID, timeout);
    }
  }

  /**
   * Called by the thread that produced the reply; notify wakes one thread waiting on this request.
   */
  public synchronized void setResponse(P2PMessage response) {
    this.response = response;
    this.notify();
  }

  /**
   * Extends the superclass text, closes it with ']' and appends the response's own text once one
   * has arrived.
   */
  public String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(super.toString());
    buffer.append(", clusterID=").append(clusterID).
      append(", serviceID=").append(serviceID).
      append(", messageType=").append(messageType).
      append(", transactionID=").append(transactionID).
      append(", length=").append(length).
      append(", offset=").append(offset).
      append(", localException=").append(localException).
      append("]");
    if (response != null) {
      buffer.append(" Response: ").append(response);
    }
    
    return buffer.toString();
  }

}
