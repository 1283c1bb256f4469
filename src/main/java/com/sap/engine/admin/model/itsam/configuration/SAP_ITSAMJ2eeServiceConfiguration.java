package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;

import javax.management.ObjectName;

/** 
 * The managed resource represents the configuration of a j2ee service.
 */
public interface SAP_ITSAMJ2eeServiceConfiguration {
  /**
   * Retrieves the value of the property ConfigurationLevel
   * @return  The configuration level of the the service configuration.
   */
  public String	getConfigurationLevel();

  /**
   * Retrieves the value of the property Timestamp
   * @return  The timestamp when the the service's configuration properties were loaded.
   */
  public long	getTimestamp();

  /**
   * Retrieves the value of the property Properties
   * @return  The properties of the configuration.
   */
  public SAP_ITSAMJ2eeConfigurationProperty[] getProperties();

  /**
   * Retrieves the value of the property InstanceID
   * @return  The internal identifier of the object.
   */
  public String	getInstanceID();

  /**
   * Retrieves the value of the property Description
   * @return  Describes the object.
   */
  public String	getDescription();

  /**
   * Retrieves the list of all configuration templates associated to services configuration through the class SAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgGroupComponent.
   * @return  The configuration template.
   */
  public ObjectName [] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgGroupComponent();

  /**
   * Retrieves the list of all j2ee service instances associated to service configuration object through the class SAP_ITSAMJ2eeServiceInstanceCfgAntecedent.
   * @return  The service instance.
   */
  public ObjectName [] getSAP_ITSAMJ2eeServiceInstanceCfgAntecedent();

  /**
   * Retrieves the list of all j2ee service configuration templates associated to service configuration object through the class SAP_ITSAMJ2eeServiceTemplateCfgAntecedent.
   * @return  The service template.
   */
  public ObjectName [] getSAP_ITSAMJ2eeServiceTemplateCfgAntecedent();

  /**
   * Retrieves the list of all runtime objects associated to service configuration object through the class SAP_ITSAMJ2eeServiceComponentCfgAntecedent.
   * @return  The service realisations.
   */
  public ObjectName [] getSAP_ITSAMJ2eeServiceComponentCfgAntecedent();

  /**
   * Saves offline changes for service configuration properties. Saves the configuration properties specified in PropertiesToUpdate if the values of timestamp and force are valid.
   * @param PropertiesToUpdate  The properties for which configuration changes are saved.
   * @param timestamp  Value to compare with the current time stamp in the properties. The specified properties are stored only if the specified time stamp is equal or more recent.
   * @param force  If the specified timestamp is not valid, the properties will be stored anyway.
   * @return  The operation result
   */
  public int SaveOfflineServiceConfigurationProperties(SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate, long timestamp, boolean force, String[] propertiesToRestore);


  /**
   * Takes the same inputs as SaveOfflineServiceConfigurationProperties, but returns a String array
   * instead of an int result code. The contents of that array are defined by the implementation.
   */
  public String[] SaveOfflineServiceConfigurationPropertiesWithResult(SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate, long timestamp, boolean force, String[] propertiesToRestore);
}
