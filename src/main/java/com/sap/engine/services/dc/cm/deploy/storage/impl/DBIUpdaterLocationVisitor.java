/*
 * Writes a location's deployment batch item into one configuration fixed at construction. Both
 * visit methods run the same steps: inherited init, then inherited updateDBI with the location's
 * item and a false flag. A ConfigurationException is caught and kept in the inherited
 * configurationException field. It is not thrown, so a failed update returns like a successful
 * one.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.dc.cm.deploy.storage.CompositeDeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocationVisitor;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentItemLocation;

/**
 * Updates the {@link DeploymentBatchItem} of a location in the 
 * given Configuration.
 */
public class DBIUpdaterLocationVisitor extends DBICommonPersistor
implements DeploymentBatchItemLocationVisitor {
  
  private final Configuration dbiCfg;
  
  DBIUpdaterLocationVisitor(Configuration dbiCfg) {
    this.dbiCfg = dbiCfg;
  }

  /**
   * {@inheritDoc}
   */
  public void visit(DeploymentItemLocation location) {
    init();
    try {
      // The item comes from the location, so a location built without an item passes null here.
      super.updateDBI(dbiCfg, location.getDeploymentBatchItem(), false);
    } catch (ConfigurationException ce) {
      this.configurationException = ce;
    }
  }
  /**
   * {@inheritDoc}  
   */
  public void visit(CompositeDeploymentItemLocation location) {
    init();
    try {
      super.updateDBI(dbiCfg, location.getDeploymentBatchItem(), false);
    } catch (ConfigurationException ce) {
      this.configurationException = ce;
    }
  }

}
