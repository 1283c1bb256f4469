/*
 * Builds the storage path of one instance's data under a session location: session path, then
 * instances, then the instance id. For example, ROOT/S and id 2 give ROOT/S/instances/2. One
 * overload takes the id from the InstanceData and keeps the data. The other takes a bare id and
 * leaves the data null.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.InstanceData;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataLocation;

final class InstanceDataLocationBuilder {
  
  private static InstanceDataLocationBuilder INSTANCE = new InstanceDataLocationBuilder();

  static InstanceDataLocationBuilder getInstance() {
    return INSTANCE;
  }

  private InstanceDataLocationBuilder() {}
  
  InstanceDataLocation build(DeploymentDataLocation ddLocation, 
                             InstanceData instanceData) {

    String location = buildLocation(ddLocation, instanceData.getInstanceId());
    
    return new InstanceDataLocationImpl(location, instanceData);
  }

  InstanceDataLocation build (DeploymentDataLocation ddLocation, 
                              int instanceId) {

    String location = buildLocation(ddLocation, instanceId);
    
    // The location has no data attached, which suits path lookups that carry only an id.
    return new InstanceDataLocationImpl(location, null);
  }

  
  private String buildLocation(DeploymentDataLocation ddLocation, 
                               int instanceId) {
    StringBuilder locationBulder = 
      new StringBuilder( ddLocation.getLocation() ).append("/");
    
    locationBulder.append("instances").append("/");
    locationBulder.append(instanceId);
    
    return locationBulder.toString();
  }
}
