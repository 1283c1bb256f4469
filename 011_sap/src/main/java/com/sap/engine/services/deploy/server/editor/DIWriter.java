package com.sap.engine.services.deploy.server.editor;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.server.dpl_info.DeploymentInfo;

import java.io.IOException;

public interface DIWriter {

    /**
     * Persist deployment info
     * 
     * @param appCfg application configuration
     * @param deployCfg deploy configuration
     * @param dInfo deployment info
     * @throws DeploymentException
     */
    public void storeDeploymentInfo(final Configuration appCfg, final Configuration deployCfg, final DeploymentInfo dInfo)
        throws DeploymentException;
    
    /**
     * Writes deployment info that was rebuilt from the configurations rather than read in
     * serialized form. The caller commits and closes the handler afterwards.
     */
    public void upgradeDeploymentInfo(final Configuration appCfg, final Configuration deployCfg, final DeploymentInfo dInfo)
        throws IOException, ConfigurationException, DeploymentException;
    
    /**
     * Store the references in deploy tree
     * @param deployCfg deploy configuration 
     * @param refObjects references of the application
     * @throws ConfigurationException
     */
    public void storeReferencesOfNotDeployedApplication(final Configuration deployCfg,
        final ReferenceObject[] refObjects) throws ConfigurationException;
    
}
