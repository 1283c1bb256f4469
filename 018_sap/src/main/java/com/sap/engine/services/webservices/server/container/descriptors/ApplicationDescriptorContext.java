/*
 * Holds the configuration and mapping descriptor registries of one application. Each is created on
 * its first request, and every later call returns that same instance.
 */
package com.sap.engine.services.webservices.server.container.descriptors;

public class ApplicationDescriptorContext {
  
  private ConfigurationDescriptorRegistry configurationDescriptorRegistry;
  private MappingDescriptorRegistry mappingDescriptorRegistry;
  
  /**
   * Callers fill the returned registry directly, and its entries stay as long as this context
   * holds it.
   */
  public ConfigurationDescriptorRegistry getConfigurationDescriptorRegistry() {
    if( configurationDescriptorRegistry == null ) {
      configurationDescriptorRegistry = new ConfigurationDescriptorRegistry();
    }
    return configurationDescriptorRegistry;
  }

  public MappingDescriptorRegistry getMappingDescriptorRegistry() {
    if( mappingDescriptorRegistry == null ) {
      mappingDescriptorRegistry = new MappingDescriptorRegistry();
    }
    return mappingDescriptorRegistry;
  }
  

}
