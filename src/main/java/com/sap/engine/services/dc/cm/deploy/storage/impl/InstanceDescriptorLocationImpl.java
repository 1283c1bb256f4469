/*
 * Holds a fixed pairing of a storage path and the instance descriptor it belongs to, both set once
 * in the constructor. The descriptor is null when the builder creates the location from an
 * instance number alone.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.storage.InstanceDescriptorLocation;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;

final class InstanceDescriptorLocationImpl implements InstanceDescriptorLocation {

	private final String location;
	
	private final InstanceDescriptor instanceDescriptor;
	
	InstanceDescriptorLocationImpl(String location,
								   InstanceDescriptor instanceDescriptor) {		
		this.location = location;
		this.instanceDescriptor = instanceDescriptor;
	}
	
	@Override
	public InstanceDescriptor getInstanceDescriptor() {
		return instanceDescriptor;
	}

	@Override
	public String getLocation() {
		return location;
	}

}
