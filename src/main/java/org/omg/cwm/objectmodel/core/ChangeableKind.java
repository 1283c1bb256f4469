/*
 * Marker type for a JMI enumeration, adding nothing to RefEnum.
 */
package org.omg.cwm.objectmodel.core;

public interface ChangeableKind
    extends
        javax.jmi.reflect.RefEnum
{
}
