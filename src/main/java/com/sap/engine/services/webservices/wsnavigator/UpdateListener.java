package com.sap.engine.services.webservices.wsnavigator;

/**
 * Answers queries keyed by node IDs from the tree walk. A null return means no change.
 */
public interface UpdateListener {
  public boolean isNullSelected(String nodeID);

  // returns null if no custom class must be set
  public String getCustomClass(String nodeID);

  // returns null, if no array node must be added
  public String getAddNodeID();

  // returns null, if no array node must be removed
  public String getRemoveNodeID();

  // returns null, if the value must be untouched
  public String getStringValue(String nodeID);
}
