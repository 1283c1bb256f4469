package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the ProcedureType labels.
 * Describes the kind of the executable object. It can take the value
 * user-defined or built-in. 
 */
public interface ProcedureType extends RefEnum {
}
