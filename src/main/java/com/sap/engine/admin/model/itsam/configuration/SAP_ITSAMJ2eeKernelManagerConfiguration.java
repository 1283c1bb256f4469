package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;

import javax.management.ObjectName;

/**
 * The managed resource is represented by the following MOF code and description: 
 * 
 * class SAP_ITSAMJ2eeKernelManagerConfiguration
 * {
 *    toString () = "InstanceID";
 * };
 */
public interface SAP_ITSAMJ2eeKernelManagerConfiguration {
  /**
   * Retrieves the value of configuration level property.
   * @return  The configuration level of object.
   */
  public String	getConfigurationLevel();

  /**
   * Retrieves the value of the timestamp property.
   * @return  The timestamp of object's configuration.
   */
  public long	getTimestamp();

  /**
   * Retrieves the value of the Properties property
   * @return  The properties of the configuration.
   */
  public SAP_ITSAMJ2eeConfigurationProperty[] getProperties();

  /**
   * Retrieves the value of the InstanceID property
   * @return  The internal identifier of the object.
   */
  public String	getInstanceID();

  /**
   * Retrieves the value of the Description property
   * @return  Describes the object.
   */
  public String	getDescription();

  /**
   * Retrieves the list of all configuration templates associated to the kernel manager configuration through the class SAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgGroupComponent.
   * @return association with the configuration template
   */
  public ObjectName [] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgGroupComponent();


  /**
   * Saves kernel manager configuration properties.
   * 
   * @param PropertiesToUpdate the list of properties
   * @param timestamp the updating should be done if timestamp is unchanged
   * @param force if force is set to 'true' the updating is done disregarding the timestamp
   * @param propertiesToRestore the list properties, which default values are to bee restored
   * @return an integer {@literal > 0} if failed
   * 
   */
  public int SaveOfflineKernelManagerConfigurationProperties(SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate, long timestamp, boolean force, String[] propertiesToRestore);

}
