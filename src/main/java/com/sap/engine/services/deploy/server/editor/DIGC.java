/*
 * Declares one delete operation that takes an application configuration and a deploy
 * configuration.
 */
package com.sap.engine.services.deploy.server.editor;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;

public interface DIGC {

    void delete(final Configuration appCfg, final Configuration deployCfg) throws ConfigurationException;
}
