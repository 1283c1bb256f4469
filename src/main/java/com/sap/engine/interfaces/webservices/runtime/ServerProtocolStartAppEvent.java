package com.sap.engine.interfaces.webservices.runtime;

/**
 * Start notification that hands the listener its own ProtocolContext rather than the shared
 * RuntimeContext.
 */
public interface ServerProtocolStartAppEvent {
  
  /**
   *  This interface is used as a extended event listener on 
   *  start application event.
   *  
   *  @param pCtx the ProtocolContext
   */
  public void onStartApplication(ProtocolContext pCtx);  

}
