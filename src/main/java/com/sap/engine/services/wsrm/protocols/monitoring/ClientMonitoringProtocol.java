/*
 * Consumer-side protocol registered as "Monitoring" that inherits the file-dump helpers of
 * CommonMonitoringProtocol but calls none of them. handleRequest, handleResponse, handleFault and
 * afterDeserialization each return 1 without reading the context, and the serialization and
 * hibernation callbacks have empty bodies. It shares its NAME with the provider-side monitoring
 * protocol, which is the class that writes messages to disk.
 */
package com.sap.engine.services.wsrm.protocols.monitoring;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ConsumerProtocol;
import com.sap.engine.interfaces.webservices.esp.ProtocolExtensions;
import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.wsrm.common.Trace;

public class ClientMonitoringProtocol extends CommonMonitoringProtocol implements ConsumerProtocol,
        ProtocolExtensions {

  public final static String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/monitoring/ClientMonitoringProtocol.java#1 $";
  // Trace object
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Same value as ServerMonitoringProtocol.NAME, so one protocol name covers both consumer and
   * provider sides.
   */
  public final static String NAME = "Monitoring";

  public String getProtocolName() {
    return NAME;
  }

  /**
   * Returns 1 even for a null context because the argument is never used. No message is written
   * here, unlike the provider-side request handler.
   */
  public int handleRequest(ConfigurationContext context)
      throws ProtocolException, MessageException {
    return 1;
  }

  public int handleResponse(ConfigurationContext context)
      throws ProtocolException {
    return 1;
  }

  public int handleFault(ConfigurationContext context)
      throws ProtocolException {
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
