package com.sap.engine.services.servlets_jsp.server.runtime.client;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.interfaces.client.Request;
import com.sap.engine.services.httpserver.lib.HttpCookie;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A request to a web application read from the HTTP provider's parameters of the request: its
 * request line, headers, body, cookies and client; the application session the request uses is
 * kept in the parameters.
 */
public class HttpServletRequestImpl extends HttpServletRequestFacade {
  private HttpParameters httpParameters;
  private String requestedSessionId;
  private boolean requestedSessionIdFromURL;

  public HttpServletRequestImpl(ApplicationContext context, HttpParameters httpParameters, String servletPath, String pathInfo) {
    this.httpParameters = httpParameters;
    init(context, servletPath, pathInfo);
    // the id encodeURL put in the path (";jsessionid=") comes after the cookies the client sent
    ArrayObject cookies = request().getCookies(true);
    int sentCookies = request().getCookies(false).size();
    for (int i = 0; cookies != null && i < cookies.size(); i++) {
      HttpCookie cookie = (HttpCookie) cookies.elementAt(i);
      if (SESSION_COOKIE.equals(cookie.getName()) && (requestedSessionId == null || context.getSession(cookie.getValue()) != null)) {
        requestedSessionId = cookie.getValue();
        requestedSessionIdFromURL = i >= sentCookies;
      }
    }
  }

  public HttpParameters getHttpParameters() {
    return httpParameters;
  }

  private Request request() {
    return httpParameters.getRequest();
  }

  /** The body of the request, with no check whether the parameters read it. */
  public InputStream getInputStreamNoCheck() {
    InputStream body = request().getBody();
    return body != null ? body : new ByteArrayInputStream(new byte[0]);
  }

  protected InputStream body() {
    return getInputStreamNoCheck();
  }

  protected String header(String name) {
    return request().getHeaders().getHeader(name);
  }

  protected Enumeration headers(String name) {
    String[] values = request().getHeaders().getHeaders(name);
    return Collections.enumeration(values == null ? Collections.<String>emptyList() : Arrays.asList(values));
  }

  protected String[] headerNames() {
    return request().getHeaders().getNames();
  }

  protected String query() {
    return request().getRequestLine().getQuery() == null ? null : request().getRequestLine().getQuery().toString();
  }

  protected String requestURI() {
    String uri = request().getRequestLine().getFullUrl().toString();
    int query = uri.indexOf('?');
    return query < 0 ? uri : uri.substring(0, query);
  }

  public String getRequestedSessionId() {
    return requestedSessionId;
  }

  public boolean isRequestedSessionIdFromCookie() {
    return requestedSessionId != null && !requestedSessionIdFromURL;
  }

  public boolean isRequestedSessionIdFromURL() {
    return requestedSessionIdFromURL;
  }

  protected void sessionCreated(ApplicationSession session) {
    httpParameters.setApplicationSession(session);
    httpParameters.setSessionCookie(session.getId());
  }

  public String getMethod() {
    return new String(request().getRequestLine().getMethod());
  }

  public String getProtocol() {
    return "HTTP/" + request().getRequestLine().getHttpMajorVersion() + "." + request().getRequestLine().getHttpMinorVersion();
  }

  public String getScheme() {
    return isSecure() ? "https" : "http";
  }

  public boolean isSecure() {
    return request().getRequestLine().isSecure();
  }

  public String getServerName() {
    String host = request().getHost();
    return host == null ? "localhost" : host;
  }

  public int getServerPort() {
    return request().getPort();
  }

  public String getRemoteAddr() {
    try {
      return InetAddress.getByAddress(request().getClientIP()).getHostAddress();
    } catch (UnknownHostException e) {
      return null;
    }
  }

  public String getRemoteHost() {
    return getRemoteAddr();
  }

  public int getRemotePort() {
    return -1;
  }

  public String getLocalName() {
    return getServerName();
  }

  /** The address of the host the request was sent to (its Host header, where the dispatcher's HTTP port listens). */
  public String getLocalAddr() {
    try {
      return InetAddress.getByName(getLocalName()).getHostAddress();
    } catch (UnknownHostException e) {
      return null;
    }
  }

  public int getLocalPort() {
    return getServerPort();
  }
}
