/*
 * Exposes the web-service runtime context stored for the current thread. A factory registers one
 * context object with the thread system and keeps the returned id; later calls look that object up
 * through the id to read or write its runtime context. destroy unregisters it by name.
 */
package com.sap.engine.services.webservices.runtime;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.webservices.runtime.ApplicationWebServiceContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;

public class ApplicationWebServiceContextImpl implements ApplicationWebServiceContext {

  private ThreadSystem threadSystem = null;
  private int coID = -1;

  private ApplicationWebServiceContextImpl(ThreadSystem threadSystem, int coID) {
    this.threadSystem = threadSystem;
    this.coID = coID;
  }

  public RuntimeContext getRuntimeContext(){
    // Looks up the calling thread's context object, so the result is whatever was attached on that
    // same thread.
    return ((WSContextObject) threadSystem.getThreadContext().getContextObject(coID)).runtimeContext;
  }

  public static ApplicationWebServiceContextImpl initializeApplicationContext(ThreadSystem threadSystem){
    int coID = threadSystem.registerContextObject("webservices_contextObject", new WSContextObject());
    return new ApplicationWebServiceContextImpl(threadSystem, coID);
  }

  public void destroy(){
    threadSystem.unregisterContextObject("webservices_contextObject");
  }
  
  /**
   * Sets the value only in the current thread's context object.
   */
  void attachRuntimeContext(RuntimeContext runtimeContext){
    ((WSContextObject) threadSystem.getThreadContext().getContextObject(coID)).runtimeContext
      = runtimeContext;
  }

}
