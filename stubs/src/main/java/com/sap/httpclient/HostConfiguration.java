/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient;

/** The address requests go to (a URI) and the HTTP proxy they go through, if any. */
public class HostConfiguration {

  private String host;
  private String proxyHost;
  private int proxyPort = -1;

  public void setHost(String uri) {
    host = uri;
  }

  public String getHost() {
    return host;
  }

  public void setProxy(String proxyHost, int proxyPort) {
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
  }

  public String getProxyHost() {
    return proxyHost;
  }

  public int getProxyPort() {
    return proxyPort;
  }

}
