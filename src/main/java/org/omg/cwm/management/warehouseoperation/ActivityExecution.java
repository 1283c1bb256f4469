package org.omg.cwm.management.warehouseoperation;

/**
 * ActivityExecution represents the execution of a TransformationActivity.
 * 
 */
public interface ActivityExecution extends org.omg.cwm.management.warehouseoperation.TransformationExecution {

    /**
     * Returns the TransformationActivity that was executed.
     */
    public org.omg.cwm.analysis.transformation.TransformationActivity getTransformationActivity()
        throws javax.jmi.reflect.JmiException;

    /**
     * Sets the TransformationActivity that was executed.
     */
    public void setTransformationActivity(org.omg.cwm.analysis.transformation.TransformationActivity newTransformationActivity)
        throws javax.jmi.reflect.JmiException;

    /**
     * Returns the step executions of this activity execution.
     */
    public java.util.Collection getStepExecution() throws javax.jmi.reflect.JmiException;

}
