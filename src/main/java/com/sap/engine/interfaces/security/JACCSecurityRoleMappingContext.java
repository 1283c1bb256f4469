package com.sap.engine.interfaces.security;

/**
 *  Maps the JACC security roles of applications to the roles and users of the server.
 */
public interface JACCSecurityRoleMappingContext {

    /**
     * Returns the user to run as in the JACC role of the policy configuration.
     */
    String getRunAsIdentity(String roleName, String policyConfiguration);
}
