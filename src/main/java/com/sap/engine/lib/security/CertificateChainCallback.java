/*
 * A JAAS callback holding a certificate chain; it is null until setCertificateChain stores an
 * array, which the getter then returns unchanged.
 */
package com.sap.engine.lib.security;

import java.security.cert.Certificate;

import javax.security.auth.callback.Callback;

public class CertificateChainCallback implements Callback {
  private Certificate certificates[] = null;

  public Certificate[] getCertificateChain() {
    return certificates;
  }

  public void setCertificateChain(Certificate[] certs) {
    this.certificates = certs;
  }
}
