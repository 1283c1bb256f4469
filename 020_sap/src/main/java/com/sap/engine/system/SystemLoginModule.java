/*
 * Acts as a JAAS login module that hands login and logout to a LoginContext built by a factory
 * object. initialize takes the factory from the options map under APP_CONFIG_ENTRIES, or else from
 * the weakly held reference set by setReference, and calls its getLoginContext(Subject,
 * CallbackHandler) by reflection. If any step fails, the context stays null, and login and logout
 * then return false instead of throwing.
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
 * Login module that delegates to a login context obtained from a factory.
 */
public class SystemLoginModule implements LoginModule {
    // static declarations
    public static final String APP_CONFIG_ENTRIES = "APP_CONFIG_ENTRIES";
    private static final String PARAMETER_METHOD = "getLoginContext";
    /**
     * Built during class initialization, while subjectClass and callbackHandlerClass still hold
     * null, so both lookups run; a missing class surfaces as NoClassDefFoundError.
     */
    private static final Class[] PARAMETER_CLASSES = {
        SystemLoginModule.subjectClass == null ? (SystemLoginModule.subjectClass = classForName("javax.security.auth.Subject")) : SystemLoginModule.subjectClass,
        SystemLoginModule.callbackHandlerClass == null ? (SystemLoginModule.callbackHandlerClass = classForName("javax.security.auth.callback.CallbackHandler")) : SystemLoginModule.callbackHandlerClass
    };

    // global references
    private static WeakReference reference = null;

    // the delegated login context
    private LoginContext login = null;

    public SystemLoginModule() {
    }

    public static void setReference(Object factory) {
        reference = new WeakReference(factory);
    }

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
        try {
            Object factory = options.get(APP_CONFIG_ENTRIES);

            Object[] parameters = new Object[] {subject, callbackHandler};

            // If setReference was never called, or the factory has been collected, the next steps
            // throw NullPointerException, and the catch turns that into a null context.
            if (factory == null)
                factory = reference.get();

            // getMethod finds only public methods, so the factory must declare a public
            // getLoginContext(Subject, CallbackHandler) whose result is a LoginContext.
            login = (LoginContext)factory.getClass().getMethod(PARAMETER_METHOD, PARAMETER_CLASSES).invoke(factory, parameters);
        } catch(Exception t) {
            //the error is ignored
            login = null;
        }
    }

    public boolean login() throws LoginException {
        try {
            // After a failed initialize this throws NullPointerException, which is reported as
            // false.
            login.login();
            return true;
        } catch(NullPointerException npe) {
            // the login context is null if initialize failed
            return false;
        } catch(LoginException t) {
            throw t;
        }
    }

    /**
     * commit and abort do nothing; the delegated LoginContext runs its own commit or abort inside
     * its login call.
     */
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
        } catch(NullPointerException npe) {
            // the login context is null if initialize failed
            return false;
        } catch(LoginException t) {
            throw t;
        }
    }

    // convention for fast access to classes
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException t) {
            throw new NoClassDefFoundError(t.getMessage());
        }
    }
    /**
     * Has no initializer, so the value stored while PARAMETER_CLASSES was being built is kept.
     */
    static Class subjectClass;
    static Class callbackHandlerClass;
}
