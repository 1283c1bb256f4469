package com.sap.engine.system;

import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.junit.Test;

/**
 * The system login module required beside an optional module that always passes: without the
 * engine's login context the login must fail, not pass on the optional module alone.
 */
public class SystemLoginModuleTest {

  /** A login module that accepts everyone. */
  public static class Passing implements LoginModule {
    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
    }

    public boolean login() {
      return true;
    }

    public boolean commit() {
      return true;
    }

    public boolean abort() {
      return true;
    }

    public boolean logout() {
      return true;
    }
  }

  @Test
  public void loginFailsWithoutTheEngineLoginContext() throws Exception {
    Configuration config = new Configuration() {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return new AppConfigurationEntry[] {
            new AppConfigurationEntry(SystemLoginModule.class.getName(), LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap()),
            new AppConfigurationEntry(Passing.class.getName(), LoginModuleControlFlag.OPTIONAL, Collections.<String, Object>emptyMap())};
      }
    };
    LoginContext login = new LoginContext("engine", new Subject(), new CallbackHandler() {
      public void handle(Callback[] callbacks) {
      }
    }, config);
    try {
      login.login();
      fail("the login passed without the system login module");
    } catch (LoginException expected) {
    }
  }

}
