package com.sap.engine.services.webservices.common;

/**
 * Asks the dispatcher to open a client socket to a host and port for a web services client
 * connection of a server node; the dispatcher answers with the id of the new connection. The
 * proxy host and port are null and 0 when no proxy is used.
 */
public class OpenSocketRequest extends Request {

  private String host;
  private int port;
  private boolean secure;
  private String proxyHost = null;
  private int proxyPort = 0;

  public OpenSocketRequest(String host, int port, boolean secure) {
    this.host = host;
    this.port = port;
    this.secure = secure;
  }

  public String getRequestName() {
    return "OpenSocketRequest";
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public boolean isSecure() {
    return secure;
  }

  public String getProxyHost() {
    return proxyHost;
  }

  public void setProxyHost(String proxyHost) {
    this.proxyHost = proxyHost;
  }

  public int getProxyPort() {
    return proxyPort;
  }

  public void setProxyPort(int proxyPort) {
    this.proxyPort = proxyPort;
  }
}
