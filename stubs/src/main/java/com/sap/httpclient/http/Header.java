/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.http;

/** A header of a response: its name and value, written as a header line. */
public class Header {

  private final String name;
  private final String value;

  public Header(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public String toString() {
    return (name == null ? "" : name + ": ") + value + "\r\n";
  }

}
