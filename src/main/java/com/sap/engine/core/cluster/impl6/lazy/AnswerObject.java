package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Encapsulates answers from blocking messages sending.
 * There are fields and parameters for timeout, overall message sending timeout is not considered in this class.
 *
 * @private This class should not be used directly by user code.
 */
class AnswerObject {

  protected static final Location loc = Location.getLocation(AnswerObject.class);

  private int clusterId;  //destination id
  private MessageAnswer answer = null;
  private boolean isWaiting = false;
  private boolean timedOut = false;
  private boolean failed = false;
  private boolean remoteExc = false;

  /**
   * Default constructor.
   * @param clusterId Destination cluster id.
   */
  public AnswerObject(int clusterId) {
    this.clusterId = clusterId;
    this.answer = null;
    this.isWaiting = false;
    this.timedOut = false;
    this.failed = false;
    this.remoteExc = false;
  }

  /**
   * Set the answer to this object.
   * @param answer  Comming M(T)I.
   * @param remoteExc Shows whether the cause of the answer is a remote exception.
   */
  public synchronized void setAnswer(MessageAnswer answer, boolean remoteExc) {
    this.answer = answer;
    this.remoteExc = remoteExc;
    if(isWaiting) {
      timedOut = false;
      notify();
    }
  }

  /**
   * Tells this object that the message connection for this answer object failed.
   */
  public synchronized void setFailed() {
    failed = true;
    if(isWaiting) {
      timedOut = false;
      notify();
    }
  }

  /**
   * Blocks until answer arrives, timeout occures or connection fails.
   * If the connection throws a ConnectionJustClosedException while the thread
   * is blocked waiting for an answer.
   * 
   * @param timeout Milliseconds to wait for answer.
   * @return        Comming M(T)I.
   * @throws ResponseTimedOutException          If timeout had occurred
   *                                            while waiting for the answer.
   * @throws ConnectionJustClosedException      If the connection was closed
   *                                            before an answer had come.
   * @throws RemoteClusterException       if the connection throws an exception at the other cluster node
   */
  public synchronized MessageAnswer getResult(long timeout)
    throws ResponseTimedOutException, ConnectionJustClosedException, RemoteClusterException {
    final String method = "getResult(long)";

    if(failed) {
      throw new ConnectionJustClosedException(clusterId);
    }

    try {
      if(answer == null) {
        isWaiting = true;
        timedOut = true;
        wait(timeout);
        isWaiting = false;
        if(timedOut) {
          throw new ResponseTimedOutException(clusterId, timeout);
        }
        if(failed) {
          throw new ConnectionJustClosedException(clusterId);
        }
      }
    } catch(InterruptedException iException) {
      throw new ConnectionJustClosedException(clusterId);
    }

    if(remoteExc) {
      RemoteClusterException exc = null;
      try {
        ByteArrayInputStream bin 
          = new ByteArrayInputStream(answer.getMessage(), answer.getOffset(), answer.getLength());
        ObjectInputStream oin = new ObjectInputStream(bin);
        exc = (RemoteClusterException) oin.readObject();
      } catch(Exception e) {
        if(loc.beError()) {
          LoggingHelper.traceThrowable(500, loc, method, e);
        }
        throw new RemoteClusterException(e);
      }
      throw exc;
    } else {
      return answer;
    }
  }

}
