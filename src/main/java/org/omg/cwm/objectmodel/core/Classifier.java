/*
 * Extends the namespace contract with an abstract flag and a list of features; every accessor may
 * throw JmiException.
 */
package org.omg.cwm.objectmodel.core;

public interface Classifier
    extends
        org.omg.cwm.objectmodel.core.Namespace
{
    boolean isAbstract()
        throws javax.jmi.reflect.JmiException;
    void setAbstract(boolean arg)
        throws javax.jmi.reflect.JmiException;
    java.util.List getFeature(
        )
        throws javax.jmi.reflect.JmiException;
}
