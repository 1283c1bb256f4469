package com.sap.engine.services.servlets_jsp.server.runtime.client;

import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.lib.HttpCookie;

import java.io.IOException;

import javax.servlet.ServletOutputStream;

/**
 * The body stream of a web application's response: it buffers the body up to its buffer size;
 * when the buffer overflows, is flushed or is closed, the response is committed (its status, its
 * cookies and the session cookie of a session the request made go to the HTTP provider's response,
 * whose headers the facade writes directly) and the body goes to the HTTP provider's response
 * stream, which sends it at the request's end with its length. After markClosed the application's
 * writes are dropped.
 */
public class ServletOutputStreamImpl extends ServletOutputStream {
  private final HttpServletResponseFacade response;
  private byte[] buffer = new byte[8192];
  private int count = 0;
  private boolean closed = false;
  private boolean written = false;
  private boolean isError = false;
  boolean committed = false;
  boolean committedForError = false;
  /** Whether the body goes without a known length (the HTTP provider sends it with the length it gathered). */
  boolean useChunking = true;

  public ServletOutputStreamImpl(HttpServletResponseFacade response) {
    this.response = response;
  }

  /** Prepares the stream for a new request. */
  public void init() {
    reset();
    committed = false;
    committedForError = false;
    useChunking = true;
    closed = false;
    isError = false;
  }

  public void write(int b) throws IOException {
    write(new byte[] {(byte) b}, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    if (closed) {
      return;
    }
    written = true;
    if (count + len > buffer.length) {
      flushBuffer();
      if (len > buffer.length) {
        response.getHttpParameters().getResponse().getOutputStream().write(b, off, len);
        return;
      }
    }
    System.arraycopy(b, off, buffer, count, len);
    count += len;
  }

  /** Commits the response and hands the buffered body to the HTTP provider. */
  public void flush() throws IOException {
    flushBuffer();
  }

  private void flushBuffer() throws IOException {
    commit();
    response.getHttpParameters().getResponse().getOutputStream().write(buffer, 0, count);
    count = 0;
  }

  private void commit() {
    if (committed) {
      return;
    }
    committed = true;
    committedForError = isError;
    HttpParameters params = response.getHttpParameters();
    params.getResponse().setResponseCode(response.status);
    String session = params.getSessionCookie();
    if (session != null && !response.isSessionCookieSet()) {
      HttpCookie cookie = new HttpCookie("JSESSIONID", session);
      String path = response.getServletContext().getServletContext().getContextPath();
      cookie.setPath(path.length() == 0 ? "/" : path);
      response.headers.addHeader("Set-Cookie".getBytes(), format(cookie).getBytes());
      response.setSessionCookie();
    }
    for (int i = 0; response.cookies != null && i < response.cookies.size(); i++) {
      response.headers.addHeader("Set-Cookie".getBytes(), format((HttpCookie) response.cookies.elementAt(i)).getBytes());
    }
    response.adjustSessHeaders();
  }

  private static String format(HttpCookie cookie) {
    StringBuilder value = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue() == null ? "" : cookie.getValue());
    if (cookie.getPath() != null) {
      value.append("; Path=").append(cookie.getPath());
    }
    if (cookie.getDomain() != null) {
      value.append("; Domain=").append(cookie.getDomain());
    }
    if (cookie.getMaxAge() >= 0) {
      value.append("; Max-Age=").append(cookie.getMaxAge());
    }
    if (cookie.getSecure()) {
      value.append("; Secure");
    }
    return value.toString();
  }

  /** Commits the response and hands the rest of the body to the HTTP provider; later writes are dropped. */
  public void close() throws IOException {
    flushBuffer();
    closed = true;
  }

  /** After this the application's writes are dropped; what is buffered is still sent. */
  public void markClosed() {
    closed = true;
  }

  public boolean isClosed() {
    return closed;
  }

  /** Drops the buffered body (what is not yet handed to the HTTP provider). */
  public void clear() {
    count = 0;
  }

  public void reset() {
    count = 0;
    written = false;
  }

  public boolean isWritenAnything() {
    return written;
  }

  public int getBufferSize() {
    return buffer.length;
  }

  public void setBufferSize(int size) {
    buffer = new byte[Math.max(size, 1)];
    count = 0;
  }

  public void setIsError(boolean isError) {
    this.isError = isError;
  }

  /** The connection stays open unless the response's Connection header says close. */
  public void setConnectionType() {
    String connection = response.getHeader("Connection");
    if (connection != null && connection.equalsIgnoreCase("close")) {
      response.getHttpParameters().getResponse().setPersistentConnection(false);
    }
  }
}
