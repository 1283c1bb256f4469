/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.http.methods;

/** The body of a request, as bytes. */
public class ByteArrayRequestData {

  private final byte[] data;

  public ByteArrayRequestData(byte[] data) {
    this.data = (data == null) ? new byte[0] : data;
  }

  public byte[] getData() {
    return data;
  }

}
