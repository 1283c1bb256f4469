/*
 * Declares a RefClass factory for DataType objects, created either empty or from a name,
 * visibility and abstract flag.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

public interface DataTypeClass extends RefClass {

   public DataType createDataType();

   public DataType createDataType(String name, VisibilityKind visibility, boolean isAbstract) throws JmiException;
}
