/*
 * Wraps one ThreadsTopList for the thread manager and drives its flags: start() and reset() mark
 * it unsent and modified, while stop() marks it sent through setSent().
 */
package com.sap.engine.core.thread.impl4;

public class ThreadManagerSnapShot {
  private ThreadManagerImpl threadManager = null;
  private ThreadsTopList node = null;
  
  public ThreadManagerSnapShot(ThreadManagerImpl threadManager) {
    this.threadManager = threadManager;
    node = new ThreadsTopList(threadManager); 
  }
  
  public String getSnapShotProviderName() { return "ThreadManager"; }
  
  public void start() {
    reset();
  }
  
  public void stop() {
    // Goes through setSent, so a list already marked sent only has isModified cleared.
    node.setSent(true);
  }
  
  public void reset() {
    node.isSent = false;
    node.isModified = true;
  }
}
