/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of a client (preemptive authentication: the credentials go with the first request) and
 * the parameters of a request (sent in its query string).
 */
public class HttpClientParameters {

  private boolean authenticationPreemptive;
  private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

  public void setAuthenticationPreemptive(boolean preemptive) {
    authenticationPreemptive = preemptive;
  }

  public boolean isAuthenticationPreemptive() {
    return authenticationPreemptive;
  }

  public void setParameter(String name, Object value) {
    parameters.put(name, value);
  }

  public Map<String, Object> getParameters() {
    return parameters;
  }

}
