/*
 * Service module that plugs into the EJB service lifecycle but does no work of its own. It offers
 * no interfaces to other modules, and its start and stop only write path-level trace lines that
 * name the module.
 */
package com.sap.engine.services.ejb3.descriptors;

import com.sap.engine.services.ejb3.svc.ServiceModule;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DescriptorsModule implements ServiceModule {

	static final Location location = Location
			.getLocation(DescriptorsModule.class.getPackage().getName());
	
	public final String getName() {
		return "XML Deployment Descriptor Builder";
	}

	/**
	 * Always returns an empty, read-only map, so a caller that tries to add an entry gets an
	 * UnsupportedOperationException.
	 */
	public final Map getProvidedInterfaces() {
		Map providedInterfaces = new HashMap(1);

		return Collections.unmodifiableMap(providedInterfaces);
	}

	public final void start(StartupContext startupContext)
			throws ServiceModuleException {
		location.pathT("Service module " + getName() + "is starting");

		location.pathT("Service module " + getName() + " has started");
	}

	public final void stop() throws ServiceModuleException {
		location.pathT("Service module " + getName() + " has stopped");
	}
}
