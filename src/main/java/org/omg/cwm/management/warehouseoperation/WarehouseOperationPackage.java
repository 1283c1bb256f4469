package org.omg.cwm.management.warehouseoperation;

/**
 * Package proxy of the WarehouseOperation package: the class proxies of measurements, change
 * requests and executions, their associations and the packages it depends on.
 */
public interface WarehouseOperationPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.transformation.TransformationPackage getTransformation()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.behavioral.BehavioralPackage getBehavioral()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.MeasurementClass getMeasurement()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.ChangeRequestClass getChangeRequest()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.TransformationExecutionClass getTransformationExecution()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.ActivityExecutionClass getActivityExecution()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.StepExecutionClass getStepExecution()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.TransformationStepExecutions getTransformationStepExecutions()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.TransformationActivityExecutions getTransformationActivityExecutions()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.ActivityStepExecutions getActivityStepExecutions()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.ModelElementMeasurement getModelElementMeasurement()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.ModelElementChangeRequest getModelElementChangeRequest()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseoperation.StepExecutionCallAction getStepExecutionCallAction()
        throws javax.jmi.reflect.JmiException;

}
