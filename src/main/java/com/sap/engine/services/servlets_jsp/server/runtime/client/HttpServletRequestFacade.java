package com.sap.engine.services.servlets_jsp.server.runtime.client;

import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A request to a web application, as its servlets and filters see it: the request line, headers,
 * parameters (of the query and of a form body), attributes and session. What it reads of the HTTP
 * request comes from the HTTP provider's request (HttpServletRequestImpl).
 */
public abstract class HttpServletRequestFacade implements HttpServletRequest {
  public static final String SESSION_COOKIE = "JSESSIONID";

  protected ApplicationContext context;
  private String servletPath;
  private String pathInfo;
  private final Hashtable attributes = new Hashtable();
  private Map<String, String[]> parameters;
  private String characterEncoding;
  private ApplicationSession session;
  private boolean usedInputStream = false;
  private String requestURI;
  private Principal user;
  private final java.util.Stack<Map<String, String[]>> outerParameters = new java.util.Stack<Map<String, String[]>>();

  /** The request goes to the application's servlet at the servlet path, with the path info after it (null for none). */
  protected void init(ApplicationContext context, String servletPath, String pathInfo) {
    this.context = context;
    this.servletPath = servletPath;
    this.pathInfo = pathInfo;
  }

  protected abstract String header(String name);

  protected abstract Enumeration headers(String name);

  protected abstract String[] headerNames();

  protected abstract String query();

  protected abstract String requestURI();

  protected abstract InputStream body();

  /** The id of the session the client sent (its cookie JSESSIONID), or null. */
  public abstract String getRequestedSessionId();

  /** Called when the session of the request is made, so the response sends its id to the client. */
  protected abstract void sessionCreated(ApplicationSession session);

  public HttpSession getSession(boolean create) {
    if (session != null && session.isValid()) {
      return session;
    }
    session = context.getSession(getRequestedSessionId());
    if (session != null) {
      session.accessed();
    } else if (create) {
      session = context.createSession();
      sessionCreated(session);
    }
    return session;
  }

  public HttpSession getSession() {
    return getSession(true);
  }

  public boolean isRequestedSessionIdValid() {
    return context.getSession(getRequestedSessionId()) != null;
  }

  public boolean isRequestedSessionIdFromCookie() {
    return getRequestedSessionId() != null;
  }

  public boolean isRequestedSessionIdFromURL() {
    return false;
  }

  public boolean isRequestedSessionIdFromUrl() {
    return isRequestedSessionIdFromURL();
  }

  public String getContextPath() {
    return context.getServletContext().getContextPath();
  }

  public String getServletPath() {
    return servletPath;
  }

  public String getPathInfo() {
    return pathInfo;
  }

  public String getPathTranslated() {
    return pathInfo == null ? null : context.getServletContext().getRealPath(pathInfo);
  }

  public String getRequestURI() {
    return requestURI != null ? requestURI : requestURI();
  }

  /** The URI a forward gives the request. */
  public void setRequestURI(String requestURI) {
    this.requestURI = requestURI;
  }

  public void setServletPath(String servletPath) {
    this.servletPath = servletPath;
  }

  public void setPathInfo(String pathInfo) {
    this.pathInfo = pathInfo;
  }

  /** The application a request dispatcher of another application passes the request to, while it runs. */
  public void setContext(ApplicationContext context) {
    this.context = context;
  }

  /** The parameters of a query string that a forward or include adds, before the request's own, until removeParam. */
  public synchronized void setParam(String queryString) throws UnsupportedEncodingException {
    Map<String, String[]> outer = parameters();
    outerParameters.push(outer);
    parameters = new LinkedHashMap<String, String[]>();
    parse(queryString, getCharacterEncoding() == null ? "UTF-8" : getCharacterEncoding());
    for (Map.Entry<String, String[]> entry : outer.entrySet()) {
      String[] added = parameters.get(entry.getKey());
      String[] all = added == null ? entry.getValue() : java.util.Arrays.copyOf(added, added.length + entry.getValue().length);
      if (added != null) {
        System.arraycopy(entry.getValue(), 0, all, added.length, entry.getValue().length);
      }
      parameters.put(entry.getKey(), all);
    }
  }

  /** Back to the parameters before the last setParam. */
  public synchronized void removeParam() {
    if (!outerParameters.isEmpty()) {
      parameters = outerParameters.pop();
    }
  }

  /** The canonical path (with '/') of the file of a path of the application. */
  public String getRealPathLocal(String path) throws IOException {
    return new java.io.File(context.getWebApplicationRootDir(), path).getCanonicalPath().replace(java.io.File.separatorChar, '/');
  }

  public StringBuffer getRequestURL() {
    StringBuffer url = new StringBuffer(getScheme()).append("://").append(getServerName());
    if (getServerPort() != (isSecure() ? 443 : 80)) {
      url.append(':').append(getServerPort());
    }
    return url.append(getRequestURI());
  }

  public String getQueryString() {
    return query();
  }

  public String getHeader(String name) {
    return header(name);
  }

  public Enumeration getHeaders(String name) {
    return headers(name);
  }

  public Enumeration getHeaderNames() {
    return Collections.enumeration(java.util.Arrays.asList(headerNames()));
  }

  public int getIntHeader(String name) {
    String value = header(name);
    return value == null ? -1 : Integer.parseInt(value.trim());
  }

  public long getDateHeader(String name) {
    String value = header(name);
    if (value == null) {
      return -1;
    }
    try {
      return java.time.ZonedDateTime.parse(value, java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
    } catch (java.time.format.DateTimeParseException e) {
      throw new IllegalArgumentException("The header [" + name + "] is no date: " + value);
    }
  }

  public Cookie[] getCookies() {
    String header = header("Cookie");
    if (header == null) {
      return null;
    }
    java.util.List<Cookie> cookies = new java.util.ArrayList<Cookie>();
    for (String part : header.split(";")) {
      int eq = part.indexOf('=');
      if (eq > 0 && !part.trim().startsWith("$")) {
        String value = part.substring(eq + 1).trim();
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
          value = value.substring(1, value.length() - 1);
        }
        cookies.add(new Cookie(part.substring(0, eq).trim(), value));
      }
    }
    return cookies.toArray(new Cookie[cookies.size()]);
  }

  public String getAuthType() {
    return user == null ? null : BASIC_AUTH;
  }

  public String getRemoteUser() {
    return user == null ? null : user.getName();
  }

  /** Whether the user the web container signed in is in the security service's role. */
  public boolean isUserInRole(String role) {
    return user != null && com.sap.engine.services.servlets_jsp.server.HttpHandlerImpl.isCallerInRole(role);
  }

  public Principal getUserPrincipal() {
    return user;
  }

  /** The user the web container signed in for the request (BASIC, a security constraint's), or null. */
  public void setUserPrincipal(Principal user) {
    this.user = user;
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public Enumeration getAttributeNames() {
    return attributes.keys();
  }

  public void setAttribute(String name, Object value) {
    if (value == null) {
      attributes.remove(name);
    } else {
      attributes.put(name, value);
    }
  }

  public void removeAttribute(String name) {
    attributes.remove(name);
  }

  public String getCharacterEncoding() {
    if (characterEncoding == null) {
      String type = getContentType();
      int charset = type == null ? -1 : type.toLowerCase().indexOf("charset=");
      if (charset >= 0) {
        characterEncoding = type.substring(charset + 8).split(";")[0].trim().replace("\"", "");
      }
    }
    return characterEncoding;
  }

  public void setCharacterEncoding(String env) throws UnsupportedEncodingException {
    "".getBytes(env);
    characterEncoding = env;
  }

  public int getContentLength() {
    String length = header("Content-Length");
    return length == null ? -1 : Integer.parseInt(length.trim());
  }

  public String getContentType() {
    return header("Content-Type");
  }

  public ServletInputStream getInputStream() throws IOException {
    if (parameters != null && isForm()) {
      throw new IllegalStateException("The parameters of the form body are read already.");
    }
    usedInputStream = true;
    final InputStream in = body();
    return new ServletInputStream() {
      public int read() throws IOException {
        return in.read();
      }

      public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
      }
    };
  }

  public BufferedReader getReader() throws IOException {
    String encoding = getCharacterEncoding();
    return new BufferedReader(new InputStreamReader(getInputStream(), encoding == null ? "ISO-8859-1" : encoding));
  }

  /** The parameters of the query, then those of a form body (application/x-www-form-urlencoded of a POST), read at the first call. */
  private synchronized Map<String, String[]> parameters() {
    if (parameters == null) {
      parameters = new LinkedHashMap<String, String[]>();
      String encoding = getCharacterEncoding() == null ? "UTF-8" : getCharacterEncoding();
      try {
        parse(query(), encoding);
        if (isForm() && !usedInputStream) {
          ByteArrayOutputStream form = new ByteArrayOutputStream();
          body().transferTo(form);
          parse(form.toString("ISO-8859-1"), encoding);
        }
      } catch (IOException e) {
        throw new IllegalStateException("Cannot read the parameters of the request.", e);
      }
    }
    return parameters;
  }

  private boolean isForm() {
    return "POST".equals(getMethod()) && getContentType() != null && getContentType().toLowerCase().startsWith("application/x-www-form-urlencoded");
  }

  private void parse(String text, String encoding) throws UnsupportedEncodingException {
    if (text == null || text.length() == 0) {
      return;
    }
    for (String pair : text.split("&")) {
      if (pair.length() == 0) {
        continue;
      }
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), encoding);
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), encoding);
      String[] values = parameters.get(name);
      String[] more = values == null ? new String[1] : java.util.Arrays.copyOf(values, values.length + 1);
      more[more.length - 1] = value;
      parameters.put(name, more);
    }
  }

  public String getParameter(String name) {
    String[] values = parameters().get(name);
    return values == null ? null : values[0];
  }

  public Enumeration getParameterNames() {
    return Collections.enumeration(parameters().keySet());
  }

  public String[] getParameterValues(String name) {
    return parameters().get(name);
  }

  public Map getParameterMap() {
    return Collections.unmodifiableMap(parameters());
  }

  public Locale getLocale() {
    String language = header("Accept-Language");
    if (language == null || language.trim().length() == 0) {
      return Locale.getDefault();
    }
    return Locale.forLanguageTag(language.split(",")[0].split(";")[0].trim());
  }

  public Enumeration getLocales() {
    return Collections.enumeration(Collections.singletonList(getLocale()));
  }

  public RequestDispatcher getRequestDispatcher(String path) {
    return context.getServletContext().getRequestDispatcher(path);
  }

  public String getRealPath(String path) {
    return context.getServletContext().getRealPath(path);
  }
}
