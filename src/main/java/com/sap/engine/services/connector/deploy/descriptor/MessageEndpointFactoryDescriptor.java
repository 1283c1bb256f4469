/*
 * Groups a resource adapter name, a message listener type, a MessageEndpointFactory and its
 * activation properties, with no checks and no logic. Unlike the other descriptors here it is not
 * Serializable.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import java.util.Properties;

import javax.resource.spi.endpoint.MessageEndpointFactory;

public class MessageEndpointFactoryDescriptor
{

  private String resourceAdapterName;
  private String messageListenerType;
  private MessageEndpointFactory messageEndpointFactory;
  /**
   * Stored by reference, so later changes to the passed Properties show through the getter.
   */
  private Properties activationProperties; 

  public void setResourceAdapterName(String resourceAdapterName){
  	this.resourceAdapterName = resourceAdapterName;
  } 
  
  public String getResourceAdapterName(){
  	return resourceAdapterName;
  }
  
  public void setMessageListenerType(String messageListenerType){
  	this.messageListenerType = messageListenerType;
  } 
  
  public String getMessageListenerType(){
  	return this.messageListenerType;
  }
  
  public void setMessageEndpointFactory(MessageEndpointFactory messageEndpointFactory){
  	this.messageEndpointFactory = messageEndpointFactory;
  }
  
  /**
   * This no-argument overload returns the stored factory, which is null until the one-argument
   * method has set it.
   */
  public MessageEndpointFactory setMessageEndpointFactory(){
  	return messageEndpointFactory;
  }
  
  public void setActivationProperties(Properties activationProperties){
  	this.activationProperties = activationProperties;
  }
  
  public Properties getActivationProperties(){
  	return activationProperties;
  }
}
