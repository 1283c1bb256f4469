package com.sap.engine.services.httpserver.server;

import com.sap.engine.lib.util.ArrayObject;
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
 * headers and body, and what the dispatcher told of the client.
 */
public class RequestImpl implements Request, RequestLine {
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
  int clientId;
  int dispatcherId;
  HttpInputStream body;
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
        int end = id.indexOf('?');
        cookies.add(new HttpCookie(new String(CookieParser.jsessionid_cookie_), end == -1 ? id : id.substring(0, end)));
      }
    }
    return cookies;
  }
}
