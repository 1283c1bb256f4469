/*
 * Reloads an instance descriptor from configuration storage when a batch item location accepts
 * this visitor. Both visit methods ignore the location they receive and run the same load against
 * the location given at construction. Failures are not thrown. They are kept in the fields
 * inherited from DBICommonLoader for the caller to inspect afterwards. On success,
 * getInstanceDescriptorLocation returns a rebuilt location that carries the loaded descriptor.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.deploy.storage.CompositeDeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocationVisitor;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.InstanceDescriptorLocation;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;
import com.sap.engine.services.dc.repo.RepositoryException;

public class DBIInstLoaderLocationVisitor extends DBICommonLoader implements DeploymentBatchItemLocationVisitor {
  
	private final ConfigurationHandler cfgHandler;
  /**
   * Starts as the caller's location, whose path drives the load. A successful load replaces it
   * with a built location that holds the descriptor.
   */
  private InstanceDescriptorLocation instanceDescriptorLocation;
	
  DBIInstLoaderLocationVisitor(final ConfigurationHandler cfgHandler,
      final InstanceDescriptorLocation instanceDescriptorLocation) {
    super();
    this.cfgHandler = cfgHandler;
    this.instanceDescriptorLocation = instanceDescriptorLocation;
  }
  
  private void loadInstance()
  {
    // Inherited reset, called before each load so that state from an earlier visit does not carry
    // over.
    init();
    try 
    {
      String location = this.instanceDescriptorLocation.getLocation();
      Configuration instanceCfg = cfgHandler.openConfiguration(location, 0);
      // If opening or reading fails, this line and the next are skipped, so the field keeps its
      // previous location and the error is stored instead.
      InstanceDescriptor instanceDescriptor = loadInstanceDescriptor(instanceCfg);
      this.instanceDescriptorLocation = InstanceDescriptorLocationBuilder.getInstance().build(location, instanceDescriptor);
    }
    catch(ConfigurationException ce) 
    {
      // The exception is swallowed here, so callers must check the inherited exception fields
      // after accept() returns.
      this.configurationException = ce; 
    }
    catch(RepositoryException e)
    {
      this.repositoryException = e;
    }
  }

  /**
   * The visited location itself is unused, and both overloads behave the same.
   */
  public void visit(DeploymentItemLocation location) {
    loadInstance();
  }

  public void visit(CompositeDeploymentItemLocation location) {
    loadInstance();	
  }
  
  public InstanceDescriptorLocation getInstanceDescriptorLocation() {
    return this.instanceDescriptorLocation;
  }
}
