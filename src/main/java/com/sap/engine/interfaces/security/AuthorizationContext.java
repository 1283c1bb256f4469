package com.sap.engine.interfaces.security;

/**
 *  The authorization part of a policy configuration: its security roles and protected resources.
 */
public interface AuthorizationContext {

    SecurityRoleContext getSecurityRoleContext();

    ResourceContext getSecurityResourceContext();

    ProtectionDomainContext getProtectionDomainContext();

    /**
     * Runs the action in the current thread with the privileges of the server itself, without a
     * logged in user.
     */
    void doAsPrivileged(Runnable action);
}
