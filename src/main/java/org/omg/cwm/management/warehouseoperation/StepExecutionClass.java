/*
 * Factory for StepExecution instances: one creator takes no arguments, and the other sets name,
 * visibility, alias, description, the active and derived flags and an expression in one call.
 */
package org.omg.cwm.management.warehouseoperation;

public interface StepExecutionClass extends javax.jmi.reflect.RefClass {



  public org.omg.cwm.management.warehouseoperation.StepExecution createStepExecution();
  public org.omg.cwm.management.warehouseoperation.StepExecution createStepExecution(java.lang.String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,java.lang.String alias,java.lang.String description,boolean isActive,java.lang.Boolean isDerived,org.omg.cwm.objectmodel.core.Expression expression) throws javax.jmi.reflect.JmiException;
  }
