/*
 * Declares a JMI association linking model elements with descriptions: a test for a link, lookup
 * from either end, and adding or removing a link, each able to throw JmiException.
 */
package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;

public interface ModelElementDescription extends javax.jmi.reflect.RefAssociation
{

    /**
     * In exists, add and remove the model element comes first and the description second, although
     * their parameters are named element2 and element1.
     */
    public boolean exists(org.omg.cwm.objectmodel.core.ModelElement element2, org.omg.cwm.foundation.businessinformation.Description element1)
    throws javax.jmi.reflect.JmiException;

    public Collection getModelElement(org.omg.cwm.foundation.businessinformation.Description description)
    throws javax.jmi.reflect.JmiException;

    public Collection getDescription(org.omg.cwm.objectmodel.core.ModelElement modelElement)
    throws javax.jmi.reflect.JmiException;

    public boolean add(org.omg.cwm.objectmodel.core.ModelElement element2, org.omg.cwm.foundation.businessinformation.Description element1)
    throws javax.jmi.reflect.JmiException;

    public boolean remove(org.omg.cwm.objectmodel.core.ModelElement element2, org.omg.cwm.foundation.businessinformation.Description element1)
    throws javax.jmi.reflect.JmiException;
}
