package com.sap.engine.lib.security.CSI;

import java.security.cert.X509Certificate;

/**
 * A caller identified by its certificate chain; the first certificate is the caller's own.
 */
public class CSICertificateChain extends CSICredential {

  private X509Certificate[] chain = null;

  /**
   * The array is stored as given, not copied.
   */
  public CSICertificateChain(X509Certificate[] chain) {
    this.chain = chain;
  }

  public X509Certificate[] getCertificateChain() {
    return chain;
  }

}
