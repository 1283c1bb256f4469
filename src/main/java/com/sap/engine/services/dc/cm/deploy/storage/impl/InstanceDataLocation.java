package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.InstanceData;

/**
 * Represents a node for storing data for an instance.
 */
public interface InstanceDataLocation {
  
  /**
   * @return Location of the data.
   */
  String getLocation();
  
  /**
   * @return The data.
   */
  InstanceData getInstanceData();
}
