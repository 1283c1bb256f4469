package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.RefEnum;

/**
 * Enumeration defining the ActionOrientation labels.
 * ActionOrientation specifies whether the trigger action is executed once per triggering 
 * SQL operation or once for each row affected by the triggering SQL statement.
 */
public interface ActionOrientationType extends RefEnum {
}
