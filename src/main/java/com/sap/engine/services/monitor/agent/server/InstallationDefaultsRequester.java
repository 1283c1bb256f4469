package com.sap.engine.services.monitor.agent.server;

/**
 * Supplies the installation base directory.
 */

public interface InstallationDefaultsRequester {
    /**
     * Base directory used for the installation.
     */
    public String getInstallationBaseDirectory();
}
