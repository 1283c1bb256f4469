package org.omg.cwm.management.warehouseoperation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.transformation.TransformationActivity;

/**
 * A 'one to many' association between TransformationActivity and ActivityExecution.
 *
 */
public interface TransformationActivityExecutions extends RefAssociation {
    /**
     * Tests whether the link with the passed end instances exists in the
     * association or not.
     *
     * @param transformationActivity instance of org.omg.cwm.analysis.transformation.TransformationActivity
     * @param execution instance of org.omg.cwm.management.warehouseoperation.ActivityExecution
     * @return true if the link exists, false otherwise
     */
    public boolean exists(TransformationActivity transformationActivity,ActivityExecution execution) throws JmiException;

    /**
     * Returns the instance of org.omg.cwm.analysis.transformation.TransformationActivity.
     *
     * @param execution instance of org.omg.cwm.management.warehouseoperation.ActivityExecution
     * @return instance of org.omg.cwm.analysis.transformation.TransformationActivity
     */
    public TransformationActivity getTransformationActivity(ActivityExecution execution) throws JmiException;

    /**
     * Returns a collection with instance(s) of org.omg.cwm.management.warehouseoperation.ActivityExecution.
     *
     * @param transformationActivity instance of org.omg.cwm.analysis.transformation.TransformationActivity
     * @return a collection of instance(s) of org.omg.cwm.management.warehouseoperation.ActivityExecution
     */
    public java.util.Collection getExecution(TransformationActivity transformationActivity) throws JmiException;

    /**
     * Adds a new link into the association.
     *
     * @param transformationActivity instance of org.omg.cwm.analysis.transformation.TransformationActivity
     * @param execution instance of org.omg.cwm.management.warehouseoperation.ActivityExecution
     * @return true if link is added, false otherwise
     */
    public boolean add(TransformationActivity transformationActivity,ActivityExecution execution) throws JmiException;

    /**
     * Removes the link from the association.
     *
     * @param transformationActivity instance of org.omg.cwm.analysis.transformation.TransformationActivity
     * @param execution instance of org.omg.cwm.management.warehouseoperation.ActivityExecution
     * @return true if link is removed, false otherwise
     */
    public boolean remove(TransformationActivity transformationActivity,ActivityExecution execution) throws JmiException;
}
