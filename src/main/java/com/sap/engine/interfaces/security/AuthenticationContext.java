package com.sap.engine.interfaces.security;

import com.sap.engine.interfaces.security.userstore.UserStore;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.LoginContext;

/**
 *  The authentication part of a policy configuration: the stack of login modules (or the
 *  template it is taken from), the user store they check against, and the login contexts made
 *  from it.
 */
public interface AuthenticationContext {

    /**
     * Returns a login context over the login modules of the policy configuration.
     */
    LoginContext getLoginContext(Subject subject, CallbackHandler handler);

    AppConfigurationEntry[] getLoginModules();

    void setLoginModules(AppConfigurationEntry[] modules);

    /**
     * Takes the login modules of the named template (an authentication method such as "basic").
     */
    void setLoginModules(String template);

    /**
     * Returns the template the login modules are taken from, or <null>.
     */
    String getTemplate();

    String getPolicyConfigurationName();

    void setAuthenticationUserStore(UserStore userStore);

    /**
     * Returns the user store the users of this context are authenticated against.
     */
    UserStore getAuthenticationUserStore();

    void setProperty(String name, String value);
}
