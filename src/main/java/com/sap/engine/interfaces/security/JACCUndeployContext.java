package com.sap.engine.interfaces.security;

/**
 *  Part of a JACC policy configuration (JACCUndeployContext).
 */
public interface JACCUndeployContext {

    /**
     * Removes the policy configuration.
     */
    void undeployPolicyConfiguration();
}
