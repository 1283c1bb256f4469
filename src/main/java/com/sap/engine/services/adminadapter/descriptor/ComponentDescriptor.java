package com.sap.engine.services.adminadapter.descriptor;

import java.io.Serializable;

/**
 * Description of a server component (service, library or interface) as the administration
 * adapter reads it from the component's MBean: names, version, provider, references, jars and
 * status on one cluster node. A status of -1 means it was never set.
 */
public class ComponentDescriptor implements Serializable {

  public static final long serialVersionUID = 2958161047363402215L;

  protected int clusterID;
  protected String componentName = null;
  protected String displayName = null;
  protected String providerName = null;
  protected String description = null;
  protected String groupName = null;
  protected String majorVersion = null;
  protected String minorVersion = null;
  protected String microVersion = null;
  protected byte status = (byte)-1;
  /** rows of (type, name, strength) */
  protected String[][] references = null;
  protected String[] jars = null;

  public int getClusterID() {
    return clusterID;
  }

  public void setClusterID(int clusterID) {
    this.clusterID = clusterID;
  }

  public String getName() {
    return componentName;
  }

  public void setName(String componentName) {
    this.componentName = componentName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getProviderName() {
    return providerName;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getMajorVersion() {
    return majorVersion;
  }

  public void setMajorVersion(String majorVersion) {
    this.majorVersion = majorVersion;
  }

  public String getMinorVersion() {
    return minorVersion;
  }

  public void setMinorVersion(String minorVersion) {
    this.minorVersion = minorVersion;
  }

  public String getMicroVersion() {
    return microVersion;
  }

  public void setMicroVersion(String microVersion) {
    this.microVersion = microVersion;
  }

  public byte getStatus() {
    return status;
  }

  public void setStatus(byte status) {
    this.status = status;
  }

  public String[][] getReferences() {
    return references;
  }

  public void setReferences(String[][] references) {
    this.references = references;
  }

  public String[] getJars() {
    return jars;
  }

  public void setJars(String[] jars) {
    this.jars = jars;
  }

  /**
   * Both null, or equal strings.
   */
  protected static boolean equalStrings(String first, String second) {
    return (first == null) ? second == null : first.equals(second);
  }

  /**
   * The same jars in the same order as the given ones; both null counts as equal.
   */
  public boolean equalJars(String[] otherJars) {
    if (jars == null || otherJars == null) {
      return jars == otherJars;
    }
    if (jars.length != otherJars.length) {
      return false;
    }
    for (int i = 0; i < jars.length; i++) {
      if (!equalStrings(jars[i], otherJars[i])) {
        return false;
      }
    }
    return true;
  }
}
