package com.sap.engine.lib.security;

import java.io.Serializable;

/**
 * User Credentials used to Authenticate a user to a J2EE
 * Compliant Application Server using the Java Authentication 
 * and Authorization Service (JAAS)
 */
public class Principal implements java.security.Principal, Serializable {

  /**
   * Set once from the name in the constructor; the name never changes afterwards, so the cache
   * stays valid.
   */
  private int hashValue = -1;  // cached hash code of the name
  private String name = "unknown";
  
  public static final String AUTH_METHOD_UNKNOWN = "unknown";
  public static final String AUTH_METHOD_PASSWORD = "password";
  public static final String AUTH_METHOD_DIGEST = "digest";
  public static final String AUTH_METHOD_CERTIFICATE = "certificate";
  public static final String AUTH_METHOD_SAP_LOGON_TICKET = "mysapsso2";
  public static final String AUTH_METHOD_SAP_ASSERTION_TICKET = "assertionticket";
  public static final String AUTH_METHOD_SAML_ARTIFACT = "samlartifact";
  public static final String AUTH_METHOD_WSSEC_SAML = "wssecsaml";
  public static final String AUTH_METHOD_HEADER_VARIABLE = "headervariable";

  private String authenticationMethod = AUTH_METHOD_UNKNOWN;

  /**
   * A null name throws NullPointerException here, since its hash code is computed at once.
   */
  public Principal(String nameArg) {
    name = nameArg;
    hashValue = nameArg.hashCode();
  }

  public boolean equals(Object alien) {
    // Only the name is compared; the authentication method does not take part in equality or
    // hashing.
    if (alien instanceof Principal && name.equals(((Principal)alien).getName())) {
      return true;
    }    
    return false;
  }
  
  public String getName() {
    return name;
  }

  public int hashCode() {
    return hashValue;
  }

  public String toString() {
    // Example: name "alice" with the default method gives "alice (authentication method:
    // unknown)".
    return name + " (authentication method: " + authenticationMethod + ")";
  }

  /**
   * Defines the authentication method with which this Principal
   * has been authenticated.
   */
  public void setAuthenticationMethod(String authenticationMethodArg) {
    authenticationMethod = authenticationMethodArg;
  }

  /**
   * Returns the authentication method with which this Principal
   * has been authenticated.
   */
  public String getAuthenticationMethod() {
    return authenticationMethod;
  }

}
