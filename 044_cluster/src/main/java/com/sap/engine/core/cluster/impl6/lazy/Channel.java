/*
 * Base for a named message channel: it holds the listener, message object pool and thread manager
 * that subclasses use, and leaves processing a MsgObj and stopping to them.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.thread.ThreadManager;

abstract class Channel {
  private String name;
  protected InternalMessageListener listener;
  protected MsgObjPool msgPool;
  protected ThreadManager threadManager;

  
  protected Channel(String name, InternalMessageListener listener, MsgObjPool msgPool, ThreadManager threadManager) {
    this.name = name;
    this.listener = listener;
    this.msgPool = msgPool;
    this.threadManager = threadManager;
  }

  public String getName() {
    return name;
  }
  
  public abstract void process(MsgObj msgObj);
  
  public abstract void stop();
 
}
