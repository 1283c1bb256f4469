/*
 * Forwards a finished consumer call's response code to DSRWsClientHandler.wsCallFinished, passing
 * zero for the two other arguments.
 */
package com.sap.engine.services.webservices.additions.client.dsr;

import com.sap.engine.services.webservices.espbase.client.dsr.DSRFacade;
import com.sap.jdsr.shared.ws.DSRWsClientHandler;

public class DSRFacadeImpl implements DSRFacade {
  public void wsConsumerCallFinished(int responseCode) {
    DSRWsClientHandler.wsCallFinished(0, 0, responseCode);
  }
}
