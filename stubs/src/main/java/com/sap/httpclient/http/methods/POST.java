/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.http.methods;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** A POST request with a body, sent with its length or in chunks. */
public class POST extends HttpMethod {

  private ByteArrayRequestData requestData = new ByteArrayRequestData(null);
  private boolean contentChunked;

  public POST(String uri) {
    super("POST", uri);
  }

  public void setRequestData(ByteArrayRequestData requestData) {
    this.requestData = requestData;
  }

  public void setContentChunked(boolean chunked) {
    contentChunked = chunked;
  }

  protected void writeRequest(HttpURLConnection c) throws IOException {
    byte[] data = requestData.getData();
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/octet-stream");
    if (contentChunked) {
      c.setChunkedStreamingMode(0);
    } else {
      c.setFixedLengthStreamingMode(data.length);
    }
    OutputStream out = c.getOutputStream();
    out.write(data);
    out.close();
  }

}
