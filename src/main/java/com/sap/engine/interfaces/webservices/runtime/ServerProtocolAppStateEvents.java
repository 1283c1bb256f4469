package com.sap.engine.interfaces.webservices.runtime;

/**
 * Lifecycle callbacks paired with ServerProtocolStartAppEvent; these receive the RuntimeContext,
 * while that one receives a ProtocolContext.
 */
public interface ServerProtocolAppStateEvents {
  
  /**
   *  To be invoked by the WS runtime framework when the web service should start
   *  at the framework level.
   *  
   *  @param rCtx the RuntimeContext
   */
  public void onStartApplicationEvent(RuntimeContext rCtx);  
  
  /**
   *  To be invoked by the WS runtime framework when the web service should stop 
   *  at the framework level.
   *  
   *  @param rCtx the RuntimeContext
   */
  public void onStopApplicationEvent(RuntimeContext rCtx);

}
