package com.sap.engine.services.servlets_jsp.server.runtime.client;

import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.lib.Responses;
import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * The response of a web application to a request, written into the HTTP provider's response of
 * the request: the status and headers are set on it, and the body is buffered here and handed to
 * it when the request ends (finish), with its length, and with the session cookie where the
 * request made a session. The request dispatcher and the page context reach it under the wrappers
 * (FilterUtils.unWrapResponse): while a resource is included, its status and content type are not
 * taken; after a forward it is closed. It stands in for 130_servletsjsp's response facade of this
 * name, whose chain (gzip and print streams, the web application configuration's cookies and URL
 * session tracking, error pages) is not in the build.
 */
public class HttpServletResponseFacade implements HttpServletResponse {
  private final HttpParameters httpParameters;
  private ApplicationContext context;
  private final ByteArrayOutputStream body = new ByteArrayOutputStream();
  private String characterEncoding = null;
  private String contentType = null;
  private Locale locale = Locale.getDefault();
  private PrintWriter writer;
  private ServletOutputStream output;
  private int bufferSize = 8192;
  private boolean committed = false;
  private boolean included = false;
  private boolean closed = false;
  private boolean finished = false;
  private boolean isError = false;

  public HttpServletResponseFacade(ApplicationContext context, HttpParameters httpParameters) {
    this.context = context;
    this.httpParameters = httpParameters;
    httpParameters.getResponse().setResponseCode(SC_OK);
  }

  private MimeHeaders headers() {
    return httpParameters.getResponse().getHeaders();
  }

  /** Hands the body, its length and type, and the cookie of a session the request made, to the HTTP provider's response. */
  public void finish() throws IOException {
    if (finished) {
      return;
    }
    finished = true;
    if (writer != null) {
      writer.flush();
    }
    String session = httpParameters.getSessionCookie();
    if (session != null && !containsSetCookie(HttpServletRequestFacade.SESSION_COOKIE + "=" + session)) {
      Cookie cookie = new Cookie(HttpServletRequestFacade.SESSION_COOKIE, session);
      cookie.setPath(context.getServletContext().getContextPath().length() == 0 ? "/" : context.getServletContext().getContextPath());
      addCookie(cookie);
    }
    if (contentType != null) {
      setHeader("Content-Type", getContentType());
    }
    setIntHeader("Content-Length", body.size());
    body.writeTo(httpParameters.getResponse().getOutputStream());
    body.reset();
    committed = true;
  }

  private boolean containsSetCookie(String prefix) {
    String[] cookies = headers().getHeaders("Set-Cookie");
    for (int i = 0; cookies != null && i < cookies.length; i++) {
      if (cookies[i].startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

  public void addCookie(Cookie cookie) {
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
    addHeader("Set-Cookie", value.toString());
  }

  public boolean containsHeader(String name) {
    return headers().containsHeader(name);
  }

  public String encodeURL(String url) {
    return url;
  }

  public String encodeRedirectURL(String url) {
    return url;
  }

  public String encodeUrl(String url) {
    return url;
  }

  public String encodeRedirectUrl(String url) {
    return url;
  }

  /** Replaces the body with the error page of the code and the message. */
  public void sendError(int sc, String msg) throws IOException {
    checkNotCommitted();
    resetBuffer();
    setStatus(sc);
    setContentType("text/html");
    body.write(Responses.getErrorResponse(SBasic.version, sc, context.getAliasName(), msg == null ? "" : msg, "", (Throwable) null, null));
    committed = true;
  }

  public void sendError(int sc) throws IOException {
    sendError(sc, null);
  }

  public void sendRedirect(String location) throws IOException {
    checkNotCommitted();
    resetBuffer();
    setStatus(SC_FOUND);
    if (!location.contains("://")) {
      String path = location.startsWith("/") ? location : context.getServletContext().getContextPath() + "/" + location;
      location = (httpParameters.getRequest().getRequestLine().isSecure() ? "https://" : "http://") + httpParameters.getRequest().getHost()
          + ":" + httpParameters.getRequest().getPort() + path;
    }
    setHeader("Location", location);
    committed = true;
  }

  public void setDateHeader(String name, long date) {
    headers().putDateHeader(name.getBytes(), date);
  }

  public void addDateHeader(String name, long date) {
    headers().addDateHeader(name.getBytes(), date);
  }

  public void setHeader(String name, String value) {
    if (name.equalsIgnoreCase("Content-Type")) {
      contentType = value;
    }
    headers().putHeader(name.getBytes(), value.getBytes());
  }

  public void addHeader(String name, String value) {
    headers().addHeader(name.getBytes(), value.getBytes());
  }

  public void setIntHeader(String name, int value) {
    headers().putIntHeader(name.getBytes(), value);
  }

  public void addIntHeader(String name, int value) {
    headers().addIntHeader(name.getBytes(), value);
  }

  public void setStatus(int sc) {
    if (included) {
      return;
    }
    httpParameters.getResponse().setResponseCode(sc);
  }

  public void setStatus(int sc, String sm) {
    setStatus(sc);
  }

  public String getCharacterEncoding() {
    return characterEncoding == null ? "ISO-8859-1" : characterEncoding;
  }

  public String getContentType() {
    if (contentType == null) {
      return null;
    }
    return contentType.startsWith("text/") && !contentType.contains("charset=") ? contentType + ";charset=" + getCharacterEncoding() : contentType;
  }

  public ServletOutputStream getOutputStream() {
    if (writer != null) {
      throw new IllegalStateException("The writer of the response is in use.");
    }
    if (output == null) {
      output = new ServletOutputStream() {
        public void write(int b) {
          if (!closed) {
            body.write(b);
          }
        }

        public void write(byte[] b, int off, int len) {
          if (!closed) {
            body.write(b, off, len);
          }
        }
      };
    }
    return output;
  }

  public PrintWriter getWriter() throws UnsupportedEncodingException {
    if (output != null) {
      throw new IllegalStateException("The output stream of the response is in use.");
    }
    if (writer == null) {
      writer = new PrintWriter(new OutputStreamWriter(guarded(), getCharacterEncoding()));
    }
    return writer;
  }

  public void setCharacterEncoding(String charset) {
    if (writer == null && !committed) {
      characterEncoding = charset;
    }
  }

  public void setContentLength(int len) {
  }

  public void setContentType(String type) {
    if (type == null || committed || included) {
      return;
    }
    int charset = type.toLowerCase().indexOf("charset=");
    if (charset >= 0) {
      setCharacterEncoding(type.substring(charset + 8).split(";")[0].trim());
      type = type.substring(0, type.lastIndexOf(';', charset)).trim();
    }
    contentType = type;
  }

  public void setBufferSize(int size) {
    bufferSize = size;
  }

  public int getBufferSize() {
    return bufferSize;
  }

  public void flushBuffer() {
    if (writer != null) {
      writer.flush();
    }
  }

  public void resetBuffer() {
    checkNotCommitted();
    if (writer != null) {
      writer.flush();
    }
    body.reset();
  }

  public boolean isCommitted() {
    return committed;
  }

  public void reset() {
    resetBuffer();
    headers().clear();
    contentType = null;
    setStatus(SC_OK);
  }

  public void setLocale(Locale loc) {
    locale = loc;
  }

  public Locale getLocale() {
    return locale;
  }

  private void checkNotCommitted() {
    if (committed) {
      throw new IllegalStateException("The response is committed.");
    }
  }

  /** The application the response is of (the one a request dispatcher of another application passes it to, while it runs). */
  public ApplicationContext getServletContext() {
    return context;
  }

  public void setContext(ApplicationContext context) {
    this.context = context;
  }

  /** While a resource is included, its status and content type are not taken. */
  public void setIncluded(boolean included) {
    this.included = included;
  }

  public boolean getIncluded() {
    return included;
  }

  /** After a forward the response takes no more output. */
  public void markClosed() {
    if (writer != null) {
      writer.flush();
    }
    closed = true;
  }

  public boolean isClosed() {
    return closed;
  }

  /** Ends the response: hands it to the HTTP provider. */
  public void close() throws IOException {
    markClosed();
    finish();
  }

  /** Whether the body is compressed: this response writes it as it is. */
  public boolean isGZip() {
    return false;
  }

  public void setIsError(boolean isError) {
    this.isError = isError;
  }

  /** The body stream, for a file a request dispatcher writes, after what the writer holds. */
  public OutputStream getOutStream() {
    if (writer != null) {
      writer.flush();
    }
    return output != null ? output : guarded();
  }

  /** The body, taking nothing once the response is closed. */
  private OutputStream guarded() {
    return new OutputStream() {
      public void write(int b) {
        if (!closed) {
          body.write(b);
        }
      }

      public void write(byte[] b, int off, int len) {
        if (!closed) {
          body.write(b, off, len);
        }
      }
    };
  }
}
