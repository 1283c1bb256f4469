package com.sap.engine.interfaces.endpoint;

import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.endpoint.MessageEndpointFactory;

/**
 * Activates, deactivates and validates message endpoints on resource adapters, identified by
 * connector name.
 */
public interface EndpointActivation {
	
	/**
	 * Activates MessageEndpointFactory on a given ActivationSpec
	 * @param connectorName
	 * @param factory
	 * @param properties
	 * @param activationSpecClassDecription - className:version
	 * @throws ResourceException
	 */
	public void activateEndpoint(String connectorName, 
								 MessageEndpointFactory factory,  
								 Properties properties, 
								 String activationSpecClassDecription) 
	throws ResourceException;

	
	
	/**
	 * Deactivates MessageEndpointFactory on a given ActivationSpec
	 * @param connectorName
	 * @param factory
	 * @param properties
	 * @param activationSpecClassDecription - className:version
	 * @throws ResourceException
	 */
	public void deactivateEndpoint(String connectorName, 
							       MessageEndpointFactory factory,  
							       Properties properties, 
							       String activationSpecClassDecription) 
	throws ResourceException;

	/**
	 * Checks if <activationProperties> are valid properties for the given activationSpec class,
	 * if not a ValidationFailedException containing information about the invalidation reson is thrown.
	 * @param connectorName
	 * @param activationSpecClassName
	 * @param activationProperties
	 * @throws ValidationFailedException
	 * @throws InvalidPropertyException 
	 */
	public void validateActivationProperties(String connectorName, 
			 								 String activationSpecClassName, 
			 								 Properties activationProperties) 
	throws ValidationFailedException, InvalidPropertyException;
	
	
	/**
	 * Return array of property names that are mandatory for the class that implements 
	 * <activationSpecClassName>
	 * @param activationSpecClassName - must be of form className:version
	 * @param connectorName
	 */
	public String[] getRequiredActivationProperties(String connectorName,
											 		String activationSpecClassName) throws ResourceException;

	
	/**
	 * Like getRequiredActivationProperties, this takes an activation spec description in
	 * className:version form, but it returns every supported property rather than only the
	 * mandatory ones.
	 */
	public String[] getAllSupportedActivationProperties(String connectorName,
			 											String activationSpecClassName) throws ResourceException;
	
	/**
	 * Returns list of RA names, containing the MessageListener Interface.
	 * If no RA is registered containing the MessageListener, an empty array is returned.
	 * @param messageListenerInterfaceName
	 * @return RA names or an empty array if no RA containing the <messageListenerInterfaceName> is registered
	 * @throws ResourceException if the names of the resource adapters can not be retrieved
	 */
	public String[] getRAsforMessageListenerInterface(String messageListenerInterfaceName) throws ResourceException;
}
