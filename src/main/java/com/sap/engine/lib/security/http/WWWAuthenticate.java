/*
 * Pairs an authentication scheme name with the Challenge sent for it. The constants give the
 * scheme names, but setAuthScheme accepts any string and nothing ties it to the challenge type.
 */
package com.sap.engine.lib.security.http;

/**
 * Specifies set and get methods for the supported authentication schemas.
 */
public class WWWAuthenticate {

  public static final String cert_auth = "CLIENT_CERT";
  public static final String basic_auth = "BASIC";
  public static final String digest_auth = "DIGEST";

  private String authScheme;
  private Challenge challenge;
  
  public void setAuthScheme(String scheme) {
    this.authScheme = scheme;
  }

  public String getAuthScheme() {
    return authScheme;
  }
  
  public void setChallenge(Challenge chall) {
    this.challenge = chall;
  }

  public Challenge getChallenge() {
    return challenge;
  }

}
