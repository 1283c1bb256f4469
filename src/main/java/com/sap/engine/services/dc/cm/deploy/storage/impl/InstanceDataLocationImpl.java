/*
 * Immutable pair of an instance data path and its data. The data is null when the builder was
 * given only an instance id.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.InstanceData;

/**
 * Default implementation of the {@link InstanceDataLocation}
 */
public class InstanceDataLocationImpl implements InstanceDataLocation {

  private final String location;
  private final InstanceData instanceData;
  
  InstanceDataLocationImpl(String location, InstanceData instanceData) {
    this.location = location;
    this.instanceData = instanceData;
  }

  public InstanceData getInstanceData() {
    return this.instanceData;
  }

  public String getLocation() {
    return this.location;
  }


}
