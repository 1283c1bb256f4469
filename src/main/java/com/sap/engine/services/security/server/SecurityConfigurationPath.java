package com.sap.engine.services.security.server;

/**
 * This is the access point to the configurations managed by the server security services.
 * 
 */
public interface SecurityConfigurationPath {
  /**
   * This represents the first path element that corresponds to
   * the configuration managed by the security services.
   * It allows only default sub elements and only default hierarchy.
   * No sub elements are allowed.
   */
  public static final String SECURITY_PATH = "security";
	
  /**
   * This represents all configurations managed by the security services.
   * It can have any usual sub elements and any usual sub hierarchy.<br>
   * Any sub element {path}.*.{policy_providerID} the {policy_providerID}
   * can be used to specify policy configuration for application.
   */
  public static final String SECURITY_CONFIGURATIONS_PATH = "security/configurations";
	
  /**
   * This is a very important path.
   * The configuration is for all authentication related configurations.
   * No sub elements are allowed for this configuration.
   */
  public static final String AUTHENTICATION_PATH = "security/authentication";
	
   /**
   * It is used to access the named resources configurations.
   * Each sub element path is used for configuring named resources.
   * The sub element is connected to the particular type resource.
   * The one node sub elements represent the named resource name.
   * The sub elements of this sub element is mapping configuration of the 
   * principals in different securty domains.
   * No sub elements are allowed for ones nodes and this is the only level for it.
   */
  public static final String RESOURCES_PATH = "security/resource";

  /**
  * This represents the roles configurations based on the resources.
  * It shall have the same sub element for each of the authorization resources
  * that usually are returnedated to container adapter, because of the
  * mapping with the deployment descriptors.
  * For each of them it shall contains the principal based and direct 
  * grouping elements inside.
  */
  public static final String ROLES_PATH = "security/roles";

  /**
  * This represents the secure store related configurations.
  */
  public static final String SECURESTORE_PATH = "security/securestore";
  
  /**
   * It is used to access to the userstore configurations.
   * The sub element of this sub element is the userstore repository name.
   * It is possible to specify more than one sub element,
   * but the functionality by default will use the first one.
   * The tentative sub elements of them would be the additional items 
   * to the standard userstore configuration, that can not be maintained
   * using the standard userstore configuration interfaces.
   * No additional sub elements are allowed.
   */
  public static final String USERSTORES_PATH = "security/userstores";

  /**
   * {@value} .This is instalation relatide path, 
   * for userstores, under which custom userstore 
   * have rights to store data.
   */
  public static final String USERSTORE_INSTALL_PATH = "cluster_data/server/persistent/security/";
  
  /**
   * Custom policy configuration relative path.
   * Custom policy configuration have rights to read data only from this path. 
   */
  public static final String CUSTOM_POLICY_CONFIGURATION_PATH = "policy_configurations";
}
