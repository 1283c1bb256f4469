/*
 * Adapts an engine login context to the JAAS login module contract: initialize obtains the
 * LoginContext, login and logout forward to it, and commit and abort always report success.
 */
package com.sap.engine.system;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * This class is responsable for linking the engine's security realm to the JRE security model.
 */
public class SystemLoginModule implements LoginModule {

  public static final String APP_CONFIG_ENTRIES = "APP_CONFIG_ENTRIES";

  private static final String PARAMETER_METHOD = "getLoginContext";
  private static final Class[] PARAMETER_CLASSES = {
    Subject.class, CallbackHandler.class
  };

  private static WeakReference reference = null;

  private LoginContext login = null;
  
  public SystemLoginModule() {}

  public static void setReference(Object object) {
    reference = new WeakReference(object);
  }

  public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
    try {
      // The context source comes from the module options under APP_CONFIG_ENTRIES, or else from
      // the object set by setReference; it must offer a public getLoginContext(Subject,
      // CallbackHandler).
      Object object = options.get(APP_CONFIG_ENTRIES);

      Object[] params = {subject, callbackHandler};

      if (object == null) {
        object = reference.get();
      }

      login = (LoginContext) object.getClass().getMethod(PARAMETER_METHOD, PARAMETER_CLASSES)
        .invoke(object, params);
    } catch (Exception exception) {
      // Any failure, including null options or no reference having been set, leaves login null,
      // which login and logout detect through the resulting NullPointerException.
      login = null;
    }
  }

  public boolean login() throws LoginException {
    try {
      login.login();
      return true;
    } catch (NullPointerException npe) {
      // A missing context is reported as a LoginException that keeps the NullPointerException as
      // its cause.
      LoginException failure = new LoginException("Login context not available or failed");
      failure.initCause(npe);
      throw failure;
    } catch (LoginException exception) {
      throw exception;
    }
  }
  
  public boolean commit() throws LoginException {
    return true;
  }
  
  public boolean abort() throws LoginException {
    return true;
  }
  
  public boolean logout() throws LoginException {
    try {
      login.logout();
      return true;
    } catch (NullPointerException npe) {
      // With no context, logout reports false instead of throwing.
      return false;
    } catch (LoginException exception) {
      throw exception;
    } 
  }
}
