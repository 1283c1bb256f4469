/*
 * Contract for a managed object with an internal name and an object name set by callers.
 */
package com.sap.engine.admin.model;

public interface ITSAMManagedObject {
  public String getInternalName();
  public String getObjectName();
  public void setObjectName(String objectName);
}
