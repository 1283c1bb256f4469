package com.sap.engine.services.deploy.container;

import java.io.Serializable;

/**
 * Holds some information about the Containers. It is used by the Deploy Service
 * to identify abilities and supported extensions of the containers.
 */
public class ContainerInfo implements Serializable {

  /**
   * Fixed serial form version, as in AdditionalAppInfo.
   */
  static final long serialVersionUID = -5547204490464526808L;

  /**
   * Valid priorities are 0 to 100; new instances start at MIN_PRIORITY rather than NORM_PRIORITY.
   */
  public static final int MIN_PRIORITY = 0;
  public static final int MAX_PRIORITY = 100;
  public static final int NORM_PRIORITY = 35;

  private boolean isJ2EEContainer;

  private String j2eeModuleName;
  private String[] fileExtensions;
  private String[] fileNames;
  private String name;
  private String moduleName;
  private String serviceName;

  /**
   * If set to true, the single file update methods of ContainerInterface must be implemented.
   */
  private boolean supportsSingleFileUpdate = false;

  // indicates if application, containing this module could be lazy started
  private boolean supportsLazyStart = false;
 
  private String[] resourceTypes = null;

  private int priority = MIN_PRIORITY;

  /**
   * Gets the container/ module name.
   * @return the container/ module name.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the container/ module name.
   * @param name container/ module new name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the service name
   * @param sName - the service name.
   */
  public void setServiceName(String sName) {
    serviceName = sName;
  }

  /**
   * Gets the service name
   * @return the service name.
   */
  public String getServiceName() {
    return serviceName;
  }

  /**
   * Gets the container/ module name.
   * @return the container/ module name.
   */
  public String getModuleName() {
    return moduleName;
  }

  /**
   * Sets the container/ module name.
   * @param moduleName container/ module new name.
   */
  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }


  /**
   * Returns if the container supports J2ee
   * @return if the container supports J2ee
   */
  public boolean isJ2EEContainer() {
    return isJ2EEContainer;
  }


  /**
   * Sets if the container supports J2ee modules deployment
   * @param isJ2EEContainer is the container a J2ee container
   */
  public void setJ2EEContainer(boolean isJ2EEContainer) {
    this.isJ2EEContainer = isJ2EEContainer;
  }

  /**
   * Returns the corresponding deployer for files with the extension
fileExtensions. Returns one of: ear, ejb, web, resource or null if not defined.
   * @return corresponding J2ee module
   */
  public String getJ2EEModuleName() {
    return j2eeModuleName;
  }

  /*
* If fileExtension is not supported and there is no fileName to be supported
* null must be set
   *
* @param j2eeModuleName the corresponding J2ee module name
   *
   */
  public void setJ2EEModuleName(String j2eeModuleName) {
    this.j2eeModuleName = j2eeModuleName;
  }

  /**
   * Files with what extensions could be deployed in this container.
   * @return files extensions could be deployed in this container.
   */
  public String[] getFileExtensions() {
    return fileExtensions;
  }


  /**
   * Sets the file extensions, which this container can deploy.
   * @param fileExtensions - file extensions, which this container can deploy.
   */
  public void setFileExtensions(String[] fileExtensions) {
    this.fileExtensions = fileExtensions;
  }


  /**
   * Returns the names of the files the container uses.
   * @return the names of the files the container uses.
   */
  public String[] getFileNames() {
    return fileNames;
  }


  /**
   * Sets the file names for which this container is responsible.
   * @param fileNames - file names for which this container is responsible.
   */
  public void setFileNames(String[] fileNames) {
    this.fileNames = fileNames;
  }


  /**
   * Whether the container supports single file update. If set to true,
   * the methods of ContainerInterface for single file update operation must be implemented.
   */
  public boolean isSupportingSingleFileUpdate() {
    return supportsSingleFileUpdate;
  }


  /**
   * Sets whether the container supports single file update. If set to true,
   * the methods of ContainerInterface for single file update operation must be implemented.
   */
  public void setSupportingSingleFileUpdate(boolean supportsSingleFileUpdate) {
    this.supportsSingleFileUpdate = supportsSingleFileUpdate;
  }

  /**
   * @return Returns the resourceTypes which are deployed through this container
   * or null if none.
   */
  public String[] getResourceTypes() {
    return resourceTypes;
  }


  /**
   * @param resTypes The resourceTypes to set which this container deploys.
   */
  public void setResourceTypes(String[] resTypes) {
    resourceTypes = resTypes;
  }


  /**
   * Sets the priority of the container. Values outside MIN_PRIORITY..MAX_PRIORITY are ignored.
   * @param priority - the priority.
   */
  public void setPriority(int priority) {
    // Values out of range are ignored without an error and the previous priority stays; for
    // example 150 leaves the value unchanged.
    if (priority < MIN_PRIORITY || priority > MAX_PRIORITY) {
      return;
    }

    this.priority = priority;
  }


  /**
* Returns the priority of the container
* @return the priority of the container
*/
  public int getPriority() {
    return priority;
  }


  /**
   * Whether the container supports lazy start, without the complete application start.
   * @return support lazy start
   */
  public boolean isSupportingLazyStart() {
    return supportsLazyStart;
  }
  

  /**
   * Sets whether the container supports lazy start, without the complete application start.
   */
  public void setSupportingLazyStart(boolean arg) {
     this.supportsLazyStart = arg;
  }
 
}
