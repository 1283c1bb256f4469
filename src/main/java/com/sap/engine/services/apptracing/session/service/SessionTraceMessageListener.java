/*
 * Callback invoked with each session trace message decoded from a cluster notification.
 */
package com.sap.engine.services.apptracing.session.service;

/**
 * Message listener interface  
 */
public interface SessionTraceMessageListener {
  
  public void handleMessage(SessionTraceMessage msg); 
}
