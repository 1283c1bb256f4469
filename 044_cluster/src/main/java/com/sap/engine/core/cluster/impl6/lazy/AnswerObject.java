/*
 * Hands one answer from the thread that receives it to the thread that waits for it. A caller
 * blocks in getResult until setAnswer or setFailed wakes it, or until the timeout runs out. All
 * three methods lock the object, and the waiting and notified flags let the setters notify only
 * when a caller is waiting. An answer set before getResult is returned at once, while a set
 * failure flag makes getResult throw ConnectionJustClosedException.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

class AnswerObject {
  protected static final Location loc = Location.getLocation(AnswerObject.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
  
  private int clusterId;
  private MessageAnswer answer;
  private boolean waiting;
  private boolean notified;
  private boolean failed;
  private boolean remoteExc;


  public AnswerObject(int clusterId) {
    this.clusterId = clusterId;
    this.answer = null;
    this.waiting = false;
    // notified starts true, and getResult clears it only just before it starts waiting.
    this.notified = true;
    this.failed = false;
    this.remoteExc = false;
  }

  public synchronized void setAnswer(MessageAnswer answer, boolean remoteExc) {
    this.answer = answer;
    this.remoteExc = remoteExc;
    if (waiting) {
      notified = true;
      notify();
    }
  }
  
  public synchronized void setFailed() {
    failed = true;
    if (waiting) {
      notified = true;
      notify();
    }
  }

  public synchronized MessageAnswer getResult(long timeout) throws ResponseTimedOutException, ConnectionJustClosedException, RemoteClusterException {
    final String m = "getResult(long)";
    
    // The failure check comes first, so it wins even over an answer that has already arrived.
    if (failed) {
      throw new ConnectionJustClosedException(clusterId); 
    }
    
    try {
      if (answer == null) {
        waiting = true;
        notified = false;
        long t0 = System.currentTimeMillis();
        long dt = 0;
        // A timeout of zero or less means waiting without limit
        while (!notified && (timeout <= 0 || timeout > (dt = System.currentTimeMillis() - t0))) {
          // Waits only for the time that is left: with a timeout of 5000 and an early wake after
          // 2000 ms, dt is 2000 and the next wait is 3000 ms.
          wait(timeout <= 0 ? 0 : timeout - dt);
        }
        waiting = false;
        if (!notified) {
          throw new ResponseTimedOutException(clusterId, timeout);
        } else if (failed) {
          throw new ConnectionJustClosedException(clusterId);
        }
      }
    } catch (InterruptedException iException) {
      throw new ConnectionJustClosedException(clusterId);
    }

    // In this case the answer bytes hold a serialized RemoteClusterException, which is read back
    // and thrown in place of the answer.
    if (remoteExc) {
      RemoteClusterException exc = null;
      try {
        ByteArrayInputStream bin = new ByteArrayInputStream(answer.getMessage(), answer.getOffset(), answer.getLength());
        ObjectInputStream oin = new ObjectInputStream(bin);
        exc = (RemoteClusterException) oin.readObject();
      } catch (Exception e) {
        if (loc.beError()) LoggingHelper.traceThrowable(500, loc, m, e);
      }
      throw exc;
    }
    
    return answer;
  }

}
