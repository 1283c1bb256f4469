/*
 * Keeps one WSClientsDeployContext per application name in a Hashtable; putting a name again
 * replaces its context, get and remove return null for unknown names, and Hashtable rejects null
 * names or contexts.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import java.util.Hashtable;

public class WSClientsGlobalDeployContext {

  private Hashtable contexts = new Hashtable();

  public boolean containsContext(String applicationName) {
    return (contexts.containsKey(applicationName));
  }

  public void putContext(String applicationName, WSClientsDeployContext wsClientsDeployContext) {
    contexts.put(applicationName, wsClientsDeployContext);
  }

  public WSClientsDeployContext getContext(String applicationName) {
    return (WSClientsDeployContext)contexts.get(applicationName);
  }

  public WSClientsDeployContext removeContext(String applicationName) {
    return (WSClientsDeployContext)contexts.remove(applicationName);
  }
}
