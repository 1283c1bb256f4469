package org.omg.cwm.management.warehouseprocess;

/**
 * Package proxy of the WarehouseProcess package: the class proxies of warehouse processes, steps
 * and activities, their associations and the packages it depends on.
 */
public interface WarehouseProcessPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.transformation.TransformationPackage getTransformation()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.behavioral.BehavioralPackage getBehavioral()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.datatype.DataTypePackage getDataType()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.events.EventsPackage getEvents()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.WarehouseProcessClass getWarehouseProcess()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.WarehouseStepClass getWarehouseStep()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.ProcessPackageClass getProcessPackage()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.WarehouseActivityClass getWarehouseActivity()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.EventUsesCustomCalendar getEventUsesCustomCalendar()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.Event getEvent()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.TriggeringProcess getTriggeringProcess()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.WarehouseStepRunsTransformationStep getWarehouseStepRunsTransformationStep()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.WarehouseActivityStep getWarehouseActivityStep()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.management.warehouseprocess.WarehouseActivityRunsTransformationActivity getWarehouseActivityRunsTransformationActivity()
        throws javax.jmi.reflect.JmiException;

}
