/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.auth;

/** Where credentials apply: host, port, realm and scheme (null for any). */
public class AuthScope {

  private final String host;
  private final int port;
  private final String realm;
  private final String scheme;

  public AuthScope(String host, int port, String realm, String scheme) {
    this.host = host;
    this.port = port;
    this.realm = realm;
    this.scheme = scheme;
  }

  public String toString() {
    return host + ":" + port + (realm == null ? "" : " " + realm) + (scheme == null ? "" : " " + scheme);
  }

}
