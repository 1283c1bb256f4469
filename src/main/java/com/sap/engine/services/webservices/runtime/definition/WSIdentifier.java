package com.sap.engine.services.webservices.runtime.definition;

import java.io.Serializable;

/**
 * Identifies a web service by application, module (jar; may be null) and service name; two
 * identifiers are equal when all three are.
 */
public class WSIdentifier implements com.sap.engine.interfaces.webservices.runtime.definition.WSIdentifier, Serializable {

  private String applicationName;
  private String jarName;
  private String serviceName;

  public WSIdentifier(String applicationName, String jarName, String serviceName) {
    this.applicationName = applicationName;
    this.jarName = jarName;
    this.serviceName = serviceName;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public String getJarName() {
    return jarName;
  }

  public String getServiceName() {
    return serviceName;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof WSIdentifier)) {
      return false;
    }
    WSIdentifier other = (WSIdentifier) obj;
    return equal(applicationName, other.applicationName) && equal(jarName, other.jarName)
        && equal(serviceName, other.serviceName);
  }

  public int hashCode() {
    int hash = applicationName == null ? 0 : applicationName.hashCode();
    hash = 31 * hash + (jarName == null ? 0 : jarName.hashCode());
    return 31 * hash + (serviceName == null ? 0 : serviceName.hashCode());
  }

  public String toString() {
    return applicationName + "/" + jarName + "/" + serviceName;
  }

  private static boolean equal(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
