package com.sap.engine.interfaces.security.auth;

import java.io.Serializable;
import java.security.cert.X509Certificate;

import javax.security.auth.callback.Callback;

/**
 * Asks a callback handler for the X.509 certificate chain of the client.
 */
public class X509CertificateChainCallback implements Callback, Serializable {

  private X509Certificate[] certificateChain;

  public X509Certificate[] getCertificateChain() {
    return certificateChain;
  }

  public void setCertificateChain(X509Certificate[] certificateChain) {
    this.certificateChain = certificateChain;
  }
}
