package com.sap.engine.services.httpserver.lib;

/**
 * How the cookies of a web application (session cookie: type 2, application cookie: type 3) get
 * their path, domain and max age. A path or domain comes with a byte code: 1 NONE (no attribute),
 * 2 SERVER ("/" or the host of the request), 4 APPLICATION ("/" and the alias; path only) and 8 a
 * value of the user. The defaults are an APPLICATION path, no domain and a session cookie (-1).
 */
public class WebCookieConfig {
  public static final byte NONE = 1;
  public static final byte SERVER = 2;
  public static final byte APPLICATION = 4;
  public static final byte USER_DEFINED = 8;

  private String aliasName;
  private int type;
  private byte pathType = APPLICATION;
  private String path = null;
  private byte domainType = NONE;
  private String domain = null;
  private int maxAge = -1;

  public WebCookieConfig(String aliasName, int type) {
    this.aliasName = aliasName;
    this.type = type;
  }

  public void setPath(byte pathType, String path) {
    this.pathType = pathType;
    this.path = path;
  }

  public void setDomain(byte domainType, String domain) {
    this.domainType = domainType;
    this.domain = domain;
  }

  public void setMaxAgen(int maxAge) {
    this.maxAge = maxAge;
  }

  public int getType() {
    return type;
  }

  public int getMaxAge() {
    return maxAge;
  }

  /** The cookie path for this configuration: null for NONE. */
  public String getPath() {
    switch (pathType) {
      case NONE:
        return null;
      case SERVER:
        return "/";
      case APPLICATION:
        return aliasName == null || aliasName.length() == 0 || aliasName.equals("/") ? "/" : "/" + aliasName;
      default:
        return path;
    }
  }

  /** The cookie domain for a request to the host: null for NONE. */
  public String getDomain(String host) {
    switch (domainType) {
      case NONE:
        return null;
      case SERVER:
        if (host != null && host.indexOf(':') > 0 && host.indexOf(']') < 0) {
          return host.substring(0, host.indexOf(':'));
        }
        return host;
      default:
        return domain;
    }
  }
}
