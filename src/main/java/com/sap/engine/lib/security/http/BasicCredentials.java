/*
 * Mutable holder for a BASIC login's user name, password and cookie principal; each setter
 * replaces the value and the matching getter returns it unchanged.
 */
package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This class is used to handle HTTP BASIC Credentials
 */
public class BasicCredentials implements Credentials {

  private String username;
  private char[] password;
  private CookiePrincipal cookie;

  public BasicCredentials() {}

  public void setUsername(String user) {
    username = user;
  }

  public String getUsername() {
    return username;
  }

  /**
   * The caller's char array itself is kept, not copied, so clearing it afterwards also clears the
   * stored password.
   */
  public void setPassword(char[] pw) {
    password = pw;
  }

  public char[] getPassword() {
    return password;
  }

  public void setCookiePrincipal(CookiePrincipal cookie) {
    this.cookie = cookie;
  }

  public CookiePrincipal getCookiePrincipal() {
    return cookie;
  }

}
