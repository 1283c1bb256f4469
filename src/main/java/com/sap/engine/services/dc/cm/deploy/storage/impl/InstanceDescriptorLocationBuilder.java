/*
 * Builds InstanceDescriptorLocation values for deployment batch items through one shared instance
 * obtained from getInstance. Two build forms derive the path by appending
 * "/cluster_descriptor/instances/" and an instance ID to the batch item's location: one keeps the
 * descriptor and the other stores null. A third form wraps a path that is already known.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.InstanceDescriptorLocation;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;

final class InstanceDescriptorLocationBuilder {
	
	/**
	 * Created when the class loads; the private constructor makes this the only instance.
	 */
	private static InstanceDescriptorLocationBuilder INSTANCE = new InstanceDescriptorLocationBuilder();
	
	static InstanceDescriptorLocationBuilder getInstance() {
		return INSTANCE;
	}
	
	private InstanceDescriptorLocationBuilder() {
		
	}
	
	InstanceDescriptorLocation build(
			DeploymentBatchItemLocation dbiLocation,
			InstanceDescriptor instanceDescriptor) {
	    // For example, an item location "items/a" with instance ID 5 gives
	    // "items/a/cluster_descriptor/instances/5".
	    StringBuilder locationBulder = 
			new StringBuilder(dbiLocation.getLocation()).append("/");

		locationBulder.append("cluster_descriptor").append("/");
		locationBulder.append("instances").append("/");
		locationBulder.append(instanceDescriptor.getInstanceID());
		
		String location = locationBulder.toString();
		
		return new InstanceDescriptorLocationImpl(location, instanceDescriptor);
	}
	
	InstanceDescriptorLocation build(
			DeploymentBatchItemLocation dbiLocation,
			int instanceId) {
	    StringBuilder locationBulder = 
			new StringBuilder(dbiLocation.getLocation()).append("/");

		locationBulder.append("cluster_descriptor").append("/");
		locationBulder.append("instances").append("/");
		locationBulder.append(instanceId);
		
		String location = locationBulder.toString();
		
		// Only the ID is known here, so getInstanceDescriptor on the result returns null.
		return new InstanceDescriptorLocationImpl(location, null);
	}
	
	InstanceDescriptorLocation build(
			String location,
			InstanceDescriptor instanceDescriptor) {
		// The path is used exactly as given, with no segments appended.
		return new InstanceDescriptorLocationImpl(location,
									   	   	   	  instanceDescriptor);
	}
}
