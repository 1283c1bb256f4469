package com.sap.engine.interfaces.security;

/**
 *  The security roles of a policy configuration.
 */
public interface SecurityRoleContext {

    SecurityRole addSecurityRole(String name);

    /**
     * Adds a role that refers to the role of another policy configuration.
     */
    SecurityRole addSecurityRoleReference(String name, String policyConfiguration, String referencedRole);

    SecurityRole getSecurityRole(String name);

    SecurityRole[] listSecurityRoles();

    void removeSecurityRole(String name);
}
