package com.sap.engine.frame.container.monitor;

import java.util.Set;

/**
 * Read access to a component (service, library or interface) of the service container.
 */
public interface ComponentMonitor {

  public String getComponentName();

  public String getProviderName();

  public String getDisplayName();

  public String getDescription();

  public String getGroupName();

  public String getMajorVersion();

  public String getMinorVersion();

  public String getMicroVersion();

  /**
   * @return the references of the component to other components
   */
  public Reference[] getReferences();

  /**
   * @return the jar files of the component
   */
  public String[] getJars();

  /**
   * @return the status of the component
   */
  public byte getStatus();

  /**
   * @return the persistent entries of the component
   */
  public DescriptorContainer getDescriptorContainer();

  /**
   * @return whether the component may be undeployed
   */
  public boolean isUndeployable();

  /**
   * @return the components (ComponentMonitor) that refer to this one and may not be undeployed
   */
  public Set getNonUndeployableReferrers();
}
