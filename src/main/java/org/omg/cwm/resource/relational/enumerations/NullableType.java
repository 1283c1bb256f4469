package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the Nullable labels.
 * Specifies whether the corresponding table column is nullable (i.e., accepts 
 * null as an acceptable value) or not nullable.
 */
public interface NullableType extends RefEnum {
}
