package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This class is used to handle HTTP DIGEST Credentials
 */
public class DigestCredentials implements Credentials {

  private CookiePrincipal cookie = null;

  public DigestCredentials() {}

  public void setCookiePrincipal(CookiePrincipal cookie) {
    this.cookie = cookie;
  }

  public CookiePrincipal getCookiePrincipal() {
    return cookie;
  }
}
