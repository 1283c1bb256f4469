/*
 * Writes one instance descriptor into configuration storage when a batch item location accepts
 * this visitor. Both visit methods ignore the visited location and use the location given at
 * construction. The target node is created, or opened if it already exists, before the inherited
 * updateDBIInstanceDesc fills it. Failures are stored rather than thrown, so callers should call
 * getException afterwards.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.services.dc.cm.deploy.storage.CompositeDeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocationVisitor;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.InstanceDescriptorLocation;

public class DBIInstUpdaterLocationVisitor extends DBICommonPersistor implements
		DeploymentBatchItemLocationVisitor {
	
	private final ConfigurationHandler cfgHandler;
	/**
	 * Provides both the storage path and the descriptor that is written there.
	 */
	private final InstanceDescriptorLocation instanceDescriptorLocation;
  
  DBIInstUpdaterLocationVisitor(final ConfigurationHandler cfgHandler,
      final InstanceDescriptorLocation instanceDescriptorLocation) {
    super();
    this.instanceDescriptorLocation = instanceDescriptorLocation;
    this.cfgHandler = cfgHandler;    
  }
  
  /**
   * Works on whichever location it is passed, and both visitors pass the constructor's location.
   */
  private void updateInstance(final InstanceDescriptorLocation instanceDescLocation)
  {
    // Clears any earlier failure so that getException reports only this update.
    init();
    try 
    {
      final String location = instanceDescLocation.getLocation();
      Configuration instanceCfg;
      try 
      {
        // The first write creates the node, and later updates fall through to opening the existing
        // node.
        instanceCfg = this.cfgHandler.createSubConfiguration(location);
      }
      catch(NameAlreadyExistsException e) 
      {
        // Opens with mode 1, which differs from the mode 0 used by the loader visitor.
        instanceCfg = cfgHandler.openConfiguration(location, 1);
      }
      updateDBIInstanceDesc(instanceCfg, instanceDescLocation.getInstanceDescriptor());
    }
    catch(ConfigurationException ce) 
    {
      // Only ConfigurationException is stored. Other runtime failures still propagate to the
      // caller.
      this.configurationException = ce; 
    }
  }

  /**
   * The visited location is not read, and both overloads perform the same update.
   */
  public void visit(final DeploymentItemLocation location) {
    updateInstance(this.instanceDescriptorLocation);
  }

  public void visit(final CompositeDeploymentItemLocation location) {
    updateInstance(this.instanceDescriptorLocation);	
  }
}
