package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.Reference;

/**
 * This MBean represents an interface described by an InterfaceMonitor.
 */
public class InterfaceManagement implements InterfaceManagementMBean {

  /**
   * Every getter delegates to this monitor, so values reflect the monitor's current state at call
   * time.
   */
  private InterfaceMonitor monitor = null;

  /**
   * Creates a new InterfaceManagement for an InterfaceMonitor
   * object containing information for the interface.
   *
   * @param monitor  InterfaceMonitor object containing the information for the interface.
   */
  public InterfaceManagement(InterfaceMonitor monitor) {
    this.monitor = monitor;
  }

  /**
   * Returns the name of the interface.
   *
   * @return the name of the interface.
   */
  public String getName() {
    return monitor.getComponentName();
  }

  /**
   * Returns the name of the interface provider.
   *
   * @return the name of the interface provider.
   */
  public String getProviderName() {
    return monitor.getProviderName();
  }

  /**
   * Returns the display name of the interface.
   *
   * @return  the display name of the interface.
   */
  public String getDisplayName() {
    return monitor.getDisplayName();
  }

  /**
   * Returns the description of the interface.
   *
   * @return  the description of the interface.
   */
  public String getDescription() {
    return monitor.getDescription();
  }

  /**
   * Returns the group name of the interface.
   *
   * @return the group name of the interface.
   */
  public String getGroupName() {
    return monitor.getGroupName();
  }

  /**
   * Returns the major version of the interface.
   *
   * @return the major version of the interface.
   */
  public String getMajorVersion() {
    return monitor.getMajorVersion();
  }

  /**
   * Returns the minor version of the interface.
   *
   * @return the minor version of the interface.
   */
  public String getMinorVersion() {
    return monitor.getMinorVersion();
  }

  /**
   * Returns the micro version of the interface.
   *
   * @return the micro version of the interface.
   */
  public String getMicroVersion() {
    return monitor.getMicroVersion();
  }

  /**
   * Returns all the references that the interface has.
   *
   * @return a two dimensional array containing all the references that the interface has.
   */
  public String[][] getReferences() {
    // A null reference list is turned into an empty array, so callers can always iterate over the
    // result.
    Reference[] references = monitor.getReferences();
    if (references == null) {
      // Has zero rows. The column size 3 only mirrors the row shape used below.
      return new String[0][3];
    }
    // One row per reference, in the monitor's order. Column 0 holds the name, column 1 the
    // referent type and column 2 the reference type, with both types as decimal strings.
    String[][] result = new String[references.length][3];
    Reference reference;
    for (int i = 0; i < references.length; i++) {
      reference = references[i];
      result[i][0] = reference.getName();
      result[i][1] = String.valueOf(reference.getReferentType());
      result[i][2] = String.valueOf(reference.getType());
    }
    return result;
  }

  /**
   * Returns the jar files that this interface contains.
   *
   * @return the jar files that this interface contains.
   */
  public String[] getJars() {
    // Passed through unchanged, so a null or shared array from the monitor reaches the caller as
    // is.
    return monitor.getJars();
  }

  /**
   * Returns the status of the interface.
   *
   * @return the status of the interface.
   */
  public byte getStatus() {
    return monitor.getStatus();
  }

  /**
   * Does nothing.
   */
  public void load() {

  }

  /**
   * Does nothing.
   */
  public void unload() {

  }

}
