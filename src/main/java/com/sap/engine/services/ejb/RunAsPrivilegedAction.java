/*
 * A PrivilegedAction that, when run, for instance through AccessController.doPrivileged, asks the
 * given UserContext to fill the run-as Subject from the given user; it returns null, so its only
 * effect is the filled Subject.
 */
package com.sap.engine.services.ejb;

import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

public class RunAsPrivilegedAction implements PrivilegedAction {

  private UserContext   userCtx = null;
  
  private UserInfo      user = null;
  
  private Subject       runAsSubject = null;
  
  
  public RunAsPrivilegedAction(UserContext _userCtx, UserInfo _user, Subject _runAsSubject) {
    userCtx = _userCtx;
    user = _user;
    runAsSubject = _runAsSubject;
  }
  
  public Object run() {
    userCtx.fillSubject(user, runAsSubject);
    return null;
  }
  
}
