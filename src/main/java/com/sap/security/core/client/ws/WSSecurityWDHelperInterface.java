package com.sap.security.core.client.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;

/**
 * WSSecurityWDHelperInterface
 *
 */
public interface WSSecurityWDHelperInterface {

	/**
	 * Returns the URL of the given destination.
	 *
	 * @param destinationName
	 */
	String getDestinationUrl(
			String destinationName);
	
	/** 
	 * Returns an instance of AuthenticationContext representing destination.
	 * 
	 * @return DeployableAuthenticationContext
	 */
	AuthenticationContext getDeployableAuthenticationContext(PropertyContext authenticationFeatureContext);
	
	/**
	 * Sets Endpoint URL.
	 * @param endpoint
	 */
	public void setHTTPEndpoint(
		String endpoint, PropertyContext context);

	/**
	 * Sets the configuration for the given destination.
	 */
	void setHTTPDestination(AuthenticationContext authenticationContext, String destination, PropertyContext context)
			throws ClientProtocolException;
	
}
