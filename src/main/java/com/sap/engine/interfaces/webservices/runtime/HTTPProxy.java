package com.sap.engine.interfaces.webservices.runtime;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * The HTTP proxy that web service clients of the server use: host, port, credentials, the hosts
 * that are reached directly (the exclude list, entries separated by ';', ',', '|' or blanks,
 * '*' matching any characters) and whether local addresses bypass the proxy.
 */
public class HTTPProxy implements Serializable {

  private String proxyHost;
  private int proxyPort;
  private String proxyUser;
  private String proxyPass;
  private String excludeList;
  private boolean bypassLocalAddresses;

  public HTTPProxy() {
  }

  public String getProxyHost() {
    return proxyHost;
  }

  public void setProxyHost(String proxyHost) {
    this.proxyHost = proxyHost;
  }

  public int getProxyPort() {
    return proxyPort;
  }

  public void setProxyPort(int proxyPort) {
    this.proxyPort = proxyPort;
  }

  public String getProxyUser() {
    return proxyUser;
  }

  public void setProxyUser(String proxyUser) {
    this.proxyUser = proxyUser;
  }

  public String getProxyPass() {
    return proxyPass;
  }

  public void setProxyPass(String proxyPass) {
    this.proxyPass = proxyPass;
  }

  public String getExcludeList() {
    return excludeList;
  }

  public void setExcludeList(String excludeList) {
    this.excludeList = excludeList;
  }

  public boolean isBypassLocalAddresses() {
    return bypassLocalAddresses;
  }

  public void setBypassLocalAddresses(boolean bypassLocalAddresses) {
    this.bypassLocalAddresses = bypassLocalAddresses;
  }

  /**
   * Whether a connection to the given host goes through this proxy: not when no proxy host is
   * set, when the host is local and local addresses bypass the proxy, or when the host matches
   * an entry of the exclude list.
   */
  public boolean useProxyForAddress(String host) {
    if (proxyHost == null || proxyHost.trim().length() == 0) {
      return false;
    }
    if (host == null) {
      return true;
    }
    String h = host.trim().toLowerCase();
    if (bypassLocalAddresses && (h.indexOf('.') < 0 || h.equals("localhost") || h.startsWith("127."))) {
      return false;
    }
    if (excludeList != null) {
      StringTokenizer tokens = new StringTokenizer(excludeList, ";,| \t");
      while (tokens.hasMoreTokens()) {
        if (matches(h, tokens.nextToken().trim().toLowerCase())) {
          return false;
        }
      }
    }
    return true;
  }

  private static boolean matches(String host, String pattern) {
    if (pattern.length() == 0) {
      return false;
    }
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      if (c == '*') {
        regex.append(".*");
      } else if (Character.isLetterOrDigit(c) || c == '-') {
        regex.append(c);
      } else {
        regex.append('\\').append(c);
      }
    }
    return host.matches(regex.toString());
  }
}
