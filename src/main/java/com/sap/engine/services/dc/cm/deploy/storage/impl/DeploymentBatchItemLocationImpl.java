/*
 * Base location for a deployment batch item. It holds a fixed path string and an item that can be
 * replaced. getLocation returns the path as stored. getFullLocation adds the current item's id
 * count, so it needs an item set first, either through the two-argument constructor or through
 * setDeploymentBatchItem.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocation;

abstract class DeploymentBatchItemLocationImpl implements DeploymentBatchItemLocation {
  private final String deploymentBatchItemLocation;
  /**
   * Not final: setDeploymentBatchItem can attach or replace the item after construction.
   */
  private DeploymentBatchItem deploymentBatchItem;

  /**
   * Constructor for deployment location.
   * 
   * @param deploymentBatchItemLocation Location of deployment item in storage.
   */
  DeploymentBatchItemLocationImpl(String deploymentBatchItemLocation) {
    this(deploymentBatchItemLocation, null);
  }

  /**
   * 
   * @param deploymentBatchItemLocation  Location of deployment item in storage.
   * @param deploymentBatchItem Deployment Batch Item
   */
  DeploymentBatchItemLocationImpl(String deploymentBatchItemLocation, DeploymentBatchItem deploymentBatchItem) {
    this.deploymentBatchItemLocation = deploymentBatchItemLocation;
    this.deploymentBatchItem = deploymentBatchItem;
  }

  /**
   * {@inheritDoc}
   */
  public String getLocation() {
    return deploymentBatchItemLocation;
  }

  /**
   * {@inheritDoc}
   */
  public DeploymentBatchItem getDeploymentBatchItem() {
    return deploymentBatchItem;
  }

  /**
   * Reads the id count from whichever item is set at call time. For example, path .../dc/B and
   * count 3 give .../dc/B/3.
   */
  public String getFullLocation() {
    return this.deploymentBatchItemLocation + "/" + this.deploymentBatchItem.getBatchItemId().getIdCount();    
  }

  /**
   * {@inheritDoc}
   */
  public void setDeploymentBatchItem(DeploymentBatchItem deploymentBatchItem) {
    this.deploymentBatchItem = deploymentBatchItem;
  }
}
