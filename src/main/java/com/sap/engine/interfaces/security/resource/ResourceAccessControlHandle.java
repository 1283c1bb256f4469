package com.sap.engine.interfaces.security.resource;

/**
 *  The access control of a protected resource: which security roles are granted or denied which
 *  action on which instance.
 */
public interface ResourceAccessControlHandle {

    void grantSecurityRole(String role, String action, String instance);

    void denySecurityRole(String role, String action, String instance);

    String[] listGrantedSecurityRoles(String action, String instance);

    String[] listDeniedSecurityRoles(String action, String instance);

    /**
     * Checks that the caller may perform the action on the instance.
     *
     * @throws SecurityException where it may not
     */
    void checkPermission(String action, String instance);
}
