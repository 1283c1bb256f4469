/*
 * Declares how message endpoints are activated and deactivated for a named resource adapter
 * archive, and how the available message listener names and message types are queried; activation
 * failures surface as ResourceException.
 */
package com.sap.engine.interfaces.endpoint;

import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.endpoint.MessageEndpointFactory;

public interface EndpointActivation 
{
  public void activateEndpoint(final String rarName, final MessageEndpointFactory factory,
                               final Properties endpointProperties, final String messageType)
  throws ResourceException;

  /**
   * Takes the same four arguments as activateEndpoint.
   */
  public void deactivateEndpoint(final String rarName, final MessageEndpointFactory factory,
                               final Properties endpointProperties, final String messageType)
  throws ResourceException;
  
  public String[] getAllMessageListenerNames();

  public String[] getSupportedMessageTypes(String messageEndpointKey);
}
