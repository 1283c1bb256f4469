package com.sap.engine.services.webservices.runtime.definition.wsclient;

import java.io.Serializable;

/**
 * Identifies a web service client by application, module (jar) and service reference name; two
 * identifiers are equal when all three are.
 */
public class WSClientIdentifier implements com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier, Serializable {

  private String applicationName;
  private String jarName;
  private String serviceRefName;

  public WSClientIdentifier(String applicationName, String jarName, String serviceRefName) {
    this.applicationName = applicationName;
    this.jarName = jarName;
    this.serviceRefName = serviceRefName;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public String getJarName() {
    return jarName;
  }

  public String getServiceRefName() {
    return serviceRefName;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof WSClientIdentifier)) {
      return false;
    }
    WSClientIdentifier other = (WSClientIdentifier) obj;
    return equal(applicationName, other.applicationName) && equal(jarName, other.jarName)
        && equal(serviceRefName, other.serviceRefName);
  }

  public int hashCode() {
    int hash = applicationName == null ? 0 : applicationName.hashCode();
    hash = 31 * hash + (jarName == null ? 0 : jarName.hashCode());
    return 31 * hash + (serviceRefName == null ? 0 : serviceRefName.hashCode());
  }

  public String toString() {
    return applicationName + "/" + jarName + "/" + serviceRefName;
  }

  private static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
