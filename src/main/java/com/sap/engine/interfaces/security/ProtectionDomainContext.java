package com.sap.engine.interfaces.security;

/**
 *  The protection domains of a policy configuration.
 */
public interface ProtectionDomainContext {

    /**
     * Grants the permission of the class, name and actions to the protection domain.
     */
    void grantPermission(String domain, String permissionClass, String name, String actions);

    /**
     * Takes the permission back from the protection domain.
     */
    void clearPermission(String domain, String permissionClass, String name, String actions);
}
