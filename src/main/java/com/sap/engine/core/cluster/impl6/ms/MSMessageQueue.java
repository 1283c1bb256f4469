/*
 * Hands received message objects to a listener on a worker thread that runs only while messages
 * are waiting. enque adds a message and, if no worker is active, starts an MSMessageThread whose
 * run calls process. process drains the queue, passes each message to the listener and returns it
 * to the connection. threadRunning, guarded by this object's monitor, tells enque whether it must
 * start a new worker.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.lib.util.WaitQueue;

public class MSMessageQueue {

  private InternalMessageListener messageListener; 
  private WaitQueue messageQueue;
  private MSRawConnection msConnection;
  
  private boolean threadRunning = false;
  
  public MSMessageQueue( MSRawConnection mrc, InternalMessageListener listener ) {
    msConnection = mrc;
    messageListener = listener;
    messageQueue = new WaitQueue();
  }
  
  public synchronized void enque( MSMessageObjectImpl messageObject ) {
    messageQueue.enqueue( messageObject );
    if( !threadRunning ) {
      threadRunning = true;
      MSMessageThread messageThread = new MSMessageThread( this );
      msConnection.getThreadManager().startThread( messageThread, true );
    }
  }
  
  public void process() {
    while( checkQueueState() ) { 
      MSMessageObjectImpl message = ( MSMessageObjectImpl )messageQueue.dequeue();
      if( message == null ) {
        continue;
      }
      try {
        messageListener.process( message.senderClusterId.getInt(), message );
      } catch( RuntimeException e ) {
        // A listener failure ends this worker, so the flag is cleared to let the next enque start
        // a new thread.
        synchronized( this ) {
          threadRunning = false;
        }
        throw e;
      } finally {
        msConnection.releaseMessageObject( message, false );
      }
    }
  }
  
  
  /**
   * enque and this method hold the same lock, so a message added after the empty check still finds
   * the flag false and starts a worker.
   */
  public synchronized boolean checkQueueState() {
    if( messageQueue.isEmpty() ) {
      threadRunning = false;
    }
    return threadRunning;
  }
  
  public InternalMessageListener getMessageListener() {
    return messageListener;
  }
}
