/*
 * Gives one process-wide storage factory. The factory is created on first use by loading a fixed
 * implementation class reflectively, so this package does not depend on the impl package at
 * compile time. Callers use getInstance and then ask the result for a storage manager or a
 * configuration builder.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

public abstract class DeploymentDataStorageFactory {

  /**
   * Lazily set, and guarded only through the synchronized getInstance.
   */
  private static DeploymentDataStorageFactory INSTANCE;
  
  private static final String EOL = System.getProperty("line.separator");
  
  private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.deploy.storage.impl.DeploymentDataStorageFactoryImpl";
  
  protected DeploymentDataStorageFactory() {
    super();
  }

  /**
   * Synchronized so that concurrent first calls cannot create two factories.
   */
  public synchronized static DeploymentDataStorageFactory getInstance() {
    if (INSTANCE == null) {
      INSTANCE = createFactory();
    }
    return INSTANCE;
  }
  
  private static DeploymentDataStorageFactory createFactory() {
    DeploymentDataStorageFactory factory = null;
    try {
      Class classFactory = Class.forName(FACTORY_IMPL);
      // Needs a public or otherwise accessible no-argument constructor in the implementation
      // class.
      factory = (DeploymentDataStorageFactory) classFactory.newInstance();
    } 
    catch (Exception e) {
      // Any reflective failure becomes an unchecked exception. Only the cause's message is kept,
      // not the cause object itself.
      String errMsg = "ASJ.dpl_dc.003439 An error occurred while creating an instance of class DeploymentDataStorageFactory! " + EOL + e.getMessage();
      throw new RuntimeException(errMsg);
    }
    return factory;
  }
  
  public abstract DeploymentDataStorageManager createDeploymentDataStorageManager(ConfigurationHandlerFactory configurationHandlerFactory);
  
  public abstract CfgBuilder getCfgBuilder();
}
