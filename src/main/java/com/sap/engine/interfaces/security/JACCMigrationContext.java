package com.sap.engine.interfaces.security;

/**
 *  Part of a JACC policy configuration (JACCMigrationContext).
 */
public interface JACCMigrationContext {

    /**
     * Migrates the role mappings of the component of the application.
     */
    void migratePolicyConfiguration(String applicationName, String componentName);
}
