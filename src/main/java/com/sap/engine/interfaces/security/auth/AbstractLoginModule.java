package com.sap.engine.interfaces.security.auth;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.lib.security.LoginExceptionDetails;

import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The base of the server's login modules. Its helpers end a failed login with a LoginException
 * (carrying a cause code of {@link LoginExceptionDetails} where one is given) and check a user
 * name against the active user store of the security service.
 */
public abstract class AbstractLoginModule implements LoginModule {

  /** The name the security service's context is bound under. */
  private static final String SECURITY_CONTEXT = "security";

  /**
   * Keeps nothing: a module keeps its own subject, handler, shared state and options.
   */
  public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
  }

  protected void throwNewLoginException(String message) throws LoginException {
    throw new LoginException(message);
  }

  protected void throwNewLoginException(String message, byte cause) throws LoginException {
    throw new DetailedLoginException(message, cause);
  }

  /**
   * Ends the login with the given exception as the cause; its message is the exception's.
   */
  protected void throwUserLoginException(Exception e) throws LoginException {
    LoginException le = new LoginException(messageOf(e));
    le.initCause(e);
    throw le;
  }

  protected void throwUserLoginException(Exception e, byte cause) throws LoginException {
    LoginException le = new DetailedLoginException(messageOf(e), cause);
    le.initCause(e);
    throw le;
  }

  /**
   * Reads the user anew from the active user store.
   *
   * @throws SecurityException if the user store has no such user, or there is no user store to
   *           ask (the security service's context is not bound)
   */
  protected void refreshUserInfo(String userName) {
    UserContext users;
    try {
      SecurityContext security = (SecurityContext) new InitialContext().lookup(SECURITY_CONTEXT);
      users = security.getUserStoreContext().getActiveUserStore().getUserContext();
    } catch (NamingException e) {
      throw new SecurityException("There is no user store to check user " + userName + " against.", e);
    }
    if (users.getUserInfo(userName) == null) {
      throw new SecurityException("No such user: " + userName);
    }
  }

  private static String messageOf(Exception e) {
    return e.getMessage() != null ? e.getMessage() : e.toString();
  }

  /**
   * A LoginException with the cause code of the failed login.
   */
  private static final class DetailedLoginException extends LoginException implements LoginExceptionDetails {

    private final byte cause;

    DetailedLoginException(String message, byte cause) {
      super(message);
      this.cause = cause;
    }

    public byte getExceptionCause() {
      return cause;
    }
  }
}
