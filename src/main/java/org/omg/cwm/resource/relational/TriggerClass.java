package org.omg.cwm.resource.relational;

import javax.jmi.reflect.RefClass;

/**
 * Factory for Trigger instances of the relational package. The parameterless form returns an
 * instance with no attribute values set.
 */
public interface TriggerClass extends RefClass {

    
    
    /** 
    *returns an empty instance of Trigger
    */
    public org.omg.cwm.resource.relational.Trigger createTrigger();
    
    
    /** 
    *
    * @param name name  to be created
    * @param visibility visibility  to be created
    * @param eventManipulation eventManipulation  to be created
    * @param condition condition  to be created
    * @param body body  to be created
    * @param actionGranularity actionGranularity  to be created
    * @param conditionTiming conditionTiming  to be created
    * @param transitions transitions  to be created
    * @param description description  to be created
    * @exception javax.jmi.reflect.JmiException
    * returns Trigger with the given attribute values
    */
    public org.omg.cwm.resource.relational.Trigger createTrigger(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.resource.relational.enumerations.EventManipulationType eventManipulation, org.omg.cwm.objectmodel.core.BooleanExpression condition, org.omg.cwm.objectmodel.core.ProcedureExpression body, org.omg.cwm.resource.relational.enumerations.ActionOrientationType actionGranularity, org.omg.cwm.resource.relational.enumerations.ConditionTimingType conditionTiming, java.lang.String transitions, java.lang.String description) throws javax.jmi.reflect.JmiException;
}
