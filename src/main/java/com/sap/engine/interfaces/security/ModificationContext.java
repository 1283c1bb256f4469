package com.sap.engine.interfaces.security;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;

/**
 *  Opens the security settings stored in a configuration for change, as a security context of
 *  their own (used while an application is deployed).
 */
public interface ModificationContext {

    /**
     * Returns the security context stored in the configuration, for change.
     */
    SecurityContext beginModifications(Configuration configuration);

    /**
     * Returns the security context stored in the configuration, for change within the
     * application configuration handler's transaction.
     */
    SecurityContext beginModifications(AppConfigurationHandler handler, Configuration configuration);
}
