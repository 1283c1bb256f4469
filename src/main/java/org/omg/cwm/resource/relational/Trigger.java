package org.omg.cwm.resource.relational;

/**
 * Trigger of a table: the action run when a row of the table is inserted, updated or deleted, with
 * its condition, timing and orientation.
 */
public interface Trigger
    extends org.omg.cwm.objectmodel.core.ModelElement
{
    public org.omg.cwm.resource.relational.enumerations.EventManipulationType getEventManipulation()
        throws javax.jmi.reflect.JmiException;

    public void setEventManipulation(org.omg.cwm.resource.relational.enumerations.EventManipulationType newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.core.BooleanExpression getActionCondition()
        throws javax.jmi.reflect.JmiException;

    public void setActionCondition(org.omg.cwm.objectmodel.core.BooleanExpression newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.core.ProcedureExpression getActionStatement()
        throws javax.jmi.reflect.JmiException;

    public void setActionStatement(org.omg.cwm.objectmodel.core.ProcedureExpression newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.resource.relational.enumerations.ActionOrientationType getActionOrientation()
        throws javax.jmi.reflect.JmiException;

    public void setActionOrientation(org.omg.cwm.resource.relational.enumerations.ActionOrientationType newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.resource.relational.enumerations.ConditionTimingType getConditionTiming()
        throws javax.jmi.reflect.JmiException;

    public void setConditionTiming(org.omg.cwm.resource.relational.enumerations.ConditionTimingType newValue)
        throws javax.jmi.reflect.JmiException;

    public String getConditionReferenceNewTable()
        throws javax.jmi.reflect.JmiException;

    public void setConditionReferenceNewTable(String newValue)
        throws javax.jmi.reflect.JmiException;

    public String getConditionReferenceOldTable()
        throws javax.jmi.reflect.JmiException;

    public void setConditionReferenceOldTable(String newValue)
        throws javax.jmi.reflect.JmiException;

    public Table getTable()
        throws javax.jmi.reflect.JmiException;

    public void setTable(Table newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getUsedColumnSet()
        throws javax.jmi.reflect.JmiException;

}
