package com.sap.engine.lib.security.domain;

import java.lang.reflect.Field;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;

/**
 * This class is used to directly access the private field of an AccessControlContext object in order to get the stack
 * of ProtectionDomains of that context.
 */
public class AccessControlContextAccessor  {


    private static Field privateField;

    static {
        try {
            // Looked up once per class load; the field name depends on the JDK's internal layout.
            privateField = AccessControlContext.class.getDeclaredField("context");
        } catch (NoSuchFieldException nsfe) {
            // field stays null; readField then returns an empty stack
        }
    }


    private static ProtectionDomain[] readField(AccessControlContext acc) {
        // With no such field the caller gets an empty array, never null.
        if (privateField == null) {
            //if there is no such field then there is no pd's object
            return new ProtectionDomain[0];
        } else {
            try {
                if (!privateField.isAccessible()) {
                    // Accessibility is changed on the shared static Field, so it persists for all
                    // later calls.
                    privateField.setAccessible(true);
                }
                return (ProtectionDomain[]) privateField.get(acc);
            } catch (Exception e) {
                // Any reflective failure, such as being denied access, also yields an empty array.
                return new ProtectionDomain[0];
            }
        }
    }


    /**
     * Returns the stack of protection domains stored in the current AccessControlContext.
     *
     * @return      an array with the stack of protection domain objects stored in the context.
     */
    public static ProtectionDomain[] getEffectiveStack() {
        if (System.getSecurityManager() != null) {
            // Under a security manager the reflective read needs privilege, so it runs inside
            // doPrivileged.
            final AccessControlContext acc = AccessController.getContext();
            return (ProtectionDomain[]) AccessController.doPrivileged(new PrivilegedAction() {
                public Object run() {
                    // The context is taken before the privileged action starts, so it is the
                    // caller's context.
                    return readField(acc);
                }
            });
        } else {
            return readField(AccessController.getContext());
        }
    }

}
