/*
 * Mutable holder for a client's X.509 certificate and cookie principal, each set and returned as
 * given with no checking.
 */
package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

import java.security.cert.X509Certificate;

/**
 * This class is used to handle HTTP ClientCert Credentials
 */
public class ClientCertCredentials implements Credentials {

  /**
   * Null until setCertificate is called, as the no-argument constructor sets no fields.
   */
  private X509Certificate certificate;
  private CookiePrincipal cookie;

  public ClientCertCredentials() {}

  public void setCertificate(X509Certificate cert) {
    certificate = cert;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public void setCookiePrincipal(CookiePrincipal cookie) {
    this.cookie = cookie;
  }

  public CookiePrincipal getCookiePrincipal() {
    return cookie;
  }

}
