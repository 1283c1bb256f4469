package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

/**
 * Helpers over the ws clients of a 7.0 deployment.
 */
public class WSClientsUtil {

  /** The names of the clients (their service reference names), in their order. */
  public static String[] collectWSClientNames(WSClientRuntimeInfo[] infos) {
    if (infos == null) {
      return new String[0];
    }
    String[] names = new String[infos.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = infos[i].getWsClientId().getServiceRefName();
    }
    return names;
  }
}
