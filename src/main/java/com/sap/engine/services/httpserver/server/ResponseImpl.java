package com.sap.engine.services.httpserver.server;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import com.sap.engine.services.httpserver.interfaces.client.Response;
import com.sap.engine.services.httpserver.lib.ResponseCodes;
import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;
import com.sap.engine.services.httpserver.lib.protocol.HeaderNames;

/**
 * The response to a request: status, headers and the body written so far. toByteArray gives
 * the status line, the headers (with Content-Length of the body unless one is set) and the body.
 */
public class ResponseImpl implements Response {
  private final MimeHeaders headers = new MimeHeaders();
  private final ByteArrayOutputStream body = new ByteArrayOutputStream();
  private int responseCode = 200;
  private boolean persistentConnection;
  private boolean sendBody = true;

  public ResponseImpl(boolean persistentConnection) {
    this.persistentConnection = persistentConnection;
  }

  public MimeHeaders getHeaders() {
    return headers;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
  }

  public boolean isPersistentConnection() {
    return persistentConnection;
  }

  public void setPersistentConnection(boolean persistentConnection) {
    this.persistentConnection = persistentConnection;
  }

  public OutputStream getOutputStream() {
    return body;
  }

  /** A response to HEAD: its headers tell of the body, which is not sent. */
  void setSendBody(boolean sendBody) {
    this.sendBody = sendBody;
  }

  byte[] toByteArray() {
    ByteArrayOutputStream out = new ByteArrayOutputStream(body.size() + 256);
    byte[] line = ("HTTP/1.1 " + responseCode + " " + new String(ResponseCodes.reasonBytes(responseCode, null)) + "\r\n").getBytes();
    out.write(line, 0, line.length);
    if (headers.getHeader(HeaderNames.entity_header_content_length_) == null) {
      headers.putIntHeader(HeaderNames.entity_header_content_length_, body.size());
    }
    headers.putHeader(HeaderNames.hop_header_connection_, (persistentConnection ? "keep-alive" : "close").getBytes());
    headers.write(out);
    out.write('\r');
    out.write('\n');
    if (sendBody) {
      out.write(body.toByteArray(), 0, body.size());
    }
    return out.toByteArray();
  }
}
