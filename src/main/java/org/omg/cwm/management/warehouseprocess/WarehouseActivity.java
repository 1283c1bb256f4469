/*
 * Declares a warehouse process type that adds a single TransformationActivity reference, which can
 * be read and replaced, and a List of WarehouseStep entries with a getter only; every accessor may
 * throw JmiException.
 */
package org.omg.cwm.management.warehouseprocess;

/**
 * Implementations must also provide every WarehouseProcess operation, since this interface extends
 * it.
 */
public interface WarehouseActivity extends WarehouseProcess {
  /**
   * Getter for reference TransformationActivity
   */
  public org.omg.cwm.analysis.transformation.TransformationActivity getTransformationActivity() throws javax.jmi.reflect.JmiException;

  /**
   * Setter for reference TransformationActivity
   */
  public void setTransformationActivity(org.omg.cwm.analysis.transformation.TransformationActivity transformationActivity)
      throws javax.jmi.reflect.JmiException;

  /**
   * Getter for reference WarehouseStep
   */
  public java.util.List getWarehouseStep() throws javax.jmi.reflect.JmiException;
}
