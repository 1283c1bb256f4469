package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.interfaces.webservices.esp.EJBEndpointHandlersInterceptor;
import com.sap.engine.services.ejb3.webservice.WebserviceHandler;

/**
 * Hands out the interceptor held by the web service module it was built with.
 */
public class DefaultWebserviceHandler implements WebserviceHandler {
	
	private WSModuleImpl webserviceModule;

	public DefaultWebserviceHandler(WSModuleImpl webserviceModule) {
		this.webserviceModule = webserviceModule;
	}

	/**
	 * Method to get a EJB Web Service Endpoint based
	 * Handler for the invocation chains execution
	 * @return EJBEndpointHandlersInterceptor the intercepter to be used
	 * @throws IllegalStateException throw when an internal problem occours
	 */
	public EJBEndpointHandlersInterceptor getHandler()
			throws IllegalStateException {
		// Reads from the module on every call instead of caching the interceptor.
		return webserviceModule.getEJBEndpointHandlersInterceptor();
	}
}
