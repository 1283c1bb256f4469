/*
 * Contract for a container service module: it exposes its interfaces by Class and starts and stops
 * on request.
 */
package com.sap.engine.services.ejb3.svc;

import java.util.Map;

public interface ServiceModule {

	public String getName();
	
	/**
	 * The map's keys are interface Class objects and its values their implementations. Null keys
	 * or values stop service startup.
	 */
	public Map getProvidedInterfaces();
	
	public void start(StartupContext startupContext)
			throws ServiceModuleException;

	public void stop() throws ServiceModuleException;

}
