/*
 * Serializable view of a cluster that exposes its untyped set of instance descriptors, its cluster
 * status and its rolling info through getters.
 */
package com.sap.engine.services.dc.cm.dscr;

import java.io.Serializable;
import java.util.Set;

public interface ClusterDescriptor extends Serializable {
  public Set getInstanceDescriptors();
  public ClusterStatus getClusterStatus();
  public RollingInfo getRollingInfo();
}
