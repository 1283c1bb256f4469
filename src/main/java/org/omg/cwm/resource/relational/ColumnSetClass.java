/*
 * Declares the JMI class proxy that creates column-set instances.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ColumnSetClass extends RefClass {
      
    ColumnSet createColumnSet();
    
    /**
     * Creates a column set with its name, visibility and abstract flag set.
     */
    ColumnSet createColumnSet(
    String name,
    VisibilityKind visibility,
    boolean isAbstract )
    throws JmiException;
}
