package org.omg.cwm.management.warehouseprocess;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.transformation.TransformationStep;

/** Defines the association end used by a WarehouseStep to point to a data
  * movement task.
  */
public interface WarehouseStepRunsTransformationStep 
    extends RefAssociation
{


    /**
     * Reports whether the two instances are linked. Arguments are given in end order,
     * transformation step first.
     */
    public boolean exists(TransformationStep transformationStep, WarehouseStep warehouseStep)
        throws JmiException;
    /** Used for navigation from a WarehouseStep instance to the
          * TransformationStep instance it delegates work to.
          */
    public TransformationStep getTransformationStep(WarehouseStep object)
        throws JmiException;
    /** Used for navigation from a TransformationStep instance to the
          * WarehouseStep instance that delegates work to it.
          */
    public Collection getWarehouseStep(TransformationStep transformationStep)
        throws JmiException;
    /**
     * Argument order matches the association ends; WarehouseStepImpl.setTransformationStep adds
     * links in this same order.
     */
    public boolean add(TransformationStep transformationStep, WarehouseStep warehouseStep)
        throws JmiException;
    public boolean remove(TransformationStep transformationStep, WarehouseStep warehouseStep)
        throws JmiException;


}
