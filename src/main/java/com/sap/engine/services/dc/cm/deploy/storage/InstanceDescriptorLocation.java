/*
 * Read-only pairing of a stored location path with the instance descriptor found there.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;

public interface InstanceDescriptorLocation {

	String getLocation();
	InstanceDescriptor getInstanceDescriptor();
}
