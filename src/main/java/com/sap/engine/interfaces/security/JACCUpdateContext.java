package com.sap.engine.interfaces.security;

/**
 *  Part of a JACC policy configuration (JACCUpdateContext).
 */
public interface JACCUpdateContext {

    /**
     * The JACC role was added and mapped to the given server roles.
     */
    void jaccRoleAdded(String role, String[] serverRoles);
}
