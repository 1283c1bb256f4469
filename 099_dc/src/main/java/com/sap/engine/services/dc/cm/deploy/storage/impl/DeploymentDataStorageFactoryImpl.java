package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

/**
 * Factory that constructs an {@link DeploymentDataStorageManager} 
 *
 */
public final class DeploymentDataStorageFactoryImpl extends DeploymentDataStorageFactory {

  
  /**
   * Creates a storage manager for the deployment data.
   * 
   * @param cfgHandlerFactory Configuration Factory 
   */
  @Override
  public DeploymentDataStorageManager createDeploymentDataStorageManager(ConfigurationHandlerFactory cfgHandlerFactory) {
    // Each call returns a new manager bound to the given handler factory.
    return new DeploymentDataStorageManagerImpl(cfgHandlerFactory);
  }
  
  /**
   * Returns an implementation of {@link CfgBuilder} for constructing 
   * the root deployment batch item {@link Configuration} structure. 
   * 
   */
  @Override
  public CfgBuilder getCfgBuilder() {
    return DeployStorageCfgBuilderImpl.getInstance();
  }
}
