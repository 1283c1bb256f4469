/*
 * Registers a consumer-side protocol named "RMCallback" whose request, response and fault handlers
 * each return 1 without reading or changing the context, so it sits in the handler chain without
 * acting on any message.
 */
package com.sap.engine.services.wsrm.protocols.callback;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.wsrm.common.Trace;

public class ClientCallbackProtocol implements ConsumerProtocol {

  public final static String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/callback/ClientCallbackProtocol.java#1 $";

  // Trace object
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Same string as the provider-side callback protocol's NAME, so both sides register under one
   * identifier.
   */
  public final static String NAME = "RMCallback";

  public String getProtocolName()
  {
    return NAME;
  }
  
  public int handleRequest(ConfigurationContext context)
      throws ProtocolException, MessageException
  {
    return 1;
  }

  public int handleResponse(ConfigurationContext context)
      throws ProtocolException
  {
    return 1;
  }

  public int handleFault(ConfigurationContext context)
      throws ProtocolException
  {
    return 1;
  }
}
