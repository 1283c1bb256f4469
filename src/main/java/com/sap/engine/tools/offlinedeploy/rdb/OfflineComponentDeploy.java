package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.File;
import java.util.Properties;

/**
 * The OfflineComponentDeploy interface must be implemented to provide the API
 * to deploy SAP Web AS Java archives in a SAP J2EE Engine system
 * - offline: the SAP J2EE Engine system is down/not available
 */
public interface OfflineComponentDeploy
{
  /**
   * The component is standard Java interface component (usual Java interface)
   */
  public static final byte TYPE_INTERFACE = 0x64;
  
  /**
   * The component is a Java library
   */
  public static final byte TYPE_LIBRARY = 0x65;
  
  /**
   * The component is a Java service
   */
  public static final byte TYPE_SERVICE = 0x66;
  
  /**
   * The component is the Java Kernel of the J2EE Engine
   */
  public static final byte TYPE_KERNEL = 0x67;
  
  /**
   * The component is the Java Kernel Bootstrap
   */
  public static final byte TYPE_BOOTSTRAP = 0x68;

  /**
   * The component a big-mama containing other SDAs
   */
  public static final byte TYPE_BIG = 0x69;

  /**
   * The component is a file system archive
   */
  public static final byte TYPE_FS = 0x6A;

  /**
   * The providers (vendors) of the engine's own components.
   */
  public static final String[] SAP_PROVIDERS = {"engine.sap.com", "sap.com"};
  
  /**
   * Sets the properties file to be used for the connection to the DB
   * @param propertiesFileName - the name of the input properties file.
   * @exception ODeploymentException - thrown when serious error occurs.
   * @see OfflineComponentDeploy
   */
  public void setConfigurationProperties(String propertiesFileName) throws OWarningException, ODeploymentException;
  
  /**
   * Sets the properties to be used for the connection to the DB
   * @param props - the properties to be used.
   * @exception ODeploymentException - thrown when serious error occurs.
   * @see OfflineComponentDeploy
   */
  public void setConfigurationProperties(Properties props) throws OWarningException, ODeploymentException;
  
  /**
   * Deploys in the J2EE Engine the java component, specified by the input parameter componentSDA.
   * Here the type of the component is specified by input parametrer type              
   * @param componentSDA - the filename of  J2EE Engine archive (designed for the local host filesystem)                 
   * @param type - the type of the java component
   * @return the status: SUCCESS, or WARNING with the non-serious errors that occurred.
   * @exception DeploymentException - thrown when serious error occurs.
   * @see OfflineComponentDeploy
   */
  public ResultStatus deployComponent(File componentSDA, byte type) throws DeploymentException;

  /**
   * The same as the above, for a component that extends a parent component.
   * @param parent - the vendor and name of the parent component, or null.
   */
  public ResultStatus deployComponent(File componentSDA, byte type, String[] parent) throws DeploymentException;

  /**
   * The same as the above, with the vendor and name of the component given explicitly.
   * @param vendor - the vendor of the component.
   * @param name - the name of the component.
   */
  public void deployComponent(File componentSDA, String vendor, String name, byte type) 
  throws OWarningException, ODeploymentException;
  
  /**
   * Deploys in the J2EE Engine the java component, specified by the input parameter SDA.
   * Here the type of the component is specified by input parameter type              
   * @param SDA - the filename of J2EE archive (designed for the local host filesystem)      
   * @param type - the type of the java component
   * @param props - the substitution parameters (can be NULL)
   * @exception OWarningException - thrown when non-serious error occurs.
   * @exception ODeploymentException - thrown when serious error occurs.
   * @see OfflineComponentDeploy
   */
  public void deployComponent(File SDA, byte type, Properties props) throws OWarningException, ODeploymentException;

  /**
   * The same as the above, with the vendor and name of the component given explicitly.
   * @param vendor - the vendor of the component.
   * @param name - the name of the component.
   */
  public void deployComponent(File componentSDA, String vendor, String name, byte type, Properties props) 
  throws OWarningException, ODeploymentException;

  /**
   * Undeploys from the J2EE Engine the java component, specified by the input parameter type and
   * component name.
   * @param componentName - the name of the component in the J2EE Engine
   * @param type - the type of the java component
   * @exception OWarningException - thrown when non-serious error occurs.
   * @exception ODeploymentException - thrown when serious error occurs.
   * @exception ComponentNotDeployedException - thrown when the component specified with the input parameters is not present in the J2EE Engine DB
   * @see OfflineComponentDeploy
   */
  public void  undeployComponent(String componentName, byte type) throws OWarningException, ODeploymentException, ComponentNotDeployedException;
  
  /**
   * Undeploys from the J2EE Engine the java component, specified by the component vendor, type and
   * component name.
   * @param vendor - the vendor of the component in the J2EE Engine.
   * @param componentName - the name of the component in the J2EE Engine.
   * @param type - the type of the java component
   * @return the status: SUCCESS, or WARNING with the non-serious errors that occurred.
   * @exception DeploymentException - thrown when serious error occurs.
   * @exception ComponentNotDeployedException - thrown when the component specified with the input parameters is not present in the J2EE Engine DB
   * @see OfflineComponentDeploy
   */
  public ResultStatus undeployComponent(String vendor, String componentName, byte type) throws DeploymentException, ComponentNotDeployedException;
  
  /**
   * Undeploys from the J2EE Engine the java component, specified by componentSDA and
   * component type.
   * @param componentSDA - the J2EE archive name to be removed.
   * @param type - the type of the java component
   * @exception OWarningException - thrown when non-serious error occurs.
   * @exception ODeploymentException - thrown when serious error occurs.
   * @exception ComponentNotDeployedException - thrown when the component specified with the input parameters is not present in the J2EE Engine DB.
   * @see OfflineComponentDeploy
   */
  public void undeployComponent(File componentSDA, byte type) throws OWarningException, ODeploymentException, ComponentNotDeployedException;
  
  /**
   * Closes any open connection to the DB.
   */
  public void close();
}
