package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update.WSClientFileLocationWrapper;

import java.util.ArrayList;

/**
 * Helpers over the ws clients of a 6.30 deployment.
 */
public class WSClientsUtil {

  /**
   * The wrappers of all given arrays in one array, in their order; null arrays are skipped.
   */
  public static WSClientFileLocationWrapper[] unifyWSClientFileLocationWrapper(WSClientFileLocationWrapper[][] wrappers) {
    if (wrappers == null) {
      return new WSClientFileLocationWrapper[0];
    }
    ArrayList all = new ArrayList();
    for (int i = 0; i < wrappers.length; i++) {
      if (wrappers[i] != null) {
        for (int j = 0; j < wrappers[i].length; j++) {
          all.add(wrappers[i][j]);
        }
      }
    }
    return (WSClientFileLocationWrapper[]) all.toArray(new WSClientFileLocationWrapper[all.size()]);
  }

  /**
   * The names of the clients (their service reference names), in their order.
   */
  public static String[] collectWSClientNames(WSClientDeploymentInfo[] wsClientDeploymentInfos) {
    if (wsClientDeploymentInfos == null) {
      return new String[0];
    }
    String[] names = new String[wsClientDeploymentInfos.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = wsClientDeploymentInfos[i].getWsClientId().getServiceRefName();
    }
    return names;
  }
}
