package com.sap.engine.services.deploy.container;

import java.util.Properties;
import java.util.Vector;

/**
 * This class contains some information which must passed from the container to Deploy Service.
 */
public class ApplicationDeployInfo {

  /**
   * Null until a setter or addFilesForClassloader stores an array; callers must handle null.
   */
  private String[] filesForClassloader = null;
  private String[] deployedComponentNames = null;
  /**
   * Starts as an empty Vector, but setWarnings can replace it with null, which addWarning handles.
   */
  private Vector warnings = new Vector(); //array of strings that explain what the warning is about

  private Properties deployProps = null;

  /**
   * Each map below is created on the first add, so its getter returns null until something has
   * been added.
   */
  private Properties referencedResName_resType = null; //key: Reference Resource name; value: ResourceType
  private Properties removedReferencedResName_resType = null; //key: Reference Resource name; value: ResourceType
  /**
   * Holds WEAK_REF or HARD_REF for every name in referencedResName_resType.
   */
  private Properties referencedResName_refType = null; //key: Reference Resource name; value: weak/hard reference

  private Properties deployedResName_resType = null; //key: Name of the deployed resource; Value: resource type

  private ReferenceObjectIntf[] references = null;

  private String applicationLoaderName = null;

  private boolean isOptionalContainer = false;

  public static final String WEAK_REF = "weak";
  public static final String HARD_REF = "hard";


  /**
* Returns deployed components names, when component based deploy facilities used.
*
* @return Returns deployed components names, when component based deploy facilities used.
*/
  public String[] getDeployedComponentNames() {
    return deployedComponentNames;
  }


  /**
   * Sets deployed component names, when component based deployment is used.
   * @param deployedComponentNames component names, when component based deployment
   * is used.
   */
  public void setDeployedComponentNames(String[] deployedComponentNames) {
    this.deployedComponentNames = deployedComponentNames;
  }

  /**
   * Returns files relative to application root, which should be put on application
   * classloader. This operation is used when temporary classloader is needed.
   * The information from this field will be included in the application classloader,
   * together with the information from the deployed resources.
   * @return files relative to application root, true should be put on application classloader
   */
  public String[] getFilesForClassloader() {
    return filesForClassloader;
  }

  /**
   * Sets files relative to application root, which should be put on application
   * classloader. This operation is used when temporary classloader is needed.
   * The information from this field will be included in the application classloader,
   * together with the informtion from the deployed resources.
   * @param filesForClassloader files relative to application root, true should be put on application classloader
   */
  public void setFilesForClassloader(String[] filesForClassloader) {
    this.filesForClassloader = filesForClassloader;
  }

  /**
   * Adds files relative to application root, which should be put on application
   * classloader.
   * @param fileNames files relative to application root, true should be put on application classloader
   */
  public void addFilesForClassloader(String[] fileNames) {
    if (fileNames == null) {
      return;
    }

    if (this.filesForClassloader == null) {
      // The caller's array is kept as it is, not copied, so later changes to that array show up
      // here.
      this.filesForClassloader = fileNames;
    } else {
      // Builds a new array of the combined length with the old entries first; for example 2
      // existing plus 3 new gives 5 entries.
      String[] newRes = new String[this.filesForClassloader.length + fileNames.length];
      System.arraycopy(this.filesForClassloader, 0, newRes, 0, this.filesForClassloader.length);
      System.arraycopy(fileNames, 0, newRes, this.filesForClassloader.length, fileNames.length);
      this.filesForClassloader = newRes;
    }
  }

  /**
   * Returns warnings which may have occured during the operation.
   * @return array of strings explaning ocurred warnings.
   */
  public Vector getWarnings() {
    // Returns the live Vector, so changes the caller makes are seen by this object.
    return warnings;
  }

  /**
   * Sets warnings that should be thrown.
   * @param warnings - the warnings.
   */
  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  /**
   * Add a warnings to the warning list
   * @param warning - warning to add.
   */
  public void addWarning(String warning) {
    // Needed because setWarnings may have stored null.
    if (warnings == null) {
      warnings = new Vector();
    }

    warnings.add(warning);
  }


  /**
    * Add an array of warnings to the warning list
    * @param warnings - an array to add.
    */
  public void addWarnings(String[] warnings) {
    if (warnings == null) {
      return;
    }
    for (int i = 0; i < warnings.length; i++) {
      addWarning(warnings[i]);
    }
  }

  /**
   * Sets Properties with additional information about the operation.
   * @param props - deployment properties.
   */
  public void setDeployProperties(Properties props) {
    this.deployProps = props;
  }


  /**
   * Gets Properties with additional information about the operation.
   * @return Properties with additional information about the operation.
   */
  public Properties getDeployProperties() {
    return deployProps;
  }


  /**
   * Add resource reference. Interesting for deploying resource references.
   * @param resourceName - name of the reference resource.
   * @param resourceType - type of the reference resource.
   */
  public void addResourceReference(String resourceName, String resourceType) {
    // A reference added without a type counts as weak.
    addResourceReference(resourceName, resourceType, WEAK_REF);
  }


  /**
   * Add resource reference. Interesting for deploying resource references.
   * @param resourceName - name of the reference resource.
   * @param resourceType - type of the reference resource.
   * @param type - reference type, 'weak' or 'hard'; any other value is treated as 'weak'.
   */
  public void addResourceReference(String resourceName, String resourceType, String type) {
    // Null names or types are dropped silently, and no reference type is recorded for them.
    if (resourceName == null || resourceType == null) {
      return;
    }
    if (referencedResName_resType == null) {
      referencedResName_resType = new Properties();
    }
    // A second add for the same name overwrites the stored resource type.
    referencedResName_resType.put(resourceName, resourceType);

    // Null or unknown reference types fall back to weak.
    if (type == null || !(type.equals(WEAK_REF) || type.equals(HARD_REF))) {
      type = WEAK_REF;
    }

    /*
      * The weak/hard reference if set to 'hard' should be used over 'weak' if changed to such.
      * So if there are enties, put only if there aren't entry for this reference
      * or the refType for this reference is 'weak'
      */
    if (referencedResName_refType == null) {
      referencedResName_refType = new Properties();
    }
    // Hard is sticky: once a name is recorded as hard, later weak adds do not downgrade it, while
    // a weak entry can be upgraded.
    if (referencedResName_refType.get(resourceName) == null || ((String) referencedResName_refType.get(resourceName)).equals(WEAK_REF)) {
      referencedResName_refType.put(resourceName, type);
    }
  }


  /**
   * Gets the resource references. Interesting for deploying resource references.
   * The resources are in format: key = resource name, value = resource type.
   * @return properties where key is the name of the resource and value is it's type
   */
  public Properties getResourceReferences() {
    return referencedResName_resType;
  }

  /**
   * Gets if a reference is weak or hard. Contains the values for the resource refrences from getResourceReferences()
   * @return properties where key is the name of the resource and value is 'weak' or 'hard'
   */
  public Properties getResReferenceTypes() {
    return referencedResName_refType;
  }


  /**
   * Sets application loader name created by the container, if any.
   * @param loaderName - name of application loader created by the container. May be null.
   */
  public void setLoaderName(String loaderName) {
    this.applicationLoaderName = loaderName;
  }


  /**
   * Gets application loader name created by the container, if any.
   * @return loader name created by the container. May be null.
   */
  public String getLoaderName() {
    return applicationLoaderName;
  }

  public ReferenceObjectIntf[] getReferences() {
    return references;
  }

  public void setReferences(ReferenceObjectIntf[] references) {
    this.references = references;
  }


  public void addDeployedResource_Type(String component, String resType) {
    if (component == null || resType == null) {
      return;
    }
    if (deployedResName_resType == null) {
      deployedResName_resType = new Properties();
    }
    // Null arguments are dropped; the same component name overwrites its earlier type.
    deployedResName_resType.put(component, resType);
  }


  public Properties getDeployedResources_Types() {
    return deployedResName_resType;
  }


  public void setOptionalContainer(boolean isOptionalContainer) {
    this.isOptionalContainer = isOptionalContainer;
  }


  public boolean isOptionalContainer() {
    return isOptionalContainer;
  }

  public void addRemovedResourceReference(String resourceName, String resourceType) {
    if (resourceName == null || resourceType == null) {
      return;
    }
    if (removedReferencedResName_resType == null) {
      removedReferencedResName_resType = new Properties();
    }
    // Null arguments are dropped; the same name overwrites its earlier type.
    removedReferencedResName_resType.put(resourceName, resourceType);
  }

  public Properties getRemovedResourceReferences() {
    return removedReferencedResName_resType;
  }

}
