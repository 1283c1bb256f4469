/*
 * Minimal contract for a managed object identified only by its internal name.
 */
package com.sap.engine.admin.model;

public interface ManagedObject {

  public String getInternalName();
}
