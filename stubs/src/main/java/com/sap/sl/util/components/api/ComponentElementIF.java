/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * the component element of an archive, its identity and the software component it belongs to.
 */
package com.sap.sl.util.components.api;

public interface ComponentElementIF {

  public String getName();

  public String getVendor();

  public String getLocation();

  public String getCounter();

  public String getSCName();

  public String getSCVendor();

  /** The service level (support package) of the software component the element belongs to. */
  public String getServiceLevel();

  /** The release of the software component the element belongs to. */
  public String getRelease();

  /** When the element was applied to the system. */
  public String getApplyTime();

  /** The change list of the sources the element was last built from. */
  public String getChangeNumber();

  /** The path of the project in the source server the element was built from. */
  public String getProjectName();

  /** The source server the element was built from, and its type. */
  public String getSourceServer();

  public String getServerType();

  /** The update version of the element in the component version store. */
  public String getUpdateVersion();

  /** The subsystem, patch level and delta version of the element's software component. */
  public String getSubsystem();

  public String getPatchLevel();

  public String getDeltaVersion();
}
