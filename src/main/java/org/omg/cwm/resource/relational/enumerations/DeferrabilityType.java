package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the Deferrability labels. 
 * Deferrability specifies whether the condition is deferrable. It can take the
 * values deferrable or not deferrable. The values NOT DEFERRABLE and IMMEDIATE
 * IMMEDIATE FORCED are considered not deferrable.
 */
public interface DeferrabilityType extends RefEnum {
}
