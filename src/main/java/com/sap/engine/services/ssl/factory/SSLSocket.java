package com.sap.engine.services.ssl.factory;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A socket of the SSL service's socket factory: an SSL socket that also gives the client's
 * certificate chain.
 */
public abstract class SSLSocket extends javax.net.ssl.SSLSocket {

  /** The X.509 certificates the client sent in the handshake, or null if it sent none. */
  public Object getClientCertificate() {
    try {
      Certificate[] chain = getSession().getPeerCertificates();
      X509Certificate[] res = new X509Certificate[chain.length];
      System.arraycopy(chain, 0, res, 0, chain.length);
      return res;
    } catch (SSLPeerUnverifiedException e) {
      return null;
    }
  }
}
