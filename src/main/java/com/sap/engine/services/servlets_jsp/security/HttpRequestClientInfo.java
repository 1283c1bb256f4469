package com.sap.engine.services.servlets_jsp.security;

import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * The client of an HTTP request as the web container's login callbacks see it: what the request
 * carries (credentials, headers, cookies, parameters, body, session attributes) and the changes a
 * login module makes to the request, the session and the response.
 */
public interface HttpRequestClientInfo {

  public String getUserName();

  public char[] getPassword();

  public char[] getNewPassword();

  public X509Certificate[] getCertificateChain();

  public String getHttpCookie(String name);

  public String getHttpHeader(String name);

  public String[] getHttpParameterValues(String name);

  public String getClientIp();

  public String getMethod();

  public boolean isSecure();

  public byte[] getBody();

  public Object getSessionAttribute(String name);

  public Enumeration getSessionAttributesNames();

  public void addResponseCookie(String name, String value);

  public void addResponseHeader(String name, String value);

  public void setResponseHeader(String name, String value);

  public void setResponseStatusCode(int code);

  public void setHttpBody(byte[] body);

  public void setSessionAttribute(String name, Object value);

  public void removeSessionAttribute(String name);

  public void setRequestAttribute(String name, Object value);

  public void removeRequestHeader(String name, String value);
}
