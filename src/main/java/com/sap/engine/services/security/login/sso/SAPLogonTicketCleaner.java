/*
 * Cleans expired logon tickets on each timeout. The constructor instantiates a utility class by
 * name through reflection, and timeout() reflectively calls that object's no-argument
 * cleanExpiredLogonTickets method, tracing any failure instead of throwing it.
 */
package com.sap.engine.services.security.login.sso;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;

public class SAPLogonTicketCleaner implements TimeoutListener {
    /**
     * ownClass is still null when this initializer runs, because its declaration comes later in
     * the class, so the class is resolved here and cached in ownClass.
     */
    private static final Location TRACE =
            Location.getLocation(SAPLogonTicketCleaner.ownClass == null ? (SAPLogonTicketCleaner.ownClass = classForName("com.sap.engine.services.security.login.sso.SAPLogonTicketCleaner")) : SAPLogonTicketCleaner.ownClass);
    private Object util;
    private boolean initialized;

    /**
     * A failed load or instantiation throws out of construction, so every instance that gets built
     * has initialized set to true.
     */
    public SAPLogonTicketCleaner() throws Exception {
        this.util = loadUtils();
        this.initialized = true;
    }

    @Override
    public void timeout() {
        if (this.initialized) {
            invoke(this.util);
        }
    }

    @Override
    public boolean check() {
        return true;
    }

    private static Object loadUtils() throws Exception {
        String className = "com.sap.security.core.server.jaas.LogonTicketRevocationUtils";
        Class clazz = Class.forName(className);
        return clazz.newInstance();
    }

    private static void invoke(Object object) {
        String methodName = "cleanExpiredLogonTickets";
        try {
            // Null parameter types select the no-argument method, and getDeclaredMethod ignores
            // inherited methods.
            Method method = object.getClass().getDeclaredMethod(methodName, null);
            method.invoke(object, null);
        } catch (Exception e) {
            TRACE.traceThrowableT(500, "Error while trying to clean any expired logon tickets.", e);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class ownClass;
}
