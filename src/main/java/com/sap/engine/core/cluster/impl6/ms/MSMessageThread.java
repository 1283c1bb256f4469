package com.sap.engine.core.cluster.impl6.ms;

/**
 * Runnable that processes the messages of a message queue.
 */
public class MSMessageThread implements Runnable {

  MSMessageQueue messageQueue;
  
  public MSMessageThread( MSMessageQueue queue ) {
    messageQueue = queue;
  }
  
  public void run() {
    messageQueue.process();
  }

}
