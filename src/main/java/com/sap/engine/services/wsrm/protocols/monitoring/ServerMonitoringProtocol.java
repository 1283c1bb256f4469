/*
 * Provider-side "Monitoring" protocol that writes each incoming request and each outgoing response
 * to disk using the CommonMonitoringProtocol helpers. The folder for each direction is read from
 * ReliableConfiguration with the current context on every call. The inbound side uses the
 * envelope-rebuilding request dump, and the outbound side uses the plain message dump. Faults are
 * not written, and afterDeserialization plus the serialization and hibernation callbacks do
 * nothing beyond returning.
 */
package com.sap.engine.services.wsrm.protocols.monitoring;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ProtocolExtensions;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.wsrm.common.ReliableConfiguration;
import com.sap.engine.services.wsrm.common.Trace;

public class ServerMonitoringProtocol extends CommonMonitoringProtocol implements ProviderProtocol,
        ProtocolExtensions {

  public final static String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/monitoring/ServerMonitoringProtocol.java#1 $";
  // Trace object
  private static final Trace TRACE = new Trace(VERSION_ID);

  public final static String NAME = "Monitoring";

  public String getProtocolName() {
    return NAME;
  }

  public int handleRequest(ConfigurationContext configurationContext)
      throws ProtocolException, MessageException {        
      String SIGNATURE = "handleRequest(ConfigurationContext)";
      
      // The InboundFolder value names the directory for request dumps. It is passed unchanged to
      // monitorServerRequest, which creates the directory if it is missing.
      String folder = ReliableConfiguration.getInstance().getConfigValue(configurationContext, "InboundFolder", "http://www.sap.com/webas/710/soap/features/monitoring/");            
      TRACE.debugT(SIGNATURE, "\n[MONITORING (SERVER) <SOAP REQUEST>]");
      
      // monitorServerRequest traces its checked failures instead of throwing, so a failed dump
      // does not stop the request. On success it replaces the message's body reader with one over
      // the copied bytes.
      this.monitorServerRequest(configurationContext, folder);

      return 1;
  }

  public int handleResponse(ConfigurationContext configurationContext)
      throws ProtocolException {
      String SIGNATURE = "handleResponse(ConfigurationContext)";
      
      // OutboundFolder is looked up separately, so requests and responses can go to different
      // directories.
      String folder = ReliableConfiguration.getInstance().getConfigValue(configurationContext, "OutboundFolder", "http://www.sap.com/webas/710/soap/features/monitoring/");            
      TRACE.debugT(SIGNATURE, "\n[MONITORING (SERVER) <SOAP RESPONSE>]");
      
      // The response is dumped with msg.writeTo, without rebuilding the envelope by hand or
      // replacing the body reader.
      this.monitorServerResponse(configurationContext, folder);
      
      return 1;
  }

  public int handleFault(ConfigurationContext configurationContext)
      throws ProtocolException {
          
      // Fault messages are not dumped; the method returns 1 without reading the context.
      return 1;
  }

  public int afterDeserialization(ConfigurationContext context)
      throws ProtocolException, MessageException {
    return 1;
  }

  /**
   * all methods after this point are empty no monitoring will be done for any of the messages sent
   * to the remote side
   * 
   */
  public void beforeSerialization(ConfigurationContext context)
      throws ProtocolException {
  }
  
  public void beforeHibernation(ConfigurationContext context)
      throws ProtocolException {
  }
  
  public void finishMessageDeserialization(ConfigurationContext context)
      throws ProtocolException {
  }
  
  public void finishHibernation(ConfigurationContext context)
      throws ProtocolException {
  }
  
  public void afterHibernation(ConfigurationContext context)
      throws ProtocolException {
  }

}
