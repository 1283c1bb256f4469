/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.http.methods;

/** A GET request; its parameters go in the query string. */
public class GET extends HttpMethod {

  public GET(String uri) {
    super("GET", uri);
  }

}
