/*
 * Declares the JMI class proxy for activity executions, which creates them either empty or from
 * name, visibility, dates, progress, success and status values.
 */
package org.omg.cwm.management.warehouseoperation;

public interface ActivityExecutionClass extends javax.jmi.reflect.RefClass {
  public org.omg.cwm.management.warehouseoperation.ActivityExecution createActivityExecution();
  /**
   * inProgress is a primitive boolean and always carries a value, while successful is a Boolean
   * object that may be null.
   */
  public org.omg.cwm.management.warehouseoperation.ActivityExecution createActivityExecution(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String startDate, java.lang.String endDate, boolean inProgress, java.lang.Boolean successful, org.omg.cwm.objectmodel.core.Expression status) throws javax.jmi.reflect.JmiException;
}
