package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the EventManipulation labels.
 * EventManipulation specifies the type of database manipulation (data change 
 * operation or schema change operation) being applied by the triggering event. 
 * Applicable data change operations are insert, delete, or update. 
 */
public interface EventManipulationType extends RefEnum {
}
