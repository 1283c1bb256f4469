/*
 * Factory interface for Dimension objects: one method takes no arguments, the other takes a name,
 * a visibility and three boolean flags, and may throw JmiException.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DimensionClass extends RefClass {
    public Dimension createDimension();
    public Dimension createDimension(java.lang.String name, 
				     VisibilityKind visibility,
				     boolean isAbstract,
				     boolean isLeaf,
				     boolean isRoot) throws JmiException;
}
