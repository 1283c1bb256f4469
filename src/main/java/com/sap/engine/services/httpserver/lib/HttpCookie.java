package com.sap.engine.services.httpserver.lib;

/**
 * A cookie the HTTP provider or the web container sets on a response: name and value with the
 * attributes of a Set-Cookie header. A max age of -1 (the default) makes a session cookie.
 */
public class HttpCookie {
  private String name;
  private String value;
  private String comment = null;
  private String domain = null;
  private int maxAge = -1;
  private String path = null;
  private boolean secure = false;
  private int version = 0;

  public HttpCookie(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public int getMaxAge() {
    return maxAge;
  }

  public void setMaxAge(int maxAge) {
    this.maxAge = maxAge;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean getSecure() {
    return secure;
  }

  public void setSecure(boolean secure) {
    this.secure = secure;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }
}
