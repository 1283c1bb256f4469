package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;

/**
 * Stores information about virtual provider name and config properties
 * that are configured in xml.
 *
 */
public class VirtualProviderPropertiesDescriptor implements IResourceDescriptor,Serializable{
  
  private String vpName;
  private ConfigProperties virtualProviderProperties = new ConfigProperties();
  private static final long serialVersionUID = -4099294586100691070L;

  /* (non-Javadoc)
   * @see com.sap.engine.services.jmsconnector.admin.descriptor.IResourceDescriptor#getResourceName()
   */
  public String getResourceName() {
  // Same value as getName; both read vpName.
  return vpName;
  }

  /**
   * Sets the configuration properties.
   * @param configProperties properties.
   */
  public void setConfigProperties(ConfigProperties configProperties) {
      this.virtualProviderProperties = configProperties;
  }

  /**
   * Gets the configuration properties of the virtual provider.
   *
   * @return configuration properties of the virtual provider as <code>ConfigProperties</code>
   */
  public ConfigProperties getConfigProperties() {
      return virtualProviderProperties;
  }

  /**
   * Gets virtual provider name.
   * @return name.
   */
  public String getName(){
    return vpName;
  }

    /**
     * Sets virtual provider name.
     * 
     * @param name the name.
     */
    public void setName(String name){
      this.vpName = name;
    }

}
