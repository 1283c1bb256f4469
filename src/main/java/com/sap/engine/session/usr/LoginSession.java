package com.sap.engine.session.usr;

/**
 * The login of a user in a client context. Two login sessions are equal only if they are the same
 * login, so a user switch in a client context shows as a different login session.
 */
public class LoginSession {

  private final String user;
  private final long loginTime;

  /**
   * @param user the user logged in, null for the anonymous login
   */
  public LoginSession(String user) {
    this.user = user;
    this.loginTime = System.currentTimeMillis();
  }

  public String toString() {
    return "LoginSession[" + user + ", " + loginTime + "]";
  }

}
