/*
 * Declares the typed JMI association between step executions and transformation steps. A step maps
 * to a collection of executions, each execution maps back to a single step, and exists, add and
 * remove each work on one pair.
 */
package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface TransformationStepExecutions extends RefAssociation{
  public boolean exists(org.omg.cwm.management.warehouseoperation.StepExecution _stepExecution,
                        org.omg.cwm.analysis.transformation.TransformationStep _transformationStep)
    throws JmiException;
  public java.util.Collection getExecution(org.omg.cwm.analysis.transformation.TransformationStep _transformationStep)
    throws JmiException;
  /**
   * Returns one TransformationStep, so each execution is tied to at most one step in this
   * association.
   */
  public org.omg.cwm.analysis.transformation.TransformationStep getTransformationStep(org.omg.cwm.management.warehouseoperation.StepExecution _stepExecution)
    throws JmiException;
  public boolean add(org.omg.cwm.management.warehouseoperation.StepExecution _stepExecution,
                     org.omg.cwm.analysis.transformation.TransformationStep _transformationStep)
    throws JmiException;
  public boolean remove(org.omg.cwm.management.warehouseoperation.StepExecution _stepExecution,
                        org.omg.cwm.analysis.transformation.TransformationStep _transformationStep)
    throws JmiException;
}
