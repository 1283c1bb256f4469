package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocationVisitor;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentItemLocation;

/**
 * Location for a plain "dc" deployment item; the item can be absent when it is built from a path
 * alone.
 */
final class DeploymentItemLocationImpl extends DeploymentBatchItemLocationImpl implements DeploymentItemLocation {

  /**
   * Constructor for deployment item. 
   * 
   * @param deploymentItemLocation Location of the {@link DeploymentItem} in the Configuration API Storage
   */
  DeploymentItemLocationImpl(String deploymentItemLocation) {
    // Without an item, getFullLocation cannot be used until setDeploymentBatchItem is called.
    this(deploymentItemLocation, null);
  }

  /**
   * Constructor for deployment item.
   * 
   * @param deploymentItemLocation Location of the {@link DeploymentItem} in the Configuration API Storage.
   * @param deploymentBatchItem The Deployment Batch Item
   */
  DeploymentItemLocationImpl(String deploymentItemLocation, DeploymentItem deploymentBatchItem) {
    super(deploymentItemLocation, deploymentBatchItem);
  }

  //------------------- VISITABLE -------------------//
  /**
   * {@inheritDoc}
   */
  public void accept(DeploymentBatchItemLocationVisitor visitor) {
    visitor.visit(this);
  }

}
