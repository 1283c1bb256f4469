package com.sap.engine.lib.security.http;

/**
 * Specifies set and get methods for the basic challenge.
 */
public class BasicChallenge {

  private String realm;
  
  public void setRealm(String realm) {
    this.realm = realm;
  }

  public String getRealm() {
    return realm;
  }
  
  /**
   * Creates challenge in form: BASIC realm="realm".
   */
  public String toString() {
    return new StringBuffer("BASIC realm=\"").append(realm).append("\"").toString();
  }

}
