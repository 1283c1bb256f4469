/*
 * Declares the factory for data values: one method creates an empty instance, and the other sets
 * its name, visibility and value at creation.
 */
package org.omg.cwm.objectmodel.instance;

public interface DataValueClass
    extends javax.jmi.reflect.RefClass

{

    public org.omg.cwm.objectmodel.instance.DataValue createDataValue();
    public org.omg.cwm.objectmodel.instance.DataValue createDataValue(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String value)
         throws javax.jmi.reflect.JmiException;

}
