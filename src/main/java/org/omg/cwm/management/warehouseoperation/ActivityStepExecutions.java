package org.omg.cwm.management.warehouseoperation;

/**
 * Represents the 'ActivityStepExecutions' association.
 */
public interface ActivityStepExecutions extends javax.jmi.reflect.RefAssociation {

    /**
     * Returns <code>true</code> if a link exists between objects 
     * which are at the end <code>activityExecution</code> and
     * <code>stepExecution</code>.
     *
     * @param   activityExecution a record of the results of performing one or more 
     *          steps of an activity plan, and the status of the activity plan.
     *
     * @param   stepExecution the execution of a step of an activity plan, performed during 
     *          the execution of the activity plan itself.
     *
     * @return  true if the link exists (otherwise, false is returned).
     * 
     * @throws  javax.jmi.reflect.JmiException Some jmi exception occured
     */
    boolean exists(  org.omg.cwm.management.warehouseoperation.ActivityExecution activityExecution,   org.omg.cwm.management.warehouseoperation.StepExecution stepExecution) throws javax.jmi.reflect.JmiException;

    /**
     * Gets the object linked to <code>stepExecution</code>.
     *
     * @param   stepExecution the execution of a step of an activity plan, performed during 
     *          the execution of the activity plan itself.
     *
     * @return  a record of the results of performing one or more steps of an activity plan, and 
     *          the status of the activity plan.
     * 
     * @throws  javax.jmi.reflect.JmiException Some jmi exception occured
     */
    org.omg.cwm.management.warehouseoperation.ActivityExecution getActivityExecution(  org.omg.cwm.management.warehouseoperation.StepExecution stepExecution) throws javax.jmi.reflect.JmiException;

    /**
     * Gets the collection of objects linked to <code>activityExecution</code>.
     *
     * @param   activityExecution a record of the results of performing one or more 
     *          steps of an activity plan, and the status of the activity plan.
     *
     * @return  the execution of a step of an activity plan, performed during the execution of 
     *          the activity plan itself.
     * 
     * @throws  javax.jmi.reflect.JmiException Some jmi exception occured
     */
    java.util.Collection getStepExecution(  org.omg.cwm.management.warehouseoperation.ActivityExecution activityExecution) throws javax.jmi.reflect.JmiException;

    /**
     * Add a link to this object in the association.
     *
     * @param   activityExecution a record of the results of performing one or more 
     *          steps of an activity plan, and the status of the activity plan.
     *
     * @param   stepExecution the execution of a step of an activity plan, performed during 
     *          the execution of the activity plan itself.
     *
     * @return  true if the link was added successfully.
     * 
     * @throws  javax.jmi.reflect.JmiException Some jmi exception occured
     */
    boolean add(  org.omg.cwm.management.warehouseoperation.ActivityExecution activityExecution,   org.omg.cwm.management.warehouseoperation.StepExecution stepExecution) throws javax.jmi.reflect.JmiException;

    /**
     * Remove the link which this object has with another.
     *
     * @param   activityExecution a record of the results of performing one or more 
     *          steps of an activity plan, and the status of the activity plan.
     *
     * @param   stepExecution the execution of a step of an activity plan, performed during 
     *          the execution of the activity plan itself.
     *
     * @return  true if the link was removed successfully.
     * 
     * @throws  javax.jmi.reflect.JmiException Some jmi exception occured
     */
    boolean remove(  org.omg.cwm.management.warehouseoperation.ActivityExecution activityExecution,   org.omg.cwm.management.warehouseoperation.StepExecution stepExecution) throws javax.jmi.reflect.JmiException;

}
