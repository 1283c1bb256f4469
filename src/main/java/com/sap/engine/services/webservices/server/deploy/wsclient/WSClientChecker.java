package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks the ws clients of an application before their files are made: each names a service
 * reference and a package for its proxies, and no two clients (nor a client and one of the
 * application's other clients) share a service reference name, which names the client's service in
 * the naming.
 */
public class WSClientChecker {

  public void checkWSClients(WSClientDeploymentInfo[] infos, String[] additionalWSClientNames) throws WSDeploymentException {
    Set names = new HashSet();
    for (int i = 0; additionalWSClientNames != null && i < additionalWSClientNames.length; i++) {
      names.add(additionalWSClientNames[i]);
    }
    for (int i = 0; infos != null && i < infos.length; i++) {
      String name = infos[i].getWsClientId().getServiceRefName();
      String module = infos[i].getWsClientId().getJarName();
      if (name == null || name.length() == 0) {
        throw new WSDeploymentException("webservices_5040", new Object[] {"A service-ref of module " + module + " has no service-ref-name. "});
      }
      if (infos[i].getPackageName() == null || infos[i].getPackageName().length() == 0) {
        throw new WSDeploymentException("webservices_5040", new Object[] {"The service-ref " + name + " of module " + module + " has no package-name. "});
      }
      if (!names.add(name)) {
        throw new WSDeploymentException("webservices_5040", new Object[] {"The ws client " + name + " of module " + module + " is defined more than once in the application. "});
      }
    }
  }
}
