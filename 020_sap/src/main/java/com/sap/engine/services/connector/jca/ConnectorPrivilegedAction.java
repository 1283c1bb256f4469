/*
 * Fills a Subject from a user store entry and logs it in through an authentication context, as the
 * privileged step of the connection manager's sign-on. The Subject is changed in place.
 */
package com.sap.engine.services.connector.jca;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

public class ConnectorPrivilegedAction implements PrivilegedExceptionAction {

  private com.sap.engine.interfaces.security.userstore.context.UserContext activeUserContext;
  private com.sap.engine.interfaces.security.AuthenticationContext myAuthCtx;
  private com.sap.engine.interfaces.security.userstore.context.UserInfo userInfo;
  private Subject subject;

  public ConnectorPrivilegedAction (com.sap.engine.interfaces.security.userstore.context.UserContext activeUserContext, com.sap.engine.interfaces.security.AuthenticationContext myAuthCtx, com.sap.engine.interfaces.security.userstore.context.UserInfo userInfo, Subject subject) {
    this.activeUserContext = activeUserContext;
    this.myAuthCtx = myAuthCtx;
    this.userInfo = userInfo;
    this.subject = subject;
  }

  /**
   * fillSubject runs before getLoginContext, so the login works on the already filled Subject; run
   * returns null, and any exception from either step reaches the caller.
   */
  public Object run() throws Exception {
    activeUserContext.fillSubject(userInfo, subject);
    LoginContext loginContext = myAuthCtx.getLoginContext(subject, null);
    loginContext.login();
    return null;
  }

}
