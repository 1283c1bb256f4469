package com.sap.engine.lib.security.domain;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.security.UnresolvedPermission;

/**
 * Parses the UnresolvedPermission to receive two of its fields.  <p/> Works in privileged mode in order to get
 * the private fields "name" and "actions" of UnresolvedPermission.
 */
class UnresolvedPermissionParser implements PrivilegedAction {


    /**
     * Returns either the two Field objects, name first and actions second, or the caught
     * exception; callers must check the result type.
     */
    public Object run() {
        try {
            Field privateField[] = new Field[2];

            privateField[0] = UnresolvedPermission.class.getDeclaredField("name");
            privateField[1] = UnresolvedPermission.class.getDeclaredField("actions");

            // Both fields are made accessible before return, so callers can read them directly.
            privateField[0].setAccessible(true);
            privateField[1].setAccessible(true);

            return privateField;
        } catch (Exception e) {
            return e;
        }
    }

}
