package com.sap.engine.system;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * This class implements the system LoginModule as
 * an extension of the JAAS LoginModules. It works as
 * wrapper for a LoginContext obtained by calling
 * getLoginContext(Subject, CallbackHandler) on the object
 * given in the "APP_CONFIG_ENTRIES" option or, if absent,
 * on the object registered through setReference().
 */

public class SystemLoginModule
        implements LoginModule {

    public static final String APP_CONFIG_ENTRIES = "APP_CONFIG_ENTRIES";

  private static final String PARAMETER_METHOD = "getLoginContext";
  private static final Class[] PARAMETER_CLASSES = new Class[]{Subject.class, CallbackHandler.class};

  private static WeakReference reference = null;

  private LoginContext login = null;

  public static void setReference(Object ref) {
    reference = new WeakReference(ref);
  }

  /**
   * The option object, or the registered reference, must have a public getLoginContext(Subject,
   * CallbackHandler) method. Any failure, including no reference being registered, leaves login
   * null.
   */
  public void initialize(Subject subject, CallbackHandler handler, Map shared, Map options) {
    try {
      Object option = options.get(APP_CONFIG_ENTRIES);
      Object[] params = new Object[]{subject, handler};

      if (option == null) {
        option = reference.get();
      }

      login = (LoginContext) option.getClass().getMethod(PARAMETER_METHOD, PARAMETER_CLASSES).invoke(option, params);

    } catch (Exception e) {
      login = null;
    }
  }

  public boolean login()
          throws LoginException {
    try {
      login.login();

      return true;

    } catch (NullPointerException npe) {
      return false;

    } catch (LoginException le) {
      throw le;
    }
  }

  /**
   * Commit and abort do nothing; the wrapped context did the work in login().
   */
  public boolean commit()
          throws LoginException {
    return true;
  }

  public boolean abort()
          throws LoginException {
    return true;
  }

  public boolean logout()
          throws LoginException {
    try {
      login.logout();

      return true;

    } catch (NullPointerException npe) {
      return false;

    } catch (LoginException le) {
      throw le;
    }
  }

}
