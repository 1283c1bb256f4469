/*
 * Lets the user context fill a run-as Subject with the given user's data inside
 * AccessController.doPrivileged. run changes the passed Subject in place and returns null, so the
 * caller keeps using its own reference.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

class FillSubjectPrivilegedAction implements PrivilegedAction {

  private UserContext userCtx = null;
  private UserInfo user = null;
  private Subject runAsSubject = null;

  public FillSubjectPrivilegedAction(UserContext _userCtx, UserInfo _user, Subject _runAsSubject) {

    userCtx = _userCtx;
    user = _user;
    runAsSubject = _runAsSubject;
    
  }
  
  public Object run() {
    userCtx.fillSubject(user, runAsSubject);
    
    return null;
  }

}
