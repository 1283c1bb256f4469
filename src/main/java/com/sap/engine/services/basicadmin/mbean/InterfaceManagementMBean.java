/*
 * Management bean contract for one interface component: names, description, group, a three-part
 * version, references, jars and status, plus load and unload.
 */
package com.sap.engine.services.basicadmin.mbean;

public interface InterfaceManagementMBean {

  public String getName();

  public String getProviderName();

  public String getDisplayName();

  public String getDescription();

  public String getGroupName();

  public String getMajorVersion();

  public String getMinorVersion();

  public String getMicroVersion();

  /**
   * Each row holds three strings: name, referent type and type.
   */
  public String[][] getReferences();

  public String[] getJars();

  public byte getStatus();

  public void load();

  public void unload();

}
