/*
 * Declares an instance holding a single string value, read and written through accessors that may
 * throw JmiException.
 */
package org.omg.cwm.objectmodel.instance;

public interface DataValue
    extends org.omg.cwm.objectmodel.instance.Instance

{

    public java.lang.String getValue()
         throws javax.jmi.reflect.JmiException;

    public void setValue(java.lang.String value)
         throws javax.jmi.reflect.JmiException;


}
