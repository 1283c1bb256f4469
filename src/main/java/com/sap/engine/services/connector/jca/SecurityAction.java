/*
 * Logs a user in with a given subject. execute first has the user context fill the subject from
 * the user info, then gets a login context for that subject and calls login, so the subject is
 * populated before login. It returns null; failures propagate as exceptions.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

public class SecurityAction {

  private UserContext activeUserContext = null;
  private AuthenticationContext myAuthCtx = null;
  private UserInfo userInfo = null;
  private Subject subject = null;

  public SecurityAction(UserContext _activeUserContext,
                 AuthenticationContext _myAuthCtx,
                 UserInfo _userInfo,
                 Subject _subject) {
    activeUserContext = _activeUserContext;
    myAuthCtx = _myAuthCtx;
    userInfo = _userInfo;
    subject = _subject;
  }

  public Object execute() throws Exception {
    activeUserContext.fillSubject(userInfo, subject);
    LoginContext loginContext = null;

    loginContext = myAuthCtx.getLoginContext(subject, null);
    loginContext.login();
    return null;
  }
}
