package com.sap.engine.frame.core.configuration;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;

/**
 * The configuration manager's handler factory as the kernel hands it out: opens configuration
 * handlers (also on a given database connection and with admin access), and gives the
 * controller, the current properties and the search over the whole tree.
 */
public interface ConfigurationContext extends ConfigurationHandlerFactoryExtension {
}
