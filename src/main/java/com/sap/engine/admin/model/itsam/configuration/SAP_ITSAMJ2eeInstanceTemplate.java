package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJVMConfigurationParameter;
import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAM_EvaluatedVMParameter;

import java.util.Properties;

import javax.management.ObjectName;

/**
 * The managed resource SAP_ITSAMJ2eeInstanceTemplate represents the configuration template of a j2ee system.
 */
public interface SAP_ITSAMJ2eeInstanceTemplate {
  /**
   * Retrieves the value of the property RootDirectory
   * @return  Root directory of the j2ee instance
   */
  public String	getRootDirectory();

  /**
   * Retrieves the value of the property J2eeInstanceNumber
   * @return  The number of the j2ee instance
   */
  public String	getJ2eeInstanceNumber();

  /**
   * Retrieves the value of the property J2eeInstanceID
   * @return  The id of the j2ee instance
   */
  public String	getJ2eeInstanceID();

  /**
   * Retrieves the value of the property Host
   * @return  Host on which the j2ee engine of the instance is running
   */
  public String	getHost();

  /**
   * Retrieves the value of the property InstanceProfile
   * @return  The instance profile
   */
  public SAP_ITSAMJ2eeProperties getInstanceProfile();

  /**
   * Retrieves the value of the property JVMEnvironmentParameters
   * @return  The JVM environment parameters
   */
  public SAP_ITSAMJVMConfigurationParameter[] getJVMEnvironmentParameters();

  /**
   * Retrieves the value of the property JVMSystemParameters
   * @return  The JVM system parameters
   */
  public SAP_ITSAMJVMConfigurationParameter[] getJVMSystemParameters();

  /**
   * Retrieves the value of the property JVMMemoryParameters
   * @return  The JVM memory parameters
   */
  public SAP_ITSAMJVMConfigurationParameter[] getJVMMemoryParameters();

  /**
   * Retrieves the value of the property JVMAdditionalParameters
   * @return  The additional JVM parameters
   */
  public SAP_ITSAMJVMConfigurationParameter[] getJVMAdditionalParameters();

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
   * Retrieves the value of the property Filters
   * @return  Filters used to determine which dispatchers belong to the instance
   *
   */
  public String[][] getFilters();

  /**
   * Sets the Filters property by providing a String array
   * @param filters New values for Filters property
   */
  public void setFilters(String[][] filters);

  /**
   * Retrieves the value of the property NumberOfNodes
   * @return  The number of nodes
   */
  public String	getNumberOfNodes();

  /**
   * Retrieves the value of the property AllSupportedJVMSystemParameters
   * @return  Defines all JVM system flags.
   */
  public String [] [] getAllSupportedJVMSystemParameters();

  /**
   * Retrieves the value of the property AllSupportedJVMAdditionalParameters
   * @return  Output data with the proposed descriptions of all additional JVM parameters
   */
  public String [] [] getAllSupportedJVMAdditionalParameters();

  /**
   * Retrieves the value of the property SharedMemory
   * @return  Settings for the shared memory
   */
  public SAP_ITSAMJ2eeConfigurationProperty[] getSharedMemory();

  /**
   * Changes the environment settings of a JVM
   * @param parOldNames  Determines which parameter is to be changed.
   * @param parNewValues  New value for the desired parameter.
   * @return the operation result
   */
  public int ChangeVMEnvironmentSettings(SAP_ITSAMJVMConfigurationParameter [] parOldNames, String [] parNewValues);

  /**
   * Change JVM memory parameters
   * @param parOldNames  Determines which parameter is to be changed.
   * @param parNewValues  New value for the desired parameter.
   * @return the operation result
   */
  public int ChangeVMMemoryParameters(SAP_ITSAMJVMConfigurationParameter [] parOldNames, String [] parNewValues);


  /**
   * @param parNewNames JVM system parameters that are to be inserted.
   * @param parOldNames Determines which parameter is to be changed.
   * @param parNewValues New value for the desired parameter
   * @return the operation result
   */
  public int ChangeVMSystemParameters(SAP_ITSAMJVMConfigurationParameter [] parNewNames, SAP_ITSAMJVMConfigurationParameter [] parOldNames, String [] parNewValues);


  /**
   * Change/Define additional JVM parameters
   * @param parNewNames Additional parameter to be inserted.
   * @param parOldNames Determines which parameter is to be changed.
   * @param parNewValues Additional parameters to be added
   * @return the operation result
   */
  public int ChangeVMAdditionalParameters(SAP_ITSAMJVMConfigurationParameter [] parNewNames, SAP_ITSAMJVMConfigurationParameter [] parOldNames, String [] parNewValues);


  /**
   * Changes the values of JVM parameters.
   * @param EnvironmentParameters  JVM enviornment parameter names.
   * @param EnvironmentValues  New values for the desired enviornment parameters
   * @param SystemParameters  JVM system parameter names to be inserted.
   * @param SystemParNewValues  New values for the desired system parameters
   * @param SystemParOldNames  JVM system parameter names to be changed.
   * @param AdditionalParameters  Additional JVM parameter names to be added.
   * @param AdditionalParValues  Values of additional parameters to be added
   * @param MemoryParameters  Additional JVM parameter names to be added.
   * @param MemoryParOldNames  JVM memory parameters to be changed
   * @param MemoryParValues  New values for the memory parameters
   * @return the operation result
   */
  public int ChangeVMParameters(SAP_ITSAMJVMConfigurationParameter [] EnvironmentParameters, String [] EnvironmentValues, SAP_ITSAMJVMConfigurationParameter [] SystemParameters, String [] SystemParNewValues, SAP_ITSAMJVMConfigurationParameter [] SystemParOldNames, SAP_ITSAMJVMConfigurationParameter [] AdditionalParameters, String [] AdditionalParValues, SAP_ITSAMJVMConfigurationParameter [] MemoryParameters, SAP_ITSAMJVMConfigurationParameter [] MemoryParOldNames, String [] MemoryParValues);


  /**
   * Retrieves the list of all clusters associated to instance template through the class SAP_ITSAMJ2eeClusterJ2eeInstanceTemplateGroupComponent.
   * @return list of all clusters associated to instance template
   */
  public ObjectName [] getSAP_ITSAMJ2eeClusterJ2eeInstanceTemplateGroupComponent();

  /**
   * Retrieves the list of all j2ee instance templates associated to instance template through the class SAP_ITSAMJ2eeInstanceTemplateInheritanceDependent.
   * @return list of all j2ee instance templates associated to instance template
   */
  public ObjectName [] getSAP_ITSAMJ2eeInstanceTemplateInheritanceDependent();

  /**
   * Retrieves the list of all j2ee instance templates associated to instance template through the class SAP_ITSAMJ2eeInstanceTemplateInheritanceAntecedent.
   * @return list of all j2ee instance templates associated to instance template
   */
  public ObjectName [] getSAP_ITSAMJ2eeInstanceTemplateInheritanceAntecedent();

  /**
   * Retrieves the list of all instances based on instance template objet through the class SAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateDependent.
   * @return list of all instances based on instance template objet
   */
  public ObjectName [] getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateDependent();

  /**
   * Retrieves the list of all kernel manager configuration templates objets associated to instance template objet through the class SAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgPartComponent.
   * @return list of all kernel manager configuration templates objets associated to instance template objet
   */
  public ObjectName [] getSAP_ITSAMJ2eeCfgTemplateJ2eeKernelManagerCfgPartComponent();

  /**
   * Retrieves the list of all service configuration templates objects associated to instance template through the class SAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgPartComponent.
   * @return list of all service configuration templates objects associated to instance template
   */
  public ObjectName [] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgPartComponent();

  /**
   * Retrieves the list of all application configuration templates objects associated to instance template objet through the class SAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgPartComponent.
   * @return list of all application configuration templates objects associated to instance template objet
   */
  public ObjectName [] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgPartComponent();

  /**
   * Sets the number of server nodes of the instance template. The meaning of copy is decided by
   * the implementing class; the returned int is the operation result code, in the same way as the
   * other Change operations here.
   */
  public int SetNodeCount(int count, boolean copy);

  /**
   * Resets the node count to a value it determines itself. When useDB is true, the implementation
   * takes that value from the stored configuration. The returned int is the operation result code.
   */
  public int ResetNodeCount(boolean useDB);

  /**
   * Evaluates the JVM parameters for the given feature vector and node count. The result depends
   * on both inputs, so a caller must pass the node count it wants evaluated rather than assume the
   * template's current NumberOfNodes is used.
   */
  public SAP_ITSAM_EvaluatedVMParameter[] EvaluatedVMParameters(Properties featureVector, int nodeCount);

  /**
   * Validates the VM start settings. Both arguments are typed as Object, so the implementation has
   * to check their runtime types itself. The returned int is the operation result code.
   */
  public int VMStartValidation(Object profile, Object properties);

  /**
   * Returns a normalized form of the given dispatcher filters in the same String[][] shape that
   * setFilters accepts. This lets a caller normalize filters before storing them.
   */
  public String[][] NormalizeFilters(String [][] filtersToSet);

  /**
   * Retrieves the value of the property DisplayName
   * @return  Display name of the object.
   */
  public String getDisplayName();

}
