package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.op.ApplicationOperationInfo;
import com.sap.engine.services.deploy.container.util.CAConstants;
import com.sap.engine.services.deploy.container.util.CAConvertor;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Contains all information about application provided for the deploy operation.
 */
public class ApplicationDeployInfo extends ApplicationOperationInfo {
  //	the Properties which are used only by deploy operation, if any are set
  private Properties deployProps = null;
  // keys : the deployed resource names, values : their types
  private Hashtable deployedResName_resTypes = null;
  // all references defined for the deployed application
  private ReferenceObjectIntf[] references = null;
  // references from the overwritten archive which should be removed
  private ReferenceObjectIntf[] referencesToRemove;
  // the default references which were configured to be excluded
  private ReferenceObjectIntf[] excludedDefaultReferences = null;
  /**
   * Name of the class loader to use for the application; null until set.
   */
  private String applicationLoaderName = null;
  private boolean isOptionalContainer = false;
  // contains resources which are private for the plugin, but have to be passed to the container
  private Hashtable privateDeployedResName_resType = null;
  //	the files that are passed to deployed resources to be deployed additionally on them
  private Map<String, String> filesMap;
  // keys : the names of the resources referenced no more, values : their types
  private Properties removedReferencedResName_resType = null;

  public ApplicationDeployInfo() {
  }

  /**
   * The flag is passed straight to ApplicationOperationInfo.
   */
  public ApplicationDeployInfo(boolean isAddnotSet) {
    super(isAddnotSet);
  }

  public void setDeployProperties(Properties props) {
    this.deployProps = props;
  }

  public Properties getDeployProperties() {
    return this.deployProps;
  }

  public void setLoaderName(String loaderName) {
    applicationLoaderName = loaderName;
  }

  public String getLoaderName() {
    return applicationLoaderName;
  }

  public ReferenceObjectIntf[] getReferences() {
    return this.references;
  }

  public void setReferences(ReferenceObjectIntf[] references) {
    this.references = references;
  }

  public ReferenceObjectIntf[] getReferencesToRemove() {
    return this.referencesToRemove;
  }

  public void setReferencesToRemove(ReferenceObjectIntf[] references) {
    this.referencesToRemove = references;
  }

  public ReferenceObjectIntf[] getExcludedDefaultReferences() {
    return this.excludedDefaultReferences;
  }

  public void setExcludedDefaultReferences(ReferenceObjectIntf[] excludedDefaultReferences) {
    this.excludedDefaultReferences = excludedDefaultReferences;
  }

  /**
   * Null component or type is ignored silently; the table is created lazily, so the getter returns
   * null until something has been added.
   */
  public void addDeployedResource_Type(String component, String resType) {
    if (component == null || resType == null) {
      return;
    }

    if (deployedResName_resTypes == null) {
      deployedResName_resTypes = new Hashtable();
    }

    // Wraps the single type in an array so every value in the table is a String[]; an existing
    // entry for the component is replaced.
    deployedResName_resTypes.put(component, new String[]{resType});
  }

  public void addDeployedResource_Types(String component, String[] resTypes) {
    if (component == null || resTypes == null) {
      return;
    }

    if (deployedResName_resTypes == null) {
      deployedResName_resTypes = new Hashtable();
    }

    deployedResName_resTypes.put(component, resTypes);
  }

  public Hashtable getDeployedResources_Types() {
    return this.deployedResName_resTypes;
  }

  /**
   * Like addDeployedResource_Types, but keeps the entries in a separate table for resources
   * private to the plugin.
   */
  public void addPrivateDeployedResource_Types(String component, String[] resType) {
    if (component == null || resType == null) {
      return;
    }

    if (privateDeployedResName_resType == null) {
      privateDeployedResName_resType = new Hashtable();
    }

    privateDeployedResName_resType.put(component, resType);
  }

  public Hashtable getPrivateDeployedResources_Types() {
    return this.privateDeployedResName_resType;
  }

  public void setOptionalContainer(boolean isOptionalContainer) {
    this.isOptionalContainer = isOptionalContainer;
  }

  public boolean isOptionalContainer() {
    return this.isOptionalContainer;
  }

  public void setFilesMap(Map<String, String> filesMap) {
    // Copies the map, so later changes to the caller's map are not seen; a null argument throws
    // NullPointerException.
    this.filesMap = new HashMap(filesMap);
  }

  public Map<String, String> getFilesMap() {
    return this.filesMap;
  }

  /**
   * Records a resource reference the updated application no longer has; null arguments are
   * dropped and the same name overwrites its earlier type.
   */
  public void addRemovedResourceReference(String resourceName, String resourceType) {
    if (resourceName == null || resourceType == null) {
      return;
    }
    if (removedReferencedResName_resType == null) {
      removedReferencedResName_resType = new Properties();
    }
    removedReferencedResName_resType.put(resourceName, resourceType);
  }

  public Properties getRemovedResourceReferences() {
    return removedReferencedResName_resType;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(getClass().toString());

    sb.append(CAConstants.EOL).append("deployProps = " + this.getDeployProperties());

    sb.append(CAConstants.EOL).append("deployedResName_resTypes = " + CAConvertor.toString(this.getDeployedResources_Types(), ""));

    sb.append(CAConstants.EOL).append("references = " + CAConvertor.toString(this.getReferences(), ""));

    // No EOL is appended before this entry, so it follows the references on the same line.
    sb.append("excludedDefaultReferences = " + CAConvertor.toString(this.getExcludedDefaultReferences(), ""));

    sb.append(CAConstants.EOL).append("applicationLoaderName = " + this.getLoaderName());

    sb.append(CAConstants.EOL).append("isOptionalContainer = " + this.isOptionalContainer());

    sb.append(CAConstants.EOL).append("privateDeployedResName_resType = " + CAConvertor.toString(this.getPrivateDeployedResources_Types(), ""));

    sb.append(CAConstants.EOL).append(super.toString());

    return sb.toString();
  }
}
