/*
 * Serializable view of one server: its item status, cluster and instance IDs, and a text
 * description.
 */
package com.sap.engine.services.dc.cm.dscr;

import java.io.Serializable;

public interface ServerDescriptor extends Serializable {
  public ItemStatus getItemStatus();
  public int getClusterID();
  public int getInstanceID();
  public String getDescription();
}
