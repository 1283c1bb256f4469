package org.omg.cwm.management.warehouseprocess;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy that creates WarehouseActivity instances, either with defaults or with the given
 * name, visibility and flags.
 */
public interface WarehouseActivityClass extends RefClass {
  /**
   * Creates an instance of type WarehouseActivity.
   */
  public WarehouseActivity createWarehouseActivity();

  /**
   * Creates an instance of type WarehouseActivity.
   * 
   * @param name
   *          the name of the new instance.
   * @param visibility
   *          the visibility of the new instance.
   * @param isAbstract
   *          must be true or false.
   * @param isActive
   *          must be true or false.
   */
  public WarehouseActivity createWarehouseActivity(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract,
      boolean isActive) throws javax.jmi.reflect.JmiException;
}
