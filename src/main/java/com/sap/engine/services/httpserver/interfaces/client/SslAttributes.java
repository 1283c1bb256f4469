package com.sap.engine.services.httpserver.interfaces.client;

import java.security.cert.X509Certificate;

/**
 * What a request over SSL carries of its connection: the client's certificates, the cipher suite
 * and the key size.
 */
public interface SslAttributes {
  public X509Certificate[] getCertificates();

  public String getCipherSuite();

  public int getKeySize();
}
