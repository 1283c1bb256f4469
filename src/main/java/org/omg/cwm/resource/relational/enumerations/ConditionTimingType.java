package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the ConditionTiming labels.
 * ConditionTiming specifies whether the trigger Event occurs before or after the
 * SQL changes are applied to the database.
 */
public interface ConditionTimingType extends RefEnum {
}
