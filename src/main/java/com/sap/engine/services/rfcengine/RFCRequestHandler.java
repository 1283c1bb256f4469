/*
 * Contract for handling an incoming JCo function call, with a ticket setter.
 */
package com.sap.engine.services.rfcengine;

import com.sap.mw.jco.JCO;

public interface RFCRequestHandler {

  public abstract void handleRequest(JCO.Function function) throws Exception;
  
  public void setTicket(String ticket);

}
