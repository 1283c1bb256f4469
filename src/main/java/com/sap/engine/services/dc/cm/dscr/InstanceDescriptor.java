/*
 * Serializable view of one instance: its untyped set of server descriptors, its status, numeric
 * ID, test info and description.
 */
package com.sap.engine.services.dc.cm.dscr;

import java.io.Serializable;
import java.util.Set;

public interface InstanceDescriptor extends Serializable {
  public Set getServerDescriptors();
  public InstanceStatus getInstanceStatus();
  public int getInstanceID();
  public TestInfo getTestInfo();
  public String getDescription();
}
