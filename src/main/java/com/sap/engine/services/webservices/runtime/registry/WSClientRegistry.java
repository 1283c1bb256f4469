package com.sap.engine.services.webservices.runtime.registry;

import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.services.webservices.exceptions.PatternKeys;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The ws clients started in the container, by their identifier (application, module, service
 * reference name). A duplicate identifier is rejected with webservices_5012, a missing one with
 * webservices_5011.
 */
public class WSClientRegistry {

  private Hashtable wsClients = new Hashtable();

  public synchronized void registerWSClient(WSClientIdentifier wsClientId, WSClientRuntimeInfo wsClientRuntimeInfo) throws RegistryException {
    if (wsClients.containsKey(wsClientId)) {
      throw new RegistryException(PatternKeys.WS_DUBLICATE_ELEMENT, new Object[]{wsClientId.toString()});
    }
    wsClients.put(wsClientId, wsClientRuntimeInfo);
  }

  public synchronized WSClientRuntimeInfo unregisterWSClient(WSClientIdentifier wsClientId) throws RegistryException {
    WSClientRuntimeInfo wsClientRuntimeInfo = (WSClientRuntimeInfo) wsClients.remove(wsClientId);
    if (wsClientRuntimeInfo == null) {
      throw new RegistryException(PatternKeys.NO_SUCH_WS_ELEMENT, new Object[]{String.valueOf(wsClientId)});
    }
    return wsClientRuntimeInfo;
  }

  public synchronized boolean contains(WSClientIdentifier wsClientId) {
    return wsClients.containsKey(wsClientId);
  }

  public synchronized WSClientRuntimeInfo getWSClient(WSClientIdentifier wsClientId) throws RegistryException {
    WSClientRuntimeInfo wsClientRuntimeInfo = (WSClientRuntimeInfo) wsClients.get(wsClientId);
    if (wsClientRuntimeInfo == null) {
      throw new RegistryException(PatternKeys.NO_SUCH_WS_ELEMENT, new Object[]{String.valueOf(wsClientId)});
    }
    return wsClientRuntimeInfo;
  }

  public synchronized WSClientRuntimeInfo[] getWSClients() {
    WSClientRuntimeInfo[] result = new WSClientRuntimeInfo[wsClients.size()];
    Enumeration elements = wsClients.elements();
    for (int i = 0; i < result.length; i++) {
      result[i] = (WSClientRuntimeInfo) elements.nextElement();
    }
    return result;
  }

  /**
   * Empty, never null, when the application has no ws client started.
   */
  public synchronized WSClientRuntimeInfo[] getWSClientsByApplicationName(String applicationName) {
    Vector result = new Vector();
    Enumeration elements = wsClients.elements();
    while (elements.hasMoreElements()) {
      WSClientRuntimeInfo wsClientRuntimeInfo = (WSClientRuntimeInfo) elements.nextElement();
      if (wsClientRuntimeInfo.getWsClientId().getApplicationName().equals(applicationName)) {
        result.add(wsClientRuntimeInfo);
      }
    }
    return (WSClientRuntimeInfo[]) result.toArray(new WSClientRuntimeInfo[result.size()]);
  }

  /**
   * The identifiers of the application's ws clients; empty, never null, when it has none.
   */
  public synchronized com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier[] listWSClientsByApplicationName(String applicationName) {
    WSClientRuntimeInfo[] wsClientRuntimeInfoes = getWSClientsByApplicationName(applicationName);
    com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier[] result =
        new com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier[wsClientRuntimeInfoes.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = wsClientRuntimeInfoes[i].getWsClientId();
    }
    return result;
  }
}
