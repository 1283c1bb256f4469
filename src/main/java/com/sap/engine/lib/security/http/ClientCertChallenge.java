package com.sap.engine.lib.security.http;

/**
 * Specifies set and get methods for the client certificate challenge.
 */
public class ClientCertChallenge implements Challenge {

  private String realm;
  
  public void setRealm(String realm) {
    this.realm = realm;
  }

  public String getRealm() {
    return realm;
  }

  /**
   * Creates challenge in form: CLIENT_CERT realm="realm".
   */
  public String toString() {
    return new StringBuffer("CLIENT_CERT realm=\"").append(realm).append("\"").toString();
  }

}
