package com.sap.engine.services.httpserver.server;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.interfaces.DSRHttpRequestContext;
import com.sap.engine.services.httpserver.interfaces.client.Request;
import com.sap.engine.services.httpserver.interfaces.client.RequestLine;
import com.sap.engine.services.httpserver.interfaces.client.SslAttributes;
import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.HttpCookie;
import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.httpserver.server.io.HttpInputStream;

/**
 * A request as the request parser read it from the bytes a dispatcher handed on: its line, its
 * headers and body, and what the dispatcher told of the client; the statistics service (DSR)
 * reads it as its request context.
 */
public class RequestImpl implements Request, RequestLine, DSRHttpRequestContext {
  byte[] method;
  MessageBytes fullUrl;
  MessageBytes urlDecoded;
  MessageBytes query;
  int httpMajorVersion = 0;
  int httpMinorVersion = 9;
  boolean secure = false;
  final MimeHeaders headers = new MimeHeaders();
  String host;
  int port;
  byte[] clientIP;
  /** The client's raw IP address (4 or 16 bytes). */
  byte[] clientAddress;
  /** When the dispatcher got the request (ms), or -1. */
  long dispatcherTime = -1;
  int clientId;
  int dispatcherId;
  HttpInputStream body;
  int bodyLength = 0;
  SslAttributes sslAttributes = null;

  public RequestLine getRequestLine() {
    return this;
  }

  public byte[] getMethod() {
    return method;
  }

  public MessageBytes getUrlDecoded() {
    return urlDecoded;
  }

  public MessageBytes getQuery() {
    return query;
  }

  public MessageBytes getFullUrl() {
    return fullUrl;
  }

  public int getHttpMajorVersion() {
    return httpMajorVersion;
  }

  public int getHttpMinorVersion() {
    return httpMinorVersion;
  }

  public boolean isSecure() {
    return secure;
  }

  public MimeHeaders getHeaders() {
    return headers;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public byte[] getClientIP() {
    return clientIP;
  }

  public int getClientId() {
    return clientId;
  }

  public int getDispatcherId() {
    return dispatcherId;
  }

  public HttpInputStream getBody() {
    return body;
  }

  public SslAttributes getSslAttributes() {
    return sslAttributes;
  }

  public ArrayObject getCookies(boolean urlSessionTracking) {
    ArrayObject cookies = new ArrayObject();
    String[] values = headers.getHeaders("Cookie");
    for (int i = 0; values != null && i < values.length; i++) {
      String[] pairs = values[i].split(";");
      for (int j = 0; j < pairs.length; j++) {
        int eq = pairs[j].indexOf('=');
        if (eq > 0) {
          cookies.add(new HttpCookie(pairs[j].substring(0, eq).trim(), pairs[j].substring(eq + 1).trim()));
        }
      }
    }
    if (urlSessionTracking) {
      String url = fullUrl.toString();
      String separator = new String(CookieParser.jsessionid_url_sep_);
      int index = url.indexOf(separator);
      if (index != -1) {
        String id = url.substring(index + separator.length());
        cookies.add(new HttpCookie(new String(CookieParser.jsessionid_cookie_), id.split("[;?]", 2)[0]));
      }
    }
    return cookies;
  }

  public String getFullURL() {
    return fullUrl == null ? null : fullUrl.toString();
  }

  public String[] getRequestHeader(String name) {
    return headers.getHeaders(name);
  }

  public String getScheme() {
    return secure ? "https" : "http";
  }

  public String getURL() {
    return urlDecoded == null ? null : urlDecoded.toString();
  }
}
