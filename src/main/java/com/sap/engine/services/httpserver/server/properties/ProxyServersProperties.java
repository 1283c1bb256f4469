/*
 * Holds the settings for requests that reach the server through a proxy: the header names that
 * carry the protocol and client certificate data, the list of proxy certificate names, and whether
 * a client certificate is accepted without SSL. Each field has a getter and a setter that read or
 * replace it directly, with no validation and no copying.
 */
package com.sap.engine.services.httpserver.server.properties;

public class ProxyServersProperties {

  private String protocolHeaderName = "ClientProtocol";
  private boolean acceptClientCertWithoutSSL = false;
  /**
   * Stays null until a setter runs, so callers of getProxyCertificatesNames must handle null.
   */
  private String[] proxyCertificatesNames = null;
  /**
   * These defaults are encoded once, with the platform default charset. The byte getters return
   * these same arrays, so writing into one changes the stored setting.
   */
  private byte[] clientCertificateHeaderName = "SSL_CLIENT_CERT".getBytes();
  /**
   * Kept as a String, unlike the byte-array header names.
   */
  private String clientCertificateChainHeaderPrefix = "SSL_CLIENT_CERT_CHAIN_";
  private byte[] clientKeySizeHeaderName = "SSL_CIPHER_USEKEYSIZE".getBytes();
  private byte[] clientCipherSuiteHeaderName = "SSL_CIPHER_SUITE".getBytes();

  public ProxyServersProperties() {
  }

  public boolean acceptClientCertWithoutSSL() {
    return acceptClientCertWithoutSSL;
  }

  public byte[] getClientCertificateHeaderName() {
    return clientCertificateHeaderName;
  }

  public String getClientCertificateChainHeaderPrefix() {
    return clientCertificateChainHeaderPrefix;
  }

  public byte[] getClientKeySizeHeaderName() {
    return clientKeySizeHeaderName;
  }

  public byte[] getClientCipherSuiteHeaderName() {
    return clientCipherSuiteHeaderName;
  }

  public String[] getProxyCertificatesNames() {
    return proxyCertificatesNames;
  }

  public String getProtocolHeaderName() {
    return protocolHeaderName;
  }

  public void setAcceptClientCertWithoutSSL(boolean acceptClientCertWithoutSSL) {
    this.acceptClientCertWithoutSSL = acceptClientCertWithoutSSL;
  }

  public void setClientCertificateHeaderName(byte[] clientCertificateHeaderName) {
    this.clientCertificateHeaderName = clientCertificateHeaderName;
  }

  public void setClientCertificateChainHeaderPrefix(String clientCertificateChainHeaderPrefix) {
    this.clientCertificateChainHeaderPrefix = clientCertificateChainHeaderPrefix;
  }

  public void setClientKeySizeHeaderName(byte[] clientKeySizeHeaderName) {
    this.clientKeySizeHeaderName = clientKeySizeHeaderName;
  }

  public void setClientCipherSuiteHeaderName(byte[] clientCipherSuiteHeaderName) {
    this.clientCipherSuiteHeaderName = clientCipherSuiteHeaderName;
  }

  /**
   * Stores the caller's array itself, so later edits to that array show through the getter; null
   * is accepted.
   */
  public void setProxyCertificatesNames(String[] proxyCertificatesNames) {
    this.proxyCertificatesNames = proxyCertificatesNames;
  }

  public void setProtocolHeaderName(String protocolHeaderName) {
    this.protocolHeaderName = protocolHeaderName;
  }

}
