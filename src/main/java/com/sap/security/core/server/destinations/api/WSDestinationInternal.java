package com.sap.security.core.server.destinations.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Interface to define a destination that supports web services 
 *
 */
public interface WSDestinationInternal {
	
	/**
	 * Adds a property to the given feature.
	 * @param featureName the name of the feature
	 * @param propertyName the name of the property
	 * @param propertyValue the value of the property
	 */
	public void addProperty(String featureName, String propertyName, String propertyValue) 
		throws DestinationException;	
	
	/**
	 * Removes a property with the given propertyName 
	 * from the feature with the given featureName
	 */
	public void removeProperty(String featureName, String propertyName) throws DestinationException;	
	
	/**
	 *  Removes a feature with the given featureName from the properties
	 */
	public void removeFeature(String featureName) throws DestinationException;	
	
	/**
	 *  Provides the properties with the given propertyName of the feature with
	 *  the given featureName
	 */
	public List getProperty(String featureName, String propertyName) throws DestinationException;		
	
	/**
	 *  Provides the feature names of all features
	 */
	public List getFeatureNames() throws DestinationException;		
	
	/**
	 * Provides the property names of the feature with the given featureName
	 * without the contained property values
	 */
	public List getPropertyNames(String featureName) throws DestinationException;			
	
	/**
	 * Sets all properties from the given property list object
	 */
	public void setPropertyList(Object myObject) throws DestinationException;			
	
	/**
	 * Provides all properties as one property list object
	 */
	public Object getPropertyList() throws DestinationException;	
	
	/**
	 * Provides a list of all not recognized properties of WS Source ID
	 */
	public ArrayList getNotRecognizedProperties();
	
	/**
	 * Clear all not recognized properties of WS Source ID
	 */
	public void clearNotRecognizedProperties();	
	
	/**
	 * Returns the binding name
	 */
	public String getBindingName();			
	
	/**
	 * Sets the binding name
	 */
	public void setBindingName(String bindingName);		
	
	/**
	 * Returns the interface name
	 */	
	public String getInterfaceName();
	
	/**
	 * Sets the interface name
	 */	
	public void setInterfaceName(String interfaceName);
	
	/**
	 * Returns the WSDL Binding Namespace
	 */	
	public String getWSDLBindingNS();
	
	/**
	 * Sets the WSDL Binding Namespace
	 */	
	public void setWSDLBindingNS(String wsdlBindingNS);
	
	/**
	 * Returns the WSDL Binding Name
	 */	
	public String getWSDLBindingName();
	
	/**
	 * Sets the WSDL Binding Name
	 */	
	public void setWSDLBindingName(String wsdlBindingName);
	
	/**
	 * Returns the Type
	 */	
	public int getType();
	
	/**
	 * Sets the Type
	 */	
	public void setType(int type);
	
	/**
	 * Returns the profile name
	 */	
	public String getProfileName();
	
	/**
	 * Sets the profile name 
	 */	
	public void setProfileName(String profileName);
	
	/**
	 * Returns the service data Namespace
	 */	
	public String getServiceDataNS(); 
	
	/**
	 * Sets the service data Namespace
	 */	
	public void setServiceDataNS(String serviceDataNS);
	
	/**
	 * Returns the service data Name
	 */	
	public String getServiceDataName();
	
	/**
	 * Sets the service data Name
	 */	
	public void setServiceDataName(String serviceDataName);
	
	/**
	 * Returns the service name
	 */	
	public String getServiceName();
	
	/**
	 * Sets the service name
	 */	
	public void setServiceName(String serviceName);	
	
	/**
	 * Returns the application name
	 */	
	public String getApplicationName();
	
	/**
	 * Sets the application name
	 */	
	public void setApplicationName(final String applicationName);			

	/**
	 * Generate a assertion ticket for given userName and application password.
	 */
	public String getAssertionTicket(String userName, String passwd) throws Exception;

	/**
	 * Returns the settings for an operation
	 */
	public WSOperation getWSOperationSettings(String operationName) throws DestinationException;
	
	/**
	 * Return a list of operation names
	 */
	public ArrayList<String> getWSOperationNames() throws DestinationException;
}
