package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataLocation;

/**
 * Path to a session's deployment data; the data itself can be null until it is set.
 */
final class DeploymentDataLocationImpl implements DeploymentDataLocation {
  private final String deploymentDataLocation;
  private DeploymentData deploymentData;

  /**
   * Constructor for deployment data location.
   * 
   * @param deploymentDataLocation Location of deployment data in storage.
   */
  DeploymentDataLocationImpl(String deploymentDataLocation) {
    this(deploymentDataLocation, null);
  }

  /**
   * 
   * @param deploymentDataLocation Location of deployment data in storage.
   * @param deploymentData Deployment Data to be stored.
   */
  DeploymentDataLocationImpl(String deploymentDataLocation, DeploymentData deploymentData) {
    super();

    this.deploymentDataLocation = deploymentDataLocation;
    this.deploymentData = deploymentData;
  }

  /**
   * {@inheritDoc}
   */
  public String getLocation() {
    return deploymentDataLocation;
  }

  /**
   * {@inheritDoc}
   */
  public DeploymentData getDeploymentData() {
    return deploymentData;
  }

  /**
   * {@inheritDoc}
   */
  public void setDeploymentData(DeploymentData deploymentData) {
    this.deploymentData = deploymentData;    
  }
}
